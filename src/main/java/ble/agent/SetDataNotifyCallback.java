/*
 * Finishes the data-notify setup step. A nonzero error fails the connection with the
 * handshake-command error, and success starts the handshake.
 */
package ble.agent;

import java.util.Objects;

import app.agent.BleConnectError;
import pen.util.PenLog;

public final class SetDataNotifyCallback implements ResponseCallback {

    public final BleAgent agent;

    public SetDataNotifyCallback(BleAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onNotify(byte[] data, int error) {
        BleAgent agent = this.agent;
        // requireNonNull throws before either branch when no agent was supplied.
        Objects.requireNonNull(agent);
        if (error != 0) {
            PenLog.warn("BleAgentImpl", "setDataNotify:error-" + error);
            agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        } else {
            agent.handshake();
        }
    }
}
