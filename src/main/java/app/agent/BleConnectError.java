/*
 * Connection failure codes, each pairing a numeric errCode with a readable message. toString
 * prints the name, code and message, formatting the number in the default locale.
 */
package app.agent;

import java.util.Locale;

public enum BleConnectError {
    CONNECT_BLE_FAILED_TIMEOUT(1, "蓝牙连接超时"),
    CONNECT_BLE_FAILED_BLE_CONNECT_FAIL(2, "蓝牙连接失败"),
    CONNECT_BLE_FAILED_UUID_IS_EMPTY(3, "UUID为空"),
    CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL(4, "配对相关指令发送失败"),
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL(5, "配对失败"),
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL_DEVICE_RECORDING(10, "正在录音，用户暂时无法确认"),
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE(11, "用户手动拒绝"),
    /**
     * errCode is not the ordinal. This entry has ordinal 7 but code 255, and codes 6 to 9 follow
     * it, so a lookup by code must compare errCode.
     */
    CONNECT_BLE_FAILED_HANDSHAKE_FAIL_MODE_NOT_MATCH(255, "录音笔不在连接模式，非连接模式下拒绝握手请"),
    CONNECT_BLE_FAILED_PROTOCOL_VERSION_NOT_MATCH(6, "配对相关指令发送失败"),
    CONNECT_BLE_FAILED_APP_KEY_NOT_MATCH(7, "APPKey校验失败"),
    CONNECT_BLE_FAILED_SN_NOT_MATCH(8, "设备SN校验失败"),
    CONNECT_BLE_FAILED_SYNC_TIME_FAIL(9, "同步时间失败");

    public final int errCode;
    public final String errMsg;

    BleConnectError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s{errCode=%d, errMsg='%s'}", name(), Integer.valueOf(this.errCode), this.errMsg);
    }
}
