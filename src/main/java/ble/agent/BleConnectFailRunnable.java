/*
 * Reports a connection failure to the agent's listener when run, passing the agent's address and
 * the stored reason.
 */
package ble.agent;

import app.agent.BleConnectError;
import pen.util.PenLog;

public final class BleConnectFailRunnable implements Runnable {
    public final BleAgent agent;
    public final BleConnectError failReason;

    public BleConnectFailRunnable(BleAgent agent, BleConnectError reason) {
        this.agent = agent;
        this.failReason = reason;
    }

    @Override
    public void run() {
        BleAgent agent = this.agent;
        BleConnectError reason = this.failReason;
        // A listener exception is logged with the reason and swallowed, so it never reaches the
        // thread running this.
        try {
            agent.listener.onConnectResult(agent.getAddress(), reason);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "bleConnectFail-" + reason);
        }
    }
}
