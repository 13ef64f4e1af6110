/*
 * Callback that reports only whether an operation succeeded or failed.
 */
package app.ble.protocol;

/**
 * 只有成功/失败的回调
 */
public interface BoolCallback {
    void onResult(boolean isOk);
}
