package ble.agent;

import app.ble.protocol.response.GetStateResponse;
import pen.util.PenLog;

/**
 * Hands a device status response to the agent listener along with the current device; any listener
 * exception is logged and never escapes run.
 */
public final class DeviceStatusRunnable implements Runnable {
    public final BleAgentImpl.AgentEventHandler agentRef;
    public final GetStateResponse response;

    public DeviceStatusRunnable(BleAgentImpl.AgentEventHandler agentRef, GetStateResponse response) {
        this.agentRef = agentRef;
        this.response = response;
    }

    @Override
    public void run() {
        BleAgentImpl.AgentEventHandler agentRef = this.agentRef;
        GetStateResponse response = this.response;
        try {
            agentRef.agent.listener.onDeviceStatusRsp(agentRef.agent.currentDevice(), response);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "deviceStatusRsp-" + response);
        }
    }
}
