/*
 * Send-result callback that fails the connection with the handshake send error when the send did
 * not succeed. Success does nothing here.
 */
package ble.agent;

import app.agent.BleConnectError;
import app.ble.protocol.BoolCallback;

final class HandshakeCallback2 implements BoolCallback {
    private final BleAgent agent;

    HandshakeCallback2(BleAgent agent) {
        this.agent = agent;
    }

    @Override
    public final void onResult(boolean success) {
        BleAgent a = agent;
        if (!success) {
            a.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        }
    }
}
