/*
 * Holds the 16-byte header that starts every frame: a 6-byte name, a version byte, a 4-byte
 * little-endian length, then packet type, direction and error code, one byte each, with the last
 * two bytes unused. Frame.toBytes writes this layout and the byte-array constructor reads it.
 */
package app.net;

public class Head {
    public String name;        // 名字
    public int version;        // 版本
    public int length;         // 长度
    public int packetType;     // 包类型
    public int direction;      // 方向
    public int errorCode;      // 错误码

    // 包类型静态常量
    public static final int HEAD_CONTROL = 1;

    public static final int HEAD_SHORT = 2;

    public static final int HEAD_STREAM = 4;
    public static final int HEAD_FILE = 5;

    // 构造函数
    public Head(int packetType) {
        // length is left at 0; the caller sets it to the full frame size before calling
        // Frame.toBytes, as sendControl and sendChunked do.
        this.name = "HYUSB2";
        this.version = 1;
        this.packetType = packetType;
        this.direction = 0;
        this.errorCode = 0;
    }

    // 重写toString方法
    @Override
    public String toString() {
        return "USBAoaHead{" +
                "Name='" + name + '\'' +
                ", Ver=" + version +
                ", PacketType=" + packetType +
                ", Direction=" + direction +
                ", ErrorCode=" + errorCode +
                ", Reserved=" + 0 +
                '}';
    }

    // 从字节数组解析Head
    public Head(byte[] buf) {
        // Any other array length leaves every field at its default, with name null.
        if (buf.length != Byte.BYTES * 16)
            return;

        byte[] nameBytes = new byte[6];
        System.arraycopy(buf, 0, nameBytes, 0, 6);
        this.name = new String(nameBytes);
        this.version = buf[6] & 0xff;
        // Little-endian: bytes 0x33, 0x01, 0, 0 give 0x0133, which is 307.
        this.length = (buf[7] & 0xff) | ((buf[8] & 0xff) << 8) | ((buf[9] & 0xff) << 16) | ((buf[10] & 0xff) << 24);
        this.packetType = buf[11] & 0xff;
        this.direction = buf[12] & 0xff;
        this.errorCode = buf[13] & 0xff;
    }
}
