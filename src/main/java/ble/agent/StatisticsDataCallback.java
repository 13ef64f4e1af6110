/*
 * Parses a time-sync reply and reports it to the callback. When the reply's hasStatistics flag is
 * set, it then starts a statistics transfer through the agent.
 */
package ble.agent;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.TimeSyncResponse;
import pen.util.PenLog;

public final class StatisticsDataCallback implements DataCallback {

    public final BleAgent bleAgent;

    public final ResultCallback callback;

    public StatisticsDataCallback(BleAgent bleAgent, ResultCallback callback) {
        this.bleAgent = bleAgent;
        this.callback = callback;
    }

    @Override
    public void onData(byte[] data) {

        TimeSyncResponse rsp;
        try {
            rsp = new TimeSyncResponse(data);
        } catch (Exception e) {
            // After a parse failure, the callback receives null and the statistics step below is
            // skipped.
            rsp = null;
            e.printStackTrace();
        }
        // The callback is told before sendStatistics(0) runs, so it sees the reply before any
        // transfer begins.
        if (callback != null) {
            callback.onResult(rsp);
        }
        if (rsp != null) {
            if (rsp.hasStatistics) {
                PenLog.info("BleAgentImpl", "start sync Statistics data");
                bleAgent.sendStatistics(0);
            } else {
                PenLog.info("BleAgentImpl", "not Statistics data");
            }
        }
    }

}
