/*
 * Handles the reply to a statistics sync request. On error code 0 it stores the agent's device
 * address as the shared packet cache label, which StatisticsUploadCallback later writes into the
 * record's sn. Otherwise it logs the session, the payload and the error code.
 */
package ble.agent;

import java.util.Arrays;

import ota.push.PacketCache;
import pen.util.PenLog;

public final class SyncStatisticsCallback implements ResponseCallback {
    public final BleAgent agent;
    public final int sessionId;

    public SyncStatisticsCallback(BleAgent agent, int sessionId) {
        this.agent = agent;
        this.sessionId = sessionId;
    }

    @Override
    public void onNotify(byte[] data, int errorCode) {
        BleAgent agent = this.agent;
        int sessionId = this.sessionId;
        if (errorCode == 0) {
            PacketCache.instance.label = agent.device.address;
        } else {
            PenLog.warn("BleAgentImpl", sessionId + " syncStatistics: " + Arrays.toString(data) + " errorCode: " + errorCode);
        }
    }
}
