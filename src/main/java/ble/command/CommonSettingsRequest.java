package ble.command;

import java.nio.ByteBuffer;

/**
 * Command 8: reads or writes one pen setting. The CommonSettingsResponse carries the setting type
 * (16 bits) and its value (32 bits); the request puts the operation byte in front of the two.
 */
public class CommonSettingsRequest {
    private final int operation;
    private final int type;
    private final long value;

    public CommonSettingsRequest(int operation, int type, long value) {
        this.operation = operation;
        this.type = type;
        this.value = value;
    }

    public byte[] toBytes() {
        return ByteBuffer.allocate(10).put((byte) 1).putShort((short) 8).put((byte) operation)
                .putShort((short) type).putInt((int) value).array();
    }
}
