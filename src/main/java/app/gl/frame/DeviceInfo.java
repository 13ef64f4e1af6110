/*
 * Holds the drone name and version strings, which are empty rather than null until assigned.
 * toString labels its output FlyDevInfo.
 */
package app.gl.frame;

public class DeviceInfo {

    public String DroneName = "";
    public String DroneVer = "";

    public String getDroneName() {
        return DroneName;
    }

    public String getDroneVer() {
        return DroneVer;
    }


    @Override
    public String toString() {
        return "FlyDevInfo{" +
                "DroneName='" + DroneName + '\'' +
                ", DroneVer='" + DroneVer + '\'' +
                '}';
    }
}
