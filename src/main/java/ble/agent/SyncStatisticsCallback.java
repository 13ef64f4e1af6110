package ble.agent;

import java.util.Arrays;

import ota.push.PacketCache;
import pen.util.PenLog;

/**
 * On success stores the device serial as the packet cache label, which later becomes sn in the
 * uploaded statistics; failures are only logged.
 */
public final class SyncStatisticsCallback implements ResponseCallback {
    public final BleAgentImpl agent;
    public final int sessionId;

    public SyncStatisticsCallback(BleAgentImpl agent, int sessionId) {
        this.agent = agent;
        this.sessionId = sessionId;
    }

    @Override
    public void onNotify(byte[] data, int errorCode) {
        BleAgentImpl agent = this.agent;
        int sessionId = this.sessionId;
        if (errorCode == 0) {
            PacketCache.instance.label = agent.device.sn;
        } else {
            PenLog.warn("BleAgentImpl", sessionId + " syncStatistics: " + Arrays.toString(data) + " errorCode: " + errorCode);
        }
    }
}
