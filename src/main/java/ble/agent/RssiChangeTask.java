/*
 * Passes the stored int, held in the field named rssi, to the listener's onRecordCount with the
 * agent's address. Exceptions, including one from a missing listener, are logged with the value.
 */
package ble.agent;

import pen.util.PenLog;

public final class RssiChangeTask implements Runnable {

    public final BleAgent.AgentEventHandler agentRef;

    public final int rssi;

    public RssiChangeTask(BleAgent.AgentEventHandler agentRef, int rssi) {
        this.agentRef = agentRef;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        try {
            agentRef.agent.listener.onRecordCount(agentRef.agent.getAddress(), rssi);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "rssiChange-" + rssi);
        }
    }

}
