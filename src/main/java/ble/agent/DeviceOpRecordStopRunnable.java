package ble.agent;

import app.ble.protocol.response.RecordStopResponse;
import pen.util.PenLog;

/**
 * Hands the record stop response to the agent listener with the current device; any listener
 * exception is logged and never escapes run.
 */
public final class DeviceOpRecordStopRunnable implements Runnable {
    public final BleAgentImpl.AgentEventHandler agentRef;
    public final RecordStopResponse response;

    public DeviceOpRecordStopRunnable(BleAgentImpl.AgentEventHandler agentRef, RecordStopResponse response) {
        this.agentRef = agentRef;
        this.response = response;
    }

    @Override
    public void run() {
        BleAgentImpl.AgentEventHandler agentRef = this.agentRef;
        RecordStopResponse response = this.response;
        try {
            agentRef.agent.listener.onDeviceOpRecordStop(agentRef.agent.currentDevice(), response);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "deviceOpRecordStop-" + response);
        }
    }
}
