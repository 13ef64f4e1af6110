/*
 * Forwards a record-start response, with the agent's address, to the listener's onOpRecordStart on
 * whichever thread runs the task. Exceptions, including one from a null listener, are logged with
 * the response.
 */
package ble.agent;

import app.ble.protocol.response.RecordStartResponse;
import pen.util.PenLog;

public final class DeviceOpRecordStartTask implements Runnable {

    public final BleAgent.AgentEventHandler agentRef;

    public final RecordStartResponse rsp;

    public DeviceOpRecordStartTask(BleAgent.AgentEventHandler agentRef, RecordStartResponse rsp) {
        this.agentRef = agentRef;
        this.rsp = rsp;
    }

    @Override
    public void run() {
        try {
            agentRef.agent.listener.onOpRecordStart(agentRef.agent.getAddress(), rsp);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "deviceOpRecordStart-" + rsp);
        }
    }
}
