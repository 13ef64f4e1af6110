/*
 * Holds the longitude and latitude of a follow target as ints, alongside a 12-byte raw buffer and
 * its length, with no conversion between them.
 */
package org.libsdl.app;

import java.util.Arrays;

public class FlySendGPSInfo {
    public int FollowGpsLon;
    public int FollowGpsLat;

    /**
     * Zeroed 12 bytes matching length; shared by reference through getData and setData.
     */
    private byte[] data = new byte[12];

    public byte[] getData() {
        return data;
    }

    public int getFollowGpsLon() {
        return FollowGpsLon;
    }

    public int getFollowGpsLat() {
        return FollowGpsLat;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFollowGpsLon(int followGpsLon) {
        FollowGpsLon = followGpsLon;
    }

    public void setFollowGpsLat(int followGpsLat) {
        FollowGpsLat = followGpsLat;
    }

    private int length = 12;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        // Labels the output FlyGPSSendInfo rather than the class name, and omits length.
        return "FlyGPSSendInfo{" +
                "FollowGpsLon=" + FollowGpsLon +
                ", FollowGpsLat=" + FollowGpsLat +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
