/*
 * Callback that receives a parsed response of type R, which may be null.
 */
package app.ble.protocol;

import androidx.annotation.Nullable;

import app.ble.protocol.response.Response2;

/**
 * 有响应结果的回调
 */
public interface ResultCallback<R extends Response2> {
    void onResult(@Nullable R rsp);
}
