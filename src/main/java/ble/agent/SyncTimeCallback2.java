/*
 * Retry policy for time sync, counted in the agent's syncTimeCount.
 */
package ble.agent;

import app.agent.BleConnectError;
import app.ble.protocol.BoolCallback;

public final class SyncTimeCallback2 implements BoolCallback {

    public final BleAgent bleAgent;

    public SyncTimeCallback2(BleAgent bleAgent) {
        this.bleAgent = bleAgent;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            // Starting from 0, failures one to three call syncTime again, and the fourth reports
            // CONNECT_BLE_FAILED_SYNC_TIME_FAIL. Success changes nothing here.
            if (++bleAgent.syncTimeCount > 3) {
                bleAgent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_SYNC_TIME_FAIL);
            } else {
                bleAgent.syncTime();
            }
        }
    }

}
