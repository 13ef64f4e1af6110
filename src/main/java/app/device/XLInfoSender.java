/*
 * Sends the XL base-info packet 25 times, 20 ms apart. Each round has SDLActivity refill the
 * shared FlySendBaseInfo. In mode 4 the payload is prefixed with a 4-byte header; in other modes
 * it is sent as is.
 */
package app.device;

import android.util.Log;

import app.util.AppUtils;

import org.libsdl.app.FlySendBaseInfo;
import org.libsdl.app.SDLActivity;

public class XLInfoSender implements Runnable {
    public final FlySendManager manager;
    public final FlySendBaseInfo info;

    public XLInfoSender(FlySendManager manager, FlySendBaseInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        // The mode is read again on each of the 25 rounds, so a mode change during the burst takes
        // effect on the next packet.
        for (int i = 0; i < 25; i++) {
            if (manager.packetSender.mode == 4) {
                SDLActivity.getFlySendXLBaseData(info);
                byte[] data = info.getDataXL();
                int len = data.length;
                // The last header byte is the payload length cast to a byte, so a 20-byte payload
                // gives the frame 48 00 04 14 followed by the payload.
                byte[] header = new byte[]{(byte) 0x48, 0, (byte) 0x04, (byte) len};
                byte[] bytes = new byte[len + 4];
                System.arraycopy(header, 0, bytes, 0, 4);
                System.arraycopy(data, 0, bytes, 4, data.length);
                Log.i("FlySendDisposable", "udp_send_data：" + bytes.length + " " + AppUtils.bytesToSpacedHex(bytes) + " \t " + info.toString());
                manager.packetSender.sendPacket(bytes);
            } else {
                SDLActivity.getFlySendXLBaseData(info);
                Log.i("FlySendDisposable", "udp_send_data：" + info.getLengthXL() + " " + AppUtils.bytesToSpacedHex(info.getDataXL()) + " \t " + info.toString());
                manager.packetSender.sendPacket(info.getDataXL());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
