package ble.agent;

import app.agent.BleConnectError;
import pen.util.PenLog;

public final class HandShakeReqCallback implements DataNotifyCallback {

    public final BleAgentImpl bleAgent;

    public HandShakeReqCallback(BleAgentImpl bleAgent) {
        this.bleAgent = bleAgent;
    }

    @Override
    public void onNotify(byte[] value, int errorCode) {
        // Any nonzero errorCode means the handshake request failed to send.
        if (errorCode != 0) {
            PenLog.warn("BleAgentImpl", "HandShakeReq:error-" + errorCode);
            bleAgent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        }
        // The handshake timeout is armed only while the device's connectCount is below 3.
        if (bleAgent.device.connectCount < 3) {
            bleAgent.startHandshakeTimeout(bleAgent.timeoutMs);
        }
    }

}
