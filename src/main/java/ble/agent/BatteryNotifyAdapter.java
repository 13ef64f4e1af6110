/*
 * Turns a notify response into a boolean: errorCode 0 becomes true and anything else false. The
 * payload is ignored, and a null callback drops the result.
 */
package ble.agent;

import app.ble.protocol.BoolCallback;

public final class BatteryNotifyAdapter implements ResponseCallback {

    public final BoolCallback callback;

    public BatteryNotifyAdapter(BoolCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNotify(byte[] value, int errorCode) {
        if (callback != null) {
            callback.onResult(errorCode == 0);
        }
    }
}
