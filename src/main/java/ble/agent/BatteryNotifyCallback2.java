/*
 * Retry policy for battery-level reads, counted in the agent's batLevelCount.
 * ConnectResultCallback and TwoHandshakeRspCallback reset that count to 0 before calling
 * readBattery.
 */
package ble.agent;

import app.agent.BleConnectError;
import app.ble.protocol.BoolCallback;
import pen.util.PenLog;

public final class BatteryNotifyCallback2 implements BoolCallback {

    public final BleAgent bleAgent;

    public BatteryNotifyCallback2(BleAgent bleAgent) {
        this.bleAgent = bleAgent;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            // Pre-increment from 0: failures one to three call readBattery again, and the fourth
            // reports a handshake command failure. Success leaves the counter unchanged.
            if (++bleAgent.batLevelCount > 3) {
                PenLog.warn("BleAgentImpl", "setBatteryLevelNotify:fail");
                bleAgent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
            } else {
                bleAgent.readBattery();
            }
        }
    }

}
