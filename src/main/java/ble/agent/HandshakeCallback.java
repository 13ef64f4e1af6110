/*
 * Handles the result of sending the handshake request: a nonzero code is logged and reported as a
 * handshake-send connect failure. In both outcomes it then starts the agent's handshake timeout
 * with the agent's timeoutMs value.
 */
package ble.agent;

import java.util.Objects;

import app.agent.BleConnectError;
import app.util.StringUtils;
import pen.util.PenLog;

public final class HandshakeCallback implements ResponseCallback {
    /** BLE agent to enable pen handshaking. */
    public final BleAgent agent;

    /**
     * @param agentImpl BLE agent to enable pen handshaking
     */
    public HandshakeCallback(BleAgent agentImpl) {
        this.agent = agentImpl;
    }

    @Override
    public final void onNotify(byte[] data, int resultCode) {
        BleAgent impl = this.agent;

        Objects.requireNonNull(impl);

        if (resultCode != 0) {
            PenLog.warn("BleAgentImpl", StringUtils.numberWithPrefix("HandShakeReq:error-", resultCode));
            impl.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        }

        impl.startHandshakeTimeout(impl.timeoutMs);
    }
}
