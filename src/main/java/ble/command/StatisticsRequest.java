package ble.command;

import java.nio.ByteBuffer;

/**
 * Command 61: asks for the pen's usage statistics. 0 starts a transfer; the id of a transfer that
 * was received and uploaded acknowledges it. The id is 32 bits, as in SyncStatFileResponse.
 */
public class StatisticsRequest {
    private final int transferId;

    public StatisticsRequest(int transferId) {
        this.transferId = transferId;
    }

    public byte[] toBytes() {
        return ByteBuffer.allocate(7).put((byte) 1).putShort((short) 61).putInt(transferId).array();
    }
}
