/*
 * Holds one set of aircraft base settings, such as name, weight, transmission distance, magnetic
 * declination, and height and distance limits, next to three raw byte buffers with their lengths.
 * Every value is read and written through plain getters and setters. Nothing inside the class
 * converts between the int fields and the buffers, so callers fill or parse the bytes themselves.
 * toString prints every field and each buffer's contents for logging.
 */
package org.libsdl.app;

import java.util.Arrays;

public class FlySendBaseInfo {
    public String Name;
    public int Weight;//重量
    public int TransDist;//传输距离
    public int Resolution;//分辨率
    public int MagDec;//磁偏角

    public int Limhigh;//限制高度
    public int Limdistance;//限制距离
    public int UseMagDec;//启动磁偏角修正
    public int Gohomehigh;//返航高度
    /**
     * Starts as 16 zeroed bytes, matching length below. getData hands out this same array, so
     * writes into the returned array change this object's buffer.
     */
    private byte[] data = new byte[16];
    /**
     * data2 and dataXL each start as 10 zeroed bytes, matching the defaults of length2 and
     * lengthXL.
     */
    private byte[] data2 = new byte[10];
    private byte[] dataXL = new byte[10];

    public byte[] getData() {
        return data;
    }

    public byte[] getData2() {
        return data2;
    }

    public byte[] getDataXL() {
        return dataXL;
    }

    public String getName() {
        return Name;
    }

    public int getWeight() {
        return Weight;
    }

    public int getTransDist() {
        return TransDist;
    }

    public int getResolution() {
        return Resolution;
    }

    public int getMagDec() {
        return MagDec;
    }

    public int getLimhigh() {
        return Limhigh;
    }

    public int getLimdistance() {
        return Limdistance;
    }

    public int getUseMagDec() {
        return UseMagDec;
    }

    public int getGohomehigh() {
        return Gohomehigh;
    }

    /**
     * Keeps the array passed in by reference and leaves length unchanged. A caller that swaps in
     * an array of another size must also call setLength to keep the two in step.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setData2(byte[] data2) {
        this.data2 = data2;
    }

    public void setDataXL(byte[] dataXL) {
        this.dataXL = dataXL;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public void setTransDist(int transDist) {
        TransDist = transDist;
    }

    public void setResolution(int resolution) {
        Resolution = resolution;
    }

    public void setMagDec(int magDec) {
        MagDec = magDec;
    }

    public void setLimhigh(int limhigh) {
        Limhigh = limhigh;
    }

    public void setLimdistance(int limdistance) {
        Limdistance = limdistance;
    }

    public void setUseMagDec(int useMagDec) {
        UseMagDec = useMagDec;
    }

    public void setGohomehigh(int gohomehigh) {
        Gohomehigh = gohomehigh;
    }

    /**
     * These lengths are separate from the arrays. The defaults of 16, 10 and 10 equal the initial
     * buffer sizes, but the length setters do not resize any buffer and the buffer setters do not
     * update any length.
     */
    private int length = 16;
    private int length2 = 10;
    private int lengthXL = 10;

    public int getLength() {
        return length;
    }

    public int getLength2() {
        return length2;
    }

    public int getLengthXL() {
        return lengthXL;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLength2(int length2) {
        this.length2 = length2;
    }

    public void setLengthXL(int lengthXL) {
        this.lengthXL = lengthXL;
    }

    @Override
    public String toString() {
        return "FlySendBaseInfo{" +
                "Name='" + Name + '\'' +
                ", Weight=" + Weight +
                ", TransDist=" + TransDist +
                ", Resolution=" + Resolution +
                ", MagDec=" + MagDec +
                ", Limhigh=" + Limhigh +
                ", Limdistance=" + Limdistance +
                ", UseMagDec=" + UseMagDec +
                ", Gohomehigh=" + Gohomehigh +
                ", data=" + Arrays.toString(data) +
                ", data2=" + Arrays.toString(data2) +
                ", dataXL=" + Arrays.toString(dataXL) +
                ", length=" + length +
                ", length2=" + length2 +
                ", lengthXL=" + lengthXL +
                '}';
    }
}
