package ble.command;

import java.nio.ByteBuffer;

/**
 * Command 9: asks the pen for its battery status. The reply is a BattStatusResponse (charging flag
 * and level). Like every pen command it is the packet type 1 and the 16-bit command id, big-endian;
 * this one has no payload.
 */
public class BatteryLevelRequest {
    public byte[] toBytes() {
        return ByteBuffer.allocate(3).put((byte) 1).putShort((short) 9).array();
    }
}
