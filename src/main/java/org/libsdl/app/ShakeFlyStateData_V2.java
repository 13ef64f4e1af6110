/*
 * Holds one decoded state report as plain ints. Every field is public and has a get/set pair, and
 * nothing here checks ranges or converts units, so readers apply the scales themselves. Because
 * the fields are public, a value can change without passing through its setter.
 */
package org.libsdl.app;

/**
 * State report of the ShakeFly flight controller (frame command 0x1d), filled by
 * SDLActivity.nativeGetFlyShakeReceiveData. Altitude and speeds are in tenths, voltage in tenths
 * of a volt, position in degrees times 1e7; the Is and Failed flags are 1 when set.
 */
public class ShakeFlyStateData_V2 {
    /**
     * ATTPicth, ATTRoll and ATTYaw are kept exactly as received; no scale or range is applied.
     */
    public int ATTPicth;
    public int ATTRoll;
    public int ATTYaw;
    /**
     * In tenths, so 125 reads as 12.5; VSpeed and FlySpeed use the same scale.
     */
    public int Altitude;
    public int VSpeed;
    public int FlySpeed;
    /**
     * FlyMode and NavState are opaque codes here; this class defines no constants for them.
     */
    public int FlyMode;
    public int NavState;
    /**
     * GpsNum, GpsHead and HomeHead are stored as received, with no scale applied.
     */
    public int GpsNum;
    public int GpsHead;
    public int HomeHead;
    /**
     * The accessors keep HomeDestance's spelling too, so callers must spell it the same way.
     */
    public int HomeDestance;
    /**
     * Degrees times 1e7 fit in an int: 180 degrees is 1.8e9, below 2^31 − 1 (about 2.147e9).
     * 225000000 reads as 22.5 degrees.
     */
    public int Lat;
    public int Lon;
    /**
     * VDOP and RxRssi are kept as received; this class gives no scale for them.
     */
    public int VDOP;
    /**
     * In tenths of a volt, so 74 reads as 7.4 V.
     */
    public int Voltage;
    /**
     * VoltageHigh is stored beside Voltage, and nothing here combines the two; any use of it is up
     * to the reader.
     */
    public int VoltageHigh;
    public int RxRssi;
    public int FlyTime_Sec;
    /**
     * MagCalState is a state code, not a flag; no values for it are defined here.
     */
    public int MagCalState;
    /**
     * These and the Is fields stay ints, so compare them with 1 rather than treat them as
     * booleans.
     */
    public int BarometerFailed;
    public int GpsFailed;
    public int GyroFailed;
    public int MagFailed;
    public int OptFlowFailed;
    public int RcIsFailed;
    public int IsAccCalReq;
    public int IsAhrsRst;
    public int IsAltFailed;
    public int IsCircleFly;
    public int IsImuCalReq;
    public int IsLanding;
    public int IsLowVoltage;
    public int IsLowVtg2;
    public int IsMagCalReq;
    public int IsMotoUnlock;
    public int IsReturn;
    public int IsUping;

    /**
     * Getters and setters only read and write the field; none validates or converts.
     */
    public int getATTPicth() {
        return ATTPicth;
    }

    public void setATTPicth(int aTTPicth) {
        ATTPicth = aTTPicth;
    }

    public int getATTRoll() {
        return ATTRoll;
    }

    public void setATTRoll(int aTTRoll) {
        ATTRoll = aTTRoll;
    }

    public int getATTYaw() {
        return ATTYaw;
    }

    public void setATTYaw(int aTTYaw) {
        ATTYaw = aTTYaw;
    }

    public int getAltitude() {
        return Altitude;
    }

    /**
     * Takes the raw tenths value, so 12.5 is stored as 125.
     */
    public void setAltitude(int altitude) {
        Altitude = altitude;
    }

    public int getVSpeed() {
        return VSpeed;
    }

    public void setVSpeed(int vSpeed) {
        VSpeed = vSpeed;
    }

    public int getFlySpeed() {
        return FlySpeed;
    }

    public void setFlySpeed(int flySpeed) {
        FlySpeed = flySpeed;
    }

    public int getFlyMode() {
        return FlyMode;
    }

    public void setFlyMode(int flyMode) {
        FlyMode = flyMode;
    }

    public int getNavState() {
        return NavState;
    }

    public void setNavState(int navState) {
        NavState = navState;
    }

    public int getGpsNum() {
        return GpsNum;
    }

    public void setGpsNum(int gpsNum) {
        GpsNum = gpsNum;
    }

    public int getGpsHead() {
        return GpsHead;
    }

    public void setGpsHead(int gpsHead) {
        GpsHead = gpsHead;
    }

    public int getHomeHead() {
        return HomeHead;
    }

    public void setHomeHead(int homeHead) {
        HomeHead = homeHead;
    }

    public int getHomeDestance() {
        return HomeDestance;
    }

