/*
 * Parses the message-50 firmware push reply, whose layout depends on its length. Frames shorter
 * than 10 bytes carry a 16-bit status, and longer frames carry an 8-bit status. Frames of 12 bytes
 * or more also carry a version name.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

public class AppFotaPushResponse extends Response2 {
    public final long uid;
    public final int status;
    public String versionName = "";

    public AppFotaPushResponse(byte[] value) {
        super(value);
        uid = TntBleCommUtils.getInstance().readInt(32, value, 3);
        // The status starts at offset 7 either way: two bytes when the frame is under 10 bytes,
        // otherwise one byte.
        if (value.length < 10) {
            status = (int) TntBleCommUtils.getInstance().readInt(16, value, 7);
        } else {
            status = (int) TntBleCommUtils.getInstance().readInt(8, value, 7);
            if (value.length >= 12) {
                // The version name is one character at offset 8 followed by the 24-bit value at
                // offset 9, zero-padded to four digits. For example, a byte 'V' and the value 12
                // give "V0012". Frames of 10 or 11 bytes leave it empty.
                versionName = new String(value, 8, 1);
                versionName = versionName + String.format(Locale.getDefault(), "%04d", TntBleCommUtils.getInstance().readInt(24, value, 9));
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "AppFotaPushRsp{uid=" + uid +
                ", status=" + status +
                ", versionName='" + versionName + '\'' +
                '}';
    }

    @Override
    public int getMessageId() {
        return 50;
    }
}
