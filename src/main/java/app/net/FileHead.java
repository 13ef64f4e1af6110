/*
 * Holds a file header of 4 bytes, a little-endian port then a little-endian payload length;
 * Frame.toBytes adds the payload after it, but the byte-array constructor reads only the 4 header
 * bytes.
 */
package app.net;

// 文件头类
public class FileHead {
    public int port;           // 端口
    public int payloadlen;     // 有效载荷长度
    public byte[] payload;     // 有效载荷

    public FileHead() {}

    @Override
    public String toString() {
        return "USBAoaFileHead{" +
                "port=" + port +
                ", payloadlen=" + payloadlen +
                '}';
    }

    // 从字节数组解析FileHead
    public FileHead(byte[] buf) {
        // Arrays of any other length leave port and payloadlen at 0.
        if (buf.length != Byte.BYTES * 4)
            return;
        this.port = ((buf[0] & 0xff) | ((buf[1] & 0xff) << 8));
        this.payloadlen = (buf[2] & 0xff) | ((buf[3] & 0xff) << 8);
    }
}
