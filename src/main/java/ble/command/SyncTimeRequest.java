package ble.command;

import java.nio.ByteBuffer;
import java.util.TimeZone;

/**
 * Command 4: sets the pen's clock. The payload has the layout of the TimeSyncResponse the pen
 * echoes: the time in seconds since 1970 (32 bits) and the phone's UTC offset in hours (one byte).
 */
public class SyncTimeRequest {
    public byte[] toBytes() {
        long now = System.currentTimeMillis();
        int zoneHours = TimeZone.getDefault().getOffset(now) / 3600000;
        return ByteBuffer.allocate(8).put((byte) 1).putShort((short) 4)
                .putInt((int) (now / 1000)).put((byte) zoneHours).array();
    }
}
