/*
 * Sends the circle-flight packet 25 times, 20 ms apart. Each round has SDLActivity refill the
 * shared FlySendCircleInfo. In mode 4 the payload is wrapped in a 4-byte header; in every other
 * mode it is sent as getData returns it.
 */
package app.device;

import android.util.Log;

import app.util.AppUtils;

import org.libsdl.app.FlySendCircleInfo;
import org.libsdl.app.SDLActivity;

public class CircleInfoSender implements Runnable {
    public final FlySendManager manager;
    public final FlySendCircleInfo info;

    public CircleInfoSender(FlySendManager manager, FlySendCircleInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        // The packet sender and its mode are read again on every round, so a mode change during
        // the burst takes effect on the next packet.
        for (int i = 0; i < 25; i++) {
            FlySender sender = manager.packetSender;
            Log.i("FlySendDisposable", "发送环绕数据");
            if (sender.mode == 4) {
                SDLActivity.getFlySendCircleData(info);
                byte[] data = info.getData();
                int len = data.length;
                // The last header byte is the payload length cast to a byte, so a 300-byte payload
                // would be recorded as 44. The frame is the header followed by the whole payload.
                byte[] header = new byte[]{(byte) 0x48, 0, (byte) 0x04, (byte) len};
                byte[] bytes = new byte[len + 4];
                System.arraycopy(header, 0, bytes, 0, 4);
                System.arraycopy(data, 0, bytes, 4, data.length);
                Log.i("FlySendDisposable", "sendCircleInfo：" + bytes.length + " " + AppUtils.bytesToSpacedHex(bytes) + " \t " + info.toString());
                sender.sendPacket(bytes);
            } else {
                SDLActivity.getFlySendCircleData(info);
                Log.i("FlySendDisposable", "sendCircleInfo：" + info.getLength() + " " + AppUtils.bytesToSpacedHex(info.getData()) + " \t " + info.toString());
                sender.sendPacket(info.getData());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
