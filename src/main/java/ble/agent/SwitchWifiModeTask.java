/*
 * Passes a parsed status response for the wifi mode switch to the agent's listener along with the
 * agent's address. An Exception from the listener is caught and logged at warn level with the
 * response text, so it does not leave the thread running this task.
 */
package ble.agent;

import java.util.Objects;

import app.ble.protocol.response.StatusResponse;
import pen.util.PenLog;

public final class SwitchWifiModeTask implements Runnable {
    public final BleAgent.AgentEventHandler owner;
    public final StatusResponse mode;

    public SwitchWifiModeTask(BleAgent.AgentEventHandler handler, StatusResponse statusResponse) {
        this.owner = handler;
        this.mode = statusResponse;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler eventHandler = this.owner;
        StatusResponse statusResponse = this.mode;
        Objects.requireNonNull(eventHandler);
        try {
            eventHandler.agent.listener.onWifiModeSwitched(eventHandler.agent.getAddress(), statusResponse);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "deviceSwitchWifiMode-" + statusResponse);
        }
    }
}
