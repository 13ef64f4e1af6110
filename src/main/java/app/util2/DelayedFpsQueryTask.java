/*
 * Waits for the given number of milliseconds, then asks the device for a camera's resolution and
 * frame rate.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

public class DelayedFpsQueryTask implements Runnable {
    public final int delayMillis;
    public final DeviceConnection channel;
    public final int value;

    public DelayedFpsQueryTask(int delayMillis, DeviceConnection channel, int value) {
        this.delayMillis = delayMillis;
        this.channel = channel;
        this.value = value;
    }

    @Override
    public void run() {
        // The sleep blocks whichever thread runs this task; zero or a negative delay skips it.
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                // An interrupt only shortens the wait; the query is still sent.
                e.printStackTrace();
            }
        }
        channel.sendCommand(
                CommandBuilder.buildCameraCommand(CommandCode.CMD_CAMERA_RESO_FPS_GET, value));
    }
}
