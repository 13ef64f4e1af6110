/*
 * Stores a set of flight-mode switches, such as indoor mode, sport mode, visual obstacle avoidance
 * and its warning, and a transmitter-close flag with its count. A 12-byte raw buffer sits
 * alongside them. Unlike the other send classes here, the mode fields are private and reachable
 * only through their getters and setters. Nothing in the class packs the fields into the buffer,
 * so callers must write data themselves.
 */
package org.libsdl.app;

import java.util.Arrays;

public class FlySendControl {
    /**
     * Allocated as 12 zeroed bytes to match length; the getter returns this same array rather than
     * a copy.
     */
    private byte[] data = new byte[12];

    public byte[] getData() {
        return data;
    }


    private int IndoorMode;
    private int FarFly;
    private int SkyFly;
    private int SpiraFly;
    private int SportMode;
    private int visualOA;
    private int visualOAWarn;
    private int CloseTx;
    private int CloseTxCnt;

    public int getIndoorMode() {
        return IndoorMode;
    }

    public int getFarFly() {
        return FarFly;
    }

    public int getSkyFly() {
        return SkyFly;
    }

    public int getSpiraFly() {
        return SpiraFly;
    }

    public int getSportMode() {
        return SportMode;
    }

    public int getVisualOA() {
        return visualOA;
    }

    public int getVisualOAWarn() {
        return visualOAWarn;
    }

    public int getCloseTx() {
        return CloseTx;
    }

    public int getCloseTxCnt() {
        return CloseTxCnt;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setIndoorMode(int indoorMode) {
        IndoorMode = indoorMode;
    }

    public void setFarFly(int farFly) {
        FarFly = farFly;
    }

    public void setSkyFly(int skyFly) {
        SkyFly = skyFly;
    }

    public void setSpiraFly(int spiraFly) {
        SpiraFly = spiraFly;
    }

    public void setSportMode(int sportMode) {
        SportMode = sportMode;
    }

    public void setVisualOA(int visualOA) {
        this.visualOA = visualOA;
    }

    public void setVisualOAWarn(int visualOAWarn) {
        this.visualOAWarn = visualOAWarn;
    }

    public void setCloseTx(int closeTx) {
        CloseTx = closeTx;
    }

    public void setCloseTxCnt(int closeTxCnt) {
        CloseTxCnt = closeTxCnt;
    }

    /**
     * The default of 12 mirrors the buffer size, but the two are independent once either setter is
     * called.
     */
    private int length = 12;

    public int getLength() {
        return length;
    }


    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public String toString() {
        // Dumps the buffer, its length and all nine mode fields, in an order different from their
        // declarations.
        return "FlySendControl{" +
                "data=" + Arrays.toString(data) +
                ", length=" + length +
                ", IndoorMode=" + IndoorMode +
                ", CloseTx=" + CloseTx +
                ", CloseTxCnt=" + CloseTxCnt +
                ", SportMode=" + SportMode +
                ", visualOA=" + visualOA +
                ", visualOAWarn=" + visualOAWarn +
                ", SkyFly=" + SkyFly +
                ", FarFly=" + FarFly +
                ", SpiraFly=" + SpiraFly +
                '}';
    }
}
