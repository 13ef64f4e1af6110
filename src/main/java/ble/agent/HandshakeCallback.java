package ble.agent;

import java.util.Objects;

import app.agent.BleConnectError;
import common.text.StringUtils;
import pen.util.PenLog;

public final class HandshakeCallback implements DataNotifyCallback {
    /** BLE agent to enable pen handshaking. */
    public final BleAgentImpl agent;

    /**
     * @param agentImpl BLE agent to enable pen handshaking
     */
    public HandshakeCallback(BleAgentImpl agentImpl) {
        this.agent = agentImpl;
    }

    @Override
    public final void onNotify(byte[] data, int resultCode) {
        BleAgentImpl impl = this.agent;

        Objects.requireNonNull(impl);

        // A failure is reported but does not return, so execution continues below.
        if (resultCode != 0) {
            PenLog.warn("BleAgentImpl", StringUtils.concatWithInt("HandShakeReq:error-", resultCode));
            impl.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        }

        // Runs on both paths. The handshake timeout starts with the agent's timeoutMs whether or
        // not the send succeeded.
        impl.startHandshakeTimeout(impl.timeoutMs);
    }
}
