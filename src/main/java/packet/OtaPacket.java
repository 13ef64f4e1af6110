package packet;

import java.nio.ByteBuffer;

/**
 * Command 51: ends a firmware push. It has the layout of the AppFotaPackFinishResponse the pen
 * answers with: the push uid (32 bits) and a status byte (OtaSendTask sends mode 1 when the link
 * dropped during the push).
 */
public class OtaPacket {
    private final long uid;
    private final int status;

    public OtaPacket(long uid, int status) {
        this.uid = uid;
        this.status = status;
    }

    public byte[] toBytes() {
        return ByteBuffer.allocate(8).put((byte) 1).putShort((short) 51).putInt((int) uid).put((byte) status).array();
    }
}
