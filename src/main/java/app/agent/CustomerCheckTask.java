/*
 * Runs the app-key check for the agent's serial number on the thread that TntAgent's constructor
 * starts. A failed check is only logged as an error, and nothing else changes.
 */
package app.agent;

import pen.util.PenLog;
import app.util.StringUtils;

import ota.push.DeviceAuthManager;

import java.util.Objects;

public final class CustomerCheckTask implements Runnable {
    public final TntAgent agent;

    public CustomerCheckTask(TntAgent tntAgent) {
        this.agent = tntAgent;
    }

    @Override
    public final void run() {
        TntAgent tntAgent = this.agent;
        Objects.requireNonNull(tntAgent);
        if (!DeviceAuthManager.getInstance().checkAppKey(tntAgent.context, tntAgent.sn)) {
            PenLog.error("TntAgent", StringUtils.prefixOf("!!!checkCustomer fail :").append(tntAgent.sn).toString());
        }
    }
}
