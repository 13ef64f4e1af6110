package ble.command;

import java.nio.ByteBuffer;

/** Command 5: ends the pairing with the pen; the flag goes as one byte (1 = true). */
public class DepairRequest {
    private final boolean flag;

    public DepairRequest(boolean flag) {
        this.flag = flag;
    }

    public byte[] toBytes() {
        return ByteBuffer.allocate(4).put((byte) 1).putShort((short) 5).put((byte) (flag ? 1 : 0)).array();
    }
}
