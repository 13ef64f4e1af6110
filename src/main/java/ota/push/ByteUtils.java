/*
 * Byte-array helpers: concat joins any number of arrays into one new array in argument order, and
 * toHex renders bytes as uppercase hexadecimal, two characters per byte.
 */
package ota.push;

import java.util.regex.Pattern;

public class ByteUtils {
    public static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    static {
        Pattern.compile("\\d{4,}$");
    }

    /**
     * Sums the lengths in a first pass, then copies each array at a running offset; a null element
     * throws NullPointerException.
     */
    public static byte[] concat(byte[]... prefixs) {
        int length = 0;
        for (byte[] prefix : prefixs) {
            length += prefix.length;
        }
        byte[] newArray = new byte[length];
        int destPos = 0;
        for (byte[] prefix2 : prefixs) {
            System.arraycopy(prefix2, 0, newArray, destPos, prefix2.length);
            destPos += prefix2.length;
        }
        return newArray;
    }

    public static String toHex(byte[] buffer) {
        if (buffer == null) {
            return "";
        }
        char[] out = new char[buffer.length * 2];
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 255 turns a negative byte such as -1 into 255, so both shifts give
            // indexes 0 to 15 and it prints as FF.
            int value = buffer[i] & 255;
            out[i * 2] = hexDigits[value >>> 4];
            out[(i * 2) + 1] = hexDigits[value & 15];
        }
        return new String(out);
    }
}
