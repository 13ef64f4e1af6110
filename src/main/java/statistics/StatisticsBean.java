package statistics;

import java.util.Arrays;
import java.util.Locale;

/**
 * Usage statistics of a pen, as StatisticsUploadCallback parses them from the joined statistics
 * packets and uploads them as JSON: the serial, the format version, the pen's day counter and the
 * two item blocks. Each field of a block is named after its type and its byte offset in the block.
 */
public class StatisticsBean {
    public String sn;
    public int ver;
    public long rtcDay;
    public StatUserItemBean userItem;
    public StatSetItemBean setItem;

    @Override
    public String toString() {
        return "StatisticsBean{sn='" + sn + "', ver=" + ver + ", rtcDay=" + rtcDay
                + ", userItem=" + (userItem == null ? null : userItem.toJson())
                + ", setItem=" + (setItem == null ? null : setItem.toJson()) + '}';
    }

    /** The usage block (at least 92 bytes). */
    public static class StatUserItemBean {
        public int word0;
        public int word2;
        public long dword4;
        public int word8;
        public int word10;
        public int word12;
        public int word14;
        public int[] words16;
        public int[] words42;
        public int word62;
        public long dword64;
        public int word68;
        public int word70;
        public int word72;
        public long dword74;
        public int word78;
        public int word80;
        public int word82;
        public int word84;
        public int word86;
        public int word88;
        public int word90;

        public String toJson() {
            return String.format(Locale.ROOT, "{\"word0\":%d,\"word2\":%d,\"dword4\":%d,\"word8\":%d,\"word10\":%d,"
                            + "\"word12\":%d,\"word14\":%d,\"words16\":%s,\"words42\":%s,\"word62\":%d,\"dword64\":%d,"
                            + "\"word68\":%d,\"word70\":%d,\"word72\":%d,\"dword74\":%d,\"word78\":%d,\"word80\":%d,"
                            + "\"word82\":%d,\"word84\":%d,\"word86\":%d,\"word88\":%d,\"word90\":%d}",
                    word0, word2, dword4, word8, word10, word12, word14, jsonArray(words16), jsonArray(words42),
                    word62, dword64, word68, word70, word72, dword74, word78, word80, word82, word84, word86,
                    word88, word90);
        }
    }

    /** The settings block (at least 27 bytes). */
    public static class StatSetItemBean {
        public int byte0;
        public int byte1;
        public int byte2;
        public int word3;
        public int word5;
        public int byte7;
        public int byte8;
        public int byte9;
        public int byte10;
        public int byte11;
        public int byte12;
        public int byte13;
        public int word14;
        public int word16;
        public long dword18;
        public int byte22;
        public int byte23;
        public int byte24;
        public int word25;
        public int byte27;

        public String toJson() {
            return String.format(Locale.ROOT, "{\"byte0\":%d,\"byte1\":%d,\"byte2\":%d,\"word3\":%d,\"word5\":%d,"
                            + "\"byte7\":%d,\"byte8\":%d,\"byte9\":%d,\"byte10\":%d,\"byte11\":%d,\"byte12\":%d,"
                            + "\"byte13\":%d,\"word14\":%d,\"word16\":%d,\"dword18\":%d,\"byte22\":%d,\"byte23\":%d,"
                            + "\"byte24\":%d,\"word25\":%d,\"byte27\":%d}",
                    byte0, byte1, byte2, word3, word5, byte7, byte8, byte9, byte10, byte11, byte12, byte13,
                    word14, word16, dword18, byte22, byte23, byte24, word25, byte27);
        }
    }

    // Arrays.toString gives "[1, 2]", which is a JSON array
    private static String jsonArray(int[] values) {
        return values == null ? "[]" : Arrays.toString(values);
    }
}
