/*
 * Holds one lazily created set of device details as public strings. Other code fills the fields,
 * and the getters return them unchanged, null until assigned.
 */
package app.common;

public class DeviceInfo {
    // 单例实例
    public static DeviceInfo instance = null;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Kept as plain strings with no parsing or validation here; serverPort is a string too.
     */
    public String rawData;
    public String firmwareVersion;
    public String serverHost;
    public String serverPort;
    public String serialNumber;

    public String getFirmwareVersion() {
        return  firmwareVersion;
    }

    public String getServerHost() { return serverHost; }

    public String getServerPort() { return serverPort; }

    public String getSerialNumber() { return serialNumber; }
}
