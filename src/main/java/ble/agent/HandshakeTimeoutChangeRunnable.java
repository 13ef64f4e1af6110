/*
 * Passes the stored millisecond value and the agent's address to the listener's onClockSynced when
 * run.
 */
package ble.agent;

import pen.util.PenLog;

public final class HandshakeTimeoutChangeRunnable implements Runnable {
    public final BleAgent agent;
    public final long timeoutMillis;

    public HandshakeTimeoutChangeRunnable(BleAgent agent, long timeoutMillis) {
        this.agent = agent;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        BleAgent agent = this.agent;
        long timeoutMillis = this.timeoutMillis;
        // An exception from the listener is logged with the value and swallowed.
        try {
            agent.listener.onClockSynced(agent.getAddress(), timeoutMillis);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "handshakeTimeoutChangeTo-" + timeoutMillis);
        }
    }
}
