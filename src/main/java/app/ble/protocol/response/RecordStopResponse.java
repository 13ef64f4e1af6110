/*
 * Parses the message-23 record-stop reply: session id and stop reason, then an optional
 * file-exists flag and file size.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class RecordStopResponse extends Response2 {
    public long sessionId;

    public int reason;
    public boolean fileExist;
    public long fileSize;

    public RecordStopResponse(byte[] value) {
        super(value);
        sessionId = TntBleCommUtils.getInstance().readInt(32, value, 3);
        reason = (int) TntBleCommUtils.getInstance().readInt(8, value, 7);
        // A 9-byte frame adds the flag. The 32-bit size spans offsets 9 to 12, so it needs 13
        // bytes. Fields the frame does not reach stay false and 0.
        if (value.length >= 9) {
            // Only a byte of exactly 1 marks the file as present.
            fileExist = (int) TntBleCommUtils.getInstance().readInt(8, value, 8) == 1;
            if (value.length >= 13) {
                fileSize = TntBleCommUtils.getInstance().readInt(32, value, 9);
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "RecordStopRsp{" +
                "sessionId=" + sessionId +
                ", reason=" + reason +
                ", fileExist=" + fileExist +
                ", fileSize=" + fileSize +
                '}';
    }

    @Override
    public int getMessageId() {
        return 23;
    }
}
