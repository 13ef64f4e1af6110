/*
 * Holds the live flight-control state that is sent to the aircraft: four stick axes, mode and
 * command flags, camera and gimbal values, trim, and four raw byte buffers with their lengths. The
 * stick setters clamp an input of exactly 256 down to 255. setNextSpeedLevel and setNextCFMode
 * step their mode values in place, so repeated calls cycle them. Three buffers are sized from
 * length fields when the object is built, which ties those fields' declaration order to the array
 * fields further down. copyFlySendInfo carries only the length settings over to another instance.
 */
package org.libsdl.app;

public class FlySendInfo {
    public static final int TYPE_PALM = 0x01;
    public static final int TYPE_MASTER = 0x02;
    public static final int TYPE_NONE = 0x03;


    /**
     * MAX_LWGPS is 13 and is the default for length, which equals the size of data allocated
     * below.
     */
    public static final int MAX_LWGPS = 0x0D;
    public static final int MAX_TWENTY = 20;
    public static final int MAX_SIXTEEN = 0x10;
    /**
     * roll [0<>255]
     */
    private int roll = 128;
    /**
     * Pitch [0<>255]
     */
    private int pitch = 128;
    /**
     * Take off, rise, fall [0 <> 255]
     */
    private int accelerate = 128;
    /**
     * Direction yaw [0 <> 255]
     */
    private int yaw = 128;
    /**
     * FastMode Velocity mode
     */
    private int FastMode = 1;
    /**
     * CFMode control mode, toggled between 0 and 1
     */
    private int CFMode;
    /**
     * FlipMode flip direction
     */
    private int FlipMode;
    /**
     * GpsMode positioning
     */

    private int GpsMode;
    /**
     * LevelCor Level correction
     */
    private int LevelCor;
    /**
     * MagCor Compass correction
     */
    private int MagCor;
    /**
     * LockUnlock locking unlock
     */
    private int LockUnlock;
    /**
     * speedLevel, cycles 0 -> 1 -> 2 -> 0
     */
    private int speedLevel;
    /**
     * AutoTakeoff automatic takeoff
     */
    private int AutoTakeoff;
    /**
     * AutoLand automatic landing
     */
    private int AutoLand;
    /**
     * GoHome one key return
     */
    private int GoHome;
    /**
     * Stop aircraft hovering
     */
    private int Stop;
    /**
     * FollowMe
     */
    private int FollowMe;
    /**
     * CircleFly fly around the ring
     */
    private int CircleFly;
    /**
     * PointFly route point
     */
    private int PointFly;
    /**
     * CtrlPanel
     */
    private int CtrlPanel;

    /**
     * VisionType visual
     */
    private int VisionType;
    /**
     * VisionFollow visual follow
     */
    private int VisionFollow;
    /**
     * SX, SY, EX, EY select the range
     */
    private int SX;
    private int SY;
    private int EX;
    private int EY;
    private int PTZ_V;
    private int PTZ_H;
    private int Photo;
    private int Video;
    /**
     * Both trims start at 32 and, like the other setters apart from the four axes, are stored
     * exactly as given.
     */
    private int TrimRoll = 32;

    /**
     * length starts at 13, the size of data. length2, length3 and lengthA9 start at 17 and are
     * read when data2, data3 and dataA9 are allocated.
     */
    private int length = MAX_LWGPS;
    private int length2 = 17;
    private int length3 = 17;
    private int lengthA9 = 17;


    public int getLength() {
        return length;
    }

    public int getLength2() {
        return length2;
    }

    public int getLength3() {
        return length3;
    }

    /**
     * Only changes the stored number; none of the buffers is reallocated, so a new length can
     * differ from the size of the array the matching getter returns.
     */
    public void setLength(int length) {
        this.length = length;
    }

    public void setLength2(int length2) {
        this.length2 = length2;
    }

    public void setLength3(int length3) {
        this.length3 = length3;
    }

    public int getTrimRoll() {
        return TrimRoll;
    }

    public void setTrimRoll(int trimRoll) {
        TrimRoll = trimRoll;
    }

    private int TrimPitch = 32;

    private int display;
    private int followDirection;
    private int followType;

    /**
     * A flag carried together with length. copyFlySendInfo passes both to another instance, and no
     * other method in this class reads it.
     */
    private boolean isSetLength = false;

