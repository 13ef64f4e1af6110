/*
 * Parses raw bytes into a CalibrateResponse and passes it on. When the constructor throws, the
 * trace is printed and the callback receives null; a null callback drops the result.
 */
package ble.agent;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.CalibrateResponse;

public final class GattDataCallback implements DataCallback {

    public final ResultCallback callback;

    public GattDataCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onData(byte[] value) {
        CalibrateResponse rsp = null;
        try {
            rsp = new CalibrateResponse(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(rsp);
        }
    }
}
