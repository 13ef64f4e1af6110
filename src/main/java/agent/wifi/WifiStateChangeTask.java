/*
 * Relays a range change in two hops. This task logs through the WifiAgent registered as the
 * receiver's listener, then posts WifiStatusDispatchTask carrying the same old and new PenRange
 * values.
 */
package agent.wifi;

import app.ble.protocol.PenRange;
import pen.util.ThreadUtil;

public final class WifiStateChangeTask implements Runnable {

    public final WifiOperation.WifiReceiver receiver;

    public final PenRange oldState, newState;

    public WifiStateChangeTask(WifiOperation.WifiReceiver receiver, PenRange oldState, PenRange newState) {
        this.receiver = receiver;
        this.oldState = oldState;
        this.newState = newState;
    }

    @Override
    public void run() {
        WifiAgent wifiAgent = (WifiAgent) receiver.wifiOperation.listener;
        wifiAgent.log("wifiStateChange--------");
        // With no listener set, the change is dropped rather than queued for later.
        if (wifiAgent.listener != null) {
            ThreadUtil.runAsyncNamed(new WifiStatusDispatchTask(wifiAgent, oldState, newState), "wifiStatusChange");
        }
    }
}
