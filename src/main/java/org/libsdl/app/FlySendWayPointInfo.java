/*
 * Stores one route point for a waypoint flight: longitude, latitude, point number, altitude, speed
 * and time as ints, beside a 16-byte raw buffer and its length. Fields and buffer are set
 * independently, and the class does no encoding between them.
 */
package org.libsdl.app;

import java.util.Arrays;

public class FlySendWayPointInfo {
    public int PointGpsLon;
    public int PointGpsLat;
    public int PointNum;
    public int PointAltitude;
    public int PointSpeed;
    public int PointTime;

    /**
     * Starts as 16 zeroed bytes, the default length; the getter and setter share the array
     * reference.
     */
    private byte[] data = new byte[16];

    public byte[] getData() {
        return data;
    }

    public int getPointGpsLon() {
        return PointGpsLon;
    }

    public int getPointGpsLat() {
        return PointGpsLat;
    }

    public int getPointNum() {
        return PointNum;
    }

    public int getPointAltitude() {
        return PointAltitude;
    }

    public int getPointSpeed() {
        return PointSpeed;
    }

    public int getPointTime() {
        return PointTime;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPointGpsLon(int pointGpsLon) {
        PointGpsLon = pointGpsLon;
    }

    public void setPointGpsLat(int pointGpsLat) {
        PointGpsLat = pointGpsLat;
    }

    public void setPointNum(int pointNum) {
        PointNum = pointNum;
    }

    public void setPointAltitude(int pointAltitude) {
        PointAltitude = pointAltitude;
    }

    public void setPointSpeed(int pointSpeed) {
        PointSpeed = pointSpeed;
    }

    public void setPointTime(int pointTime) {
        PointTime = pointTime;
    }

    private int length = 16;

    public int getLength() {
        return length;
    }

    /**
     * Records a number only; the buffer keeps whatever size it already has.
     */
    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        // Includes every point field and the buffer bytes, but not length.
        return "FlySendWayPointInfo{" +
                "PointGpsLon=" + PointGpsLon +
                ", PointGpsLat=" + PointGpsLat +
                ", PointNum=" + PointNum +
                ", PointAltitude=" + PointAltitude +
                ", PointSpeed=" + PointSpeed +
                ", PointTime=" + PointTime +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
