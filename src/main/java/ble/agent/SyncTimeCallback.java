/*
 * Handles the time-sync response. A TimeSyncResponse cancels the pending timeout and posts
 * SyncTimeTask to the main thread when a listener exists. A null response increments syncTimeCount
 * and either resends or fails the connection.
 */
package ble.agent;

import app.agent.BleConnectError;
import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.Response2;
import app.ble.protocol.response.TimeSyncResponse;
import pen.util.ThreadUtil;

final class SyncTimeCallback implements ResultCallback<Response2> {
    private final BleAgent agent;

    SyncTimeCallback(BleAgent agent) {
        this.agent = agent;
    }

    @Override
    public final void onResult(Response2 response) {
        BleAgent a = agent;
        // Any other Response2 subtype throws ClassCastException here.
        TimeSyncResponse timeSyncResponse = (TimeSyncResponse) response;
        if (timeSyncResponse != null) {
            a.handler.removeMessages(1);
            if (a.listener != null) ThreadUtil.runOnMainThread(new SyncTimeTask(a));
        } else if (++a.syncTimeCount > 3) {
            a.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_SYNC_TIME_FAIL);
        } else a.syncTime();
    }
}
