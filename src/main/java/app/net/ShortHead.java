/*
 * Holds a short header of 5 bytes: the port in byte 0 and a little-endian length in bytes 3 and 4.
 * Frame.toBytes adds the payload after these 5 bytes.
 */
package app.net;

// 短头类
public class ShortHead {
    public int port;       // 端口
    public int length;     // 长度
    public byte[] payload; // 数据

    /**
     * length starts at 0 and payload at null, so such a header gives a 5-byte body until both are
     * set.
     */
    public ShortHead(int port) {
        this.port = port;
    }

    // 从字节数组解析ShortHead
    public ShortHead(byte[] buf) {
        // Arrays of any other length leave port and length at 0.
        if (buf.length != Byte.BYTES * 5)
            return;

        this.port = buf[0] & 0xff;
        byte byte2 = buf[2];
        byte byte1 = buf[1];
        this.length = (buf[3] & 0xff) | ((buf[4] & 0xff) << 8);
    }
}
