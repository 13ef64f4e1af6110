/*
 * Calls the listener's onReset; with no catch here, callback exceptions reach the running thread.
 */
package agent.wifi;

public final class WifiDisconnectedTask implements Runnable {

    public final WifiAgent wifiAgent;

    public WifiDisconnectedTask(WifiAgent wifiAgent) {
        this.wifiAgent = wifiAgent;
    }

    @Override
    public void run() {
        wifiAgent.listener.onReset();
    }
}
