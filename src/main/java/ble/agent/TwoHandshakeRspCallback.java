/*
 * Handles the device-info reply of the second handshake. A reply that fails to parse ends the
 * connection with CONNECT_BLE_FAILED_HANDSHAKE_FAIL; otherwise the status decides between
 * completing the connection and reporting a specific failure. On status 0, the reply's flags are
 * copied into agent fields, the agent is marked connected, and the battery, status and device-info
 * reads start.
 */
package ble.agent;

import app.agent.BleConnectError;
import app.ble.protocol.response.DeviceInfoResponse;
import pen.util.PenLog;

public final class TwoHandshakeRspCallback implements DataCallback {

    public final BleAgent bleAgent;

    public TwoHandshakeRspCallback(BleAgent bleAgent) {
        this.bleAgent = bleAgent;
    }

    @Override
    public void onData(byte[] data) {

        BleConnectError errorConnect = BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_FAIL;
        DeviceInfoResponse rsp;
        try {
            // Returning in the catch keeps a failed parse from reaching the status switch.
            rsp = new DeviceInfoResponse(data);
        } catch (Exception e) {
            PenLog.errorThrowable("BleAgentImpl", e);
            bleAgent.onConnectFailed(errorConnect);
            return;
        }
        bleAgent.log("twoHandshakeRsp: " + rsp.toString());
        switch (rsp.status) {
            case 0:
                // Agent field names differ from the reply's. connectCount takes audioChannel,
                // which HandShakeReqCallback compares with 3 before arming the handshake timeout;
                // otaMode takes supportWifi, bonded takes noNsAgc and encrypted takes isOggAudio.
                bleAgent.connectCount = rsp.audioChannel;
                bleAgent.otaMode = rsp.supportWifi;
                bleAgent.bonded = rsp.noNsAgc;
                bleAgent.encrypted = rsp.isOggAudio;
                bleAgent.log("audioChannel:" + bleAgent.connectCount);
                bleAgent.log("supportWifi:" + bleAgent.otaMode);
                bleAgent.log("noNsAgc:" + bleAgent.bonded);
                bleAgent.log("isOggAudio:" + bleAgent.encrypted);
                bleAgent.connected = true;
                // read Battery level.
                bleAgent.batLevelCount = 0;
                bleAgent.readBattery();
                bleAgent.queryStatus(null, null);
                bleAgent.queryDeviceInfo(null, null);
                break;
            case 2:
                bleAgent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_DEVICE_RECORDING);
                break;
            case 3:
                bleAgent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_FAIL_USER_REFUSE);
                break;
            // Any other status, such as 1, is reported as a plain handshake failure.
            default:
                bleAgent.onConnectFailed(errorConnect);
                break;
        }

    }
}
