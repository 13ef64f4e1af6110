/*
 * Holds a second group of flight status values as public int fields, with plain getters and
 * setters and a toString that lists every field. The constructor gives two fields non-zero
 * starting values, and the rest keep Java's default of 0. No method checks a range or links one
 * field to another.
 */
package org.libsdl.app;

public class FlyReceiveInfo2 {
   /**
    * Every field starts at 0 unless the constructor below sets it.
    */
   public int MagInterference;
   public int AutoMode;
   public int BatPer;
   public int BatVal;
   public int DistanceLimit;
   public int FarFlySta;
   public int GpsQuality;
   public int HeighLimt;
   public int IMUAccFlag;
   public int IsUseLongDis;
   public int LongDisMode;
   public int MagErr;
   public int MagNeedCal;
   public int OADis;
   public int OASensor;
   public int OAWarn;
   public int Resv;
   public int RmoteVol;
   public int RtlStep;
   public int SkyFlySta;
   public int SpiralSta;
   public int SportMode;
   public int UnlockFlowMode;
   public int WiFiTestMode;
   public int YawRotate;
   public int ZoomInOut;
   public int isSuperDisAndAlt;
   public int Distance;
   public int Height;
   public int SuperAlt;
   public int SuperDis;

   /**
    * UnlockFlowMode starts at -1 and SuperAlt at 1000. Distance and Height are assigned 0, the
    * same as Java's default, so only the first two change a fresh object.
    */
   public FlyReceiveInfo2() {
      // -1 differs from both 0 and 1, so on a fresh object UnlockFlowMode matches neither until
      // setUnlockFlowMode runs.
      this.UnlockFlowMode = -1;
      this.Distance = 0;
      this.Height = 0;
      // SuperAlt starts at 1000 while SuperDis starts at 0, so the two differ on a fresh object.
      this.SuperAlt = 1000;
   }

   /**
    * Each getter returns the stored int unchanged, so values written straight to the public fields
    * show up here too.
    */
   public int getAutoMode() {
      return this.AutoMode;
   }

   public int getBatPer() {
      return this.BatPer;
   }

   public int getBatVal() {
      return this.BatVal;
   }

   public int getDistance() {
      return this.Distance;
   }

   public int getDistanceLimit() {
      return this.DistanceLimit;
   }

   public int getFarFlySta() {
      return this.FarFlySta;
   }

   public int getGpsQuality() {
      return this.GpsQuality;
   }
   public int getHeighLimt() {
      return this.HeighLimt;
   }

   public int getHeight() {
      return this.Height;
   }

   public int getIMUAccFlag() {
      return this.IMUAccFlag;
   }

   /**
    * The getter name carries the field's lowercase "is" inside it. Because the field is an int,
    * the getter follows the get pattern rather than the boolean is pattern.
    */
   public int getIsSuperDisAndAlt() {
      return this.isSuperDisAndAlt;
   }

   public int getIsUseLongDis() {
      return this.IsUseLongDis;
   }

   public int getLongDisMode() {
      return this.LongDisMode;
   }

   public int getMagErr() {
      return this.MagErr;
   }

   public int getMagInterference() {
      return this.MagInterference;
   }

   public int getMagNeedCal() {
      return this.MagNeedCal;
   }

   public int getOADis() {
      return this.OADis;
   }

   public int getOASensor() {
      return this.OASensor;
   }

   public int getOAWarn() {
      return this.OAWarn;
   }

   public int getRmoteVol() {
      return this.RmoteVol;
   }

   public int getRtlStep() {
      return this.RtlStep;
   }

   public int getSkyFlySta() {
      return this.SkyFlySta;
   }

   public int getSpiralSta() {
      return this.SpiralSta;
   }

   public int getSportMode() {
      return this.SportMode;
   }

   /**
    * Returns 1000 on a fresh object, the constructor's starting value.
    */
   public int getSuperAlt() {
      return this.SuperAlt;
   }

   public int getSuperDis() {
      return this.SuperDis;
   }

   /**
    * Returns -1 on a fresh object, the constructor's starting value.
    */
   public int getUnlockFlowMode() {
      return this.UnlockFlowMode;
   }

   public int getWiFiTestMode() {
      return this.WiFiTestMode;
   }

   public int getYawRotate() {
      return this.YawRotate;
   }

   public int getZoomInOut() {
      return this.ZoomInOut;
   }

   /**
    * Each setter overwrites its field with the argument as is, so negative or out-of-range numbers
    * are stored without complaint.
    */
   public void setAutoMode(int autoMode) {
      this.AutoMode = autoMode;
   }

   public void setBatPer(int batPer) {
      this.BatPer = batPer;
   }

