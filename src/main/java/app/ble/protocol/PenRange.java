package app.ble.protocol;

/**
 * The phone's Wi-Fi state as WifiOperation reads it from WIFI_STATE_CHANGED broadcasts
 * (WifiManager.WIFI_STATE_* values 0 to 4).
 */
public enum PenRange {
    TURNING_OFF, OFF, TURNING_ON, ON, UNKNOWN;

    /** Maps a WifiManager.WIFI_STATE_* value; anything outside 0 to 3 is UNKNOWN. */
    public static PenRange fromValue(int wifiState) {
        switch (wifiState) {
            case 0:
                return TURNING_OFF;
            case 1:
                return OFF;
            case 2:
                return TURNING_ON;
            case 3:
                return ON;
            default:
                return UNKNOWN;
        }
    }
}
