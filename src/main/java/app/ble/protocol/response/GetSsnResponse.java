/*
 * Parses the message-2 frame: a zero-terminated serial string within offsets 3 to 58, then an
 * optional version name from offset 59.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

public class GetSsnResponse extends Response2 {
    public final String ssn;
    public String versionName;

    public GetSsnResponse(byte[] value) {
        super(value);

        int i;
        // The scan stops at the first zero byte. A frame without one is read through index 58, so
        // it must hold at least 59 bytes.
        for (i = 3; i < 59; i++) {
            if (value[i] == 0) {
                break;
            }
        }
        if (i == 59) {
            // no terminator found: treated like an empty ssn
            i = 3;
        }
        if (i == 3) {
            // An empty serial, caused by a zero at offset 3 or by no terminator at all, becomes a
            // fixed string of 28 zeros.
            ssn = "0000000000000000000000000000";
        } else {
            ssn = new String(value, 3, i - 3);
        }

        if (value.length > 59) {
            // Uses the same version layout as the firmware push reply: one character plus a
            // four-digit padded number. The field stays null when the frame ends at 59 bytes.
            versionName = new String(value, 59, 1);
            versionName = versionName + String.format(Locale.getDefault(), "%04d", TntBleCommUtils.getInstance().readInt(24, value, 60));
        }
    }

    @NonNull
    @Override
    public String toString() {
        return String.format("GetSsnRsp{ssn='%s', versionName='%s'}", ssn, versionName);
    }

    @Override
    public int getMessageId() {
        return 2;
    }
}
