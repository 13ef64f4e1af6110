package app.device;

/**
 * Fields are ints, but toBytes writes only the low byte of each.
 */
public class PacketHeader {
    public int magic;   // 'H' = 0x48
    public int version;
    public int command; // 0x13
    public int length;  // 后续data字节数
}
