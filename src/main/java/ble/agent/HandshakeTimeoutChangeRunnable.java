package ble.agent;

import pen.util.PenLog;

/**
 * Passes the new handshake timeout to the agent listener with the current device; listener
 * exceptions are logged and swallowed.
 */
public final class HandshakeTimeoutChangeRunnable implements Runnable {
    public final BleAgentImpl agent;
    public final long timeoutMillis;

    public HandshakeTimeoutChangeRunnable(BleAgentImpl agent, long timeoutMillis) {
        this.agent = agent;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        BleAgentImpl agent = this.agent;
        long timeoutMillis = this.timeoutMillis;
        try {
            agent.listener.onHandshakeTimeoutChange(agent.currentDevice(), timeoutMillis);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "handshakeTimeoutChangeTo-" + timeoutMillis);
        }
    }
}
