/*
 * Continues connection setup after the battery read. A nonzero error fails the connection. On
 * success, the first payload byte is stored as the agent's state and data notifications are
 * enabled, which hands the next step to NotifyStatusCallback.
 */
package ble.agent;

import java.util.Objects;

import app.agent.BleConnectError;
import pen.util.PenLog;

public final class ReadBatteryLevelCallback implements ResponseCallback {
    public final BleAgent agent;

    public ReadBatteryLevelCallback(BleAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onNotify(byte[] content, int error) {
        BleAgent agent = this.agent;
        Objects.requireNonNull(agent);
        if (error != 0) {
            PenLog.warn("BleAgentImpl", "readBatteryLevel:error-" + error);
            agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        } else {
            // A null or empty payload keeps the previous state but still goes on to enabling
            // notifications.
            if (content != null && content.length > 0) {
                agent.state = content[0];
            }
            // A false return from enableNotify fails the connection at once.
            if (agent.bluetoothManager.enableNotify(new NotifyStatusCallback(agent))) {
                return;
            }
            PenLog.warn("BleAgentImpl", "setDataNotify:fail");
            agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        }
    }
}
