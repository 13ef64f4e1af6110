/*
 * Reports the battery level to the agent's listener with the agent's address, logging any listener
 * exception at warn level. The level sent is read from the agent's state field when the task runs;
 * the captured level only labels the log line.
 */
package ble.agent;

import java.util.Objects;

import app.util.StringUtils;
import pen.util.PenLog;

public final class BatteryUpdateTask implements Runnable {
    public final BleAgent.AgentEventHandler owner;
    public final int batteryLevel;

    public BatteryUpdateTask(BleAgent.AgentEventHandler eventHandler, int i) {
        this.owner = eventHandler;
        this.batteryLevel = i;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler eventHandler = this.owner;
        int i = this.batteryLevel;
        Objects.requireNonNull(eventHandler);
        try {
            eventHandler.agent.listener.onBatteryLevel(eventHandler.agent.getAddress(), eventHandler.agent.state);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, StringUtils.numberWithPrefix("batteryLevelUpdate-", i));
        }
    }
}