    public boolean isSetLength() {
        return isSetLength;
    }

    public void setSetLength(boolean setLength) {
        isSetLength = setLength;
    }

    public int getFastMode() {
        return FastMode;
    }

    public int getTrimPitch() {
        return TrimPitch;
    }

    public void setFastMode(int fastMode) {
        FastMode = fastMode;
    }

    public void setTrimPitch(int trimPitch) {
        TrimPitch = trimPitch;
    }

    public int getRoll() {
        return roll;
    }

    public int getPitch() {
        return pitch;
    }

    public int getAccelerate() {
        return accelerate;
    }

    public int getYaw() {
        return yaw;
    }

    public int getCFMode() {
        return CFMode;
    }

    public int getFlipMode() {
        return FlipMode;
    }

    public int getGpsMode() {
        return GpsMode;
    }

    public int getLevelCor() {
        return LevelCor;
    }

    public int getMagCor() {
        return MagCor;
    }

    public int getLockUnlock() {
        return LockUnlock;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public int getAutoTakeoff() {
        return AutoTakeoff;
    }

    public int getAutoLand() {
        return AutoLand;
    }

    public int getGoHome() {
        return GoHome;
    }

    public int getStop() {
        return Stop;
    }

    public int getFollowMe() {
        return FollowMe;
    }

    public int getCircleFly() {
        return CircleFly;
    }

    public int getPointFly() {
        return PointFly;
    }

    public int getCtrlPanel() {
        return CtrlPanel;
    }

    public int getVisionType() {
        return VisionType;
    }

    public int getVisionFollow() {
        return VisionFollow;
    }

    public int getSX() {
        return SX;
    }

    public int getSY() {
        return SY;
    }

    public int getEX() {
        return EX;
    }

    public int getEY() {
        return EY;
    }

    public int getPTZ_V() {
        return PTZ_V;
    }

    public int getPTZ_H() {
        return PTZ_H;
    }

    public int getPhoto() {
        return Photo;
    }

    public int getVideo() {
        return Video;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getFollowDirection() {
        return followDirection;
    }

    public void setFollowDirection(int followDirection) {
        this.followDirection = followDirection;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    /**
     * Values are stored as given except exactly 256, which becomes 255. For example, 128 + 128 =
     * 256 is stored as 255, while any other out-of-range value, such as 300 or -1, is kept
     * unchanged.
     */
    public void setRoll(int roll) {
        this.roll = roll == 256 ? 255 : roll;
    }

    /**
     * Same rule as setRoll, and likewise for accelerate and yaw below: 256 is stored as 255 and
     * every other value as given.
     */
    public void setPitch(int pitch) {
        this.pitch = pitch == 256 ? 255 : pitch;
    }

    public void setAccelerate(int accelerate) {
        this.accelerate = accelerate == 256 ? 255 : accelerate;
    }

    public void setYaw(int yaw) {
        this.yaw = yaw == 256 ? 255 : yaw;
    }

    public void setFlipMode(int flipMode) {
        FlipMode = flipMode;
    }

    public void setGpsMode(int gpsMode) {
        GpsMode = gpsMode;
    }

    public void setLevelCor(int levelCor) {
        LevelCor = levelCor;
    }

    public void setMagCor(int magCor) {
        MagCor = magCor;
    }

    public void setLockUnlock(int lockUnlock) {
        LockUnlock = lockUnlock;
    }

    public void setSpeedLevel(int speedLevel) {
        this.speedLevel = speedLevel;
    }

    public void setAutoTakeoff(int autoTakeoff) {
        AutoTakeoff = autoTakeoff;
    }

    public void setAutoLand(int autoLand) {
        AutoLand = autoLand;
    }

    public void setGoHome(int goHome) {
        GoHome = goHome;
    }

    public void setStop(int stop) {
        Stop = stop;
    }

    public void setFollowMe(int followMe) {
        FollowMe = followMe;
    }

    public void setCircleFly(int circleFly) {
        CircleFly = circleFly;
    }

    public void setPointFly(int pointFly) {
        PointFly = pointFly;
    }

    public void setCtrlPanel(int ctrlPanel) {
        CtrlPanel = ctrlPanel;
    }

    public void setVisionType(int visionType) {
        VisionType = visionType;
    }

    public void setVisionFollow(int visionFollow) {
        VisionFollow = visionFollow;
    }

    public void setSX(int SX) {
        this.SX = SX;
    }

    public void setSY(int SY) {
        this.SY = SY;
    }

    public void setEX(int EX) {
        this.EX = EX;
    }

    public void setEY(int EY) {
        this.EY = EY;
    }

    public void setPTZ_V(int PTZ_V) {
        this.PTZ_V = PTZ_V;
    }

    public void setPTZ_H(int PTZ_H) {
        this.PTZ_H = PTZ_H;
    }

    public void setPhoto(int photo) {
        Photo = photo;
    }

    public void setVideo(int video) {
        Video = video;
    }

    /**
     * Steps 0 to 1, 1 to 2 and 2 back to 0. A value outside 0 to 2, which setSpeedLevel can store,
     * matches no case and stays as it is.
     */
    public void setNextSpeedLevel() {
        switch (speedLevel) {
            case 0:
                speedLevel = 1;
                break;
            case 1:
                speedLevel = 2;
                break;
            case 2:
                speedLevel = 0;
                break;
        }
    }

    public void setCFMode(int CFMode) {
        this.CFMode = CFMode;
    }

    /**
     * Toggles through next: 0 becomes 1, and any other value, including 1 or a stray 2, becomes 0.
     */
    public void setNextCFMode() {
        CFMode = next(CFMode);
    }

    private int next(int value) {
        return value == 0 ? 1 : 0;
    }

    /**
     * data is a fixed 13 bytes, the same as the default length, and does not read the length
     * field.
     */
    private byte[] data = new byte[13];
    /**
     * Instance field initializers run in declaration order, so these three arrays take the value
     * 17 from the length fields declared above. Changing those lengths later does not resize them.
     */
    private byte[] data2 = new byte[length2];
    private byte[] data3 = new byte[length3];
    private byte[] dataA9 = new byte[lengthA9];

    public byte[] getDataA9() {
        return dataA9;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getData2() {
        return data2;
    }

    public byte[] getData3() {
        return data3;
    }

    public void setDataA9(byte[] dataA9) {
        this.dataA9 = dataA9;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setData2(byte[] data2) {
        this.data2 = data2;
    }

    public void setData3(byte[] data3) {
        this.data3 = data3;
    }


    /**
     * Writes this object's isSetLength and length into the given instance and returns that same
     * instance, not a new one. Every other field of the target, including its buffers and stick
     * values, keeps its own value, and a null argument throws NullPointerException.
     */
    public FlySendInfo copyFlySendInfo(FlySendInfo flySendInfo) {
        flySendInfo.setSetLength(isSetLength);
        flySendInfo.setLength(length);
        return flySendInfo;
    }

    @Override
    public String toString() {
        // Prints the stick axes, modes, command flags, the selection box and PTZ_V. PTZ_H, Photo,
        // Video, the trims, display, the follow settings, the lengths and the buffers are not
        // included.
        return "FlySendInfo{" +
                "roll=" + roll +
                ", pitch=" + pitch +
                ", accelerate=" + accelerate +
                ", yaw=" + yaw +
                ", FastMode=" + FastMode +
                ", CFMode=" + CFMode +
                ", FlipMode=" + FlipMode +
                ", GpsMode=" + GpsMode +
                ", LevelCor=" + LevelCor +
                ", MagCor=" + MagCor +
                ", LockUnlock=" + LockUnlock +
                ", speedLevel=" + speedLevel +
                ", AutoTakeoff=" + AutoTakeoff +
                ", AutoLand=" + AutoLand +
                ", GoHome=" + GoHome +
                ", Stop=" + Stop +
                ", FollowMe=" + FollowMe +
                ", CircleFly=" + CircleFly +
                ", PointFly=" + PointFly +
                ", CtrlPanel=" + CtrlPanel +
                ", VisionType=" + VisionType +
                ", VisionFollow=" + VisionFollow +
                ", SX=" + SX +
                ", SY=" + SY +
                ", EX=" + EX +
                ", EY=" + EY +
                ", PTZ_V=" + PTZ_V +
                '}';
    }
}
