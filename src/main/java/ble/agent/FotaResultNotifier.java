/*
 * Runnable that passes an AppFotaPushResponse with the agent's address to the listener's
 * onFotaResult. Exceptions, including a null listener, are logged together with the result rather
 * than thrown.
 */
package ble.agent;

import app.ble.protocol.response.AppFotaPushResponse;
import pen.util.PenLog;

final class FotaResultNotifier implements Runnable {
    private final AppFotaPushResponse result;
    private final BleAgent.AgentEventHandler owner;

    FotaResultNotifier(BleAgent.AgentEventHandler owner, AppFotaPushResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler a = owner;
        AppFotaPushResponse result = this.result;
        try {
            a.agent.listener.onFotaResult(a.agent.getAddress(), result);
        } catch (Exception e) {
            PenLog.error("BleAgentImpl", e, "deviceFotaResult-" + result);
        }
    }
}
