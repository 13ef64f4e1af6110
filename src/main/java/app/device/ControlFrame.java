package app.device;

/**
 * The first 11 bytes of the 19-byte control header: the 4-byte packet header and seven one-byte
 * fields. ControlPacket.toBytes writes them in this order.
 */
public class ControlFrame {
    public PacketHeader header;
    public int flag;
    public int subCommand;
    public int sourceType;
    public int targetType;
    public int option;
    public int reserved;
    public int payloadSize;
}
