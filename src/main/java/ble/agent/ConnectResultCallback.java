/*
 * Handles the serial-number reply during connection. It passes the ssn to checkSn and, when
 * DeviceAuthManager reports authorization, starts the post-connect battery, status and device-info
 * reads.
 */
package ble.agent;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.GetSsnResponse;
import app.ble.protocol.response.Response2;
import ota.push.DeviceAuthManager;

public final class ConnectResultCallback implements ResultCallback {

    public final BleAgent bleAgent;

    public ConnectResultCallback(BleAgent bleAgent) {
        this.bleAgent = bleAgent;
    }

    @Override
    public void onResult(Response2 rsp) {
        // Any response type other than GetSsnResponse throws ClassCastException here.
        GetSsnResponse ssnRsp = (GetSsnResponse) rsp;
        bleAgent.checkSn(ssnRsp.ssn);
        if (DeviceAuthManager.getInstance().isAuthorized()) {
            // Reset before readBattery, so BatteryNotifyCallback2 starts again with three retries.
            bleAgent.batLevelCount = 0;
            bleAgent.readBattery();
            bleAgent.queryStatus(null, null);
            bleAgent.queryDeviceInfo(null, null);
        }

    }
}
