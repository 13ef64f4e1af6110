package ble.command;

import java.nio.ByteBuffer;

/** Command 3: asks for the pen's state; the pen answers with a GetStateResponse. No payload. */
public class GetStateRequest {
    public byte[] toBytes() {
        return ByteBuffer.allocate(3).put((byte) 1).putShort((short) 3).array();
    }
}
