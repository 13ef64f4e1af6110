/*
 * Holds a control packet, whose 25-byte header Frame.toBytes writes and the byte-array constructor
 * reads back: a 15-byte address, a little-endian port, one byte each for iptype, commandid,
 * currentpacket and lastpacket, then crc16 and payloadlen as little-endian 16-bit values. The
 * payload follows the header only on the sending side.
 */
package app.net;

import app.util.AppUtils;

// 控制数据包类
public class ControlPacket {
    public String ipaddr;      // IP地址
    public int port;           // 端口
    public int iptype;         // IP类型
    public int commandid;      // 命令ID
    public int currentpacket;  // 当前包
    public int lastpacket;     // 最后一包
    public int crc16;          // CRC16校验码
    public int payloadlen;     // 有效载荷长度
    public byte[] payload;     // 有效载荷

    public ControlPacket() {}

    // 设置有效载荷数据
    public void setPayload(byte[] buf) {
        // Keeps payloadlen equal to the array length, which Frame.toBytes uses to size the body.
        payloadlen = buf.length;
        payload = buf;
    }

    @Override
    public String toString() {
        // The printed length is always the 25 header bytes; the payload is not counted.
        return "USBAoaControl{" +
                "ipaddr='" + ipaddr + '\'' +
                ", port=" + port +
                ", iptype=" + iptype +
                ", commandid=" + commandid +
                ", currentpacket=" + currentpacket +
                ", lastpacket=" + lastpacket +
                ", crc16=" + crc16 +
                ", payloadlen=" + payloadlen +
                ", length=" + Byte.BYTES * 25 +
                ", payload=" + AppUtils.bytesToSpacedHex(payload) +
                '}';
    }

    // 从字节数组解析ControlPacket
    public ControlPacket(byte[] buf) {
        // Any other length leaves every field at its default; only the header is parsed and
        // payload stays null.
        if (buf.length != Byte.BYTES * 25)
            return;

        byte[] ipaddrBytes = new byte[15];
        System.arraycopy(buf, 0, ipaddrBytes, 0, 15);
        // All 15 bytes are converted, so padding zero bytes remain in the string as characters.
        this.ipaddr = new String(ipaddrBytes);
        // Little-endian: bytes 0x0E, 0x12 give 0x120E, which is 4622.
        this.port = (buf[15] & 0xff) | ((buf[16] & 0xff) << 8);
        this.iptype = buf[17] & 0xff;
        this.commandid = buf[18] & 0xff;
        this.currentpacket = buf[19] & 0xff;
        this.lastpacket = buf[20] & 0xff;
        this.crc16 = (buf[21] & 0xff) | ((buf[22] & 0xff) << 8);
        this.payloadlen = (buf[23] & 0xff) | ((buf[24] & 0xff) << 8);
    }
}
