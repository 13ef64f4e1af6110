/*
 * Reports to the listener's onBatteryLevel the agent's address and its state field, both read when
 * the task runs. Exceptions from the callback are logged rather than thrown.
 */
package ble.agent;

import pen.util.PenLog;

public final class BatteryLevelUpdateTask implements Runnable {

    public final BleAgent.AgentEventHandler agentRef;

    public BatteryLevelUpdateTask(BleAgent.AgentEventHandler agentRef) {
        this.agentRef = agentRef;
    }

    @Override
    public void run() {
        try {
            agentRef.agent.listener.onBatteryLevel(agentRef.agent.getAddress(), agentRef.agent.state);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "batteryLevelUpdate");
        }
    }
}
