/*
 * Delivers a Wi-Fi connect error to the agent's listener on a background thread. The listener is
 * read when the task runs, and any exception, including one from a listener cleared since posting,
 * is logged with the error code.
 */
package agent.wifi;

import app.agent.WifiConnectError;
import pen.util.PenLog;

public final class WifiConnectErrorTask implements Runnable {

    public final WifiAgent wifiAgent;

    public final WifiConnectError errorCode;

    public WifiConnectErrorTask(WifiAgent wifiAgent, WifiConnectError errorCode) {
        this.wifiAgent = wifiAgent;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        try {
            wifiAgent.listener.onStateReceived(errorCode);
        } catch (Exception e) {
            PenLog.warnThrowable("WifiAgentImpl", e, "wifiConnectFail-" + errorCode);
        }
    }
}
