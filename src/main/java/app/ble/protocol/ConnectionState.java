/*
 * Names connection and adapter states and maps each integer code to one of them in both
 * directions. Each constant stores its own code, and fromCode turns a received code back into a
 * constant.
 */
package app.ble.protocol;

public enum ConnectionState {
    NONE(-1),
    OFF(10),
    TURNING_ON(11),
    ON(12),
    TURNING_OFF(13),
    DISCONNECTED(0),
    CONNECTING(1),
    CONNECTED(2),
    DISCONNECTING(3);

    public int code;

    ConnectionState(int code) {
        this.code = code;
    }

    /**
     * Looks up the constant for a code. Unknown codes such as 99 fall to the default and return
     * NONE, and so does NONE's own code of -1.
     */
    public static ConnectionState fromCode(int code) {
        switch (code) {
            case 0:
                return DISCONNECTED;
            case 1:
                return CONNECTING;
            case 2:
                return CONNECTED;
            case 3:
                return DISCONNECTING;
            case 10:
                return OFF;
            case 11:
                return TURNING_ON;
            case 12:
                return ON;
            case 13:
                return TURNING_OFF;
            default:
                return NONE;
        }
    }
}
