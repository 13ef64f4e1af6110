/*
 * Passes a device state response and the agent's address to the listener's onDeviceStatus,
 * reaching the agent through the event handler.
 */
package ble.agent;

import app.ble.protocol.response.GetStateResponse;
import pen.util.PenLog;

public final class DeviceStatusRunnable implements Runnable {
    public final BleAgent.AgentEventHandler agentRef;
    public final GetStateResponse response;

    public DeviceStatusRunnable(BleAgent.AgentEventHandler agentRef, GetStateResponse response) {
        this.agentRef = agentRef;
        this.response = response;
    }

    @Override
    public void run() {
        BleAgent.AgentEventHandler agentRef = this.agentRef;
        GetStateResponse response = this.response;
        // Any exception from the listener is logged together with the response and then dropped.
        try {
            agentRef.agent.listener.onDeviceStatus(agentRef.agent.getAddress(), response);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "deviceStatusRsp-" + response);
        }
    }
}
