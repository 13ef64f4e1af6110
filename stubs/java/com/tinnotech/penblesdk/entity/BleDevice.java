package com.tinnotech.penblesdk.entity;

import java.util.Locale;

/**
 * Stand-in for the BLE pen SDK's scanned-device entity (com.tinnotech.penblesdk, not served).
 * It only carries what BleGatt's scan callback parses out of an advertisement. The version is
 * the advertised platform letter plus its number in four digits, the same form as the pen's own
 * version replies (GetSsnResponse, AppFotaPushResponse).
 */
public class BleDevice {
    public final String name;
    public final String address;
    public final int rssi;
    public final int productId;
    public final long modeId;
    public final String modeName;
    public final int platformMode;
    public final String pcode;
    public final int battery;
    public final int productCode;
    public final String version;

    public BleDevice(String name, String address, int rssi, int productId, long modeId, String modeName,
                     int platformMode, String pcode, int battery, int productCode) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.productId = productId;
        this.modeId = modeId;
        this.modeName = modeName;
        this.platformMode = platformMode;
        this.pcode = pcode;
        this.battery = battery;
        this.productCode = productCode;
        this.version = modeName.isEmpty() ? "" : modeName + String.format(Locale.ROOT, "%04d", platformMode);
    }

    @Override
    public String toString() {
        return "BleDevice{name='" + name + "', address='" + address + "', rssi=" + rssi + ", productId=" + productId
                + ", modeId=" + modeId + ", version='" + version + "', pcode='" + pcode + "', battery=" + battery
                + ", productCode=" + productCode + '}';
    }
}
