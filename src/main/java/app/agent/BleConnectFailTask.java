/*
 * Delivers one connection-failure result to every registered listener on the background thread
 * that ListenerCallback.onConnectResult starts. By the time it runs, that method has already
 * updated the agent's connection fields.
 */
package app.agent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import sdk.callback.PenCallback;
import pen.util.PenLog;

public final class BleConnectFailTask implements Runnable {
    public final TntAgent.ListenerCallback callback;
    public final String sn;
    public final BleConnectError error;

    public BleConnectFailTask(TntAgent.ListenerCallback listenerCallback, String str, BleConnectError bleConnectError) {
        this.callback = listenerCallback;
        this.sn = str;
        this.error = bleConnectError;
    }

    @Override
    public final void run() {
        TntAgent.ListenerCallback listenerCallback = this.callback;
        String str = this.sn;
        BleConnectError bleConnectError = this.error;
        // A null callback throws here, outside the try, so the failure is not logged.
        Objects.requireNonNull(listenerCallback);
        try {
            if (listenerCallback.agent.listeners != null) {
                // Iterates a copy of the agent's list taken when the task runs. An exception from
                // any listener stops delivery to the later ones and is logged together with the
                // error value.
                ArrayList arrayList = new ArrayList(listenerCallback.agent.listeners);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    PenCallback penCallback = (PenCallback) it.next();
                    penCallback.onConnectResult(str, bleConnectError);
                }
                arrayList.clear();
            }
        } catch (Exception e) {
            PenLog.warnThrowable("TntAgent", e, "TntAgent-bleConnectFail-".concat(String.valueOf(bleConnectError)));
        }
    }
}
