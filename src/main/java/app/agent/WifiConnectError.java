/*
 * WiFi connection failure codes with messages. Codes 1, 2, 5, 7 and 10 are also used by
 * BleConnectError, and 10 names a different failure there, so a code only has meaning together
 * with its enum type.
 */
package app.agent;

import java.util.Locale;

public enum WifiConnectError {
    CONNECT_WIFI_FAILED_TIMEOUT(1, "Wifi连接超时"),
    CONNECT_WIFI_FAILED_WIFI_CONNECT_FAIL(2, "Wifi连接失败"),
    CONNECT_WIFI_FAILED_APP_KEY_NOT_MATCH(7, "APPKey校验失败"),
    CONNECT_WIFI_FAILED_HANDSHAKE_FAIL(5, "配对失败"),
    CONNECT_WIFI_FAILED_SERVER_PORT_USED(10, "服务端口被占用");

    public final int errCode;
    public final String errMsg;

    WifiConnectError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s{errCode=%d, errMsg='%s'}", name(), Integer.valueOf(this.errCode), this.errMsg);
    }
}
