/*
 * Holds a stream packet with a 13-byte header: a datatype byte, then currentpacket, lastpacket and
 * datalen as 4-byte little-endian ints, followed by the data. toBytes writes this layout and the
 * byte-array constructor reads only the header, leaving data null.
 */
package app.net;

import java.util.Objects;

// 数据流包类
public class StreamPacket {
    public int datatype;       // 数据类型
    public int currentpacket;  // 当前包
    public int lastpacket;     // 最后一包
    public int datalen;        // 数据长度
    public byte[] data;        // 数据

    // 将StreamPacket对象转换为字节数组
    public byte[] toBytes() {
        // The array size comes from datalen, so datalen must not exceed data.length; setData keeps
        // them equal.
        byte[] buf = new byte[13 + datalen];
        buf[0] = (byte) datatype;
        buf[1] = (byte) (currentpacket & 0xff);
        buf[2] = (byte) ((currentpacket >> 8) & 0xff);
        buf[3] = (byte) ((currentpacket >> 16) & 0xff);
        buf[4] = (byte) ((currentpacket >> 24) & 0xff);
        buf[5] = (byte) (lastpacket & 0xff);
        buf[6] = (byte) ((lastpacket >> 8) & 0xff);
        buf[7] = (byte) ((lastpacket >> 16) & 0xff);
        buf[8] = (byte) ((lastpacket >> 24) & 0xff);

        buf[9] = (byte) (datalen & 0xff);
        buf[10] = (byte) ((datalen >> 8) & 0xff);
        buf[11] = (byte) ((datalen >> 16) & 0xff);
        buf[12] = (byte) ((datalen >> 24) & 0xff);

        // requireNonNull makes toBytes throw NullPointerException when data was never set.
        System.arraycopy(Objects.requireNonNull(data), 0, buf, 13, datalen);
        return buf;
    }

    // 重写toString方法
    @Override
    public String toString() {
        return "USBAoaStream{" +
                "datatype=" + datatype +
                ", currentpacket=" + currentpacket +
                ", lastpacket=" + lastpacket +
                ", datalen=" + datalen +
                '}';
    }

    // 从字节数组解析StreamPacket
    public StreamPacket(byte[] buf) {
        // Any length other than 13 leaves every field 0 and data null.
        if (buf.length != 13)
            return;

        this.datatype = buf[0] & 0xff;
        this.currentpacket = (buf[1] & 0xff) | ((buf[2] & 0xff) << 8) | ((buf[3] & 0xff) << 16) | ((buf[4] & 0xff) << 24);
        // All four bytes set to 0xFF read back as -1, the lastpacket value handleStreamPacket
        // treats as a cancelled transfer.
        this.lastpacket = (buf[5] & 0xff) | ((buf[6] & 0xff) << 8) | ((buf[7] & 0xff) << 16) | ((buf[8] & 0xff) << 24);

        this.datalen = (buf[9] & 0xff) | ((buf[10] & 0xff) << 8) | ((buf[11] & 0xff) << 16) | ((buf[12] & 0xff) << 24);
    }

    // 设置数据及其长度
    public void setData(byte[] data) {
        // datalen always follows the array length, so toBytes copies exactly this array.
        this.data = data;
        datalen = data.length;
    }

    public StreamPacket() {
    }
}
