/*
 * Takes byte arrays from an unbounded queue in arrival order and gives each one, at its full
 * length, to the frame parser. It blocks while the queue is empty.
 */
package app.device;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

import app.drone.parse.DroneFrameParser;

public class UsbReceiver implements Runnable {
    public LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
    public DroneFrameParser handler;

    public UsbReceiver( DroneFrameParser parser) {
        handler = parser;
    }

    @Override
    public void run() {
        while (true) {
            byte[] data = null;
            try {
                Log.i("USBReceiveRunnable", "linkedBlockingQueue SIZE "+queue.size());
                data = queue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt while waiting is the only way this loop ends.
                return;
            }
            handler.parseFrame(data, data.length);
        }

    }
}
