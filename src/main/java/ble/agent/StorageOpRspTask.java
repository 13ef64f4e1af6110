/*
 * Delivers a StorageResponse to the listener's onStorageResponse along with the agent's address.
 * Exceptions, including one from a null listener, are logged with the response instead of
 * propagating.
 */
package ble.agent;

import app.ble.protocol.response.StorageResponse;
import pen.util.PenLog;

public final class StorageOpRspTask implements Runnable {

    public final BleAgent.AgentEventHandler agentRef;

    public final StorageResponse storageRsp;

    public StorageOpRspTask(BleAgent.AgentEventHandler agentRef, StorageResponse storageRsp) {
        this.agentRef = agentRef;
        this.storageRsp = storageRsp;
    }

    @Override
    public void run() {
        try {
            agentRef.agent.listener.onStorageResponse(agentRef.agent.getAddress(), storageRsp);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "deviceOpStorageRsp-" + storageRsp);
        }
    }
}
