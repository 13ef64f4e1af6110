package ble.agent;

import pen.util.PenLog;

/**
 * Tells the agent listener that repeated send failures disconnected the current device; listener
 * exceptions are logged, not thrown.
 */
public final class SendMoreFailDisconnectRunnable implements Runnable {
    public final BleAgentImpl.AgentEventHandler agentRef;

    public SendMoreFailDisconnectRunnable(BleAgentImpl.AgentEventHandler agentRef) {
        this.agentRef = agentRef;
    }

    @Override
    public void run() {
        BleAgentImpl.AgentEventHandler agentRef = this.agentRef;
        try {
            agentRef.agent.listener.onSendMoreFailDisconnect(agentRef.agent.currentDevice());
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "sendMoreFailDisconnect-");
        }
    }
}
