/*
 * Parses the message-4 time-sync reply: a 32-bit stamp, a timezone byte and an optional statistics
 * flag.
 */
package app.ble.protocol.response;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class TimeSyncResponse extends Response2 {
    public long stamp;
    public int timezone;
    public boolean hasStatistics;

    public TimeSyncResponse(byte[] value) {
        super(value);

        stamp = TntBleCommUtils.getInstance().readInt(32, value, 3);
        timezone = (int) TntBleCommUtils.getInstance().readInt(8, value, 7);
        // An 8-byte frame ends at the timezone and leaves hasStatistics false. A ninth byte of
        // exactly 1 sets it.
        if (value.length >= 9) {
            hasStatistics = (int) TntBleCommUtils.getInstance().readInt(8, value, 8) == 1;
        }
    }


    @Override
    public String toString() {
        return "TimeSyncRsp{" +
                "stamp=" + stamp +
                ", timezone=" + timezone +
                ", hasStatistics=" + hasStatistics +
                '}';
    }

    @Override
    public int getMessageId() {
        return 4;
    }
}
