/*
 * On scan completion, logs through the WifiAgent registered as the operation's listener. When that
 * agent has a listener, it posts WifiReadyTask, so onStart runs on another named thread.
 */
package agent.wifi;

import pen.util.ThreadUtil;

public final class WifiScanFinishTask implements Runnable {

    public final WifiOperation.WifiReceiver receiver;

    public WifiScanFinishTask(WifiOperation.WifiReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        WifiAgent wifiAgent = (WifiAgent) receiver.wifiOperation.listener;
        wifiAgent.log("wifiScanFinish--------");
        if (wifiAgent.listener != null) {
            ThreadUtil.runAsyncNamed(new WifiReadyTask(wifiAgent), "wifiScanFinish");
        }
    }
}
