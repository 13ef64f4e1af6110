package ble.agent;

import pen.util.PenLog;

/**
 * Passes the stick motor status and the current device to the agent listener; listener exceptions
 * are logged, never propagated.
 */
public final class StickMotorStatusRunnable implements Runnable {
    public final BleAgentImpl.AgentEventHandler agentRef;
    public final int status;

    public StickMotorStatusRunnable(BleAgentImpl.AgentEventHandler agentRef, int status) {
        this.agentRef = agentRef;
        this.status = status;
    }

    @Override
    public void run() {
        BleAgentImpl.AgentEventHandler agentRef = this.agentRef;
        int status = this.status;
        try {
            agentRef.agent.listener.onStickMotorStatus(agentRef.agent.currentDevice(), status);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "stickMotorStatus-" + status);
        }
    }
}
