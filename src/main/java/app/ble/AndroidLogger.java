/*
 * BleModule assigns the shared INSTANCE to PenLog.printer, and println ignores the priority
 * argument.
 */
package app.ble;

import pen.util.PenLog;

// 将 SDK 日志以 info 级别输出到 Logcat
public final class AndroidLogger implements PenLog.LogPrinter {
    public static final AndroidLogger INSTANCE = new AndroidLogger();
    @Override
    public final void println(int priority, String tag, String message){
        android.util.Log.i(tag, message);
    }
}
