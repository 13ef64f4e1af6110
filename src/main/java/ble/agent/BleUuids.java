/*
 * Fixed GATT UUIDs on the Bluetooth base UUID: a main service with write and notify
 * characteristics, the battery service and level, and the client configuration descriptor.
 */
package ble.agent;

import java.util.UUID;

public interface BleUuids {
    UUID MAIN_SERVICE_UUID = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");

    UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("00002BB0-0000-1000-8000-00805f9b34fb");

    UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("00002BB1-0000-1000-8000-00805f9b34fb");

    UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");

    UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
