/*
 * Parses the message-6 storage reply: free and total as 64-bit values, plus an optional 64-bit
 * duration.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class StorageResponse extends Response2 {
    public long free;
    public long total;
    public long duration;
    public StorageResponse(byte[] value) {
        super(value);
        // Each 64-bit field takes 8 bytes: free spans offsets 3 to 10 and total spans 11 to 18.
        free = TntBleCommUtils.getInstance().readInt(64, value, 3);
        total = TntBleCommUtils.getInstance().readInt(64, value, 11);
        // duration spans offsets 19 to 26, so it needs a frame of 27 bytes; otherwise it stays 0.
        if (value.length >= 27) {
            duration = TntBleCommUtils.getInstance().readInt(64, value, 19);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "StorageRsp{" +
                "free=" + free +
                ", total=" + total +
                ", duration=" + duration +
                '}';
    }

    @Override
    public int getMessageId() {
        return 6;
    }
}
