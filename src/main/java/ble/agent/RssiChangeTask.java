package ble.agent;

import pen.util.PenLog;

public final class RssiChangeTask implements Runnable {

    public final BleAgentImpl.AgentEventHandler agentRef;

    public final int rssi;

    public RssiChangeTask(BleAgentImpl.AgentEventHandler agentRef, int rssi) {
        this.agentRef = agentRef;
        this.rssi = rssi;
    }

    @Override
    public void run() {
        try {
            // The rssi value is captured at construction, so the listener gets the reading from
            // when the task was made.
            agentRef.bleAgent.listener.onRssiChanged(agentRef.bleAgent.getDevice(), rssi);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "rssiChange-" + rssi);
        }
    }

}
