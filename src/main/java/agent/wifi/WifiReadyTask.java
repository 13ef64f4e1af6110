/*
 * Calls the listener's onStart; WifiScanFinishTask posts this task after a scan finishes.
 */
package agent.wifi;

public final class WifiReadyTask implements Runnable {

    public final WifiAgent wifiAgent;

    public WifiReadyTask(WifiAgent wifiAgent) {
        this.wifiAgent = wifiAgent;
    }

    @Override
    public void run() {
        wifiAgent.listener.onStart();
    }
}
