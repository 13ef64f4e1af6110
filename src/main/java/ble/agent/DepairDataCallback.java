/*
 * Logs the raw depair notification as hex before parsing it into a DepairResponse for the
 * callback, so the bytes are recorded even when parsing fails.
 */
package ble.agent;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.DepairResponse;
import ota.push.ByteUtils;
import pen.util.PenLog;

public final class DepairDataCallback implements DataCallback {

    public final ResultCallback callback;

    public final BleAgent bleAgent;

    public DepairDataCallback(BleAgent bleAgent, ResultCallback callback) {
        this.bleAgent = bleAgent;
        this.callback = callback;
    }

    @Override
    public void onData(byte[] data) {
        PenLog.info("BleAgentImpl", "depair.data:" + ByteUtils.toHex(data));
        // A parse failure is printed and leaves rsp null. The callback still runs and must accept
        // null; it is skipped only when the callback itself is null.
        DepairResponse rsp = null;
        try {
            rsp = new DepairResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onResult(rsp);
        }
    }

}
