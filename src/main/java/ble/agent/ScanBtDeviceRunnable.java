package ble.agent;

import com.tinnotech.penblesdk.entity.BleDevice;

import pen.util.PenLog;

/**
 * Forwards one scanned device to the listener. Unlike the other event runnables, it passes no
 * current device, and listener exceptions are only logged.
 */
public final class ScanBtDeviceRunnable implements Runnable {
    public final BleAgentImpl.AgentEventHandler agentRef;
    public final BleDevice device;

    public ScanBtDeviceRunnable(BleAgentImpl.AgentEventHandler agentRef, BleDevice device) {
        this.agentRef = agentRef;
        this.device = device;
    }

    @Override
    public void run() {
        BleAgentImpl.AgentEventHandler agentRef = this.agentRef;
        BleDevice device = this.device;
        try {
            agentRef.agent.listener.onScanBtDevice(device);
        } catch (Exception e) {
            PenLog.warnThrowable("BleAgentImpl", e, "scanBtDevice-" + device);
        }
    }
}
