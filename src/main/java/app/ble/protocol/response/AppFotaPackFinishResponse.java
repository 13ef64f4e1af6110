/*
 * Parses the message-51 frame: a 32-bit uid at offset 3 and, when the frame has room for it, an
 * 8-bit status.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class AppFotaPackFinishResponse extends Response2 {
    public long uid;
    public int status;

    public AppFotaPackFinishResponse(byte[] value) {
        super(value);
        uid = TntBleCommUtils.getInstance().readInt(32, value, 3);
        // A frame of only 7 bytes ends after the uid, so status stays 0.
        if (value.length > 7) {
            status = (int) TntBleCommUtils.getInstance().readInt(8, value, 7);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // The text includes only uid, not status.
        return "AppFotaPackFinishRsp{uid=" + uid +
                '}';
    }

    @Override
    public int getMessageId() {
        return 51;
    }
}
