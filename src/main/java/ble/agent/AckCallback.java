/*
 * Turns a response result code into a yes/no outcome for a BoolCallback: code 0 gives true, any
 * other code false, and a null listener drops it.
 */
package ble.agent;

import app.ble.protocol.BoolCallback;

public final class AckCallback implements ResponseCallback {
    public final BoolCallback listener;

    public AckCallback(BoolCallback statusCallback) {
        this.listener = statusCallback;
    }

    @Override
    public final void onNotify(byte[] data, int resultCode) {
        BoolCallback listener = this.listener;
        if (listener != null) {
            listener.onResult(resultCode == 0);
        }
    }
}
