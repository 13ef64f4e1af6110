/*
 * Passes a write outcome to a BoolCallback: true when the error code is 0, false for any other
 * code, with the data unused.
 */
package ble.agent;

import app.ble.protocol.BoolCallback;

public final class WriteResultCallback implements ResponseCallback {
    public final BoolCallback listener;

    public WriteResultCallback(BoolCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onNotify(byte[] data, int errorCode) {
        BoolCallback listener = this.listener;
        // A missing listener silently ignores the outcome.
        if (listener != null) {
            listener.onResult(errorCode == 0);
        }
    }
}
