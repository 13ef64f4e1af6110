/*
 * Parses raw state data into a GetStateResponse and passes it to the result callback; a parse
 * failure is printed and the callback receives null instead. With no callback set, the result is
 * dropped and only an info line is logged.
 */
package ble.agent;

import java.util.Objects;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.GetStateResponse;
import pen.util.PenLog;

public final class StateReadCallback implements DataCallback {
    public final ResultCallback listener;
    public final BleAgent impl;

    public StateReadCallback(BleAgent bleAgent, ResultCallback resultCallback) {
        this.impl = bleAgent;
        this.listener = resultCallback;
    }

    @Override
    public final void onData(byte[] data) {
        GetStateResponse getStateResponse = null;
        BleAgent agentImpl = this.impl;
        ResultCallback listener = this.listener;
        // The agent must be non-null; a null one throws before parsing.
        Objects.requireNonNull(agentImpl);
        try {
            getStateResponse = new GetStateResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onResult(getStateResponse);
        } else {
            PenLog.info("BleAgentImpl", "getState after bind");
        }
    }
}
