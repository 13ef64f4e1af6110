/*
 * Parses incoming bytes as a GetSsnResponse and passes it to a ResultCallback. A parse exception
 * prints its stack trace, and the listener then gets null.
 */
package ble.agent;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.GetSsnResponse;

public final class ParsedResultCallback implements DataCallback {
    public final ResultCallback listener;

    public ParsedResultCallback(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onData(byte[] data) {
        ResultCallback listener = this.listener;
        GetSsnResponse rsp = null;
        try {
            rsp = new GetSsnResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null listener drops even a successful parse.
        if (listener != null)
            listener.onResult(rsp);
    }
}
