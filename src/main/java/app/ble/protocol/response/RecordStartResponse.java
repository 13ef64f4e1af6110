/*
 * Parses the message-20 record-start reply: session id, start offset and status, plus scene and
 * start time in longer frames.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

public class RecordStartResponse extends Response2 {
    public final long sessionId;
    /**
     * Not final because the constructor may reset it after reading it.
     */
    public long start;

    public final int status;
    public int scene = 0;
    public long startTime = 0;

    public RecordStartResponse(byte[] value) {
        super(value);
        sessionId = TntBleCommUtils.getInstance().readInt(32, value, 3);
        start = TntBleCommUtils.getInstance().readInt(32, value, 7);
        status = (int) TntBleCommUtils.getInstance().readInt(8, value, 11);
        // scene and startTime together span offsets 12 to 16, so they need a frame of 17 bytes.
        // Shorter frames keep both at 0.
        if (value.length >= 17) {
            scene = (int) TntBleCommUtils.getInstance().readInt(8, value, 12);
            startTime = TntBleCommUtils.getInstance().readInt(32, value, 13);
        }

        // offsets up to 8000 count as the beginning
        if (start <= 8000) {
            // For example, a reported start of 5000 becomes 0, while 8001 is kept as it is.
            start = 0;
        }
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.getDefault(),
                "RecordStartRsp{sessionId=%d, start=%d, status=%d, scene=%d, startTime=%d}",
                sessionId, start, status, scene, startTime);
    }

    @Override
    public int getMessageId() {
        return 20;
    }
}
