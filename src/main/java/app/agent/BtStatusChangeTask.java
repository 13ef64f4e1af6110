/*
 * Relays one connection state change for a device address to every registered listener on a
 * background thread. ListenerCallback.onPenStateReceived schedules it after updating devices and
 * currentDevice.
 */
package app.agent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import sdk.callback.PenCallback;
import app.ble.protocol.ConnectionState;
import pen.util.PenLog;

public final class BtStatusChangeTask implements Runnable {
    public final TntAgent.ListenerCallback callback;
    public final String sn;
    public final ConnectionState state;

    public BtStatusChangeTask(TntAgent.ListenerCallback listenerCallback, String str, ConnectionState connectionState) {
        this.callback = listenerCallback;
        this.sn = str;
        this.state = connectionState;
    }

    @Override
    public final void run() {
        TntAgent.ListenerCallback listenerCallback = this.callback;
        String str = this.sn;
        ConnectionState connectionState = this.state;
        Objects.requireNonNull(listenerCallback);
        try {
            // listeners is read again here because it can change between scheduling and running.
            // If it is null, nobody is notified.
            if (listenerCallback.agent.listeners != null) {
                ArrayList arrayList = new ArrayList(listenerCallback.agent.listeners);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    PenCallback penCallback = (PenCallback) it.next();
                    penCallback.onPenStateReceived(str, connectionState);
                }
                // Reached only when every listener returned normally. A throwing listener skips
                // the remaining ones and ends up in the warning below.
                arrayList.clear();
            }
        } catch (Exception e) {
            PenLog.warnThrowable("TntAgent", e, "TntAgent-btStatusChange-".concat(String.valueOf(connectionState)));
        }
    }
}
