/*
 * Parses incoming bytes as a battery status response and hands it to a ResultCallback. If parsing
 * throws, the stack trace is printed and null is delivered instead.
 */
package ble.agent;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.BattStatusResponse;

public final class ParsedEventCallback implements DataCallback {
    public final ResultCallback listener;

    public ParsedEventCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onData(byte[] data) {
        ResultCallback listener = this.listener;
        BattStatusResponse rsp = null;
        try {
            rsp = new BattStatusResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Listeners therefore receive null on bad data.
        if (listener != null)
            listener.onResult(rsp);
    }
}
