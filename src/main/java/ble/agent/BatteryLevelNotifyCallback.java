/*
 * Handles the battery status reply during connection setup. A parsed reply stores its level and
 * charging flag on the agent and calls syncTime. A null reply re-reads the battery until a retry
 * limit fails the connection.
 */
package ble.agent;

import app.agent.BleConnectError;
import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.Response2;
import app.ble.protocol.response.BattStatusResponse;
import pen.util.PenLog;

public final class BatteryLevelNotifyCallback implements ResultCallback {
    public final BleAgent agent;

    public BatteryLevelNotifyCallback(BleAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onResult(Response2 rsp) {
        BleAgent agent = this.agent;
        BattStatusResponse b = (BattStatusResponse)rsp;
        if (b != null) {
            agent.state = b.level;
            agent.busy = b.charging;
            agent.syncTimeCount = 0;
            agent.syncTime();
        } else {
            // batLevelCount keeps counting across replies: the first three nulls re-read the
            // battery, and the fourth (count 4 > 3) fails the connection.
            ++agent.batLevelCount;
            if (agent.batLevelCount > 3) {
                PenLog.warn("BleAgentImpl", "setBatteryLevelNotify:fail");
                agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
            } else {
                agent.readBattery();
            }
        }
    }
}
