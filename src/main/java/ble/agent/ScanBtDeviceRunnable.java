/*
 * Forwards a device found by scanning to the listener's onDeviceFound; only the device object is
 * passed, not the agent's address.
 */
package ble.agent;

import com.tinnotech.penblesdk.entity.BleDevice;

import pen.util.PenLog;

public final class ScanBtDeviceRunnable implements Runnable {
    public final BleAgent.AgentEventHandler agentRef;
    public final BleDevice device;

    public ScanBtDeviceRunnable(BleAgent.AgentEventHandler agentRef, BleDevice device) {
        this.agentRef = agentRef;
        this.device = device;
    }

    @Override
    public void run() {
        BleAgent.AgentEventHandler agentRef = this.agentRef;
        BleDevice device = this.device;
        // An exception from the listener is logged with the device and not rethrown.
        try {
            agentRef.agent.listener.onDeviceFound(device);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "scanBtDevice-" + device);
        }
    }
}
