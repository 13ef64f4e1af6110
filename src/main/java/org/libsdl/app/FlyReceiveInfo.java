/*
 * Carries one snapshot of many flight status values as public int fields plus one string, with a
 * getter and setter for each and a toString for logging. The constructor gives a few fields
 * non-zero starting values, and every other field starts at Java's default of 0. The accessors
 * read and write the fields directly with no checks, and because the fields are public, code can
 * also bypass them.
 */
package org.libsdl.app;

public class FlyReceiveInfo {
   /**
    * These are compile-time constants, so code that uses them copies 1 and 0 into its own class
    * file; changing them needs a rebuild of every user.
    */
   public static final int FLY_START = 1;
   public static final int FLY_STOP = 0;
   /**
    * Starts as an empty string rather than null. Unlike the int fields, it is left out of
    * toString.
    */
   public String hexString;
   /**
    * Each int field starts at 0 unless the constructor sets it, and no range is enforced on any of
    * them.
    */
   public int Armed;
   public int AttitudePitch;
   public int AttitudeRoll;
   public int AttitudeYaw;
   public int AutoLand;
   public int BaroInitOk;
   public int BatVal;
   public int CalibProgress;
   public int Camera;
   public int CurrOver;
   public int FlowInitOk;
   public int FlyMode;
   public int GaleWarn;
   public int GoHomeStatu;
   public int GpsFine;
   public int GpsInitOk;
   public int InsCalib;
   public int InsInitOk;
   public int LandFinish;
   public int LowBat;
   public int MagInitOk;
   public int MagXYCalib;
   public int MagZCalib;
   public int Photo;
   public int Takeoff;
   public int TempOver;
   public int VideoOn;
   public int temperature;
   public int GpsNum;
   public int GpsQuality;
   public int mode_gps;
   public int RcFastMode;
   public int PTZadj;
   public int RFFollow;
   public int UserModel;

   public FlyReceiveInfo() {
      this.hexString = "";
      // InsInitOk, InsCalib, MagXYCalib and MagZCalib start at 1, so a fresh object reports 1 for
      // these four before any setter runs.
      this.InsInitOk = 1;
      this.InsCalib = 1;
      this.MagXYCalib = 1;
      this.MagZCalib = 1;
      // BatVal, GpsNum and GpsQuality are set to 0, which equals Java's default. These assignments
      // change nothing; they only state the starting value.
      this.BatVal = 0;
      // LowBat, mode_gps and UserModel start at -1, which differs from both 0 and 1. A check
      // against either value treats these fields as neither until a setter runs.
      this.LowBat = -1;
      this.GpsNum = 0;
      this.GpsQuality = 0;
      this.mode_gps = -1;
      this.UserModel = -1;
   }

   /**
    * Each getter returns the field as stored, so values written straight to the public fields show
    * up here in the same way.
    */
   public int getArmed() {
      return this.Armed;
   }

   public int getAttitudePitch() {
      return this.AttitudePitch;
   }

   public int getAttitudeRoll() {
      return this.AttitudeRoll;
   }

   public int getAttitudeYaw() {
      return this.AttitudeYaw;
   }

   public int getAutoLand() {
      return this.AutoLand;
   }

   public int getBaroInitOk() {
      return this.BaroInitOk;
   }

   public int getBatVal() {
      return this.BatVal;
   }

   public int getCalibProgress() {
      return this.CalibProgress;
   }

   public int getCamera() {
      return this.Camera;
   }

   public int getCurrOver() {
      return this.CurrOver;
   }

   public int getFlowInitOk() {
      return this.FlowInitOk;
   }

   public int getFlyMode() {
      return this.FlyMode;
   }

   public int getGaleWarn() {
      return this.GaleWarn;
   }

   public int getGoHomeStatu() {
      return this.GoHomeStatu;
   }

   public int getGpsFine() {
      return this.GpsFine;
   }

   public int getGpsInitOk() {
      return this.GpsInitOk;
   }

   public int getGpsNum() {
      return this.GpsNum;
   }

   public int getGpsQuality() {
      return this.GpsQuality;
   }

   /**
    * Returns the current string reference: "" for a fresh object, or whatever the last
    * setHexString call passed, including null.
    */
   public String getHexString() {
      return this.hexString;
   }

   public int getInsCalib() {
      return this.InsCalib;
   }

   public int getInsInitOk() {
      return this.InsInitOk;
   }

   public int getLandFinish() {
      return this.LandFinish;
   }

   public int getLowBat() {
      return this.LowBat;
   }

   public int getMagInitOk() {
      return this.MagInitOk;
   }

   public int getMagXYCalib() {
      return this.MagXYCalib;
   }

   public int getMagZCalib() {
      return this.MagZCalib;
   }

   /**
    * The name keeps the field's underscore, so the bean property is mode_gps.
    */
   public int getMode_gps() {
      return this.mode_gps;
   }

   public int getPTZadj() {
      return this.PTZadj;
   }

   public int getPhoto() {
      return this.Photo;
   }

   public int getRFFollow() {
      return this.RFFollow;
   }

   public int getRcFastMode() {
      return this.RcFastMode;
   }

   public int getTakeoff() {
      return this.Takeoff;
   }

   public int getTempOver() {
      return this.TempOver;
   }

   public int getTemperature() {
      return this.temperature;
   }

   public int getUserModel() {
      return this.UserModel;
   }

   public int getVideoOn() {
      return this.VideoOn;
   }

   /**
    * Each setter stores its argument as is, with no bounds or change check, and a later call
    * simply overwrites it.
    */
   public void setArmed(int armed) {
      this.Armed = armed;
   }

   public void setAttitudePitch(int attitudePitch) {
      this.AttitudePitch = attitudePitch;
   }