    public void setHomeDestance(int homeDestance) {
        HomeDestance = homeDestance;
    }

    public int getLat() {
        return Lat;
    }

    /**
     * Takes degrees times 1e7, so 22.5 degrees is passed as 225000000.
     */
    public void setLat(int lat) {
        Lat = lat;
    }

    public int getLon() {
        return Lon;
    }

    public void setLon(int lon) {
        Lon = lon;
    }

    public int getVDOP() {
        return VDOP;
    }

    public void setVDOP(int vDOP) {
        VDOP = vDOP;
    }

    public int getVoltage() {
        return Voltage;
    }

    /**
     * Takes the raw tenths value, not volts: pass 74 for 7.4 V.
     */
    public void setVoltage(int voltage) {
        Voltage = voltage;
    }

    public int getVoltageHigh() {
        return VoltageHigh;
    }

    public void setVoltageHigh(int voltageHigh) {
        VoltageHigh = voltageHigh;
    }

    public int getRxRssi() {
        return RxRssi;
    }

    public void setRxRssi(int rxRssi) {
        RxRssi = rxRssi;
    }

    public int getFlyTime_Sec() {
        return FlyTime_Sec;
    }

    public void setFlyTime_Sec(int flyTime_Sec) {
        FlyTime_Sec = flyTime_Sec;
    }

    public int getMagCalState() {
        return MagCalState;
    }

    public void setMagCalState(int magCalState) {
        MagCalState = magCalState;
    }

    public int getBarometerFailed() {
        return BarometerFailed;
    }

    public void setBarometerFailed(int barometerFailed) {
        BarometerFailed = barometerFailed;
    }

    public int getGpsFailed() {
        return GpsFailed;
    }

    public void setGpsFailed(int gpsFailed) {
        GpsFailed = gpsFailed;
    }

    public int getGyroFailed() {
        return GyroFailed;
    }

    public void setGyroFailed(int gyroFailed) {
        GyroFailed = gyroFailed;
    }

    public int getMagFailed() {
        return MagFailed;
    }

    public void setMagFailed(int magFailed) {
        MagFailed = magFailed;
    }

    public int getOptFlowFailed() {
        return OptFlowFailed;
    }

    public void setOptFlowFailed(int optFlowFailed) {
        OptFlowFailed = optFlowFailed;
    }

    public int getRcIsFailed() {
        return RcIsFailed;
    }

    public void setRcIsFailed(int rcIsFailed) {
        RcIsFailed = rcIsFailed;
    }

    public int getIsAccCalReq() {
        return IsAccCalReq;
    }

    public void setIsAccCalReq(int isAccCalReq) {
        IsAccCalReq = isAccCalReq;
    }

    public int getIsAhrsRst() {
        return IsAhrsRst;
    }

    public void setIsAhrsRst(int isAhrsRst) {
        IsAhrsRst = isAhrsRst;
    }

    public int getIsAltFailed() {
        return IsAltFailed;
    }

    public void setIsAltFailed(int isAltFailed) {
        IsAltFailed = isAltFailed;
    }

    public int getIsCircleFly() {
        return IsCircleFly;
    }

    public void setIsCircleFly(int isCircleFly) {
        IsCircleFly = isCircleFly;
    }

    public int getIsImuCalReq() {
        return IsImuCalReq;
    }

    public void setIsImuCalReq(int isImuCalReq) {
        IsImuCalReq = isImuCalReq;
    }

    public int getIsLanding() {
        return IsLanding;
    }

    public void setIsLanding(int isLanding) {
        IsLanding = isLanding;
    }

    public int getIsLowVoltage() {
        return IsLowVoltage;
    }

    /**
     * Stores any int; 1 marks the flag as set, and other values are kept as given.
     */
    public void setIsLowVoltage(int isLowVoltage) {
        IsLowVoltage = isLowVoltage;
    }

    public int getIsLowVtg2() {
        return IsLowVtg2;
    }

    public void setIsLowVtg2(int isLowVtg2) {
        IsLowVtg2 = isLowVtg2;
    }

    public int getIsMagCalReq() {
        return IsMagCalReq;
    }

    public void setIsMagCalReq(int isMagCalReq) {
        IsMagCalReq = isMagCalReq;
    }

    public int getIsMotoUnlock() {
        return IsMotoUnlock;
    }

    public void setIsMotoUnlock(int isMotoUnlock) {
        IsMotoUnlock = isMotoUnlock;
    }

    public int getIsReturn() {
        return IsReturn;
    }

    public void setIsReturn(int isReturn) {
        IsReturn = isReturn;
    }

    /**
     * Like the others, returns the raw int flag; a value other than 0 or 1 is passed through
     * unchanged.
     */
    public int getIsUping() {
        return IsUping;
    }

    public void setIsUping(int isUping) {
        IsUping = isUping;
    }
}
