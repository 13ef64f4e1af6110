/*
 * Forwards an MTU change to the agent's listener with the agent's address, turning the status into
 * a success flag: status 0 gives true, any other value false. Listener exceptions are logged at
 * warn level with the MTU in the message.
 */
package ble.agent;

import java.util.Objects;

import app.util.StringUtils;
import pen.util.PenLog;

public final class MtuChangeTask implements Runnable {
    public final BleAgent.AgentEventHandler owner;
    public final int mtu;
    public final int status;


    public MtuChangeTask(BleAgent.AgentEventHandler handler, int mtu, int status) {
        this.owner = handler;
        this.mtu = mtu;
        this.status = status;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler handler = this.owner;
        int i = this.mtu;
        int status = this.status;
        Objects.requireNonNull(handler);
        try {
            handler.agent.listener.onMtuChanged(handler.agent.getAddress(), i, status == 0);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, StringUtils.numberWithPrefix("mtuChange-", i));
        }
    }
}
