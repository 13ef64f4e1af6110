/*
 * Invokes the agent listener's onStop, with no null check or exception handling.
 */
package agent.wifi;

public final class WifiScanTask implements Runnable {

    public final WifiAgent wifiAgent;

    public WifiScanTask(WifiAgent wifiAgent) {
        this.wifiAgent = wifiAgent;
    }

    @Override
    public void run() {
        wifiAgent.listener.onStop();
    }
}
