/*
 * A nonzero result code ends the connection attempt with a handshake-send failure. A zero code
 * queues a characteristic read on the battery service, whose result goes to a
 * ReadBatteryLevelCallback for the same agent. The same failure is reported if the request queue
 * refuses the read.
 */
package ble.agent;

import app.agent.BleConnectError;
import ble.request.BleRequest;
import app.util.StringUtils;
import pen.util.PenLog;

/**
 * Handles the result of enabling battery level notifications and then queues a read of the battery level.
 */
public final class BatteryNotifyCallback implements ResponseCallback {
    /** BLE agent to enable battery level notification. */
    public final BleAgent agent;

    public BatteryNotifyCallback(BleAgent agentImpl) {
        this.agent = agentImpl;
    }

    @Override
    public final void onNotify(byte[] data, int resultCode) {
        BleAgent impl = this.agent;
        BleConnectError errorCode = BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL;

        if (resultCode != 0) {
            PenLog.warn("BleAgentImpl", StringUtils.numberWithPrefix("setBatteryLevelNotify:error-", resultCode));
            impl.onConnectFailed(errorCode);
        } else {
            BleGatt bluetoothManager = impl.bluetoothManager;
            ReadBatteryLevelCallback readBatteryLevelCallback = new ReadBatteryLevelCallback(impl);

            BleRequest request = new BleRequest(BleRequest.RequestType.CharacteristicRead, new int[]{-1}, BleUuids.BATTERY_SERVICE_UUID, BleUuids.BATTERY_LEVEL_UUID, null, readBatteryLevelCallback, null);
            request.timestamp = System.currentTimeMillis();
            // A refused request means no read runs and its callback is not invoked from this
            // queue, so the connection attempt is failed here.
            if (!bluetoothManager.requestQueue.add(request)) {
                PenLog.warn("BleAgentImpl", "readBatteryLevel:fail");
                this.agent.onConnectFailed(errorCode);
            }
        }
    }
}
