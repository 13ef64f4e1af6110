package ble.agent;

import android.bluetooth.BluetoothGattCharacteristic;

import pen.util.ThreadUtil;

public final class BatteryLevelTask implements Runnable {
    public final BleOperation.GattCallback owner;
    public final BluetoothGattCharacteristic characteristic;

    public BatteryLevelTask(BleOperation.GattCallback operation, BluetoothGattCharacteristic target) {
        this.owner = operation;
        this.characteristic = target;
    }

    @Override
    public final void run() {
        BleOperation.GattCallback callback = this.owner;
        BluetoothGattCharacteristic target = this.characteristic;

        BleOperation.StateListener listener = callback.operation.listener;
        // Reads byte 0 as unsigned, giving 0..255.
        final int batteryLevel = target.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        // Assumes the operation's listener is an AgentEventHandler. Any other type throws
        // ClassCastException.
        BleAgentImpl.AgentEventHandler handler = (BleAgentImpl.AgentEventHandler) listener;
        // Notifies only on change. The stored level is updated even with no listener set, so the
        // same level is never reported twice in a row.
        if (handler.agent.state != batteryLevel) {
            handler.agent.state = batteryLevel;
            if (handler.agent.listener != null) {
                ThreadUtil.runAsyncNamed(new BatteryUpdateTask(handler, batteryLevel), "batteryLevelUpdate");
            }
        }
    }
}
