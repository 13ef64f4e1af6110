/*
 * Sends the aircraft's base-info packet 25 times, 20 ms apart, as a Runnable. Each round asks
 * SDLActivity to fill the shared FlySendBaseInfo, then chooses the payload by the packet sender's
 * mode: getData in mode 1, a rebuilt frame in mode 4, and getData2 in any other mode.
 */
package app.device;

import android.util.Log;

import app.util.StringUtils;
import app.util.AppUtils;

import org.libsdl.app.FlySendBaseInfo;
import org.libsdl.app.SDLActivity;

public class BaseInfoSender implements Runnable {
    public final FlySendManager manager;
    public final FlySendBaseInfo info;

    public BaseInfoSender(FlySendManager manager, FlySendBaseInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void run() {
        // The mode is read again on every round, so a setMode call during the 25 × 20 ms burst
        // changes the format partway through.
        for (int i = 0; i < 25; i++) {
            if (manager.packetSender.mode == 1) {
                SDLActivity.getFlySendBaseData(info);
                Log.i("FlySendDisposable", "udp_send_data：" + info.getData().length + " " + AppUtils.bytesToSpacedHex(info.getData()) + " \t " + info.toString());
                manager.packetSender.sendPacket(info.getData());
            } else if (manager.packetSender.mode == 4) {
                SDLActivity.getFlySendBaseData2(info);
                byte[] clone = info.getData2();
                // A mode 4 frame is a 4-byte header, clone[0..2], eight zero bytes, clone[3..],
                // then one checksum byte. For a 20-byte clone, len is 29 and the frame is 33
                // bytes. The header holds len as a single byte, so only its low 8 bits are kept.
                int len = clone.length + 1 + 8;
                byte[] header = new byte[]{(byte) 0x48, 0, (byte) 0x04, (byte) len};
                byte frame_type = 0x0f;
                clone[2] = frame_type;
                byte[] bytes = new byte[len + 4];
                // Clone must hold at least 10 bytes. The XOR covers clone[1..9] after clone[2] is
                // set to 0x0f, so the frame type is part of the checksum.
                byte[] optional_code = new byte[]{clone[1], clone[2], clone[3], clone[4], clone[5], clone[6], clone[7], clone[8], clone[9]};
                byte check_sum = (byte) ((optional_code[0] ^ optional_code[1] ^ optional_code[2] ^ optional_code[3] ^ optional_code[4] ^ optional_code[5] ^ optional_code[6] ^ optional_code[7] ^ optional_code[8]) & 0xff);
                System.arraycopy(header, 0, bytes, 0, 4);
                System.arraycopy(clone, 0, bytes, 4, 3);
                // Bytes 7 to 14 are never written and keep their zero from allocation.
                System.arraycopy(clone, 3, bytes, 15, clone.length - 3);
                bytes[bytes.length - 1] = check_sum;
                Log.i("FlySendDisposable", StringUtils.prefixWithInt("udp_send_data：", bytes.length, " ").append(AppUtils.bytesToSpacedHex(bytes)).append(" \t ").append(info.toString()).toString());
                manager.packetSender.sendPacket(bytes);
            } else {
                SDLActivity.getFlySendBaseData2(info);
                Log.i("FlySendDisposable", "udp_send_data：" + info.getLength2() + " " + AppUtils.bytesToSpacedHex(info.getData2()) + " \t " + info.toString());
                manager.packetSender.sendPacket(info.getData2());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
