package com.tinnotech.penblesdk.utils;

/**
 * Stand-in for the BLE pen SDK's byte reader (com.tinnotech.penblesdk, not served). Pen frames
 * are read as unsigned big-endian fields; the ble.command requests write them the same way.
 */
public class TntBleCommUtils {
    private static final TntBleCommUtils INSTANCE = new TntBleCommUtils();

    public static TntBleCommUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Reads bits / 8 bytes from offset as an unsigned big-endian number (up to 64 bits). A field
     * past the end of data throws ArrayIndexOutOfBoundsException, which the parsers catch.
     */
    public long readInt(int bits, byte[] data, int offset) {
        long value = 0;
        for (int i = 0; i < bits / 8; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }
}
