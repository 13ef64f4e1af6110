/*
 * Tells the listener of the handler's agent that the device at the agent's address has
 * disconnected.
 */
package ble.agent;

import pen.util.PenLog;

public final class SendMoreFailDisconnectRunnable implements Runnable {
    public final BleAgent.AgentEventHandler agentRef;

    public SendMoreFailDisconnectRunnable(BleAgent.AgentEventHandler agentRef) {
        this.agentRef = agentRef;
    }

    @Override
    public void run() {
        BleAgent.AgentEventHandler agentRef = this.agentRef;
        // Listener exceptions are logged and swallowed.
        try {
            agentRef.agent.listener.onDisconnected(agentRef.agent.getAddress());
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "sendMoreFailDisconnect-");
        }
    }
}
