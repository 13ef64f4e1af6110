/*
 * Forwards a disconnect from the receiver to its WifiAgent's onDisconnected, which tears down the
 * socket server and may post onReset.
 */
package agent.wifi;

public final class WifiDisconnectTask implements Runnable {

    public final WifiOperation.WifiReceiver receiver;

    public WifiDisconnectTask(WifiOperation.WifiReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        WifiAgent wifiAgent = (WifiAgent) receiver.wifiOperation.listener;
        wifiAgent.onDisconnected();
    }
}
