/*
 * Delivers a parsed angles report to the agent's listener together with the agent's address, on
 * whatever thread runs it. An exception thrown by the listener is caught and logged at warn level
 * with the response text, so it ends the run quietly instead of escaping the thread.
 */
package ble.agent;

import java.util.Objects;

import app.ble.protocol.response.AnglesResponse;
import pen.util.PenLog;

public final class AnglesTask implements Runnable {
    public final BleAgent.AgentEventHandler owner;
    public final AnglesResponse angles;


    public AnglesTask(BleAgent.AgentEventHandler eventHandler, AnglesResponse anglesResponse) {
        this.owner = eventHandler;
        this.angles = anglesResponse;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler eventHandler = this.owner;
        AnglesResponse anglesResponse = this.angles;
        Objects.requireNonNull(eventHandler);
        try {
            eventHandler.agent.listener.onAnglesReport(eventHandler.agent.getAddress(), anglesResponse);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "AnglesRsp-" + anglesResponse);
        }
    }
}
