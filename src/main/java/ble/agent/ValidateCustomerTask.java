/*
 * Runs one connection attempt. It checks the app key, then, if DeviceAuthManager's customerValid
 * or customerAllowed flag is set, queues the connect timeout and asks the bluetooth manager to
 * connect to the device address.
 */
package ble.agent;

import app.agent.BleConnectError;
import ota.push.DeviceAuthManager;
import pen.util.PenLog;

public final class ValidateCustomerTask implements Runnable {

    public final BleAgent agent;

    public final long timeoutMillis;

    public ValidateCustomerTask(BleAgent agent, long timeoutMillis) {
        this.agent = agent;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        //step 0 : validate AppId
        PenLog.info("BleAgentImpl", "start validCustomer");
        // A failed key check reports CONNECT_BLE_FAILED_APP_KEY_NOT_MATCH without returning;
        // whether to connect rests only on the two flags read below.
        if (!DeviceAuthManager.getInstance().checkAppKey(agent.context, agent.appId)) {
            PenLog.warn("BleAgentImpl", "validCustomer result: Fail");
            agent.onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_APP_KEY_NOT_MATCH);
        } else {
            PenLog.info("BleAgentImpl", "validCustomer result: Pass");
        }
        DeviceAuthManager authenticator = DeviceAuthManager.getInstance();
        boolean canConnect = authenticator.customerValid || authenticator.customerAllowed;
        // Message 1 is queued before connect(), so it stays pending even when connect throws and
        // the catch only logs.
        if (canConnect) {
            //启动连接超时定时器
            agent.handler.sendEmptyMessageDelayed(1, timeoutMillis);
            //step 1: connect to the device
            try {
                PenLog.info("BleAgentImpl", "bleOperation.connection:" + agent.device.address);
                agent.bluetoothManager.connect(agent.device.address);
            } catch (Exception e) {
                PenLog.errorThrowable("BleAgentImpl", e);
            }
        }
        // Cleared on every path, including when the flags forbid connecting or connect throws.
        agent.connectInProgress = false;

    }

}
