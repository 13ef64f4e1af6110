/*
 * Delivers a record-stop response and the agent's address to the listener when run, reaching the
 * agent through the event handler.
 */
package ble.agent;

import app.ble.protocol.response.RecordStopResponse;
import pen.util.PenLog;

public final class DeviceOpRecordStopRunnable implements Runnable {
    public final BleAgent.AgentEventHandler agentRef;
    public final RecordStopResponse response;

    public DeviceOpRecordStopRunnable(BleAgent.AgentEventHandler agentRef, RecordStopResponse response) {
        this.agentRef = agentRef;
        this.response = response;
    }

    @Override
    public void run() {
        BleAgent.AgentEventHandler agentRef = this.agentRef;
        RecordStopResponse response = this.response;
        // Listener exceptions are logged with the response text and not rethrown, which keeps the
        // running thread alive.
        try {
            agentRef.agent.listener.onOpRecordStop(agentRef.agent.getAddress(), response);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "deviceOpRecordStop-" + response);
        }
    }
}
