/*
 * Carries the settings of a circle flight around a target point: longitude, latitude, speed,
 * altitude, radius and number of laps. It also holds one raw 16-byte buffer and its length. The
 * class only stores values, and encoding the int fields into the buffer is left to callers.
 */
package org.libsdl.app;

import java.util.Arrays;

public class FlySendCircleInfo {
    public int CircleGpsLon;//目标点经度
    public int CircleGpsLat;//目标点纬度
    public int CircleSpeed;//飞行速度
    public int CircleAltitude;//飞行高度
    public int CircleRadius;//绕圈半径
    public int CircleNumber;//飞行圈数

    /**
     * Zeroed 16 bytes on construction, the same as length. getData and setData pass this array by
     * reference without copying.
     */
    private byte[] data = new byte[16];

    public byte[] getData() {
        return data;
    }



    public int getCircleGpsLon() {
        return CircleGpsLon;
    }

    public int getCircleGpsLat() {
        return CircleGpsLat;
    }

    public int getCircleSpeed() {
        return CircleSpeed;
    }

    public int getCircleAltitude() {
        return CircleAltitude;
    }

    public int getCircleRadius() {
        return CircleRadius;
    }

    public int getCircleNumber() {
        return CircleNumber;
    }

    public void setData(byte[] data) {
        this.data = data;
    }



    public void setCircleGpsLon(int circleGpsLon) {
        CircleGpsLon = circleGpsLon;
    }

    public void setCircleGpsLat(int circleGpsLat) {
        CircleGpsLat = circleGpsLat;
    }

    public void setCircleSpeed(int circleSpeed) {
        CircleSpeed = circleSpeed;
    }

    public void setCircleAltitude(int circleAltitude) {
        CircleAltitude = circleAltitude;
    }

    public void setCircleRadius(int circleRadius) {
        CircleRadius = circleRadius;
    }

    public void setCircleNumber(int circleNumber) {
        CircleNumber = circleNumber;
    }

    /**
     * Not tied to data.length: setData does not update it, and setLength does not resize the
     * array.
     */
    private int length = 16;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        // Prints the six circle fields and the buffer bytes; length is left out of this text.
        return "FlySendCircleInfo{" +
                "CircleGpsLon=" + CircleGpsLon +
                ", CircleGpsLat=" + CircleGpsLat +
                ", CircleSpeed=" + CircleSpeed +
                ", CircleAltitude=" + CircleAltitude +
                ", CircleRadius=" + CircleRadius +
                ", CircleNumber=" + CircleNumber +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
