/*
 * Final hop of a range change: passes the old and new PenRange captured by WifiStateChangeTask to
 * onRangeChanged, in that order, without catching exceptions.
 */
package agent.wifi;

import app.ble.protocol.PenRange;

public final class WifiStatusDispatchTask implements Runnable {

    public final WifiAgent wifiAgent;

    public final PenRange oldState, newState;

    public WifiStatusDispatchTask(WifiAgent wifiAgent, PenRange oldState, PenRange newState) {
        this.wifiAgent = wifiAgent;
        this.oldState = oldState;
        this.newState = newState;
    }

    @Override
    public void run() {
        wifiAgent.listener.onRangeChanged(oldState, newState);
    }
}
