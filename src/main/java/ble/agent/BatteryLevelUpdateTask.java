package ble.agent;

import pen.util.PenLog;

public final class BatteryLevelUpdateTask implements Runnable {

    public final BleAgentImpl.AgentEventHandler agentRef;

    public BatteryLevelUpdateTask(BleAgentImpl.AgentEventHandler agentRef) {
        this.agentRef = agentRef;
    }

    @Override
    public void run() {
        try {
            // Reads state when run, not when posted, so the listener sees the latest value.
            agentRef.bleAgent.listener.onStateUpdate(agentRef.bleAgent.getDevice(), agentRef.bleAgent.state);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "batteryLevelUpdate");
        }
    }
}
