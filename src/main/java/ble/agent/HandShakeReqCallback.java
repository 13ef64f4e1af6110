package ble.agent;

import app.agent.BleConnectError;
import pen.util.PenLog;

public final class HandShakeReqCallback implements ResponseCallback {

    public final BleAgent bleAgent;

    public HandShakeReqCallback(BleAgent bleAgent) {
        this.bleAgent = bleAgent;
    }

    @Override
    public void onNotify(byte[] value, int errorCode) {
        // Any nonzero errorCode means the handshake request failed to send.
        if (errorCode != 0) {
            PenLog.warn("BleAgentImpl", "HandShakeReq:error-" + errorCode);
            bleAgent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        }
        // The handshake timeout is armed only while the agent's connectCount (the audio channel
        // count the pen reported) is below 3.
        if (bleAgent.connectCount < 3) {
            bleAgent.startHandshakeTimeout(bleAgent.timeoutMs);
        }
    }

}
