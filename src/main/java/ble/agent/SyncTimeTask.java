/*
 * Tells the listener that the pen at the agent's address is CONNECTED. A thrown exception is
 * logged with the current syncTimeCount instead of propagating.
 */
package ble.agent;

import app.ble.protocol.ConnectionState;
import pen.util.PenLog;

public final class SyncTimeTask implements Runnable {

    public final BleAgent bleAgent;

    public SyncTimeTask(BleAgent bleAgent) {
        this.bleAgent = bleAgent;
    }

    @Override
    public void run() {
        try {
            bleAgent.listener.onPenStateReceived(bleAgent.getAddress(), ConnectionState.CONNECTED);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "syncTime-" + bleAgent.syncTimeCount);
        }
    }
}
