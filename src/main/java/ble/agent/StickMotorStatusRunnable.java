/*
 * Reports the stored integer status and the agent's address to the listener's onVolumeChanged
 * callback when run.
 */
package ble.agent;

import pen.util.PenLog;

public final class StickMotorStatusRunnable implements Runnable {
    public final BleAgent.AgentEventHandler agentRef;
    public final int status;

    public StickMotorStatusRunnable(BleAgent.AgentEventHandler agentRef, int status) {
        this.agentRef = agentRef;
        this.status = status;
    }

    @Override
    public void run() {
        BleAgent.AgentEventHandler agentRef = this.agentRef;
        int status = this.status;
        // A listener exception is logged with the status and swallowed so the running thread keeps
        // going.
        try {
            agentRef.agent.listener.onVolumeChanged(agentRef.agent.getAddress(), status);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "stickMotorStatus-" + status);
        }
    }
}
