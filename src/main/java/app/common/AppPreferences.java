/*
 * Gives typed read and write access to the app's private "my_prefs" SharedPreferences file, used
 * as one process-wide settings store. The first getInstance call opens the file into the static
 * prefs field. Every getter then reads a fixed key and returns a default when the key is absent.
 * Setters pass the key and value to StringUtils helpers, except setCameraInfo, which serialises to
 * JSON and commits itself. getStyleId also depends on isPortrait, and getLanguage2 on the device
 * locale. Each key must be read with the same type it was written with.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.gl.frame.CameraInfo;

import app.util.StringUtils;

import java.util.Locale;

import org.json.JSONException;

public class AppPreferences {
    /**
     * SharedPreferences对象，用于在同一个应用程序中存储和访问数据，不同的应用程序无法共享或访问该数据。
     */
    public static SharedPreferences prefs = null; // 首选项对象

    /**
     * Created lazily and without a lock; the first caller's context opens the file, and contexts
     * passed later are ignored.
     */
    public static AppPreferences instance = null;

    /**
     * 构造函数。
     *
     * @param context   上下文。
     */
    public AppPreferences(Context context) {
        // Each construction reassigns the shared static prefs, so getInstance keeps exactly one
        // instance.
        prefs = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE);
    }

    /**
     * 返回AppPreferences的单例对象
     *
     * @param context   上下文。如果未初始化，将得到指定Context的SharePreferences对象。
     * @return  AppPreferences对象。
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * 获取设备ID，如果不存在，将得到"N/A"。
     *
     * @return 设备ID字符串。
     */
    public String getDeviceId() {
        return prefs.getString("KEY_DEVICE_ID", "N/A");
    }

    /**
     * 获取最大半径。
     *
     * @return 最大半径整数。
     */
    public int getMaxRadius() {
        // The fallbacks 5000 and 500 equal those of getDefRadius and getDefHeight, so before
        // anything is saved the maximum and default limits match.
        return prefs.getInt("KEY_MAX_RADIUS", 5000);
    }

    /**
     * 获取最大高度。
     *
     * @return 最大高度整数。
     */
    public int getMaxHeight() {
        return prefs.getInt("KEY_MAX_HEIGHT", 500);
    }

    /**
     * 设置语言。
     *
     * @param language 要设置的语言。
     */
    public void setLanguage(String language) {
        // The key is the lower-case "key_language"; keys are case-sensitive, so this setter and
        // getLanguage2 must spell it identically.
        StringUtils.putString(prefs, "key_language", language);
    }

    public String getLanguage2() {
        // If the default locale reports an empty language code, "" is returned without reading the
        // stored value. Otherwise a stored language wins and the locale code is only the fallback:
        // with locale "fr" and nothing stored the result is "fr"; with "en" stored it is "en".
        String lang = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(lang)) {
            return "";
        } else {
            return prefs.getString("key_language", lang);
        }
    }

    /**
     * 获取固件版本号。
     *
     * @return 固件版本号字符串。
     */
    public String getFwVersion() {
        return prefs.getString("KEY_FW_VERSION", "N/A");
    }

    /**
     * 获取无人机型号。
     *
     * @return 无人机型号字符串
     */
    public String getDrone() {
        return prefs.getString("KEY_DRONE", "N/A");
    }

    /**
     * 获取默认高度。
     *
     * @return 默认高度整数。
     */
    public int getDefHeight() {
        return prefs.getInt("KEY_DEF_HEIGHT", 500);
    }

    /**
     * 获取默认半径。
     *
     * @return 默认半径整数。
     */
    public int getDefRadius() {
        return prefs.getInt("KEY_DEF_RADIUS", 5000);
    }

    /**
     * 获取风格ID，竖屏时固定为0。
     *
     * @return 风格ID整数。
     */
    public int getStyleId() {
        // Portrait overrides any stored style: with KEY_PORTRAIT true this returns 0 even if
        // setStyleId saved 3.
        if (isPortrait()) return 0;
        return prefs.getInt("KEY_STYLE_ID", 0);
    }

    /**
     *获取用户名称
     */
    public String getUserName(){
        return prefs.getString("KEY_USER_NAME", "");
    }

    /**
     * 获取用户头像
     */
    public int getUserAvatar(){
        return prefs.getInt("KEY_USER_AVATAR", 0);
    }

    /**
     * 获取视频状态。
     *
     * @return 视频状态整数。
     */
    public int getVideoStatus() {
        return prefs.getInt("KEY_VIDEOSTATUS", 0);
    }

    /**
     * 获取稳定性。
     *
     * @return 稳定性整数。
     */
    public int getStabilitation() {
        return prefs.getInt("KEY_STABILITATION", 0);
    }
    /**
     * 获取警报音。
     *
     * @return 警报音结果，默认false。
     */
    public boolean isSlarmTone() {
        // The key text, not the method name, identifies the saved value; changing the spelling of
        // any key here makes earlier saved choices read back as the default.
        return prefs.getBoolean("KEY_SLARM_TONE", false);
    }

    /**
     * 获取飞行姿态
     *
     * @return 结果，默认true。
     */
    public boolean isAttitudeOpen() {
        return prefs.getBoolean("KEY_ATTITUDE_OPEN", true);
    }
    /**
     * 设置无人机型号。
     *
     * @param drone 无人机型号。
     */
    public void setDrone(String drone)
    {
        StringUtils.putString(prefs, "KEY_DRONE", drone);
    }

    public void setStreamFormatAuto(boolean auto)
    {
        // This is a separate key from KEY_STREAM_FORMAT, so the automatic choice and the chosen
        // format are stored independently.
        StringUtils.putBoolean(prefs, "KEY_STREAM_FORMAT_AUTO", auto);
    }

    // 设置是否支持视觉避障
    public void setSupportVisionAvo(boolean supportVisionAvo)
    {
        StringUtils.putBoolean(prefs, "KEY_SUPPORT_VISION_AVO", supportVisionAvo);
    }

    /** 获取是否开启自动夜景*/
    public boolean isAutoNightMode() {
        return prefs.getBoolean("KEY_AOTU_NIGHT_MODE", true);
    }

    /**
     * 获取是否开启隐私政策的标志。
     *
     * @return 是否开启隐私政策的标志结果，默认false。
     */
    public boolean isPolicy()
    {
        // This is a different key from KEY_PRIVACY; this flag is not the one ServiceStarter
        // checks.
        return prefs.getBoolean("KEY_POLICY", false);
    }

    /**
     * 设置隐私协议的状态并更新共享偏好设置。
     *
     * @param privacy 要设置的隐私协议状态，true表示开启，false表示关闭。
     */
    public void setPolicy(boolean privacy)
    {
        StringUtils.putBoolean(prefs, "KEY_POLICY", privacy);
    }

    /**
     * 获取是否开启隐私政策的标志。
     *
     * @return 是否开启隐私政策的标志结果，默认false。
     */
    public boolean isPrivacy()
    {
        // ServiceStarter starts its background services only once this returns true.
        return prefs.getBoolean("KEY_PRIVACY", false);
    }
    /**
     * 设置隐私政策的状态并更新共享偏好设置。
     *
     * @param isControl 要设置的隐私政策状态，true表示开启，false表示关闭。
     */
    public void setPrivacy(boolean isControl)
    {
        StringUtils.putBoolean(prefs, "KEY_PRIVACY", isControl);
    }

    /**
     * 获取是否开启如何遥控的标志。
     *
     * @return 是否开启如何遥控的标志结果，默认false。
     */
    public boolean isControl()
    {
        return prefs.getBoolean("KEY_CONTROL", false);
    }

    /**
     * 设置如何遥控的状态并更新共享偏好设置。
     *
     * @param isControl 要设置的如何遥控的状态，true表示开启，false表示关闭。
     */
    public void setControl(boolean isControl)
    {
        StringUtils.putBoolean(prefs, "KEY_CONTROL", isControl);
    }

    public boolean isHkA17Drone() {
        // The two device-type flags are independent keys, both false by default, so both can be
        // true at once.
        return prefs.getBoolean("KEY_HK_A17_DRONE", false);
    }

    public boolean isHkDrone() {
        return prefs.getBoolean("KEY_HK_DRONE", false);
    }

    /**
     * 获取是否语音音效
     */
    public boolean isVoiceTipOpen() {
        return prefs.getBoolean("KEY_VOICE_TIP_OPEN", true);
    }

    /**
     * 获取手势视频标志
     *
     * @return 手势视频标志结果，默认false。
     */
    public boolean isGestureVisionRecord()
    {
        return prefs.getBoolean("KEY_GESTUREVISON_RECORD", false);
    }

    /**
     * 获取手势拍照标志
     *
     * @return 手势拍照标志结果，默认false。
     */
    public boolean isGestureVisionTakePhoto()
    {
        return prefs.getBoolean("KEY_GESTUREVISON_TAKE_PHOTO", false);
    }

    public boolean isUserLogin()
    {
        return prefs.getBoolean("KEY_USER_LOGIN", false);
    }

    public void setUserLogin(boolean isLogin)
    {
        StringUtils.putBoolean(prefs, "KEY_USER_LOGIN", isLogin);
    }

    /**
     * 设置是否小白模式.
     *
     * @param noviceMode 要设置的模式状态，true表示开启，false表示关闭。
     */
    public void setNoviceMode(boolean noviceMode) {
        StringUtils.putBoolean(prefs, "KEY_NOVICE_MODE", noviceMode);
    }

    /**
     * 获取是否为小白模式.
     *
     * @return 是否开始小白模式，默认false。
     */
    public boolean isNoviceMode() {
        return prefs.getBoolean("KEY_NOVICE_MODE", false);
    }

    /**
     * 获取是否开启滑动切换。
     *
     * @return 是否开启滑动切换，默认true。
     */
    public boolean isSlideSwitch() {
        return prefs.getBoolean("KEY_SLIDE_SWITCH", true);
    }

    /**
     * 获取视频流格式标志。
     *
     * @return 视频流格式标志，默认false。
     */
    public boolean isStreamFormat() {
        return prefs.getBoolean("KEY_STREAM_FORMAT", false);
    }
    /**
     * 设置视频编码格式并更新共享偏好设置。
     *
     * @param vc   要设置的视频编码。
     */
    public void setStreamFormat(boolean vc)
    {
        StringUtils.putBoolean(prefs, "KEY_STREAM_FORMAT", vc);
    }
    /**
     * 设置风格ID并更新共享偏好设置。
     *
     * @param styleId   要设置的风格ID。
     */
    public void setStyleId(int styleId)
    {
        StringUtils.putInt(prefs, "KEY_STYLE_ID", styleId);
    }

    /**
     * 获取用户类型
     */
    public String getUserType() {
        // "email" is the fallback type whenever no type has been stored.
        return prefs.getString("KEY_USER_TYPE", "email");
    }

    /**
     * 设置用户名
     */
    public void setUserName(String name) {
        StringUtils.putString(prefs, "KEY_USER_NAME", name);
    }

    /**
     * 获取语音播报的类型
     */
    public int getVoiceTipType() {
        return prefs.getInt("KEY_VOICE_TIP_TYPE", 0);
    }

    /**
     * 设置用户名密码
     */
    public void setUserPwd(String pwd) {
        StringUtils.putString(prefs, "KEY_USER_PWD", pwd);
    }
    /**
     * 设置视频状态并更新共享偏好设置。
     *
     * @param videoStatus   要设置的视频状态。
     */
    public void setVideoStatus(int videoStatus)
    {
        StringUtils.putInt(prefs, "KEY_VIDEOSTATUS", videoStatus);
    }

    public void setHelperStar(boolean overlapRate){
        StringUtils.putBoolean(prefs, "KEY_HELPER_STAR", overlapRate);
    }

    /** 获取是否开启文字提示 */
    public boolean isTextTooltip(){
        return prefs.getBoolean("KEY_TEXT_TOOLTIP", false);
    }

    public void setHelperX(boolean overlapRate){
        StringUtils.putBoolean(prefs, "KEY_HELPER_X", overlapRate);
    }

    /** 设置是否开启参考线 */
    public void setHelperGrids(boolean referenceLine){
        // The lower-case key must be matched exactly wherever the grid setting is read.
        StringUtils.putBoolean(prefs, "key_helper_grids", referenceLine);
    }

    /**
     * 设置TF卡状态并更新共享偏好设置。
     *
     * @param sdcardStatus   要设置的TF卡状态。
     */
    public void setSdcardStatus(boolean sdcardStatus)
    {
        StringUtils.putBoolean(prefs, "KEY_SDCARDSTATUS", sdcardStatus);
    }

    /**
     * 获取TF卡状态
     */
    public boolean isSdcardStatus(){
        return prefs.getBoolean("KEY_SDCARDSTATUS", false);
    }

    public String getPlatformData() {
        return prefs.getString("key_platform_data", "N/A");
    }

    public int getPlatformFactoryId() {
        // Returns -1 until a value is stored, as getAppId does.
        return prefs.getInt("KEY_PLATFORM_FACTORY_ID", -1);
    }

    public float getPhoneLat() {
        // Coordinates are stored as 32-bit floats, which near longitude 116 step by about
        // 0.0000076 degrees. A default of 0 for both cannot be told apart from a real fix at 0,0.
        return prefs.getFloat("KEY_PHONE_LAT", 0f);
    }
    public float getPhoneLon() {
        return prefs.getFloat("KEY_PHONE_LON", 0f);
    }

    /**
     * Country code and region of the phone's last known location (LocationUtils stores them);
     * empty before one is known.
     */
    public String getCountry() {
        return prefs.getString("KEY_COUNTRY", "");
    }

    public String getRegion() {
        return prefs.getString("KEY_REGION", "");
    }

    public int getAppId() {
        return prefs.getInt("KEY_APP_ID", -1);
    }

    /** The signed-in account's id that LoginActivity stores; 0 when nobody has signed in. */
    public int getUserId() {
        return prefs.getInt("KEY_USER_ID", 0);
    }

    /** 设置相机类型 */

    public void setCameraId(int id) {
        // Uses the lower-case key that getCameraId reads back, with 0 as that getter's default.
        StringUtils.putInt(prefs, "key_camera_id", id);
    }

    /** 获取相机类型 */
    public int getCameraId() {
        return prefs.getInt("key_camera_id", 0);
    }

    /**
     * 设置分辨率信息。
     */
    public void setCameraInfo(CameraInfo info) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            if (info == null) {
                // A null info is stored as an empty string, not by removing the key.
                editor.putString("key_camera_info", "");
            } else {
                editor.putString("key_camera_info", info.toJson().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // commit writes synchronously on the calling thread, so the disk write happens before this
        // method returns.
        editor.commit();
    }

    /**
     * 获取分辨率信息。
     *
     */
    public CameraInfo getCameraInfo() {
        try {
            // Parses whatever JSON text is stored, or "" when the key is absent.
            return CameraInfo.parse(prefs.getString("key_camera_info", ""));
        } catch (JSONException e) {
            // Malformed stored JSON gives null instead of an exception, so callers have to handle
            // null.
            return null;
        }
    }

    /** 获取默认网络视频流方式 RTC/RTSP */
    public boolean isNetFirst(){
        // Defaults to true when the key has never been written.
        return prefs.getBoolean("key_net_first", true);
    }


    /**
     * 设置最大半径。
     *
     * @param rapldr_maxRadius   要设置的半径。
     */
    public void setMaxRadius(int rapldr_maxRadius)
    {
        StringUtils.putInt(prefs, "KEY_MAX_RADIUS", rapldr_maxRadius);
    }

    /**
     * 设置最大高度。
     *
     * @param rapldr_maxHeight   要设置的高度。
     */
    public void setMaxHeight(int rapldr_maxHeight)
    {
        StringUtils.putInt(prefs, "KEY_MAX_HEIGHT", rapldr_maxHeight);
    }

    /**
     * 延时拍照状态
     */
    public boolean isDelayTake()
    {
        return prefs.getBoolean("KEY_DELAY_TAKE", false);
    }
    /**
     * 设置延时录像数值
     */
    public void setDelayRecordNum(int delayRecordNum)
    {
        StringUtils.putInt(prefs, "KEY_DELAY_RECORD_NUM", delayRecordNum);
    }
    /**
     * 延时录像状态
     */
    public boolean isDelayRecord()
    {
        return prefs.getBoolean("KEY_DELAY_RECORD", false);
    }
    /**
     * 设置延时录像状态
     */
    public void setDelayRecord(boolean delayRecord)
    {
        StringUtils.putBoolean(prefs, "KEY_DELAY_RECORD", delayRecord);
    }
    /**
     * 是否开启飞行画幅
     */
    public boolean isAspectMode() {
        return prefs.getBoolean("KEY_ASPECT_MODE", true);
    }

    public boolean isTfTips()
    {
        return prefs.getBoolean("KEY_TF_TIPS", true);
    }


    public boolean isRecordAudio() {
        return prefs.getBoolean("key_record_audio", false);
    }

    public boolean isPortrait() {
        // Also read by getStyleId, which ignores the stored style while this is true.
        return prefs.getBoolean("KEY_PORTRAIT", false);
    }

    /**
     * Stream resolution and frame rate mode that the main screen applies on connect; 0 until
     * stored.
     */
    public int getResolution() {
        return prefs.getInt("KEY_RESOLUTION", 0);
    }

    public int getFpsMode() {
        return prefs.getInt("KEY_FPS_MODE", 0);
    }

    /**
     * Live stream buffer and timeout in milliseconds, chosen per link type on connect.
     */
    public void setBufferTime(int bufferTime) {
        StringUtils.putInt(prefs, "KEY_BUFFER_TIME", bufferTime);
    }

    public void setTimeout(int timeout) {
        StringUtils.putInt(prefs, "KEY_TIMEOUT", timeout);
    }

    public void setGimbalEnabled(boolean enabled) {
        StringUtils.putBoolean(prefs, "KEY_GIMBAL_ENABLED", enabled);
    }

    /** Photos are taken from the phone's preview instead of by the camera; off by default. */
    public boolean isLocalCapture() {
        return prefs.getBoolean("KEY_LOCAL_CAPTURE", false);
    }

    /** The preview keeps the video's ratio even in portrait or windowed mode; off by default. */
    public boolean isFullPreview() {
        return prefs.getBoolean("KEY_FULL_PREVIEW", false);
    }

    /**
     * Defaults to false until stored.
     */
    public boolean isDualStream() {
        return prefs.getBoolean("KEY_DUAL_STREAM", false);
    }
}
