/*
 * Reports a failed Wi-Fi connection. It takes the WifiAgent registered as the operation's
 * listener, logs, and routes CONNECT_WIFI_FAILED_WIFI_CONNECT_FAIL through handleConnectFail,
 * which cancels the timeout first.
 */
package agent.wifi;

import app.agent.WifiConnectError;

public final class WifiConnectFailTask implements Runnable {

    public final WifiOperation.WifiReceiver receiver;

    public WifiConnectFailTask(WifiOperation.WifiReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        WifiAgent wifiConnect = (WifiAgent) receiver.wifiOperation.listener;
        wifiConnect.log("wifiConnectFail--------");
        wifiConnect.handleConnectFail(WifiConnectError.CONNECT_WIFI_FAILED_WIFI_CONNECT_FAIL);
    }
}
