/*
 * Plain mutable record for one sample of a track. It holds position, optional elevation and time,
 * and the telemetry values that WaypointWriter writes as child elements.
 */
package app.gpx.model;

import java.util.Date;

public class TrackPoint {

    public double latitude;
    public double longitude;
    /**
     * Boxed so it can be null when unknown; toString then prints "null".
     */
    public Double elevation;
    /**
     * A null time makes WaypointWriter leave out the time child.
     */
    public Date time;

    public float level;
    public float distance;
    public float speed;
    public float velocity;
    public float batValue;
    public int gpsNum;
    public int gpsFine;
    public int modeGps;
    public int armed;
    public int flyMode;
    public float roll;
    public float pitch;
    public float yaw;
    public int phoneHeading;
    /**
     * Home position is a double, unlike the float telemetry, so its written text keeps full double
     * precision.
     */
    public double airplaneLonHome;
    public double airplaneLatHome;
    public int insCalib;
    public int magXYCalib;
    public int magZCalib;
    public int lowBat;
    public int magInterference;
    public int takePhoto;
    public int takeVideo;

    /**
     * Leaves every field at its default: coordinates 0.0, all numbers 0, elevation and time null.
     */
    public TrackPoint() {}

    /**
     * Sets only position, elevation and time; every telemetry field keeps its default of 0.
     */
    public TrackPoint(double latitude, double longitude, Double elevation, Date time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = elevation;
        this.time = time;
    }

    @Override
    public String toString() {
        // Labels follow the XML element names WaypointWriter uses, such as Velocity, GpsNum and
        // phoneheading, rather than the Java field names.
        return "TrackPoint{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", elevation=" + elevation +
                ", time=" + time +
                ", level=" + level +
                ", distance=" + distance +
                ", speed=" + speed +
                ", Velocity=" + velocity +
                ", batValue=" + batValue +
                ", GpsNum=" + gpsNum +
                ", GpsFine=" + gpsFine +
                ", ModeGPS=" + modeGps +
                ", Armed=" + armed +
                ", FlyMode=" + flyMode +
                ", roll=" + roll +
                ", pitch=" + pitch +
                ", yaw=" + yaw +
                ", phoneheading=" + phoneHeading +
                ", AirplaneLonHome=" + airplaneLonHome +
                ", AirplaneLatHome=" + airplaneLatHome +
                ", InsCalib=" + insCalib +
                ", MagXYCalib=" + magXYCalib +
                ", MagZCalib=" + magZCalib +
                ", LowBat=" + lowBat +
                ", MagInterference=" + magInterference +
                ", takePhoto=" + takePhoto +
                ", takeVideo=" + takeVideo +
                '}';
    }
}
