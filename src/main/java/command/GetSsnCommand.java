package command;

import java.nio.ByteBuffer;

/**
 * Command 2: asks the pen for its serial (ssn), answered by a GetSsnResponse. It is the packet
 * type 1 and the 16-bit command id, big-endian like the other pen commands (ble.command), with no
 * payload.
 */
public class GetSsnCommand {
    public byte[] toBytes() {
        return ByteBuffer.allocate(3).put((byte) 1).putShort((short) 2).array();
    }
}
