/*
 * Runnable posted to the main thread that reports CONNECT_BLE_FAILED_BLE_CONNECT_FAIL for the
 * agent's address to the listener. Any exception, including a null listener at run time, is logged
 * rather than thrown.
 */
package ble.agent;

import app.agent.BleConnectError;
import pen.util.PenLog;

final class ConnectFailNotifier implements Runnable {
    private final BleAgent.AgentEventHandler owner;

    ConnectFailNotifier(BleAgent.AgentEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler a = owner;
        BleConnectError error = BleConnectError.CONNECT_BLE_FAILED_BLE_CONNECT_FAIL;
        try {
            a.agent.listener.onConnectResult(a.agent.getAddress(), error);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "bleConnectFail-" + error);
        }
    }
}
