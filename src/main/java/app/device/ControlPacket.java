/*
 * Turns a control frame plus four coordinates into a fixed 19-byte array. Bytes 0 to 10 take the
 * low byte of each header and frame field, and bytes 11 to 18 hold startX, startY, endX and endY
 * as 16-bit little-endian values.
 */
package app.device;

public class ControlPacket {
    public ControlFrame frame;
    public int startX;
    public int startY;
    public int endX;
    public int endY;

    /**
     * frame and frame.header must be set before this call. Each int field keeps only its low 8
     * bits, and each coordinate keeps only its low 16 bits; for example, startX = 0x1234 gives
     * buf[11] = 0x34 and buf[12] = 0x12.
     */
    public byte[] toBytes() {
        byte[] buf = new byte[19];

        // 0~10字节：包头
        buf[0] = (byte) frame.header.magic;
        buf[1] = (byte) frame.header.version;
        buf[2] = (byte) frame.header.command;
        buf[3] = (byte) frame.header.length;
        buf[4] = (byte) frame.flag;
        buf[5] = (byte) frame.subCommand;
        buf[6] = (byte) frame.sourceType;
        buf[7] = (byte) frame.targetType;
        buf[8] = (byte) frame.option;
        buf[9] = (byte) frame.reserved;
        buf[10] = (byte) frame.payloadSize;

        // 11~18字节：startX, startY, endX, endY（每个2字节，小端）
        buf[11] = (byte) (startX & 0xFF);
        buf[12] = (byte) ((startX >> 8) & 0xFF);
        buf[13] = (byte) (startY & 0xFF);
        buf[14] = (byte) ((startY >> 8) & 0xFF);
        buf[15] = (byte) (endX & 0xFF);
        buf[16] = (byte) ((endX >> 8) & 0xFF);
        buf[17] = (byte) (endY & 0xFF);
        buf[18] = (byte) ((endY >> 8) & 0xFF);

        return buf;
    }
}
