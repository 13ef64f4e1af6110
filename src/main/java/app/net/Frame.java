/*
 * Combines a 16-byte Head with one body and serializes them for sending. head.packetType picks the
 * body, and only the matching field (control, stream, fileHead or shortHead) needs to be set; the
 * others may stay null. sendControl and sendChunked in AccessoryPresenter build frames this way
 * and treat a null result from toBytes as failure.
 */
package app.net;

// 帧类
public class Frame {
    public Head head;                  // 帧头
    public ControlPacket control;      // 控制数据包
    public ShortHead shortHead;        // 短头
    public FileHead fileHead;          // 文件头
    public StreamPacket stream;        // 数据流包

    public Frame(Head head) {
        this.head = head;
    }

    // 将Frame对象转换为字节数组，未知包类型返回 null
    public byte[] toBytes() {
        // 将帧头转换为字节数组
        byte[] headBytes = new byte[16];
        // The name is copied to the start and bytes 6 onward are then overwritten, so only its
        // first 6 bytes survive; Head always uses a 6-byte name. Bytes 14 and 15 stay zero.
        byte[] nameBytes = head.name.getBytes();
        System.arraycopy(nameBytes, 0, headBytes, 0, nameBytes.length);
        headBytes[6] = (byte) head.version;
        // The length is written little-endian in four bytes: 51 becomes 0x33, 0, 0, 0.
        headBytes[7] = (byte) (head.length & 0xff);
        headBytes[8] = (byte) ((head.length >> 8) & 0xff);
        headBytes[9] = (byte) ((head.length >> 16) & 0xff);
        headBytes[10] = (byte) ((head.length >> 24) & 0xff);
        headBytes[11] = (byte) head.packetType;
        headBytes[12] = (byte) head.direction;
        headBytes[13] = (byte) head.errorCode;
        byte[] bodyBytes = null;
        // 根据头部类型进行转换
        switch (head.packetType) {
            case Head.HEAD_CONTROL:
                // 写入控制数据包信息
                bodyBytes = new byte[control.payloadlen + 25];
                byte[] ipBytes = control.ipaddr.getBytes();
                System.arraycopy(ipBytes, 0, bodyBytes, 0, ipBytes.length);
                bodyBytes[15] = (byte) (control.port & 0xff);
                bodyBytes[16] = (byte) (control.port >> 8);
                bodyBytes[17] = (byte) control.iptype;
                bodyBytes[18] = (byte) control.commandid;
                bodyBytes[19] = (byte) control.currentpacket;
                bodyBytes[20] = (byte) control.lastpacket;
                bodyBytes[21] = (byte) (control.crc16 & 0xff);
                bodyBytes[22] = (byte) (control.crc16 >> 8);
                bodyBytes[23] = (byte) (control.payloadlen & 0xff);
                bodyBytes[24] = (byte) (control.payloadlen >> 8);
                if (control.payloadlen > 0 && control.payload != null) {
                    // payload.length bytes are copied into a space sized by payloadlen, so the two
                    // must match; setPayload keeps them equal.
                    System.arraycopy(control.payload, 0, bodyBytes, 25, control.payload.length);
                }
                break;
            case Head.HEAD_STREAM:
                // StreamPacket.toBytes already gives the 13-byte header and the data; the body is
                // a copy of that array.
                byte[] streamBytes = stream.toBytes();
                bodyBytes = new byte[streamBytes.length];
                System.arraycopy(streamBytes, 0, bodyBytes, 0, streamBytes.length);
                break;
            case Head.HEAD_FILE:
                // 4-byte file header with little-endian port and length, followed by the payload.
                bodyBytes = new byte[fileHead.payloadlen + 4];
                bodyBytes[0] = (byte) fileHead.port;
                bodyBytes[1] = (byte) (fileHead.port >> 8);
                bodyBytes[2] = (byte) fileHead.payloadlen;
                bodyBytes[3] = (byte) (fileHead.payloadlen >> 8);
                if (fileHead.payloadlen > 0 && fileHead.payload != null) {
                    System.arraycopy(fileHead.payload, 0, bodyBytes, 4, fileHead.payload.length);
                }
                break;
            case Head.HEAD_SHORT:
                // port, 2 spare bytes, length little-endian, then the payload
                bodyBytes = new byte[shortHead.length + 5];
                // Only the low byte of port is written, matching ShortHead's parser, which reads
                // one byte; bytes 1 and 2 stay zero.
                bodyBytes[0] = (byte) shortHead.port;
                bodyBytes[3] = (byte) shortHead.length;
                bodyBytes[4] = (byte) (shortHead.length >> 8);
                if (shortHead.length > 0 && shortHead.payload != null) {
                    System.arraycopy(shortHead.payload, 0, bodyBytes, 5, shortHead.payload.length);
                }
                break;
            // Unknown types get no body, so toBytes returns null for them.
            default:
                break;
        }
        byte[] frameBytes = null;
        // With no body the result is null; sendControl and sendChunked check for this.
        if (bodyBytes != null) {
            frameBytes = new byte[headBytes.length + bodyBytes.length];
            System.arraycopy(headBytes, 0, frameBytes, 0, headBytes.length);
            System.arraycopy(bodyBytes, 0, frameBytes, headBytes.length, bodyBytes.length);
        }

        return frameBytes;
    }

    // 重写toString方法
    @Override
    public String toString() {
        // Only control and short bodies are printed; stream and file frames show just the head.
        return "USBAoaFrame{" +
                head.toString() +
                ", " +
                (head.packetType == Head.HEAD_CONTROL ? control.toString() : "") +
                (head.packetType == Head.HEAD_SHORT ? shortHead.toString() : "") +
                '}';
    }
}