   public void setAttitudeRoll(int attitudeRoll) {
      this.AttitudeRoll = attitudeRoll;
   }

   public void setAttitudeYaw(int attitudeYaw) {
      this.AttitudeYaw = attitudeYaw;
   }

   public void setAutoLand(int autoLand) {
      this.AutoLand = autoLand;
   }

   public void setBaroInitOk(int baroInitOk) {
      this.BaroInitOk = baroInitOk;
   }

   public void setBatVal(int batVal) {
      this.BatVal = batVal;
   }

   public void setCalibProgress(int calibProgress) {
      this.CalibProgress = calibProgress;
   }

   public void setCamera(int camera) {
      this.Camera = camera;
   }

   public void setCurrOver(int currOver) {
      this.CurrOver = currOver;
   }

   public void setFlowInitOk(int flowInitOk) {
      this.FlowInitOk = flowInitOk;
   }

   public void setFlyMode(int flyMode) {
      this.FlyMode = flyMode;
   }

   public void setGaleWarn(int galeWarn) {
      this.GaleWarn = galeWarn;
   }

   public void setGoHomeStatu(int goHomeStatu) {
      this.GoHomeStatu = goHomeStatu;
   }

   public void setGpsFine(int gpsFine) {
      this.GpsFine = gpsFine;
   }

   public void setGpsInitOk(int gpsInitOk) {
      this.GpsInitOk = gpsInitOk;
   }

   public void setGpsNum(int gpsNum) {
      this.GpsNum = gpsNum;
   }

   public void setGpsQuality(int gpsQuality) {
      this.GpsQuality = gpsQuality;
   }

   /**
    * Accepts null, after which getHexString returns null instead of "".
    */
   public void setHexString(String string) {
      this.hexString = string;
   }

   public void setInsCalib(int insCalib) {
      this.InsCalib = insCalib;
   }

   public void setInsInitOk(int insInitOk) {
      this.InsInitOk = insInitOk;
   }

   public void setLandFinish(int landFinish) {
      this.LandFinish = landFinish;
   }

   /**
    * Passing -1 restores the constructor's starting value.
    */
   public void setLowBat(int lowBat) {
      this.LowBat = lowBat;
   }

   public void setMagInitOk(int magInitOk) {
      this.MagInitOk = magInitOk;
   }

   public void setMagXYCalib(int magXYCalib) {
      this.MagXYCalib = magXYCalib;
   }

   public void setMagZCalib(int magZCalib) {
      this.MagZCalib = magZCalib;
   }

   /**
    * Passing -1 restores mode_gps to its starting value.
    */
   public void setMode_gps(int modeGps) {
      this.mode_gps = modeGps;
   }

   public void setPTZadj(int ptZadj) {
      this.PTZadj = ptZadj;
   }

   public void setPhoto(int photo) {
      this.Photo = photo;
   }

   public void setRFFollow(int rfFollow) {
      this.RFFollow = rfFollow;
   }

   public void setRcFastMode(int rcFastMode) {
      this.RcFastMode = rcFastMode;
   }

   public void setTakeoff(int takeoff) {
      this.Takeoff = takeoff;
   }

   public void setTempOver(int tempOver) {
      this.TempOver = tempOver;
   }

   public void setTemperature(int temperature) {
      this.temperature = temperature;
   }
   /**
    * UserModel likewise starts at -1, so passing -1 returns it to its starting value.
    */
   public void setUserModel(int userModel) {
	      this.UserModel = userModel;
   }

   public void setVideoOn(int videoOn) {
      this.VideoOn = videoOn;
   }

   @Override
   public String toString() {
	   // Builds the text as three lines, split by the "\n" before CalibProgress and the one before
	   // Takeoff; hexString is not included.
	   return "FlyReceiveInfo{AttitudeRoll=" + AttitudeRoll + 
			   "AttitudePitch=" + this.AttitudePitch +  
			   "AttitudeYaw=" + this.AttitudeYaw + 
			   "InsInitOk=" + InsInitOk +
			   "BaroInitOk="+ this.BaroInitOk + 
			   "MagInitOk=" + this.MagInitOk +
			   "GpsInitOk=" + this.GpsInitOk + 
			   "FlowInitOk=" + this.FlowInitOk + 
			   "InsCalib=" + this.InsCalib + 
			   "MagXYCalib=" +  this.MagXYCalib + 
			   "MagZCalib=" + this.MagZCalib +
			   "\nCalibProgress=" + this.CalibProgress +
			   "BatVal=" + this.BatVal + 
			   "LowBat=" + this.LowBat + 
			   "TempOver=" + this.TempOver + 
			   "CurrOver=" + this.CurrOver + 
			   "Armed=" + this.Armed + 
			   "FlyMode=" + this.FlyMode + 
			   "GoHomeStatu=" + this.GoHomeStatu + 
			   "Photo=" + this.Photo + 
			   "Camera=" + this.Camera + 
			   "VideoOn=" + this.VideoOn + 
			   "\nTakeoff=" + this.Takeoff + 
			   "AutoLand=" + this.AutoLand + 
			   "LandFinish=" + this.LandFinish + 
			   "GpsNum=" + this.GpsNum + 
			   "GpsFine=" + this.GpsFine + 
			   "GpsQuality=" + this.GpsQuality +
			   "mode_gps=" + this.mode_gps +
			   "RcFastMode=" + this.RcFastMode + 
			   "PTZadj=" + this.PTZadj + 
			   "RFFollow=" + this.RFFollow + 
			   "UserModel=" + this.UserModel + 
			   "GaleWarn=" + this.GaleWarn + 
			   "temperature=" + this.temperature+ '}';
   }
}
