/*
 * Handles the pen's answer to the first handshake and picks the next connection step. A reply
 * whose first byte is not 1 is ignored; otherwise the 16-bit callback type after it chooses the
 * path. Type 1 is a device-info reply: its fields are copied onto the agent, and status 0 goes on
 * to ask for the serial on channel 2, while any other status fails the connection. Type 2 is a
 * serial reply: the serial is checked and, once DeviceAuthManager reports authorization, the
 * second handshake goes out on channel 1, with TwoHandshakeRspCallback taking its answer. Parse
 * errors and unknown types end in onConnectFailed.
 */
package ble.agent;

import android.os.Handler;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Objects;

import app.agent.BleConnectError;
import app.ble.protocol.response.DeviceInfoResponse;
import app.ble.protocol.response.GetSsnResponse;
import command.GetSsnCommand;
import ble.command.HandshakeRequest;
import ota.push.DeviceAuthManager;
import pen.util.PenLog;

/**
 * Holds only the agent; all state it reads and changes lives there.
 */
public final class HandshakeResponseCallback implements DataCallback {
    public final BleAgent agent;

    public HandshakeResponseCallback(BleAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onData(byte[] content) {
        BleAgent agent = this.agent;
        Objects.requireNonNull(agent);
        // The generic reason, used for unknown types, parse errors and statuses with no reason of
        // their own.
        BleConnectError failReason = BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_FAIL;
        // Byte 0 must be 1, the packet type that pen commands also start with; any other first
        // byte falls through with no failure reported.
        if (TntBleCommUtils.getInstance().readInt(8, content, 0) == (byte)1) {
            // Bytes 1 and 2 hold the callback type that picks the branch below.
            int callbackType = (int)TntBleCommUtils.getInstance().readInt(16, content, 1);
            if (callbackType != 1) {
                if (callbackType != 2) {
                    PenLog.warn("BleAgentImpl", "HandShakeReq:fail-callbackType:" + callbackType);
                    agent.onConnectFailed(failReason);
                } else {
                    Handler handler = agent.handler;
                    Objects.requireNonNull(handler);
                    // Clears any pending message 1 on the agent's handler once a serial reply has
                    // arrived.
                    handler.removeMessages(1);
                    GetSsnResponse rsp = null;
                    try {
                        rsp = new GetSsnResponse(content);
                    } catch (Exception e) {
                        PenLog.warnThrowable("BleAgentImpl", e, "GetSsnRsp:fail");
                        agent.onConnectFailed(failReason);
                        return;
                    }
                    PenLog.info("BleAgentImpl", "getSsnRsp:" + rsp);
                    agent.checkSn(rsp.ssn);
                    agent.log("twoHandshake");
                    // Without authorization the flow stops here: this callback neither goes on nor
                    // reports a failure.
                    if (!DeviceAuthManager.getInstance().isAuthorized()) {
                        return;
                    }
                    BleGatt gatt = agent.bluetoothManager;
                    int[] channels = {1};
                    Objects.requireNonNull(gatt);
                    int sessionId = 0;
                    int login = 1;
                    String deviceUuid = agent.bleUuid;
                    int version = agent.device.platformMode;
                    String stringPassword = agent.password;
                    String apiKey = agent.signKey;
                    // The second handshake goes on channel 1 with session 0 and login 1, carrying
                    // the pen's advertised version, the password and the sign key.
                    HandshakeRequest request = new HandshakeRequest(sessionId, login, deviceUuid, version, stringPassword, apiKey);
                    byte[] message = request.toBytes();
                    HandshakeCallback callback = new HandshakeCallback(agent);
                    TwoHandshakeRspCallback listener = new TwoHandshakeRspCallback(agent);
                    // False means the request never left, so the connection fails with the
                    // send-fail reason instead of waiting for TwoHandshakeRspCallback.
                    if (!gatt.sendData(channels, message, callback, listener)) {
                        PenLog.warn("BleAgentImpl", "HandShakeReq:two--sendFail");
                        agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
                    }
                }
            } else {
                DeviceInfoResponse rsp = null;
                try {
                    rsp = new DeviceInfoResponse(content);
                } catch (Exception e) {
                    PenLog.errorThrowable("BleAgentImpl", e);
                    agent.onConnectFailed(failReason);
                    return;
                }
                agent.connectCount = rsp.audioChannel;
                agent.otaMode = rsp.supportWifi;
                agent.bonded = rsp.noNsAgc;
                agent.encrypted = rsp.isOggAudio;
                agent.log("audioChannel:" + agent.connectCount);
                agent.log("supportWifi:" + agent.otaMode);
                agent.log("noNsAgc:" + agent.bonded);
                agent.log("isOggAudio:" + agent.encrypted);
                Objects.requireNonNull(agent.device);
                Objects.requireNonNull(agent.device);
                Objects.requireNonNull(agent.device);
                // Both flags are set before the status is checked, so they stay true even when a
                // non-zero status then fails the connection.
                agent.autoReconnect = true;
                agent.connected = true;
                agent.log("old HandShakeRsp: " + rsp.toString());
                int status = rsp.status;
                // Status 0 goes on; 0xFF means a mode mismatch, 2 a pen that is recording, 3 a
                // user refusal; any other value gets only the generic reason.
                if (status != 0) {
                    if (status != 0xFF) {
                        if (status == 2) {
                            agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_DEVICE_RECORDING);
                            return;
                        }
                        if (status == 3) {
                            agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE);
                            return;
                        }
                    } else {
                        agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_MODE_NOT_MATCH);
                    }
                    agent.onConnectFailed(failReason);
                } else {
                    HandshakeCallback2 writeCallback = new HandshakeCallback2(agent);
                    ConnectResultCallback dataCallback = new ConnectResultCallback(agent);
                    // The serial request goes on channel 2, and its reply reaches
                    // ConnectResultCallback through ParsedResultCallback; a send that fails at
                    // once is reported through the same write callback as a failed write.
                    if (!agent.bluetoothManager.sendData(new int[]{2}, new GetSsnCommand().toBytes(), new WriteResultCallback(writeCallback), new ParsedResultCallback(dataCallback))) {
                        writeCallback.onResult(false);
                    }
                }
            }
        }
    }
}
