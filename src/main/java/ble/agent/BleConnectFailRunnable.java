package ble.agent;

import app.agent.BleConnectError;
import pen.util.PenLog;

/**
 * Reports a connection failure reason to the agent listener with the current device; listener
 * exceptions are logged and never propagated.
 */
public final class BleConnectFailRunnable implements Runnable {
    public final BleAgentImpl agent;
    public final BleConnectError failReason;

    public BleConnectFailRunnable(BleAgentImpl agent, BleConnectError reason) {
        this.agent = agent;
        this.failReason = reason;
    }

    @Override
    public void run() {
        BleAgentImpl agent = this.agent;
        BleConnectError reason = this.failReason;
        try {
            agent.listener.onBleConnectFail(agent.currentDevice(), reason);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "bleConnectFail-" + reason);
        }
    }
}
