/*
 * Decodes one fixed little-endian record from a ByteBuffer into public int fields and arrays, and
 * exposes them through plain getters and setters. putData holds the only logic: it reads 36 bytes
 * in a fixed order, and the ByteBuffer constructor simply runs it once. The array setters replace
 * the arrays that putData later writes into, so any replacement must keep the lengths the decoder
 * indexes.
 */
package org.libsdl.app;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class FlyDroneStateInfo {
    public int BaroTemp;
    public int ImuTemp;
    public int Pitch;
    public int Roll;
    public int Thor;
    public int Yaw;
    public int baro;
    /**
     * Each array is allocated once here and reused by every putData call. The array getters hand
     * out these same live arrays, so a held reference sees the next decode's values.
     */
    public int[] Acc = new int[3];
    public int[] Gyr = new int[3];
    public int[] Mag = new int[3];
    public int[] Motor = new int[4];

    public int[] getAcc() {
        return Acc;
    }

    public int getBaro() {
        return baro;
    }

    public int getBaroTemp() {
        return BaroTemp;
    }

    public int[] getGyr() {
        return Gyr;
    }

    public int getImuTemp() {
        return ImuTemp;
    }

    public int[] getMag() {
        return Mag;
    }

    public int[] getMotor() {
        return Motor;
    }

    public int getPitch() {
        return Pitch;
    }

    public int getRoll() {
        return Roll;
    }

    public int getThor() {
        return Thor;
    }

    public int getYaw() {
        return Yaw;
    }

    public FlyDroneStateInfo() {
    }

    /**
     * Decodes at construction, so it has the same 36-byte requirement as putData.
     */
    public FlyDroneStateInfo(ByteBuffer byteBuffer) {
        putData(byteBuffer);
    }

    /**
     * Reads 36 bytes from the buffer's current position and advances it: nine signed shorts, one
     * int, six unsigned bytes and four unsigned shorts. If fewer bytes remain, a
     * BufferUnderflowException stops it part way, and the fields read so far keep their new
     * values.
     */
    public void putData(ByteBuffer byteBuffer) {
        // Changes the caller's buffer order permanently, so the caller's later reads on the same
        // buffer are little-endian too.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Kept signed: bytes FF FF give -1.
        this.Acc[0] = (short)byteBuffer.getShort();
        this.Acc[1] = (short)byteBuffer.getShort();
        this.Acc[2] = (short)byteBuffer.getShort();
        this.Gyr[0] = (short)byteBuffer.getShort();
        this.Gyr[1] = (short)byteBuffer.getShort();
        this.Gyr[2] = (short)byteBuffer.getShort();
        this.Mag[0] = (short)byteBuffer.getShort();
        this.Mag[1] = (short)byteBuffer.getShort();
        this.Mag[2] = (short)byteBuffer.getShort();
        this.baro = byteBuffer.getInt();
        // Masking keeps each byte unsigned: 0xC8 gives 200, not -56.
        this.ImuTemp = (byteBuffer.get() & 0xff);
        this.BaroTemp = (byteBuffer.get() & 0xff);
        this.Roll = (byteBuffer.get() & 0xff);
        this.Pitch = (byteBuffer.get() & 0xff);
        this.Thor = (byteBuffer.get() & 0xff);
        this.Yaw = (byteBuffer.get() & 0xff);
        // The mask makes the value unsigned: bytes FF FF give 65535 here, where the Acc reads give
        // -1.
        this.Motor[0] = (short)byteBuffer.getShort() & 0xFFFF;
        this.Motor[1] = (short)byteBuffer.getShort() & 0xFFFF;
        this.Motor[2] = (short)byteBuffer.getShort() & 0xFFFF;
        this.Motor[3] = (short)byteBuffer.getShort() & 0xFFFF;
    }

    /**
     * Stores the array itself, not a copy. putData writes Acc[0..2], so a null array or one
     * shorter than 3 makes the next decode throw.
     */
    public void setAcc(int[] acc) {
        this.Acc = acc;
    }

    public void setBaro(int baro) {
        this.baro = baro;
    }

    public void setBaroTemp(int baroTemp) {
        this.BaroTemp = baroTemp;
    }

    public void setGyr(int[] gyr) {
        this.Gyr = gyr;
    }

    public void setImuTemp(int imuTemp) {
        this.ImuTemp = imuTemp;
    }

    public void setMag(int[] mag) {
        this.Mag = mag;
    }

    /**
     * The same holds for Motor, which needs at least 4 elements.
     */
    public void setMotor(int[] motor) {
        this.Motor = motor;
    }

    public void setPitch(int n) {
        this.Pitch = n;
    }

    public void setRoll(int n) {
        this.Roll = n;
    }

    public void setThor(int thor) {
        this.Thor = thor;
    }

    public void setYaw(int yaw) {
        this.Yaw = yaw;
    }

    @Override
    public String toString() {
        // Lists the fields in the order putData reads them, not in declaration order.
        return "FlyDroneStateInfo{Acc=" + Arrays.toString(this.Acc) + ", Gyr=" + Arrays.toString(this.Gyr) + ", Mag=" + Arrays.toString(this.Mag) + ", baro=" + this.baro + ", ImuTemp=" + this.ImuTemp + ", BaroTemp=" + this.BaroTemp + ", Roll=" + this.Roll + ", Pitch=" + this.Pitch + ", Thor=" + this.Thor + ", Yaw=" + this.Yaw + ", Motor=" + Arrays.toString(this.Motor) + '}';
    }
}
