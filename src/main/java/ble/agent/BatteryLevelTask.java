/*
 * Takes the first byte of a GATT characteristic as an unsigned level (0–255). Only when that level
 * differs from the agent's stored state does it store the level and report it to the listener on a
 * new named thread.
 */
package ble.agent;

import android.bluetooth.BluetoothGattCharacteristic;

import pen.util.ThreadUtil;

public final class BatteryLevelTask implements Runnable {
    public final BleGatt.GattCallback owner;
    public final BluetoothGattCharacteristic characteristic;

    public BatteryLevelTask(BleGatt.GattCallback operation, BluetoothGattCharacteristic target) {
        this.owner = operation;
        this.characteristic = target;
    }

    @Override
    public final void run() {
        BleGatt.GattCallback callback = this.owner;
        BluetoothGattCharacteristic target = this.characteristic;

        BleGatt.StateListener listener = callback.operation.listener;
        final int batteryLevel = target.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);

        // The cast assumes the GATT layer's listener is the agent's event handler; any other type
        // throws here.
        BleAgent.AgentEventHandler handler = (BleAgent.AgentEventHandler) listener;
        if (handler.agent.state != batteryLevel) {
            handler.agent.state = batteryLevel;
            if (handler.agent.listener != null) {
                ThreadUtil.runAsyncNamed(new BatteryUpdateTask(handler, batteryLevel), "batteryLevelUpdate");
            }
        }
    }
}
