/*
 * Same mapping as BatteryNotifyAdapter: errorCode 0 gives true and any other value false. The
 * payload bytes are never read.
 */
package ble.agent;

import app.ble.protocol.BoolCallback;

public final class RssiNotifyAdapter implements ResponseCallback {

    public final BoolCallback callback;

    public RssiNotifyAdapter(BoolCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNotify(byte[] value, int errorCode) {
        if (callback != null) {
            callback.onResult(errorCode == 0);
        }
    }
}
