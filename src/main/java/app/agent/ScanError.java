/*
 * Scan start failure reasons with codes 1 to 4 in declaration order, matching the names of
 * Android's ScanCallback SCAN_FAILED constants. toString prints the name, code and message.
 */
package app.agent;

import java.util.Locale;

public enum ScanError {
    SCAN_FAILED_ALREADY_STARTED(1, "未能启动扫描作为BLE扫描与相同的设置已经开始了应用程序"),
    SCAN_FAILED_APPLICATION_REGISTRATION_FAILED(2, "未能启动扫描，因为无法注册应用程序"),
    SCAN_FAILED_INTERNAL_ERROR(3, "由于内部错误而无法开始扫描"),
    SCAN_FAILED_FEATURE_UNSUPPORTED(4, "由于不支持此功能，未能启动电源优化扫描");

    public final int errCode;
    public final String errMsg;

    ScanError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s{errCode=%d, errMsg='%s'}", name(), Integer.valueOf(this.errCode), this.errMsg);
    }
}
