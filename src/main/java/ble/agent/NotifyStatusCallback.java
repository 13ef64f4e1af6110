/*
 * Handles the outcome of enabling notifications. Any status other than GATT_SUCCESS fails the
 * connection with the handshake send error, while success starts the handshake. The data bytes are
 * ignored.
 */
package ble.agent;

import android.bluetooth.BluetoothGatt;

import app.agent.BleConnectError;
import pen.util.PenLog;
import app.util.StringUtils;

final class NotifyStatusCallback implements ResponseCallback {
    private final BleAgent agent;

    NotifyStatusCallback(BleAgent agent) {
        this.agent = agent;
    }

    @Override
    public final void onNotify(byte[] data, int status) {
        BleAgent a = agent;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            PenLog.warn("BleAgentImpl", StringUtils.numberWithPrefix("setDataNotify:error-", status));
            a.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        } else a.handshake();
    }
}