   public void setBatVal(int batVal) {
      this.BatVal = batVal;
   }

   public void setDistance(int distance) {
      this.Distance = distance;
   }

   public void setDistanceLimit(int distanceLimit) {
      this.DistanceLimit = distanceLimit;
   }

   public void setFarFlySta(int farFlySta) {
      this.FarFlySta = farFlySta;
   }

   public void setGpsQuality(int gpsQuality) {
      this.GpsQuality = gpsQuality;
   }

   public void setHeighLimt(int heighLimt) {
      this.HeighLimt = heighLimt;
   }

   public void setHeight(int height) {
      this.Height = height;
   }

   public void setIMUAccFlag(int imuAccFlag) {
      this.IMUAccFlag = imuAccFlag;
   }

   public void setIsSuperDisAndAlt(int superDisAndAlt) {
      this.isSuperDisAndAlt = superDisAndAlt;
   }

   public void setIsUseLongDis(int isUseLongDis) {
      this.IsUseLongDis = isUseLongDis;
   }

   public void setLongDisMode(int longDisMode) {
      this.LongDisMode = longDisMode;
   }

   public void setMagErr(int magErr) {
      this.MagErr = magErr;
   }

   public void setMagInterference(int magInterference) {
      this.MagInterference = magInterference;
   }

   public void setMagNeedCal(int magNeedCal) {
      this.MagNeedCal = magNeedCal;
   }

   public void setOADis(int oaDis) {
      this.OADis = oaDis;
   }

   public void setOASensor(int oaSensor) {
      this.OASensor = oaSensor;
   }

   public void setOAWarn(int oaWarn) {
      this.OAWarn = oaWarn;
   }

   public void setResv(int resv) {
      this.Resv = resv;
   }

   public void setRmoteVol(int rmoteVol) {
      this.RmoteVol = rmoteVol;
   }

   public void setRtlStep(int rtlStep) {
      this.RtlStep = rtlStep;
   }

   public void setSkyFlySta(int skyFlySta) {
      this.SkyFlySta = skyFlySta;
   }

   public void setSpiralSta(int spiralSta) {
      this.SpiralSta = spiralSta;
   }

   public void setSportMode(int sportMode) {
      this.SportMode = sportMode;
   }

   /**
    * Passing 1000 restores the constructor's starting value.
    */
   public void setSuperAlt(int superAlt) {
      this.SuperAlt = superAlt;
   }

   public void setSuperDis(int superDis) {
      this.SuperDis = superDis;
   }

   /**
    * Passing -1 restores the constructor's starting value.
    */
   public void setUnlockFlowMode(int unlockFlowMode) {
      this.UnlockFlowMode = unlockFlowMode;
   }

   public void setWiFiTestMode(int wiFiTestMode) {
      this.WiFiTestMode = wiFiTestMode;
   }

   public void setYawRotate(int yawRotate) {
      this.YawRotate = yawRotate;
   }

   public void setZoomInOut(int zoomInOut) {
      this.ZoomInOut = zoomInOut;
   }

   @Override
   public String toString() {
      // Lists the fields in a fixed order that differs from their declaration order. Entries are
      // separated by ", " and each value is printed after its field name.
      return "FlyReceiveInfo2{" +
              "MagInterference=" + MagInterference +
              ", BatVal=" + BatVal +
              ", GpsQuality=" + GpsQuality +
              ", UnlockFlowMode=" + UnlockFlowMode +
              ", BatPer=" + BatPer +
              ", IsUseLongDis=" + IsUseLongDis +
              ", Distance=" + Distance +
              ", Height=" + Height +
              ", RmoteVol=" + RmoteVol +
              ", IMUAccFlag=" + IMUAccFlag +
              ", YawRotate=" + YawRotate +
              ", MagErr=" + MagErr +
              ", HeighLimt=" + HeighLimt +
              ", DistanceLimit=" + DistanceLimit +
              ", WiFiTestMode=" + WiFiTestMode +
              ", OAWarn=" + OAWarn +
              ", OADis=" + OADis +
              ", MagNeedCal=" + MagNeedCal +
              ", SportMode=" + SportMode +
              ", OASensor=" + OASensor +
              ", ZoomInOut=" + ZoomInOut +
              ", AutoMode=" + AutoMode +
              ", RtlStep=" + RtlStep +
              ", Resv=" + Resv +
              ", LongDisMode=" + LongDisMode +
              ", SkyFlySta=" + SkyFlySta +
              ", FarFlySta=" + FarFlySta +
              ", SpiralSta=" + SpiralSta +
              ", isSuperDisAndAlt=" + isSuperDisAndAlt +
              ", SuperDis=" + SuperDis +
              ", SuperAlt=" + SuperAlt +
              '}';
   }
}
