/*
 * Runnable posted to the main thread that forwards a ConnectionState with the agent's address to
 * listener.onPenStateReceived. The address is read when the Runnable runs, not when it is posted,
 * and exceptions are logged rather than thrown.
 */
package ble.agent;

import app.ble.protocol.ConnectionState;
import pen.util.PenLog;

final class StatusChangeNotifier implements Runnable {
    private final ConnectionState status;
    private final BleAgent.AgentEventHandler owner;

    StatusChangeNotifier(BleAgent.AgentEventHandler owner, ConnectionState status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler a = owner;
        ConnectionState status = this.status;
        try {
            a.agent.listener.onPenStateReceived(a.agent.getAddress(), status);
        } catch (Exception e) {
            PenLog.error("BleAgentImpl", e, "btStatusChange-" + status);
        }
    }
}
