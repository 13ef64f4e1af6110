/*
 * Tells the agent's listener the charging flag, read from the agent's busy field when the task
 * runs rather than when it was created; listener exceptions are logged, not rethrown.
 */
package ble.agent;

import java.util.Objects;

import pen.util.PenLog;

public final class ChargingStatusTask implements Runnable {
    public final BleAgent.AgentEventHandler owner;

    public ChargingStatusTask(BleAgent.AgentEventHandler handler) {
        this.owner = handler;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler eventHandler = this.owner;
        Objects.requireNonNull(eventHandler);
        try {
            eventHandler.agent.listener.onChargingStatus(eventHandler.agent.getAddress(), eventHandler.agent.busy);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "chargingStatusChange");
        }
    }
}
