/*
 * Parses a heartbeat record from fixed offsets: hardware and software versions as 8 bytes each,
 * pairflag at byte 16, channel at byte 17, the SSID in bytes 18 to 32 and the RSSI as 4 bytes of
 * text at 33 to 36. Each text field is converted whole, so padding bytes remain in the strings.
 */
package app.net;

// 心跳信息类
public class HeartbeatInfo {
    public String hwver;       // 硬件版本
    public String swver;       // 软件版本
    public int pairflag;       // 配对标志
    public int channel;        // 信道
    public String wifissid;    // WIFI SSID
    public String wifirssi;    // WIFI RSSI

    // 重写toString方法
    @Override
    public String toString() {
        return "USBAoaHeart{" +
                "hwver='" + hwver + '\'' +
                ", swver='" + swver + '\'' +
                ", pairflag=" + pairflag + '\'' +
                ", channel=" + channel + '\'' +
                ", wifissid='" + wifissid + '\'' +
                ", wifirssi='" + wifirssi + '\'' +
                '}';
    }

    // 从字节数组解析HeartbeatInfo
    public HeartbeatInfo(byte[] buf) {
        // The length is not checked; an array shorter than 37 bytes throws an
        // IndexOutOfBoundsException.
        byte[] hwversionBytes = new byte[8];
        System.arraycopy(buf, 0, hwversionBytes, 0, 8);
        this.hwver = new String(hwversionBytes);
        byte[] swversionBytes = new byte[8];
        System.arraycopy(buf, 8, swversionBytes, 0, 8);
        this.swver = new String(swversionBytes);
        this.pairflag = buf[16] & 0xff;
        this.channel = buf[17] & 0xff;
        byte[] wifissidBytes = new byte[15];
        System.arraycopy(buf, 18, wifissidBytes, 0, 15);
        this.wifissid = new String(wifissidBytes);
        byte[] wifirssidBytes = new byte[4];
        System.arraycopy(buf, 33, wifirssidBytes, 0, 4);
        this.wifirssi = new String(wifirssidBytes);
    }

    /**
     * Leaves every string null and both ints 0; AccessoryPresenter's heart field starts out this
     * way.
     */
    public HeartbeatInfo() {
    }
}
