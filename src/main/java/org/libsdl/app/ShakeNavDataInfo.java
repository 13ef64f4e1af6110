package org.libsdl.app;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One navigation command to the ShakeFly flight controller: a waypoint, circle, return or
 * landing, chosen by navType. Position is in degrees times 1e7. getData gives the fields
 * little-endian in declaration order, navType and id as one byte, the rest as 32-bit.
 */
public class ShakeNavDataInfo {
    public int NavType;
    public int Id;
    public int Lat;
    public int Lng;
    public int Altitude1;
    public int Speed;
    public int Head;
    public int CirDist;
    public int HoveTime;

    public void setNavType(int navType) {
        NavType = navType;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setLat(int lat) {
        Lat = lat;
    }

    public void setLng(int lng) {
        Lng = lng;
    }

    public void setAltitude1(int altitude1) {
        Altitude1 = altitude1;
    }

    public void setSpeed(int speed) {
        Speed = speed;
    }

    public void setHead(int head) {
        Head = head;
    }

    public void setCirDist(int cirDist) {
        CirDist = cirDist;
    }

    public void setHoveTime(int hoveTime) {
        HoveTime = hoveTime;
    }

    public byte[] getData() {
        ByteBuffer buffer = ByteBuffer.allocate(30).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) NavType).put((byte) Id).putInt(Lat).putInt(Lng).putInt(Altitude1)
                .putInt(Speed).putInt(Head).putInt(CirDist).putInt(HoveTime);
        return buffer.array();
    }
}
