/*
 * Tracks the aircraft's reported state and drives outgoing commands for it. Incoming frames arrive
 * through the FlyDataCallback methods (onReceiveInfo, onReceiveInfo2, onGpsInfo, onDevInfo,
 * onBaseInfo). Each one merges only the changed fields into the receive* snapshots and posts a
 * message to the handler given to attach. Commands set a flag in sendInfo or sendControl, publish
 * it through powerOff or port.setControl, and handler2 sets the flag back to 0 after a delay. A
 * 500 ms timer samples the snapshots into a daily log and, during a recorded flight, into a GPX
 * track. Arming (armed becomes 2) starts that record, and disarming hands it to saveFlightRecord,
 * which writes the file and a database row.
 */
package app.device.settings;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hy.five.HyApplication;

import app.util.StringUtils;

import app.device.BaseInfoSender;
import app.device.XLInfoSender;
import app.device.ByteSender;
import app.device.CircleInfoSender;
import app.device.FlyControlSender;
import app.device.FlyGpsSender;
import app.device.FlySendManager;
import app.device.RepeatSender;
import app.device.WayPointSender;
import app.callback.FlyDataCallback;
import app.common.AppPreferences;
import app.common.LocationState;
import app.common.SoundEffectPlayer;
import app.common.WifiHelper;
import app.fly.db.FlyDbHelper;
import app.fly.db.FlyRecord;
import app.gl.frame.CameraInfo;
import app.gl.frame.DeviceInfo;
import app.gl.frame.WayPoint;
import app.gpx.SegmentWriter;
import app.gpx.TrackFile;
import app.gpx.model.Track;
import app.gpx.model.TrackPoint;
import app.gpx.model.TrackSegment;
import app.util.AppUtils;
import app.util2.StorageManager;
import app.util2.TimeUtils;

import com.hy.five.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.libsdl.app.FlyDroneStateInfo;
import org.libsdl.app.FlyReceiveBaseInfo;
import org.libsdl.app.FlyReceiveGPSInfo;
import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlyReceiveInfo2;
import org.libsdl.app.FlySendBaseInfo;
import org.libsdl.app.FlySendCircleInfo;
import org.libsdl.app.FlySendControl;
import org.libsdl.app.FlySendGPSInfo;
import org.libsdl.app.FlySendInfo;
import org.libsdl.app.FlySendWayPointInfo;
import org.libsdl.app.ShakeFlyParameter;
import org.libsdl.app.ShakeFlyStateData_V2;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The receive* snapshots are read both by the Timer thread and by the callback threads without a
 * lock. stateLock guards only the handler reference. The context, handler, port and dataSource
 * fields used throughout are not declared here, so they come from the superclass chain; port is
 * assigned in the constructor.
 */
public class FlightStateManager extends FirmwareUpgrader implements DeviceController, FlyDataCallback {
    public static FlightStateManager instance;
    /**
     * Set by submitCommands. handler2 clears it on message 4420, ten seconds after the last
     * submission, or on 4421. isEnabled reports it.
     */
    public boolean missionActive = false;
    /**
     * Last merged main telemetry frame. onReceiveInfo copies changed fields into this same object
     * rather than replacing it, so the getters and the timer task always read this one instance.
     */
    public FlyReceiveInfo receiveInfo;
    /**
     * Drone name and version filled by onDevInfo. isHfModel, and through it the yaw sign and
     * several command encodings, depend on droneName.
     */
    public DeviceInfo productInfo;
    public StorageManager appConfig = StorageManager.getInstance(HyApplication.appContext);
    /**
     * Secondary telemetry snapshot. Once any such frame has arrived (info2Received), its battery
     * values take over from receiveInfo's battery value for display.
     */
    public FlyReceiveInfo2 receiveInfo2;
    public FlyReceiveGPSInfo receiveGpsInfo;
    /**
     * Replaced by reference in onBaseInfo, unlike the other snapshots, which are merged field by
     * field.
     */
    public FlyReceiveBaseInfo receiveBaseInfo;
    /**
     * Outgoing command block. Setting a field here has no effect on its own: powerOff publishes
     * the block to FlyControlSender.info, so every setter that should take effect is followed by
     * a powerOff call.
     */
    public FlySendInfo sendInfo = new FlySendInfo();
    /**
     * Second outgoing command block. It is published with port.setControl instead of powerOff.
     */
    public FlySendControl sendControl = new FlySendControl();
    /**
     * Together with highInterferenceWarned, this latches the interference warning so that each
     * level is logged and posted at most once. Nothing in this class sets them back to false.
     */
    public boolean midInterferenceWarned;
    public boolean highInterferenceWarned;
    public LocationState location;
    public PackageInfo packageInfo = AppUtils.getPackageInfo(HyApplication.appContext);
    /**
     * Non-null from the moment armed becomes 2 until saveFlightRecord finishes. While it is set, a
     * second arming does not start a new record.
     */
    public FlyRecord currentRecord;
    public String gpxFileName;
    /**
     * Start time in milliseconds of the recorded flight, or -1 after saving. The timer task
     * appends track points only while this value is positive.
     */
    public long flightStartTime;
    public long flightEndTime;
    /**
     * maxAltitude, maxSpeed and maxDistance are running maxima kept by setSpeed, setGain and
     * setOffset. They are set to 0 when a record starts, and saveFlightRecord stores them.
     */
    public float maxAltitude;
    public float maxSpeed;
    public float maxDistance;
    /**
     * Points are appended only to segments.get(0), the single segment created at arming.
     */
    public Track track;
    /**
     * photoCount and videoCount are incremented by flush and start3. They are set to 0 at arming
     * and copied into every track point and into the saved row.
     */
    public int photoCount;
    public int videoCount;
    /**
     * Home position in decimal degrees, captured when armed becomes 1. It is copied into each
     * track point as airplaneLatHome and airplaneLonHome.
     */
    public double takeoffLat;
    public double takeoffLon;
    public FlySendGPSInfo sendGpsInfo = new FlySendGPSInfo();
    public FlySendBaseInfo sendBaseInfo = new FlySendBaseInfo();
    public FlySendCircleInfo sendCircleInfo = new FlySendCircleInfo();
    /**
     * Latched true by the first onReceiveInfo2 call. From then on, battery values from the main
     * frame no longer drive updateBattery.
     */
    public boolean info2Received;
    /**
     * Set by onDroneState. Until then, the timer log omits the gyro status line.
     */
    public boolean insInfoReceived;
    /**
     * Gate for onCode. configure sets it and schedules it to be cleared after 10 s; setCompressed
     * clears it at once.
     */
    public boolean circleFlying;
    /**
     * Time of the latest main frame. The timer task compares it with the current time to decide
     * whether the data is fresh enough to log.
     */
    public long lastReceiveTime;
    public Timer timer ;
    public long timerNow ;
    public TimerTask timerTask;


    /**
     * Field initialisers run before this body, including handler2 and stateLock, which are
     * declared further down. handler2 uses the no-argument Handler constructor, so it binds to the
     * Looper of the thread that constructs this object; all delayed command resets run on that
     * thread.
     */
    public FlightStateManager() {
        this.info2Received = false;
        this.insInfoReceived = false;
        this.circleFlying = false;
        this.timer = new Timer();
        this.infoLogged = false;
        final FlySendWayPointInfo sendWayPointInfo = new FlySendWayPointInfo();
        this.productInfo = new DeviceInfo();
        this.receiveInfo = new FlyReceiveInfo();
        this.receiveInfo2 = new FlyReceiveInfo2();
        this.receiveGpsInfo = new FlyReceiveGPSInfo();
        this.receiveBaseInfo = new FlyReceiveBaseInfo();
        this.port = FlySendManager.getInstance();
        // Publishes the freshly constructed sendInfo, so the command sender starts from this
        // object's block rather than from whatever it held before.
        this.powerOff();
        this.location = LocationState.getInstance(context);
        // Runs on the Timer's own thread. It does nothing unless a main frame arrived within the
        // last 10,000 ms. For example, while lastReceiveTime is still 0, timerNow minus 0 is far
        // above 10,000 and the tick is skipped.
        timerTask = new TimerTask() {
            @Override
            public void run() {

                String dbPath = StorageManager.getDbPath();
                timerNow = System.currentTimeMillis();
                if ((timerNow - lastReceiveTime) <= 10000) {
                    // The app, phone, Wi-Fi SSID, firmware version and platform data summary is
                    // written once per instance, on the first tick that sees fresh data.
                    if (!infoLogged) {
                        infoLogged = true;
                        // packageInfo may still be null if the lookup in the field initialiser
                        // failed, so it is retried here with the inherited context.
                        if (packageInfo == null) {
                            packageInfo = AppUtils.getPackageInfo(context);
                        }
                        AppPreferences appPreferences = AppPreferences.getInstance(context);
                        String initInfo = "APP名称：" + context.getString(packageInfo.applicationInfo.labelRes) + "; 版本号：" + packageInfo.versionName +
                                "\n手机型号：" + Build.BRAND + " " + Build.MODEL + "; 系统版本号：" + Build.VERSION.RELEASE +
                                "\nWiFi名称：" + WifiHelper.getInstance(context).getWifiInfo().getSSID()+ "\n图传板版本号：" +
                                appPreferences.getFwVersion() + "; 标示序列号：" + appPreferences.getPlatformData() +
                                "\n";
                        Log.i("loadInitInfo", initInfo);
                        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), initInfo);
                    }
                    // Points are added only during a recorded flight. saveFlightRecord sets
                    // flightStartTime to -1 before it builds the file, so ticks that start after
                    // saving has begun add nothing.
                    final Track track = FlightStateManager.this.track;
                    if (track != null && flightStartTime > 0) {


                        // Raw coordinates are divided by 10,000,000, so a raw 225431234 becomes
                        // 22.5431234. Elevation is fixed at 0 and the timestamp is this tick's
                        // time.
                        final TrackPoint trackPoint = new TrackPoint(receiveGpsInfo.getAirplaneLat() / 10000000.0, receiveGpsInfo.getAirplaneLon() / 10000000.0, 0.0, new Date(timerNow));
                        // In super distance/altitude mode the level is getSuperAlt() - 1000 with
                        // no scaling. Otherwise it is (altitude - 1000) / 10, so a raw 1250 gives
                        // 25.0.
                        if (receiveInfo2.getIsSuperDisAndAlt() == 1) {
                            trackPoint.level = (receiveInfo2.getSuperAlt() - 1000);
                        } else {
                            trackPoint.level = (receiveGpsInfo.getAltitude() - 1000) / 10.0f;
                        }
                        // Distance source precedence: super mode first, then long-distance mode
                        // (both unscaled from receiveInfo2), else the GPS distance divided by 10.
                        // For example, a GPS distance of 357 gives 35.7.
                        if (receiveInfo2.getIsUseLongDis() == 1 || receiveInfo2.getIsSuperDisAndAlt() == 1) {
                            if (receiveInfo2.getIsSuperDisAndAlt() == 1) {
                                trackPoint.distance = receiveInfo2.getSuperDis();
                            } else {
                                trackPoint.distance = receiveInfo2.getDistance();
                            }
                        } else {
                            trackPoint.distance = receiveGpsInfo.getDistance() / 10.0f;
                        }
                        // A non-zero receiveInfo2 voltage is divided by 100 (1163 gives 11.63).
                        // Otherwise the main-frame value is divided by 10 (116 gives 11.6).
                        if (receiveInfo2.getBatVal() != 0) {
                            trackPoint.batValue = receiveInfo2.getBatVal() / 100.0f;
                        } else {
                            trackPoint.batValue = receiveInfo.getBatVal() / 10.0f;
                        }
                        trackPoint.flyMode = receiveInfo.getFlyMode();
                        trackPoint.gpsNum = receiveInfo.getGpsNum();
                        trackPoint.gpsFine = receiveInfo.getGpsFine();
                        trackPoint.modeGps = receiveInfo.getMode_gps();
                        trackPoint.armed = receiveInfo.getArmed();
                        trackPoint.flyMode = receiveInfo.getFlyMode();
                        // Roll, pitch and yaw go through the getters, so the shared attitudeScaled
                        // divide-by-100 and the HF yaw negation apply to the track as well.
                        trackPoint.roll = getRoll();
                        trackPoint.pitch = getPitch();
                        trackPoint.yaw = getScale();
                        trackPoint.airplaneLatHome = takeoffLat;
                        trackPoint.airplaneLonHome = takeoffLon;
                        trackPoint.insCalib = receiveInfo.getInsCalib();
                        trackPoint.magXYCalib = receiveInfo.getMagXYCalib();
                        trackPoint.magZCalib = receiveInfo.getMagZCalib();
                        trackPoint.lowBat = receiveInfo.getLowBat();
                        trackPoint.magInterference = receiveInfo2.getMagInterference();
                        // These are running totals since arming, not events in this tick. The same
                        // count repeats on every point until the next photo or video.
                        trackPoint.takePhoto = photoCount;
                        trackPoint.takeVideo = videoCount;
                        // The field was read once into a local above. The size check skips the
                        // append if the track has no segment.
                        synchronized (track) {
                            if (track.segments.size() > 0 && track.segments.get(0) != null) {
                                track.segments.get(0).trackPoints.add(trackPoint);
                            }
                        }
                    }

                    // The log entry below is rebuilt in full on every fresh tick and appended to
                    // the daily file at the end. Mode 1 adds the GPS fix state from getGpsFine;
                    // mode 2 and any other value each get a fixed label.
                    String logInfo;
                    switch (receiveInfo.getMode_gps()) {
                        case 1:
                            logInfo = "定点模式：" + "GPS模式" + (receiveInfo.getGpsFine() == 1 ? " GPS已定位"
                                    : " GPS未定位") + "\n";
                            break;
                        case 2:
                            logInfo = "定点模式：光流定点\n";
                            break;
                        default:
                            logInfo = "定点模式：非定点\n";
                            break;
                    }
                    logInfo = logInfo + "地磁干扰：" + receiveInfo2.getMagInterference() + ";\n";
                    logInfo = logInfo + "飞机坐标：" + receiveGpsInfo.getAirplaneLat() / 10000000.0 + "," + receiveGpsInfo.getAirplaneLon() / 10000000.0 + "\n";
                    logInfo = logInfo + "飞机角度： 横滚角 " + getRoll() + "; ";
                    logInfo = logInfo + "俯仰角 " + getPitch() + "; ";
                    logInfo = logInfo + "偏航角 " + getScale() + "\n";
                    // The wind warning line is added when currOver is exactly 3 or galeWarn is 1.
                    if (receiveInfo.getCurrOver() == 3 || receiveInfo.getGaleWarn() == 1) {
                        logInfo += "遭遇强风存在较大的飞行风险请注意尽快降低高度或避开此飞行环境飞行！\n";
                    }
                    // Printed only when the raw temperature is above 100, because getTemperature2
                    // subtracts 100 (a raw 135 prints 35).
                    if (getTemperature2() > 0) {
                        logInfo = logInfo + "电池温度 " + getTemperature2() + "°\n";
                    }
                    if (receiveInfo.getInsCalib() == 0) {
                        logInfo = logInfo + "水平校准：正在校准";
                    }
                    if (receiveInfo.getMagXYCalib() == 0) {
                        logInfo = logInfo + "地磁水平校准：正在校准";
                    }
                    if (receiveInfo.getMagZCalib() == 0) {
                        logInfo = logInfo + "地磁垂直校准：正在校准";
                    }
                    receiveInfo.getArmed();
                    logInfo = logInfo + "GPS卫星信号数量" + receiveInfo.getGpsNum() + "\n";
                    // The suffix marks lowBat level 1 or 2; any other value leaves it empty.
                    String lowLevel = "";
                    if (receiveInfo.getLowBat() == 1) {
                        lowLevel = "(一级低电)";
                    } else if (receiveInfo.getLowBat() == 2) {
                        lowLevel = "(二级低电)";
                    }
                    if (receiveInfo2.getBatVal() != 0) {
                        logInfo = logInfo + "飞机电池电量：" + receiveInfo2.getBatVal() / 100.0f + "V" + lowLevel + "\n";
                    } else {
                        logInfo = logInfo + "飞机电池电量：" + receiveInfo.getBatVal() / 10.0f + "V" + lowLevel + "\n";
                    }
                    // Uses the same distance precedence as the track point above, so the log and
                    // the track always agree on which source was used.
                    if (receiveInfo2.getIsUseLongDis() == 1 || receiveInfo2.getIsSuperDisAndAlt() == 1) {
                        if (receiveInfo2.getIsSuperDisAndAlt() == 1) {
                            logInfo = logInfo + "水平距离：" + receiveInfo2.getSuperDis() + "m\n";
                        } else {
                            logInfo = logInfo + "水平距离：" + receiveInfo2.getDistance() + "m\n";
                        }
                    } else {
                        logInfo = logInfo + "水平距离：" + receiveGpsInfo.getDistance() / 10.0f + "m\n";
                    }
                    // Super mode logs getSuperAlt() - 1000 unscaled. Otherwise it logs the GPS
                    // altitude less 1000, divided by 10.
                    if (receiveInfo2.getIsSuperDisAndAlt() == 1) {
                        logInfo += "垂直距离：";
                        logInfo = logInfo + (receiveInfo2.getSuperAlt() - 1000) + "m\n";
                    } else {
                        logInfo = logInfo + "垂直距离：" + (receiveGpsInfo.getAltitude() - 1000) / 10.0f + "m; \n";
                    }
                    logInfo = logInfo + "水平速度：" + receiveGpsInfo.getSpeed() / 10.0f + "m/s\n";
                    logInfo = logInfo + "垂直速度：" + receiveGpsInfo.getVelocity() / 10.0f + "m/s\n";
                    logInfo += "飞行模式：";
                    // Modes 1 to 4 get their own labels, and every other value, including 0, falls
                    // to the default label.
                    switch (receiveInfo.getFlyMode()) {
                        case 1:
                            logInfo = logInfo + "返航  ";
                            break;
                        case 2:
                            logInfo = logInfo + "跟随  ";
                            break;
                        case 3:
                            logInfo = logInfo + "环绕  ";
                            break;
                        case 4:
                            logInfo = logInfo + "航点  ";
                            break;
                        default:
                            logInfo = logInfo + "手动操作  ";
                            break;
                    }
                    // The gyro status line appears only after at least one onDroneState call;
                    // insInfoReceived is never set back to false.
                    if (insInfoReceived) {
                        logInfo = logInfo + "陀螺仪状态：" + ((receiveInfo.getInsInitOk() == 1) ? "正常" : "异常") + "\n";
                    }
                    AppUtils.appendLogToDailyFile(dbPath, logInfo);
                }
            }
        };
        // The first run is 500 ms after construction, then every 500 ms. Timer.schedule with a
        // period uses fixed-delay timing, so a slow tick pushes the next one back.
        timer.schedule(timerTask, 500, 500);
    }
    /**
     * Records a waypoint index once, skipping duplicates. The list stays null until submitCommands
     * creates it, so indices that arrive before the first mission are dropped.
     */
    @Override
    public void onLinkState(int wpIndex) {
        if (port.sentWayPointIndices != null && port.sentWayPointIndices.indexOf(wpIndex) == -1 && port.sentWayPointIndices != null) {
            port.sentWayPointIndices.add(wpIndex);
        }
    }

    @Override
    public boolean isOpen() {
        return this.receiveInfo2.getSportMode() == 1;
    }

    /**
     * Matches any droneName containing "HF"; for example, a name of "XHF2" matches. Yaw sign,
     * setMode and stop all branch on this result.
     */
    public boolean isHfModel() {
        final String droneVersion = this.productInfo.DroneName;
        return droneVersion.contains("HF");
    }

    /**
     * While the reset message 4363 is pending, repeated calls are ignored, so taps within one
     * second neither stretch nor restart the pulse. Otherwise it sets lockUnlock, publishes it,
     * and schedules the reset to 0 after 1000 ms.
     */
    @Override
    public void setEcho(final boolean value) {
        if (this.handler2.hasMessages(4363)) {
            return;
        }
        this.sendInfo.setLockUnlock(value ? 1 : 0);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4363, 1000L);
    }

    /**
     * Pulses spiraFly to 1 through sendControl, then back to 0 after one second, using a posted
     * Runnable instead of a handler2 message code.
     */
    @Override
    public void disconnect() {
        this.sendControl.setSpiraFly(1);
        this.port.setControl(this.sendControl);
        this.handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                FlightStateManager.this.sendControl.setSpiraFly(0);
                FlightStateManager.this.port.setControl(FlightStateManager.this.sendControl);
            }
        }, 1000L);
    }

    /**
     * Turns a raw main-frame battery value into display text (message 4473) and an icon id
     * (message 4472). The text is rawValue + "%" when userDesc is 4, and rawValue / 10 + "V" in
     * the userDesc 17 and fallback branches. If handler or dataSource is null, nothing happens at
     * all, and even the value is not stored.
     */
    public final void updateBattery(final int rawValue) {
        int iconResId = -1;
        // The read lock pairs with the write lock in attach and onPause, so the handler cannot
        // change mid-method. The read lock is reentrant, so calls from onReceiveInfo and reset,
        // which already hold it, do not block.
        stateLock.readLock().lock();

        if (handler != null && dataSource != null) {
            final int oldValue = receiveInfo.getBatVal();
            // Percentage source. For example, 65 posts "65%" and, because 65 is above 60, icon
            // R.drawable.ic_battery_3. Icons are chosen only while lowBat is 0.
            if (dataSource.userDesc == 4) {
                handler.sendMessage(handler.obtainMessage(4473, rawValue + "%"));
                if (receiveInfo.getLowBat() == 0) {
                    if (rawValue <= 80) {
                        if (rawValue > 60) {
                            iconResId = R.drawable.ic_battery_3;
                        } else if (rawValue > 40) {
                            iconResId = R.drawable.ic_battery_2;
                        } else if (rawValue <= 40) {
                            iconResId = R.drawable.ic_battery_1;
                        }
                    } else {
                        iconResId = R.drawable.ic_battery_4;
                    }
                }
            } else {
                // This platform 4 / child 9 branch posts no text, only an icon. Raw values map as
                // follows: 77 or more gives R.drawable.ic_battery_4, 74 to 76 gives R.drawable.ic_battery_3, 72 to 73 gives
                // R.drawable.ic_battery_2, 70 to 71 gives R.drawable.ic_battery_1, and 69 or less gives R.drawable.ic_battery_0.
                if (dataSource.platform == 4 && dataSource.userDesc == 0 &&
                        dataSource.child == 9) {
                    if (receiveInfo.getLowBat() == 0) {
                        if (rawValue <= 76) {
                            if (rawValue > 73) {
                                iconResId = R.drawable.ic_battery_3;
                            } else if (rawValue > 71) {
                                iconResId = R.drawable.ic_battery_2;
                            } else if (rawValue > 69) {
                                iconResId = R.drawable.ic_battery_1;
                            } else {
                                iconResId = R.drawable.ic_battery_0;
                            }
                        } else {
                            iconResId = R.drawable.ic_battery_4;
                        }
                    }
                } else if (dataSource.userDesc == 17) {
                    handler.sendMessage(handler.obtainMessage(4473, rawValue / 10.0f + "V"));
                    if (receiveInfo.getLowBat() == 0) {
                        if (rawValue >= 119) {
                            iconResId = R.drawable.ic_battery_4;
                        } else if (rawValue < 115) {
                            if (rawValue >= 111) {
                                iconResId = R.drawable.ic_battery_2;
                            } else if (rawValue < 111) {
                                iconResId = R.drawable.ic_battery_1;
                            }
                        } else {
                            iconResId = R.drawable.ic_battery_3;
                        }
                    } else if (receiveInfo.getLowBat() == 1) {
                        if (rawValue >= 119) {
                            iconResId = R.drawable.ic_battery_4;
                        } else if (rawValue < 115) {
                            if (rawValue >= 111) {
                                iconResId = R.drawable.ic_battery_2_low;
                            } else if (rawValue < 111) {
                                iconResId = R.drawable.ic_battery_1_low;
                            }
                        } else {
                            iconResId = R.drawable.ic_battery_3;
                        }
                    }
                } else {
                    handler.sendMessage(handler.obtainMessage(4473, rawValue / 10.0f + "V"));
                    // For userDesc 16 with child 102: above 41 gives R.drawable.ic_battery_4, exactly 41 falls
                    // to the else branch and gives R.drawable.ic_battery_3, 39 to 40 gives R.drawable.ic_battery_2, and 38
                    // or below gives R.drawable.ic_battery_1.
                    if (dataSource != null && dataSource.userDesc == 16 && dataSource.child == 102) {
                        if (receiveInfo.getLowBat() == 0) {
                            if (rawValue > 41) {
                                iconResId = R.drawable.ic_battery_4;
                            } else if (rawValue <= 40) {
                                if (rawValue > 38) {
                                    iconResId = R.drawable.ic_battery_2;
                                } else if (rawValue <= 38) {
                                    iconResId = R.drawable.ic_battery_1;
                                }
                            } else {
                                iconResId = R.drawable.ic_battery_3;
                            }
                        }
                    } else if (receiveInfo.getLowBat() <= 0) {
                        if (rawValue > 78) {
                            iconResId = R.drawable.ic_battery_4;
                        } else if (rawValue <= 75) {
                            if (rawValue > 72) {
                                iconResId = R.drawable.ic_battery_2;
                            } else if (rawValue <= 72) {
                                iconResId = R.drawable.ic_battery_1;
                            }
                        } else {
                            iconResId = R.drawable.ic_battery_3;
                        }
                    }
                }
            }
            // -1 means no band matched, for example when lowBat is set, and in that case no icon
            // message is sent.
            if (iconResId > 0) {
                StringUtils.sendMessage(iconResId, handler, 4472);
            }
            // Stored only after the display work. onReceiveInfo has already compared the old value
            // before calling, and the next frame compares against this one.
            receiveInfo.setBatVal(rawValue);
        }
        stateLock.readLock().unlock();

    }

    @Override
    public boolean isRunning() {
        // True when either the main frame's userModel or receiveInfo2's longDisMode is 1. Changes
        // to either post message 4617.
        return receiveInfo.getUserModel() == 1 || receiveInfo2.getLongDisMode() == 1;
    }

    /**
     * attitudeScaled is shared by getPitch, getRoll and getScale, and it only ever becomes true.
     * Once any of the three angles reads beyond ±500, all three are divided by 100 from then on.
     * For example, a pitch of 1234 latches the flag and returns 12.34, while a pitch of 300 before
     * any latch returns 300.
     */
    public float getPitch() {
        if (!attitudeScaled && (receiveInfo.getAttitudePitch() > 500 || receiveInfo.getAttitudePitch() < -500)) {
            attitudeScaled = true;
        }
        if (attitudeScaled) {
            return receiveInfo.getAttitudePitch() / 100.0f;
        }
        return receiveInfo.getAttitudePitch();
    }

    public float getRoll() {
        if (!attitudeScaled && (receiveInfo.getAttitudeRoll() > 500 || receiveInfo.getAttitudeRoll() < -500)) {
            attitudeScaled = true;
        }
        if (attitudeScaled) {
            return receiveInfo.getAttitudeRoll() / 100.0f;
        }
        return receiveInfo.getAttitudeRoll();
    }

    @Override
    public int getProgress() {
        return receiveInfo.getFlyMode();
    }

    /**
     * Removes a fixed offset of 100: a raw 135 gives 35, and a raw 0 gives -100.
     */
    public int getTemperature2() {
        return receiveInfo.getTemperature() - 100;
    }

    @Override
    public boolean isReady() {
        return receiveInfo2.getOAWarn() == 1;
    }

    /**
     * On HF models it also sets visionFollow. No delayed reset is scheduled, so both flags stay at
     * the given value until the next call.
     */
    @Override
    public void setVerbose(final boolean value) {

            if (this.isHfModel()) {
                this.sendInfo.setVisionFollow(value ? 1 : 0);
            }
            this.sendInfo.setCtrlPanel(value ? 1 : 0);
            this.powerOff();
    }

    /**
     * Does nothing unless a record is open and running. Recordings shorter than 10 s are
     * discarded, but track and currentRecord are cleared in both cases, so the next arming always
     * starts fresh.
     */
    public void saveFlightRecord() {
        if (this.currentRecord == null || flightStartTime <= 0) {
            return;
        }

        this.flightEndTime = System.currentTimeMillis();

        // Integer division truncates. For example, 9,800 ms gives 9 s, which is under 10, so
        // nothing is written.
        final  int totalSeconds = (int) (((flightEndTime - flightStartTime) / 1000)) ;

        // Set before the file is built, so timer ticks that begin during saving stop appending
        // points to the track being written.
        flightStartTime = -1;

        // 飞行时间不少于10秒才保存记录
        if (totalSeconds >= 10) {

            currentRecord.gpxPath=gpxFileName;

            final TrackFile trackFile = new TrackFile(gpxFileName);
            final Track track = FlightStateManager.this.track;
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                final DocumentBuilder builder = factory.newDocumentBuilder();
                final Document document = builder.newDocument();
                final Element element = document.createElement("gpx");
                document.appendChild(element);
                // SegmentWriter is the forEach consumer that appends each segment's content under
                // the single gpx root element.
                synchronized (track) {
                    track.segments.forEach(new SegmentWriter(element, document));
                }
                final TransformerFactory transformerFactory = TransformerFactory.newInstance();
                final Transformer transformer = transformerFactory.newTransformer();
                // These output properties request indented output with a two-space indent amount.
                transformer.setOutputProperty("indent", "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                final DOMSource source = new DOMSource(document);

                // The same DOM is transformed twice, once to standard output and once to the track
                // file.
                final StreamResult result = new StreamResult(System.out);
                final StreamResult fileResult = new StreamResult(trackFile.file);

                transformer.transform(source, result);
                transformer.transform(source, fileResult);


            } catch (TransformerException |ParserConfigurationException e) {
                e.printStackTrace();
            }
            // 保存数据库记录
            final FlyDbHelper dbHelper = FlyDbHelper.getInstance(context);
            final FlyRecord record = currentRecord;
            // 飞行时长按分钟记录，不足一分钟记为1
            final int minutes = totalSeconds / 60;
            final String formattedDuration = (minutes > 0) ? "" + minutes : "1";
            final int appId = AppPreferences.getInstance(context).getAppId();
            Objects.requireNonNull(dbHelper);
            // Locks on the FlyDbHelper class object while using its static instance. If
            // openHelper is null, the row is skipped without any error.
            synchronized (FlyDbHelper.class) {
                final SQLiteOpenHelper openHelper = FlyDbHelper.instance;
                if (openHelper != null) {
                    final SQLiteDatabase database = openHelper.getWritableDatabase();
                    final ContentValues values = new ContentValues();
                    // The maxima and counts are the values at save time, accumulated since arming
                    // through setSpeed, setGain, setOffset, flush and start3.
                    values.put("f_date", record.date);
                    values.put("f_start_time", record.startTime);
                    values.put("f_location", record.location);
                    values.put("f_time", formattedDuration);
                    values.put("f_distance", maxDistance);
                    values.put("f_altitude", maxAltitude);
                    values.put("f_speed", maxSpeed);
                    values.put("f_photo", photoCount);
                    values.put("f_video", videoCount);
                    values.put("f_app_id", appId);
                    values.put("f_gpx", record.gpxPath);
                    database.insert("fly_table", null, values);
                    database.close();
                }
            }
        }

        track = null;
        currentRecord = null;
        flightStartTime = -1;


    }

    @Override
    public boolean isPaused() {
         // True for any armed value other than 0, so it covers both state 1 (isActive) and state 2
         // (isLocked).
         return receiveInfo.getArmed() != 0;
    }

    /**
     * Pulses goHome for 1000 ms. Unlike setEcho, there is no pending-message check, so a second
     * call queues a second reset.
     */
    @Override
    public void setLogging(final boolean value) {

            this.sendInfo.setGoHome(value ? 1 : 0);
            this.powerOff();
            this.handler2.sendEmptyMessageDelayed(4423, 1000L);
    }

    /**
     * Marks drone-state data as present, which enables the gyro line in the timer log. It then
     * appends the accelerometer, gyro, magnetometer, barometer and motor arrays to the daily log.
     */
    @Override
    public void onDroneState(final FlyDroneStateInfo info) {
        insInfoReceived = true;
        String logEntry = "";
        logEntry = logEntry + "加速计：" + Arrays.toString(info.getAcc()) + "\n";
        logEntry = logEntry + "陀螺仪：" + Arrays.toString(info.getGyr()) + "\n";
        logEntry = logEntry + "地磁计：" + Arrays.toString(info.getMag()) + "\n";
        logEntry = logEntry + "气压：" + info.getBaro() + " Pa\n";
        logEntry = logEntry + "电机转速：" + Arrays.toString(info.getMotor()) + "\n";
        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), logEntry);

    }

    /**
     * Fills sendBaseInfo and starts an XLInfoSender and a BaseInfoSender on two separate threads,
     * both holding the same object. Their relative order is not coordinated here.
     */
    @Override
    public void setThreshold(final int maxDistance, final int maxAltitude, final int droneWeight) {
        this.sendBaseInfo.setLimhigh(maxAltitude);
        this.sendBaseInfo.setLimdistance(maxDistance);
        this.sendBaseInfo.setWeight(droneWeight);
        this.sendBaseInfo.setGohomehigh(droneWeight);
        final FlySendManager instance = port;
        final FlySendBaseInfo sendBaseInfo = this.sendBaseInfo;
        new Thread(new XLInfoSender(instance, sendBaseInfo)).start();
        new Thread(new BaseInfoSender(instance, sendBaseInfo)).start();

    }

    /**
     * Raw bytes are handed unchanged to handleResponse from the superclass chain.
     */
    @Override
    public void onRawData(final byte[] data) {
        handleResponse(data);
    }

    /**
     * A mode of exactly 50 sends PTZ_V 0. Otherwise the direction encoding is mirrored between
     * model types. For example, mode 70 gives 2 on HF models and 1 on others, and mode 30 gives 1
     * on HF and 2 on others. No reset is scheduled.
     */
    @Override
    public void setMode(final int mode) {

            if (mode == 50) {
                this.sendInfo.setPTZ_V(0);
            } else {
                if (this.isHfModel()) {
                    this.sendInfo.setPTZ_V((mode > 50) ? 2 : 1);
                } else {
                    this.sendInfo.setPTZ_V((mode <= 50) ? 2 : 1);
                }
            }
            this.powerOff();

    }
    @Override
    public boolean hasPermission() {
        return this.receiveInfo.getLowBat() > 0;
    }
    @Override
    public DeviceInfo getSettings() {
        return this.productInfo;
    }
    @Override
    public boolean isUnlockFlowMode() {
        return this.receiveInfo2.getUnlockFlowMode() == 1;
    }

    /**
     * Applies the shared attitudeScaled rule (a raw -17950 gives -179.5) and then negates the
     * result on HF models, so 179.5 would become -179.5.
     */
    @Override
    public float getScale() {
        if (!attitudeScaled && (receiveInfo.getAttitudeYaw() > 500 || receiveInfo.getAttitudeYaw() < -500)) {
            attitudeScaled = true;
        }
        float yaw = (attitudeScaled)? (receiveInfo.getAttitudeYaw() / 100.0f):receiveInfo.getAttitudeYaw();
        return  (isHfModel())?yaw * -1.0f:yaw;
    }
    @Override
    public void setDataSource(CameraInfo cameraInfo) {
        this.dataSource = cameraInfo;
    }
    @Override
    public boolean isFinished() {
        return this.receiveInfo2.getSkyFlySta() > 0;
    }
    /**
     * Pulses skyFly for one second through sendControl, the same pattern as disconnect and
     * startFarFly.
     */
    @Override
    public void refresh() {
        this.sendControl.setSkyFly(1);
        this.port.setControl(this.sendControl);
        this.handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                FlightStateManager.this.sendControl.setSkyFly(0);
                FlightStateManager.this.port.setControl(FlightStateManager.this.sendControl);
            }
        }, 1000L);
    }
    /**
     * Only sets the field. The value is sent with the next powerOff triggered by some other
     * command.
     */
    @Override
    public void setTimeout(final int duration) {
        this.sendInfo.setAccelerate(duration);
    }
    /**
     * context is assigned without the lock. The handler is swapped under the write lock, so it
     * waits for any callback that is still using the previous handler under the read lock.
     */
    @Override
    public void attach(Context context,Handler handler) {
        this.context = context;
        stateLock.writeLock().lock();
        this.handler = handler;
        stateLock.writeLock().unlock();
    }
    @Override
    public double getVoltage() {
        return this.takeoffLat;
    }
    @Override
    public boolean isEnabled() {
       return missionActive;
    }
    /**
     * The photo pulse resets after 500 ms (message 133), half the delay used by most other pulses.
     */
    @Override
    public void setPowerOn(final boolean value) {
        this.sendInfo.setPhoto(value ? 1 : 0);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(133, 500L);
    }
    /**
     * Every sendInfo change reaches the sender through this call: it replaces the static
     * FlyControlSender.info with the result of copyFlySendInfo(sendInfo).
     */
    @Override
    public void powerOff() {
        FlyControlSender.info = FlyControlSender.info.copyFlySendInfo(this.sendInfo);
    }
    /**
     * Reads the outgoing yaw last set by setVolume, not the telemetry yaw.
     */
    @Override
    public int getStatus() {
        return this.sendInfo.getYaw();
    }

    /**
     * Only stores the value; it is published by the next powerOff.
     */
    @Override
    public void setVolume(final int data) {
        this.sendInfo.setYaw(data);
    }

    /**
     * Running maximum. For example, setGain(12.5) followed by setGain(8) leaves maxSpeed at 12.5.
     */
    @Override
    public void setGain(final float value) {
        if (value > this.maxSpeed) {
            this.maxSpeed = value;
        }
    }
    @Override
    public boolean isMuted() {
        return receiveInfo.getAutoLand() == 1;
    }
    /**
     * While no handler is attached, the whole frame is ignored and receiveGpsInfo is not updated.
     * The frame's fields are compared in four groups, and only the groups that changed are copied
     * and announced.
     */
    @Override
    public void onGpsInfo(final FlyReceiveGPSInfo gpsInfo) {

        stateLock.readLock().lock();

        if (handler != null && !receiveGpsInfo.equals(gpsInfo)) {
            if (gpsInfo.getAirplaneLon() != receiveGpsInfo.getAirplaneLon() || gpsInfo.getAirplaneLat() != receiveGpsInfo.getAirplaneLat()) {
                receiveGpsInfo.setAirplaneLon(gpsInfo.getAirplaneLon());
                receiveGpsInfo.setAirplaneLat(gpsInfo.getAirplaneLat());
                // Raw integer coordinates travel as arg1 and arg2; the receiver does any scaling.
                handler.sendMessage(handler.obtainMessage(4379, receiveGpsInfo.getAirplaneLat(), receiveGpsInfo.getAirplaneLon()));
            }
            if (gpsInfo.getAltitude() != this.receiveGpsInfo.getAltitude() || gpsInfo.getVelocity() != this.receiveGpsInfo.getVelocity()) {
                this.receiveGpsInfo.setAltitude(gpsInfo.getAltitude());
                this.receiveGpsInfo.setVelocity(gpsInfo.getVelocity());
                // The GPS altitude is announced only while receiveInfo2's height is 100 or less
                // and super mode is off. Otherwise onReceiveInfo2 posts 4455 from its own source.
                // For example, a raw altitude of 1250 and velocity of 15 send {25.0, 1.5}.
                if (this.receiveInfo2 != null && this.receiveInfo2.getHeight() <= 100 && this.receiveInfo2.getIsSuperDisAndAlt() != 1) {
                    final float[] bundleMessage = {(this.receiveGpsInfo.getAltitude() - 1000) / 10.0f, this.receiveGpsInfo.getVelocity() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4455, bundleMessage));
                }
            }
            if (gpsInfo.getDistance() != this.receiveGpsInfo.getDistance() || gpsInfo.getSpeed() != this.receiveGpsInfo.getSpeed()) {
                this.receiveGpsInfo.setSpeed(gpsInfo.getSpeed());
                this.receiveGpsInfo.setDistance(gpsInfo.getDistance());
                // The GPS distance is announced only when neither long-distance nor super mode
                // supplies distance. For example, 357 and 42 send {35.7, 4.2}.
                if (this.receiveInfo2 != null && this.receiveInfo2.getIsUseLongDis() != 1 && this.receiveInfo2.getIsSuperDisAndAlt() != 1) {
                    final float[] bundleMessage2 = {this.receiveGpsInfo.getDistance() / 10.0f, this.receiveGpsInfo.getSpeed() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4456, bundleMessage2));
                }
            }
            if (gpsInfo.getAirplaneHomeLon() != this.receiveGpsInfo.getAirplaneHomeLon() || gpsInfo.getAirplaneHomeLat() != this.receiveGpsInfo.getAirplaneHomeLat()) {
                this.receiveGpsInfo.setAirplaneHomeLon(gpsInfo.getAirplaneHomeLon());
                this.receiveGpsInfo.setAirplaneHomeLat(gpsInfo.getAirplaneHomeLat());
                handler.sendMessage(handler.obtainMessage(4632, receiveGpsInfo.getAirplaneHomeLat(), receiveGpsInfo.getAirplaneHomeLon()));
            }
        }

        stateLock.readLock().unlock();

    }
    /**
     * Running maximum of altitude, the same rule as setGain.
     */
    @Override
    public void setSpeed(final float value) {
        if (value > this.maxAltitude) {
            this.maxAltitude = value;
        }
    }
    /**
     * Returns early when both objects print identically. A differing name is always copied. The
     * message is the name followed by the version in parentheses; for example, "A1" and "2.0" give
     * "A1(2.0)", and an empty version adds nothing.
     */
    @Override
    public void onDevInfo(final DeviceInfo deviceInfo) {
        if (deviceInfo.toString().equals(productInfo.toString())) {
            return;
        }
        if (!deviceInfo.DroneName.equals(productInfo.DroneName)) {
            productInfo.DroneName = deviceInfo.DroneName;
        }

        // An empty incoming version never replaces a known one.
        if (!deviceInfo.DroneVer.isEmpty() && !deviceInfo.DroneVer.equals(productInfo.DroneVer)) {
            productInfo.DroneVer = deviceInfo.DroneVer;
        }

        stateLock.readLock().lock();

        if (handler != null) {
            String name =  productInfo.DroneName;
            String version = productInfo.DroneVer.isEmpty() ? "" : "(" + productInfo.DroneVer + ")";
            handler.obtainMessage(4630, name+version).sendToTarget();
        }

        stateLock.readLock().unlock();

    }

    /**
     * Pulses autoLand for 1000 ms with no duplicate check.
     */
    @Override
    public void setLocked(final boolean value) {

        this.sendInfo.setAutoLand(value ? 1 : 0);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4362, 1000L);

    }

    /**
     * Sets visualOAWarn to the given value with no automatic reset.
     */
    @Override
    public void setStopped(final boolean value) {

        this.sendControl.setVisualOAWarn(value ? 1 : 0);
        this.port.setControl(this.sendControl);

    }
    /**
     * Reports the first active mode in priority order. For example, if both farFlySta and
     * spiralSta are 1, it returns 2 (far fly), because skyFlySta is checked first and is 0.
     */
    @Override
    public int getRetryCount() {
        if (receiveInfo2.getSkyFlySta() >= 1) {
            return 1;
        }
        if (receiveInfo2.getFarFlySta() >= 1) {
            return 2;
        }
        if (receiveInfo2.getSpiralSta() >= 1) {
            return 3;
        }
        return 0;
    }

    @Override
    public void start3() {
        videoCount++;
    }


    @Override
    public double getTemperature() {
        return takeoffLon;
    }
    /**
     * Pulses sportMode through sendControl. Message 136 clears it after 800 ms rather than 1000
     * ms.
     */
    @Override
    public void setPaused(boolean flag) {
        sendControl.setSportMode(flag ? 1 : 0);
        port.setControl(sendControl);
        handler2.sendEmptyMessageDelayed(136, 800L);
    }
    /**
     * Stores the outgoing pitch only; it takes effect with the next powerOff.
     */
    @Override
    public void setChannel(final int channel) {
        this.sendInfo.setPitch(channel);
    }

    /**
     * Always sets magCor to 1, whatever the argument. It is ignored while the 4498 reset is still
     * pending.
     */
    @Override
    public void setAlarm(final boolean value) {
        if (this.handler2.hasMessages(4498)) {
            return;
        }
        this.sendInfo.setMagCor(1);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4498, 1000L);
    }
    @Override
    public boolean isValid() {
        return receiveInfo.getGpsFine() == 1;
    }

    /**
     * Pulses autoTakeoff for 1000 ms.
     */
    @Override
    public void setInverted(final boolean value) {
        this.sendInfo.setAutoTakeoff(value ? 1 : 0);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4356, 1000L);

    }

    /**
     * The stored snapshot becomes the received object itself, so later equals checks compare
     * against that instance. The log line and message 4487 (max distance as arg1, max height as
     * arg2) are sent only when the frame differs.
     */
    @Override
    public void onBaseInfo(final FlyReceiveBaseInfo baseInfo) {
        if (!receiveBaseInfo.equals(baseInfo)) {
            receiveBaseInfo = baseInfo;

            AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), "飞控型号：" + baseInfo.getName() + "; 最大飞行高度：" + baseInfo.getMaxhigh() + "; 最大飞行距离：" + baseInfo.getMaxdistance() + "; 返航高度：" + baseInfo.getGohomehigh() + "\n");
            stateLock.readLock().lock();

            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(4487, receiveBaseInfo.getMaxdistance(), receiveBaseInfo.getMaxhigh()));
            }

            stateLock.readLock().unlock();

        }
    }
    /**
     * Pulses indoorMode through sendControl, with reset message 135 after 1000 ms.
     */
    @Override
    public void setSilent(final boolean flag) {
        this.sendControl.setIndoorMode(flag ? 1 : 0);
        this.port.setControl(this.sendControl);
        this.handler2.sendEmptyMessageDelayed(135, 1000L);
    }

    /**
     * Each call starts a new thread running RepeatSender with the given repeat count; calls are
     * not queued against each other.
     */
    @Override
    public void writeBytes(byte[] data, int repeatCount) {
        final FlySendManager instance = this.port;
        Objects.requireNonNull(instance);
        new Thread(new RepeatSender(instance, repeatCount, data)).start();
    }

    /**
     * armed == 2 is also the state that opens a flight record in onReceiveInfo.
     */
    @Override
    public boolean isLocked() {
        return receiveInfo.getArmed() == 2;
    }
    @Override
    public void flush() {
        photoCount++;
    }
    @Override
    public boolean isFull() {
        return this.receiveInfo2.getSpiralSta() > 0;
    }
    /**
     * info2Received latches even while no handler is attached, so main-frame battery updates stop
     * from the first frame on. All merging below, however, is skipped without a handler.
     */
    @Override
    public void onReceiveInfo2(final FlyReceiveInfo2 info2) {
        info2Received = true;

        stateLock.readLock().lock();

        if (handler != null) {
            // This starting value is kept when lowBat is 0 and the value is at or below the lowest
            // threshold. For example, 30% matches no branch and keeps R.drawable.ic_battery_1.
            int batteryIcon = R.drawable.ic_battery_1;
            int iconResId = -1;

            // 处理电量信息
            if (info2.getBatVal() == 0 && info2.getBatPer() > 0 && info2.getBatPer() != receiveInfo2.getBatPer()) {
                final int currentBatPer = info2.getBatPer();
                handler.sendMessage(handler.obtainMessage(4473, currentBatPer + "%"));

                if (receiveInfo.getLowBat() == 0) {
                    if (currentBatPer > 80) {
                        batteryIcon = R.drawable.ic_battery_4;
                    } else if (currentBatPer > 60) {
                        batteryIcon = R.drawable.ic_battery_3;
                    } else if (currentBatPer > 40) {
                        batteryIcon = R.drawable.ic_battery_2;
                    } else if (currentBatPer > 40) {
                        batteryIcon = -1;
                    }
                } else {
                    batteryIcon = -1;
                }
                receiveInfo2.setBatPer(info2.getBatPer());
                iconResId = batteryIcon;
            } else if (info2.getBatVal() > 0 && info2.getBatVal() != receiveInfo2.getBatVal()) {
                final int currentBatVal = info2.getBatVal();
                handler.sendMessage(handler.obtainMessage(4473, currentBatVal / 100.0f + "V"));

                // For userDesc 16 with child 102: above 410 gives R.drawable.ic_battery_4, 401 to 410 gives
                // R.drawable.ic_battery_3, and 381 to 400 gives R.drawable.ic_battery_2. Lower values keep the initial icon.
                if (dataSource != null && dataSource.userDesc == 16 && dataSource.child == 102) {
                    if (receiveInfo.getLowBat() == 0) {
                        if (currentBatVal > 410) {
                            batteryIcon = R.drawable.ic_battery_4;
                        } else if (currentBatVal > 400) {
                            batteryIcon = R.drawable.ic_battery_3;
                        } else if (currentBatVal > 380) {
                            batteryIcon = R.drawable.ic_battery_2;
                        } else if (currentBatVal > 380) {
                            batteryIcon = -1;
                        }
                    } else {
                        batteryIcon = -1;
                    }
                } else if (dataSource != null && dataSource.userDesc == 17) {
                    if (receiveInfo.getLowBat() == 0) {
                        if (currentBatVal > 1190) {
                            batteryIcon = R.drawable.ic_battery_4;
                        } else if (currentBatVal > 1150) {
                            batteryIcon = R.drawable.ic_battery_3;
                        } else if (currentBatVal > 1110) {
                            batteryIcon = R.drawable.ic_battery_2;
                        } else if (currentBatVal > 1110) {
                            batteryIcon = -1;
                        }
                    } else if (receiveInfo.getLowBat() == 1) {
                        if (currentBatVal > 1190) {
                            batteryIcon = R.drawable.ic_battery_4;
                        } else if (currentBatVal > 1150) {
                            batteryIcon = R.drawable.ic_battery_3;
                        } else if (currentBatVal > 1110) {
                            batteryIcon = R.drawable.ic_battery_2_low;
                        } else if (currentBatVal <= 1110) {
                            batteryIcon = R.drawable.ic_battery_1_low;
                        } else {
                            batteryIcon = -1;
                        }
                    } else {
                        batteryIcon = -1;
                    }
                } else if (AppUtils.isTypeOp0Sub101Group(dataSource)) {
                    if (receiveInfo.getLowBat() == 0) {
                        if (currentBatVal > 1190) {
                            batteryIcon = R.drawable.ic_battery_4;
                        } else if (currentBatVal > 1150) {
                            batteryIcon = R.drawable.ic_battery_3;
                        } else if (currentBatVal > 1110) {
                            batteryIcon = R.drawable.ic_battery_2_warn;
                        } else if (currentBatVal <= 1110) {
                            batteryIcon = R.drawable.ic_battery_1_warn;
                        }
                    } else {
                        batteryIcon = -1;
                    }
                } else if (receiveInfo.getLowBat() == 0) {
                    if (currentBatVal > 780) {
                        batteryIcon = R.drawable.ic_battery_4;
                    } else if (currentBatVal > 750) {
                        batteryIcon = R.drawable.ic_battery_3;
                    } else if (currentBatVal > 720) {
                        batteryIcon = R.drawable.ic_battery_2;
                    } else if (currentBatVal > 720) {
                        batteryIcon = -1;
                    }
                } else {
                    batteryIcon = -1;
                }
                // Stored after the comparison, so the next frame with the same voltage skips this
                // branch entirely.
                receiveInfo2.setBatVal(info2.getBatVal());
                iconResId = batteryIcon;
            }

            if (iconResId > 0) {
                StringUtils.sendMessage(iconResId, handler, 4472);
            }


            // 处理其他信息
            if (info2.getUnlockFlowMode() != receiveInfo2.getUnlockFlowMode()) {
                receiveInfo2.setUnlockFlowMode(info2.getUnlockFlowMode());
                if (dataSource != null && dataSource.userDesc == 0) {
                    final int childType = dataSource.child;
                    if ((childType == 100 || childType == 102 || childType == 103 || childType == 104 || childType == 105) && receiveInfo2.getUnlockFlowMode() == 0) {
                        StringUtils.sendMessage(2, handler, 4384);
                    }
                }
            }
            // A longDisMode change posts 4617, the same message a userModel change posts in
            // onReceiveInfo; both values feed isRunning.
            if (receiveInfo2.getLongDisMode() != info2.getLongDisMode()) {
                receiveInfo2.setLongDisMode(info2.getLongDisMode());
                handler.sendMessage(handler.obtainMessage(4617));
            }
            if (receiveInfo2.getRmoteVol() != info2.getRmoteVol()) {
                receiveInfo2.setRmoteVol(info2.getRmoteVol());
                handler.sendMessage(handler.obtainMessage(4624,info2.getRmoteVol()));
            }
            // Both mode flags are stored before the distance and altitude checks below, because
            // those checks read the flags to choose this frame's source.
            if (info2.getIsUseLongDis() != receiveInfo2.getIsUseLongDis()) {
                receiveInfo2.setIsUseLongDis(info2.getIsUseLongDis());
            }
            if (info2.getIsSuperDisAndAlt() != receiveInfo2.getIsSuperDisAndAlt()) {
                receiveInfo2.setIsSuperDisAndAlt(info2.getIsSuperDisAndAlt());
            }
            // Long-distance mode sends the raw distance unscaled, paired with the GPS speed
            // divided by 10.
            if (receiveInfo2.getIsUseLongDis() == 1 && receiveInfo2.getIsSuperDisAndAlt() != 1) {
                if (info2.getDistance() != receiveInfo2.getDistance()) {
                    receiveInfo2.setDistance(info2.getDistance());
                    final float[] bundleMessage = {receiveInfo2.getDistance() * 1.0f, receiveGpsInfo.getSpeed() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4456, bundleMessage));
                }
            }
            if (receiveInfo2.getIsSuperDisAndAlt() == 1) {
                if (info2.getSuperDis() != receiveInfo2.getSuperDis()) {
                    receiveInfo2.setSuperDis(info2.getSuperDis());

                    final float[] bundleMessage2 = {receiveInfo2.getSuperDis() * 1.0f, receiveGpsInfo.getSpeed() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4456, bundleMessage2));
                }
            }
            // The super altitude is offset by 1000 but not scaled. For example, 1120 is sent as
            // 120.
            if (receiveInfo2.getIsSuperDisAndAlt() == 1) {
                if (info2.getSuperAlt() != receiveInfo2.getSuperAlt()) {
                    receiveInfo2.setSuperAlt(info2.getSuperAlt());

                    final float[] bundleMessage3 = {receiveInfo2.getSuperAlt() - 1000, receiveGpsInfo.getVelocity() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4455, bundleMessage3));
                }
            }
            // Outside super mode the height is sent minus 100. For example, 130 is sent as 30 with
            // the GPS velocity divided by 10.
            if (receiveInfo2.getHeight() != info2.getHeight() && receiveInfo2.getIsSuperDisAndAlt() != 1) {
                receiveInfo2.setHeight(info2.getHeight());

                final float[] bundleMessage4 = {receiveInfo2.getHeight() - 100, receiveGpsInfo.getVelocity() / 10.0f};
                handler.sendMessage(handler.obtainMessage(4455, bundleMessage4));
            }
            // 4482 carries the raw value and 4481 the band icon. The bands are 100 or less, 101 to
            // 200, 201 to 300, and over 300. For example, 250 falls in the third band and, the
            // first time only, also logs and posts the 4480 warning.
            if (receiveInfo2.getMagInterference() != info2.getMagInterference()) {
                final int magInterference = info2.getMagInterference();
                StringUtils.sendMessage(magInterference, handler, 4482);

                if (magInterference <= 100) {

                    StringUtils.sendMessage(R.drawable.ic_mag_0, handler, 4481);

                } else if (magInterference <= 200 && magInterference > 100) {

                    StringUtils.sendMessage(R.drawable.ic_mag_1, handler, 4481);

                } else if (magInterference <= 300 && magInterference > 200) {
                    StringUtils.sendMessage(R.drawable.ic_mag_2, handler, 4481);

                    if (!midInterferenceWarned) {
                        midInterferenceWarned = true;
                        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), context.getString(R.string.mag_error_tips));
                        handler.sendMessage(handler.obtainMessage(4480, context.getString(R.string.mag_orange)));
                    }
                } else if (magInterference > 300) {
                    StringUtils.sendMessage(R.drawable.ic_mag_3, handler, 4481);
                    if (!highInterferenceWarned) {
                        highInterferenceWarned = true;
                        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), context.getString(R.string.mag_error_tips));
                        handler.sendMessage(handler.obtainMessage(4480, context.getString(R.string.mag_red)));
                    }
                }
                receiveInfo2.setMagInterference(magInterference);
            }
            if (receiveInfo2.getOADis() != info2.getOADis()) {
                receiveInfo2.setOADis(info2.getOADis());
                handler.sendMessage(handler.obtainMessage(4625, receiveInfo2.getOADis()));
            }
            // Any change of the obstacle sensor flag is logged. A value of 1 writes one fixed
            // text, and any other value writes the other.
            if (receiveInfo2.getOASensor() != info2.getOASensor()) {
                receiveInfo2.setOASensor(info2.getOASensor());
                if (info2.getOASensor() == 1) {
                    AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), "避障头正常");
                } else {
                    AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), "避障头异常");
                }
            }
            // A sport mode change also re-posts the current OAWarn value, even though OAWarn
            // itself may not have changed.
            if (info2.getSportMode() != receiveInfo2.getSportMode()) {
                receiveInfo2.setSportMode(info2.getSportMode());
                handler.sendMessage(handler.obtainMessage(4504, receiveInfo2.getSportMode()));
                handler.sendMessage(handler.obtainMessage(4503, receiveInfo2.getOAWarn()));
            }
            if (receiveInfo2.getOAWarn() != info2.getOAWarn()) {
                receiveInfo2.setOAWarn(info2.getOAWarn());
                handler.sendMessage(handler.obtainMessage(4503, receiveInfo2.getOAWarn()));
            }
            // Each of the far, sky and spiral state changes posts 4365 and then either 4626 (state
            // above 0) or 4627.
            if (info2.getFarFlySta() != receiveInfo2.getFarFlySta()) {
                receiveInfo2.setFarFlySta(info2.getFarFlySta());
                handler.sendEmptyMessage(4365);
                if (receiveInfo2.getFarFlySta() > 0) {
                    handler.sendEmptyMessage(4626);
                } else {
                    handler.sendEmptyMessage(4627);
                }
            }
            if (info2.getSkyFlySta() != receiveInfo2.getSkyFlySta()) {
                receiveInfo2.setSkyFlySta(info2.getSkyFlySta());
                handler.sendEmptyMessage(4365);
                if (receiveInfo2.getSkyFlySta() > 0) {
                    handler.sendEmptyMessage(4626);
                } else {
                    handler.sendEmptyMessage(4627);
                }
            }
            if (info2.getSpiralSta() != receiveInfo2.getSpiralSta()) {
                receiveInfo2.setSpiralSta(info2.getSpiralSta());
                handler.sendEmptyMessage(4365);
                if (receiveInfo2.getSpiralSta() > 0) {
                    handler.sendEmptyMessage(4626);
                } else {
                    handler.sendEmptyMessage(4627);
                }
            }
            if (info2.getZoomInOut() != receiveInfo2.getZoomInOut()) {
                receiveInfo2.setZoomInOut(info2.getZoomInOut());
                handler.sendMessage(handler.obtainMessage(4631, info2.getZoomInOut()));
            }
        }

        stateLock.readLock().unlock();

    }

    /**
     * Sets the follow target and assigns this same sendGpsInfo object to the static
     * FlyGpsSender.gpsInfo field, so later changes to it are seen through that field.
     */
    @Override
    public void setRange(final int latitude, final int longitude) {
        this.sendGpsInfo.setFollowGpsLat(latitude);
        this.sendGpsInfo.setFollowGpsLon(longitude);
        FlyGpsSender.gpsInfo = this.sendGpsInfo;
    }

    /**
     * Pulses levelCor to 1 for 1000 ms and ignores repeats while the 4368 reset is pending. The
     * flag argument is not used.
     */
    @Override
    public void setEnabled(final boolean flag) {
        if (this.handler2.hasMessages(4368)) {
            return;
        }
        this.sendInfo.setLevelCor(1);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4368, 1000L);
    }

    @Override
    public int getIndex() {
        return this.receiveInfo2.getMagInterference();
    }

    /**
     * Any open flight is saved first, so a recording in progress is written if it lasted 10 s or
     * more. Afterwards timer and timerTask are null.
     */
    @Override
    public void onDestroy() {
        saveFlightRecord();
        timerTask.cancel();
        this.timerTask = null;
        this.timer.cancel();
        this.timer = null;
    }

    /**
     * Clearing the handler under the write lock waits for callbacks already inside their
     * read-locked sections. After this, the frame callbacks skip all merging, so state changes
     * such as arming are not seen until attach supplies a handler again.
     */
    @Override
    public void onPause() {
        stateLock.writeLock().lock();
        handler = null;
        stateLock.writeLock().unlock();

        port.stopSending();
    }


    /**
     * Re-registers this object as the send queue's callback and unpauses the command sender. The
     * display handler is restored only by attach.
     */
    @Override
    public void onResume() {

        port.sendQueue.setListener(this);

        port.commandSender.paused = false;

    }

    /**
     * Returns the number of main frames since the previous call and resets the count. For example,
     * 20 frames arrive and the call returns 20, and an immediate second call returns 0.
     */
    @Override
    public int getCount() {
        int stateQueueSize = this.frameCount;
        this.frameCount=0;
        return stateQueueSize;
    }

    @Override
    public boolean isActive() {
        return receiveInfo.getArmed() == 1;
    }

    /**
     * Acts only within the 10 s window opened by configure(…, true). It pulses circleFly, which
     * message 4419 resets.
     */
    @Override
    public void onCode(int value) {
        if (!circleFlying) {
            return;
        }
        this.sendInfo.setCircleFly(1);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4419, 1000L);
    }

    /**
     * Incremented on every main frame, even while no handler is attached; getCount reads it
     * and resets it.
     */
    public int frameCount;
    public final ReentrantReadWriteLock stateLock = new ReentrantReadWriteLock();
    public boolean attitudeScaled;
    public boolean infoLogged;
    /**
     * lastReceiveTime and frameCount are updated before the lock and handler check, so the timer's
     * freshness test and the frame count keep working while paused, even though the snapshot is
     * not merged.
     */
    @Override
    public void onReceiveInfo(final FlyReceiveInfo receiveInfo) {
        lastReceiveTime = System.currentTimeMillis();
        frameCount++;
        stateLock.readLock().lock();

        if (handler != null && !this.receiveInfo.equals(receiveInfo)) {
            // The hex string is copied unconditionally on any frame that differs from the
            // snapshot.
            this.receiveInfo.setHexString(receiveInfo.getHexString());
            if (this.receiveInfo.getAttitudePitch() != receiveInfo.getAttitudePitch()) {
                this.receiveInfo.setAttitudePitch(receiveInfo.getAttitudePitch());
            }
            if (this.receiveInfo.getAttitudeRoll() != receiveInfo.getAttitudeRoll()) {
                this.receiveInfo.setAttitudeRoll(receiveInfo.getAttitudeRoll());
            }
            if (this.receiveInfo.getAttitudeYaw() != receiveInfo.getAttitudeYaw()) {
                // The yaw message carries the raw incoming yaw; attitudeScaled and the HF negation
                // apply only in getScale.
                this.receiveInfo.setAttitudeYaw(receiveInfo.getAttitudeYaw());
                handler.sendMessage(handler.obtainMessage(4628, receiveInfo.getAttitudeYaw()));
            }
            // A positive currOver schedules 4629 after 4000 ms. Dropping back to 0 cancels it if
            // it has not yet been delivered, so a brief spike posts nothing.
            if (this.receiveInfo.getCurrOver() != receiveInfo.getCurrOver()) {
                this.receiveInfo.setCurrOver(receiveInfo.getCurrOver());
                if (this.receiveInfo.getCurrOver() > 0) {
                    this.handler.sendEmptyMessageDelayed(4629, 4000L);
                } else if (this.handler.hasMessages(4629)) {
                    this.handler.removeMessages(4629);
                }
            }
            if (this.receiveInfo.getTemperature() != receiveInfo.getTemperature()) {
                this.receiveInfo.setTemperature(receiveInfo.getTemperature());

                handler.sendMessage(handler.obtainMessage(4640, getTemperature2()));

            }
            if (this.receiveInfo.getAttitudeYaw() != receiveInfo.getAttitudeYaw()) {
                this.receiveInfo.setAttitudeYaw(receiveInfo.getAttitudeYaw());
                handler.sendMessage(handler.obtainMessage(4628, receiveInfo.getAttitudeYaw()));
            }
            // Any insCalib change posts 4499. A change to 1 also posts 4488 and 4489 first.
            if (this.receiveInfo.getInsCalib() != receiveInfo.getInsCalib()) {
                if (receiveInfo.getInsCalib() == 1) {
                    this.handler.sendEmptyMessage(4488);
                    this.handler.sendEmptyMessage(4489);
                }
                this.receiveInfo.setInsCalib(receiveInfo.getInsCalib());
                this.handler.sendEmptyMessage(4499);
            }
            // Positive progress cancels a pending 4496 on the attached handler.
            if (this.receiveInfo.getCalibProgress() != receiveInfo.getCalibProgress()) {
                if (receiveInfo.getCalibProgress() > 0 && this.handler.hasMessages(4496)) {
                    this.handler.removeMessages(4496);
                }
                this.receiveInfo.setCalibProgress(receiveInfo.getCalibProgress());
            }
            if (this.receiveInfo.getMagXYCalib() != receiveInfo.getMagXYCalib()) {
                if (receiveInfo.getMagXYCalib() == 1) {
                    this.handler.sendEmptyMessage(4500);
                } else {
                    this.handler.sendEmptyMessage(4507);
                }
                this.receiveInfo.setMagXYCalib(receiveInfo.getMagXYCalib());
            }
            if (this.receiveInfo.getMagZCalib() != receiveInfo.getMagZCalib()) {
                if (receiveInfo.getMagZCalib() == 1) {
                    this.handler.sendEmptyMessage(4501);
                    this.handler.sendEmptyMessage(4502);
                } else {
                    this.handler.sendEmptyMessage(4506);
                }
                this.receiveInfo.setMagZCalib(receiveInfo.getMagZCalib());
            }
            if (this.receiveInfo.getFlowInitOk() != receiveInfo.getFlowInitOk()) {
                this.receiveInfo.setFlowInitOk(receiveInfo.getFlowInitOk());
            }
            if (this.receiveInfo.getAutoLand() != receiveInfo.getAutoLand()) {
                this.receiveInfo.setAutoLand(receiveInfo.getAutoLand());
                if (this.receiveInfo.getAutoLand() == 1) {
                    handler.sendMessage(handler.obtainMessage(4375, true));
                } else {
                    handler.sendMessage(handler.obtainMessage(4375, false));
                }
            }
            // 4405 is posted only on the change to 1, not on the change back.
            if (this.receiveInfo.getPhoto() != receiveInfo.getPhoto()) {
                if (receiveInfo.getPhoto() == 1) {
                    this.handler.sendEmptyMessage(4405);
                }
                this.receiveInfo.setPhoto(receiveInfo.getPhoto());
            }
            // Every galeWarn change cancels the pending 4629. A change to 1 schedules it again
            // 4000 ms out, restarting any delay started by currOver.
            if (this.receiveInfo.getGaleWarn() != receiveInfo.getGaleWarn()) {
                this.receiveInfo.setGaleWarn(receiveInfo.getGaleWarn());
                if (this.handler.hasMessages(4629)) {
                    this.handler.removeMessages(4629);
                }
                if (this.receiveInfo.getGaleWarn() == 1) {
                    this.handler.sendEmptyMessageDelayed(4629, 4000L);
                }
            }
            // For sources other than userDesc 4, both camera values post 4406 with arg2 set to 1
            // or 2. userDesc 4 posts a bare 4406 only when the camera becomes 1.
            if (dataSource == null || dataSource.userDesc != 4) {
                if (receiveInfo.getCamera() != this.receiveInfo.getCamera()) {
                    if (receiveInfo.getCamera() == 1) {
                        handler.sendMessage(handler.obtainMessage(4406, 0, 1));
                    } else {
                        handler.sendMessage(handler.obtainMessage(4406, 0, 2));
                    }
                    this.receiveInfo.setCamera(receiveInfo.getCamera());
                }
            } else if (this.receiveInfo.getCamera() != receiveInfo.getCamera()) {
                if (receiveInfo.getCamera() == 1) {
                    handler.sendEmptyMessage(4406);
                }
                this.receiveInfo.setCamera(receiveInfo.getCamera());
            }
            // Armed transitions drive the flight record: 2 opens it, 0 saves it, and 1 captures
            // the home position. 4378 follows every change.
            if (this.receiveInfo.getArmed() != receiveInfo.getArmed()) {
                this.receiveInfo.setArmed(receiveInfo.getArmed());
                if (receiveInfo.getArmed() == 2) {
                    // A second arming while a record is still open keeps the existing record and
                    // its start time.
                    if (currentRecord == null) {

                        currentRecord = new FlyRecord();
                        flightStartTime = System.currentTimeMillis();
                        track = new Track();

                        if (packageInfo == null) {
                            packageInfo = AppUtils.getPackageInfo(context);
                        }
                        final String getGpxFromDb = StorageManager.getInstance(context).getSystemPath();

                        final Date flightTimestamp = new Date(flightStartTime);

                        // File name = system path + start time formatted with
                        // TimeUtils.fileTimestampFormat + ".gpx".
                        gpxFileName = getGpxFromDb + TimeUtils.fileTimestampFormat.format(flightTimestamp) + ".gpx";
                        final TrackSegment segment = new TrackSegment();
                        segment.client = "Android";
                        segment.wifiName = WifiHelper.getInstance(context).getWifiInfo().getSSID();
                        segment.appVersion = packageInfo.versionName;
                        segment.appName = "" + context.getString(packageInfo.applicationInfo.labelRes);

                        track.segments.add(segment);

                        // 设置飞行记录的日期、起飞时间和位置
                        final java.util.Calendar calendar = java.util.Calendar.getInstance();
                        // Calendar months start at 0, hence the +1. The parts are joined with
                        // hyphens and no zero padding.
                        final String currentDate = calendar.get(java.util.Calendar.YEAR) + "-" + (calendar.get(java.util.Calendar.MONTH) + 1) + "-" + calendar.get(java.util.Calendar.DAY_OF_MONTH);
                        currentRecord.date = currentDate;
                        currentRecord.startTime = TimeUtils.formatTimestamp(flightStartTime);
                        currentRecord.location = location.longitude+","+location.altitude;


                        // The maxima and counters start from zero for each new record, so values
                        // from the last flight do not leak into this one.
                        maxAltitude=0f;
                        maxDistance=0f;
                        maxSpeed=0f;
                        videoCount=0;
                        photoCount=0;

                    }
                } else if (receiveInfo.getArmed() == 0) {
                    saveFlightRecord();
                } else if (receiveInfo.getArmed() == 1) {

                    // Captured on the transition to 1 from the last merged GPS snapshot, divided
                    // by 10,000,000 into decimal degrees.
                    takeoffLat = receiveGpsInfo.getAirplaneLat() / 10000000.0;
                    takeoffLon = receiveGpsInfo.getAirplaneLon() / 10000000.0;

                }
                handler.sendEmptyMessage(4378);
            }
            // The main-frame battery is used only until the first onReceiveInfo2 call. After that,
            // receiveInfo2's battery fields are the only source.
            if (this.receiveInfo.getBatVal() != receiveInfo.getBatVal() && !info2Received) {
                updateBattery(receiveInfo.getBatVal());
            }
            if (this.receiveInfo.getLowBat() != receiveInfo.getLowBat()) {
                this.receiveInfo.setLowBat(receiveInfo.getLowBat());

                handler.sendMessage(handler.obtainMessage(4364, this.receiveInfo.getLowBat(), 0));
            }
            // mode_gps and gpsFine share message 4381, so a frame that changes both posts it
            // twice.
            if (this.receiveInfo.getMode_gps() != receiveInfo.getMode_gps()) {
                this.receiveInfo.setMode_gps(receiveInfo.getMode_gps());
                this.handler.sendEmptyMessage(4381);
            }

            if (this.receiveInfo.getGpsFine() != receiveInfo.getGpsFine()) {
                this.receiveInfo.setGpsFine(receiveInfo.getGpsFine());
                this.handler.sendEmptyMessage(4381);
            }
            // Both checks read the old mode before setFlyMode. Leaving mode 4 posts 4486, and
            // leaving mode 1 plays effect7 if sound is enabled.
            if (this.receiveInfo.getFlyMode() != receiveInfo.getFlyMode()) {
                if (this.receiveInfo.getFlyMode() == 4) {
                    this.handler.sendEmptyMessage(4486);
                }
                if (this.receiveInfo.getFlyMode() == 1 && receiveInfo.getFlyMode() != 1) {
                    SoundEffectPlayer.getInstance(context).playSoundIfEnabled(SoundEffectPlayer.getInstance(context).effect7);
                }
                this.receiveInfo.setFlyMode(receiveInfo.getFlyMode());
                this.handler.sendEmptyMessage(4365);
            }
            if (this.receiveInfo.getGpsQuality() != receiveInfo.getGpsQuality()) {
                this.receiveInfo.setGpsQuality(receiveInfo.getGpsQuality());
            }
            if (this.receiveInfo.getGpsNum() != receiveInfo.getGpsNum()) {
                this.receiveInfo.setGpsNum(receiveInfo.getGpsNum());

                handler.sendMessage(handler.obtainMessage(4380, this.receiveInfo.getGpsNum()));
            }
            if (this.receiveInfo.getRcFastMode() != receiveInfo.getRcFastMode()) {
                this.receiveInfo.setRcFastMode(receiveInfo.getRcFastMode());
            }
            if (this.receiveInfo.getPTZadj() != receiveInfo.getPTZadj()) {
                this.receiveInfo.setPTZadj(receiveInfo.getPTZadj());

                handler.sendMessage(handler.obtainMessage(4616, this.receiveInfo.getPTZadj()));
            }
            if (this.receiveInfo.getUserModel() != receiveInfo.getUserModel()) {
                this.receiveInfo.setUserModel(receiveInfo.getUserModel());
                handler.sendMessage(handler.obtainMessage(4617));
            }
            if (this.receiveInfo.getRFFollow() != receiveInfo.getRFFollow()) {
                this.receiveInfo.setRFFollow(receiveInfo.getRFFollow());

                if (this.receiveInfo.getRFFollow() == 1) {
                    this.handler.sendEmptyMessage(4471);
                }
            }
        }
        stateLock.readLock().unlock();

    }

    /**
     * Clears circleFlying at once, closing the onCode window, and pulses gpsMode for 1000 ms.
     */
    @Override
    public void setCompressed(final boolean value) {
        this.circleFlying = false;
        this.sendInfo.setGpsMode(value ? 1 : 0);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4417, 1000L);
    }

    /**
     * The circle centre is the current raw aircraft position, and the altitude is the raw GPS
     * altitude minus 1000. A CircleInfoSender thread sends it. When circleFlying is true, onCode
     * is enabled for 10 s.
     */
    @Override
    public void configure(final int altitude, final int flightSpeed, final int rotationSpeed, final boolean circleFlying) {
        if (circleFlying) {
            this.circleFlying = true;
        }
        this.sendCircleInfo.setCircleGpsLat(this.receiveGpsInfo.getAirplaneLat());
        this.sendCircleInfo.setCircleGpsLon(this.receiveGpsInfo.getAirplaneLon());
        this.sendCircleInfo.setCircleSpeed(altitude);
        this.sendCircleInfo.setCircleAltitude(this.receiveGpsInfo.getAltitude()-1000);
        this.sendCircleInfo.setCircleRadius(flightSpeed);
        this.sendCircleInfo.setCircleNumber(rotationSpeed);
        final FlySendManager instance =this.port;
        final FlySendCircleInfo sendCircleInfo = this.sendCircleInfo;
        Objects.requireNonNull(instance);
        new Thread(new CircleInfoSender(instance, sendCircleInfo)).start();
        if (circleFlying) {
            // The 10 s clear is posted to the attached handler. If no handler is attached,
            // circleFlying stays true until setCompressed clears it.
            stateLock.readLock().lock();

            if (handler != null) handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FlightStateManager.this.circleFlying = false;
                }
            }, 10000L);

            stateLock.readLock().unlock();
        }
    }

    /**
     * Re-posts every stored value to the attached handler without any change checks, using the
     * same messages as the frame callbacks.
     */
    @Override
    public void reset() {

        stateLock.readLock().lock();

        if (handler != null) {
            if (this.receiveInfo.getAutoLand() == 1) {
                handler.sendMessage(handler.obtainMessage(4375, true));
            } else {
                handler.sendMessage(handler.obtainMessage(4375, false));
            }
            if (dataSource == null || dataSource.userDesc != 4) {
                if (this.receiveInfo.getCamera() == 1) {
                    handler.sendMessage(handler.obtainMessage(4406, 0, 1));
                } else {
                    handler.sendMessage(handler.obtainMessage(4406, 0, 2));
                }
            }
            this.handler.sendEmptyMessage(4378);
            if (!info2Received) {
                updateBattery(receiveInfo.getBatVal());
            }

            handler.sendMessage(handler.obtainMessage(4364, this.receiveInfo.getLowBat(), 0));
            this.handler.sendEmptyMessage(4381);
            this.handler.sendEmptyMessage(4365);
            handler.sendMessage(handler.obtainMessage(4380, this.receiveInfo.getGpsNum()));
            handler.sendMessage(handler.obtainMessage(4617));


            // This starting value is kept for voltages above the top threshold. For example, with
            // userDesc 17, lowBat 0 and 1200, no inner branch runs and R.drawable.ic_battery_4 is sent.
            int intValue = R.drawable.ic_battery_4;
            // Everything in this block uses receiveInfo2, so it runs only after at least one
            // onReceiveInfo2 call.
            if (this.info2Received) {
                if (this.receiveInfo2.getBatVal() == 0 && this.receiveInfo2.getBatPer() > 0) {
                    final int batPer = this.receiveInfo2.getBatPer();

                    handler.sendMessage(handler.obtainMessage(4473, batPer + "%"));

                    if (this.receiveInfo.getLowBat() == 0) {
                        if (batPer <= 80) {
                            if (batPer > 60) {
                                intValue = R.drawable.ic_battery_3;
                            } else if (batPer > 40) {
                                intValue = R.drawable.ic_battery_2;
                            } else if (batPer <= 40) {
                                intValue = R.drawable.ic_battery_1;
                            } else {
                                intValue = -1;
                            }
                        } else {
                            intValue = R.drawable.ic_battery_4;
                        }
                    } else {
                        intValue = -1;
                    }

                } else if (this.receiveInfo2.getBatVal() > 0) {
                    final int batVal3 = this.receiveInfo2.getBatVal();

                    handler.sendMessage(handler.obtainMessage(4473, batVal3 / 100.0f + "V"));

                    // The userDesc 16 / child 102 case is tested first with a negated condition.
                    // Its bands (above 410, 401 to 410, 381 to 400, 380 or below) are in the last
                    // else-if.
                    if (dataSource == null || dataSource.userDesc != 16 || dataSource.child != 102) {
                        if (dataSource != null && dataSource.userDesc == 17) {
                            if (this.receiveInfo.getLowBat() == 0) {
                                if (batVal3 <= 1190) {
                                    if (batVal3 <= 1150) {
                                        if (batVal3 > 1110) {
                                            intValue = R.drawable.ic_battery_2;
                                        } else if (batVal3 <= 1110) {
                                            intValue = R.drawable.ic_battery_1;
                                        } else {
                                            intValue = -1;
                                        }
                                    } else {
                                        intValue = R.drawable.ic_battery_3;
                                    }
                                }
                            } else if (this.receiveInfo.getLowBat() == 1) {
                                if (batVal3 <= 1190) {
                                    if (batVal3 <= 1150) {
                                        if (batVal3 > 1110) {
                                            intValue = R.drawable.ic_battery_2_low;
                                        } else if (batVal3 <= 1110) {
                                            intValue = R.drawable.ic_battery_1_low;
                                        } else {
                                            intValue = -1;
                                        }
                                    } else {
                                        intValue = R.drawable.ic_battery_3;
                                    }
                                }
                            } else {
                                intValue = -1;
                            }
                        } else if (AppUtils.isTypeOp0Sub101Group(dataSource)) {
                            if (this.receiveInfo.getLowBat() == 0) {
                                if (batVal3 <= 1190) {
                                    if (batVal3 > 1150) {
                                        intValue = R.drawable.ic_battery_3;
                                    } else if (batVal3 > 1110) {
                                        intValue = R.drawable.ic_battery_2_warn;
                                    } else if (batVal3 <= 1110) {
                                        intValue = R.drawable.ic_battery_1_warn;
                                    } else {
                                        intValue = -1;
                                    }
                                }
                            } else {
                                intValue = -1;
                            }
                        } else if (this.receiveInfo.getLowBat() == 0) {
                            if (batVal3 <= 780) {
                                if (batVal3 > 750) {
                                    intValue = R.drawable.ic_battery_3;
                                } else if (batVal3 > 720) {
                                    intValue = R.drawable.ic_battery_2;
                                } else if (batVal3 <= 720) {
                                    intValue = R.drawable.ic_battery_1;
                                } else {
                                    intValue = -1;
                                }
                            }
                        } else {
                            intValue = -1;
                        }
                    } else if (this.receiveInfo.getLowBat() == 0) {
                        if (batVal3 <= 410) {
                            if (batVal3 > 400) {
                                intValue = R.drawable.ic_battery_3;
                            } else if (batVal3 > 380) {
                                intValue = R.drawable.ic_battery_2;
                            } else if (batVal3 <= 380) {
                                intValue = R.drawable.ic_battery_1;
                            } else {
                                intValue = -1;
                            }
                        }
                    } else {
                        intValue = -1;
                    }
                    this.receiveInfo2.setBatVal(this.receiveInfo2.getBatVal());
                } else {
                    intValue = -1;
                }


                if (intValue > 0) {
                    StringUtils.sendMessage(intValue, this.handler, 4472);
                }
                if (this.receiveInfo2.getUnlockFlowMode() != this.receiveInfo2.getUnlockFlowMode()) {
                    this.receiveInfo2.setUnlockFlowMode(this.receiveInfo2.getUnlockFlowMode());
                    if (dataSource != null && dataSource.userDesc == 0) {
                        final int child2 = dataSource.child;
                        if (child2 == 100 || child2 == 102 || child2 == 103 ||child2 == 104 || child2 == 105) {
                            if (this.receiveInfo2.getUnlockFlowMode() == 0) {
                                StringUtils.sendMessage(2,handler,4384);
                            }
                        }
                    }
                }

                // The remote volume is re-posted only when positive.
                if (this.receiveInfo2.getRmoteVol() > 0) {

                    handler.sendMessage(handler.obtainMessage(4624, this.receiveInfo2.getRmoteVol()));
                }

                if (this.receiveInfo2.getIsUseLongDis() == 1 && this.receiveInfo2.getIsSuperDisAndAlt() != 1) {
                    final float[] bundleMessage7 = {this.receiveInfo2.getDistance() * 1.0f, this.receiveGpsInfo.getSpeed() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4456, bundleMessage7));
                }
                if (this.receiveInfo2.getIsSuperDisAndAlt() == 1) {
                    final float[] bundleMessageA = {this.receiveInfo2.getSuperDis() * 1.0f, this.receiveGpsInfo.getSpeed() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4456, bundleMessageA));
                }

                if (this.receiveInfo2.getIsSuperDisAndAlt() == 1) {
                    final float[] bundleMessageB = {this.receiveInfo2.getSuperAlt() - 1000, this.receiveGpsInfo.getVelocity() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4455, bundleMessageB));
                }
                // Outside super mode the height minus 100 is always sent. This differs from
                // onReceiveInfo2, which sends it only when the height changes.
                if (this.receiveInfo2.getIsSuperDisAndAlt() != 1) {
                    final float[] bundleMessageC = {this.receiveInfo2.getHeight() - 100, this.receiveGpsInfo.getVelocity() / 10.0f};
                    handler.sendMessage(handler.obtainMessage(4455, bundleMessageC));
                }
                // Uses the same bands as onReceiveInfo2. Because the warned flags are already
                // latched, a reset never repeats a 4480 warning that was already given.
                final int magInterference = this.receiveInfo2.getMagInterference();
                StringUtils.sendMessage(magInterference,handler,4482);

                if (magInterference <= 100) {
                    StringUtils.sendMessage(R.drawable.ic_mag_0,handler,4481);

                } else if (magInterference <= 200) {
                    StringUtils.sendMessage(R.drawable.ic_mag_1,handler,4481);
                } else if (magInterference <= 300) {
                    StringUtils.sendMessage(R.drawable.ic_mag_2,handler,4481);
                    if (!midInterferenceWarned) {
                        midInterferenceWarned = true;
                        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), context.getString(R.string.mag_error_tips));
                        handler.sendMessage(handler.obtainMessage(4480, context.getString(R.string.mag_orange)));
                    }
                } else if (magInterference > 300) {
                   StringUtils.sendMessage(R.drawable.ic_mag_3,handler,4481);
                    if (!highInterferenceWarned) {
                        highInterferenceWarned = true;
                        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), context.getString(R.string.mag_error_tips));
                        handler.sendMessage(handler.obtainMessage(4480, context.getString(R.string.mag_red)));
                    }
                }
                this.receiveInfo2.setMagInterference(magInterference);
                handler.sendMessage(handler.obtainMessage(4625, this.receiveInfo2.getOADis()));
                handler.sendMessage(handler.obtainMessage(4504, this.receiveInfo2.getSportMode()));
                handler.sendMessage(handler.obtainMessage(4503, this.receiveInfo2.getOAWarn()));
                // 4365 is posted once for each of the three mode states, each followed by 4626 or
                // 4627.
                this.handler.sendEmptyMessage(4365);
                if (this.receiveInfo2.getFarFlySta() > 0) {
                    this.handler.sendEmptyMessage(4626);
                } else {
                    this.handler.sendEmptyMessage(4627);
                }
                this.handler.sendEmptyMessage(4365);
                if (this.receiveInfo2.getSkyFlySta() > 0) {
                    this.handler.sendEmptyMessage(4626);
                } else {
                    this.handler.sendEmptyMessage(4627);
                }
                this.handler.sendEmptyMessage(4365);
                if (this.receiveInfo2.getSpiralSta() > 0) {
                    this.handler.sendEmptyMessage(4626);
                } else {
                    this.handler.sendEmptyMessage(4627);
                }
            }

            handler.sendMessage(handler.obtainMessage(4379, this.receiveGpsInfo.getAirplaneLat(), this.receiveGpsInfo.getAirplaneLon()));
            // Here the GPS altitude is sent only when the height is 0 or less, while onGpsInfo
            // uses 100 or less.
            if (this.receiveInfo2 != null && this.receiveInfo2.getHeight() <= 0 && this.receiveInfo2.getIsSuperDisAndAlt() != 1) {
                final float[] bundleMessageD = {(this.receiveGpsInfo.getAltitude() - 1000) / 10.0f, this.receiveGpsInfo.getVelocity() / 10.0f};
                handler.sendMessage(handler.obtainMessage(4455, bundleMessageD));
            }
            if (this.receiveInfo2 != null && this.receiveInfo2.getIsUseLongDis() != 1 && this.receiveInfo2.getIsSuperDisAndAlt() != 1) {
                final float[] bundleMessageE = {this.receiveGpsInfo.getDistance() / 10.0f, this.receiveGpsInfo.getSpeed() / 10.0f};
                handler.sendMessage(handler.obtainMessage(4456, bundleMessageE));
            }

            // The temperature is posted only when the raw value is positive; the message carries
            // the value minus 100.
            if (this.receiveInfo.getTemperature() > 0) {
                handler.obtainMessage(4640, (Integer) getTemperature2()).sendToTarget();
            }

        }

        stateLock.readLock().unlock();

    }

    /**
     * Sets video to the given value and publishes it, with no delayed reset.
     */
    @Override
    public void setOverlay(final boolean value) {
        this.sendInfo.setVideo(value ? 1 : 0);
        this.powerOff();

    }

    /**
     * HF models pulse sportMode for 800 ms. Other models send a fixed five-byte command directly
     * through port.sendAsync.
     */
    @Override
    public void stop() {
        if (this.isHfModel()) {
            this.sendControl.setSportMode(1);
            this.port.setControl(this.sendControl);
            this.handler2.sendEmptyMessageDelayed(136, 800L);
        } else {
            byte[] command = new byte[5];
            command[0] = 104;
            command[1] = 32;
            command[2] = 1;
            command[3] = 1;
            // The last byte is the XOR of bytes 1 to 3: 32 ^ 1 ^ 1 = 32.
            command[4] = (byte) (command[1] ^ command[2] ^ command[3]);

            this.port.sendAsync(command);
        }
    }

    @Override
    public void setRepeat(final boolean repeat) {
        // Sets commandSender.altHeader to the argument; nothing is published or reset.
        this.port.commandSender.altHeader = repeat;
    }

    /**
     * Running maximum of distance, the same rule as setGain and setSpeed.
     */
    @Override
    public void setOffset(final float offset) {
        if (offset > this.maxDistance) {
            this.maxDistance = offset;
        }
    }

    @Override
    public int getLevel() {
        return this.receiveInfo.getRcFastMode();
    }

    @Override
    public boolean isVisible() {
        return this.receiveInfo2.getFarFlySta() > 0;
    }

    /**
     * Pulses stop for 1000 ms, with no duplicate check.
     */
    @Override
    public void setSkipErrors(final boolean value) {
        this.sendInfo.setStop(value ? 1 : 0);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4357, 1000L);
    }

    /**
     * Also resumes or pauses the port's GPS sender, so follow coordinates from setRange flow only
     * while follow-me is on. The followMe flag itself is reset after 1000 ms by 4416, but the GPS
     * sender stays unpaused.
     */
    @Override
    public void setWaiting(final boolean value) {
        if (value) {
            this.port.dataSender.idle = false;
        } else {
            this.port.dataSender.idle = true;
        }
        this.sendInfo.setFollowMe(value ? 1 : 0);
        this.powerOff();
        this.handler2.sendEmptyMessageDelayed(4416, 1000L);
    }

    /**
     * Each call starts its own ByteSender thread, so back-to-back calls are not ordered relative
     * to each other.
     */
    @Override
    public void sendPacket(final byte[] data) {
        final FlySendManager instance = this.port;
        Objects.requireNonNull(instance);
        new Thread(new ByteSender(instance, data)).start();
    }

    @Override
    public void setRecording(final boolean value) {
        this.sendControl.setVisualOA(value ? 1 : 0);
        this.port.setControl(this.sendControl);
    }

    /**
     * Pulses farFly for one second through sendControl.
     */
    @Override
    public void startFarFly() {
        this.sendControl.setFarFly(1);
        this.port.setControl(this.sendControl);
        this.handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                FlightStateManager.this.sendControl.setFarFly(0);
                FlightStateManager.this.port.setControl(FlightStateManager.this.sendControl);
            }
        }, 1000L);
    }

    /**
     * Stores the outgoing roll only; it is published with the next powerOff.
     */
    @Override
    public void setPriority(final int roll) {
        this.sendInfo.setRoll(roll);

    }

    @Override
    public int getQueueSize() {
        return this.receiveInfo.getMode_gps();
    }

    @Override
    public void setDeviceName(String str) {

    }

    /**
     * Copies the list into the port so that later changes to the caller's list do not reach the
     * sender. It clears the acknowledged indices and starts a WayPointSender thread.
     */
    @Override
    public void submitCommands(List<WayPoint> list) {
        // Replaces any previous callback. Once every point is acknowledged, 4421 ends the upload
        // window and starts the point flight.
        this.port.callback = new FlySendManager.SendCallback() {
            @Override
            public void onWayPointsSent() {
                handler2.sendEmptyMessage(4421);
            }
        };
        // The mission altitude is the current raw GPS altitude minus 1000, unscaled.
        final int altitude=receiveGpsInfo.getAltitude() - 1000;

        final FlySendManager instance = port;
        instance.waypoints = new ArrayList<>(list);
        if (instance.sentWayPointIndices == null) {
            instance.sentWayPointIndices = new ArrayList<>();
        }
        instance.sentWayPointIndices.clear();
        instance.running = true;
        new Thread(new WayPointSender(instance, altitude)).start();
        missionActive = true;
        // Removing a pending 4420 first means each new submission restarts the 10 s window after
        // which missionActive and port.running are cleared.
        if (this.handler2.hasMessages(4420)) {
            this.handler2.removeMessages(4420);
        }
        this.handler2.sendEmptyMessageDelayed(4420, 10000L);
    }


    @Override
    public void onShakeParameter(ShakeFlyParameter shakeFlyParameter) {

    }

    @Override
    public void onShakeState(ShakeFlyStateData_V2 shakeFlyStateData_V2) {

    }
    // 延时复位已发送的一次性控制指令
    @SuppressLint({"HandlerLeak"})
    public Handler handler2 = new Handler() {

        // Each case puts one command field back to 0 and republishes it. The cases for sendControl
        // fields call port.setControl instead of powerOff.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 133:
                    FlightStateManager.this.sendInfo.setPhoto(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 135:
                    FlightStateManager.this.sendControl.setIndoorMode(0);
                    FlightStateManager.this.port.setControl(FlightStateManager.this.sendControl);
                    return;
                case 136:
                    FlightStateManager.this.sendControl.setSportMode(0);
                    FlightStateManager.this.port.setControl(FlightStateManager.this.sendControl);
                    return;
                case 4356:
                    FlightStateManager.this.sendInfo.setAutoTakeoff(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4357:
                    FlightStateManager.this.sendInfo.setStop(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4358:
                    FlightStateManager.this.sendInfo.setFlipMode(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4362:
                    FlightStateManager.this.sendInfo.setAutoLand(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4363:
                    FlightStateManager.this.sendInfo.setLockUnlock(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4368:
                    FlightStateManager.this.sendInfo.setLevelCor(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4416:
                    FlightStateManager.this.sendInfo.setFollowMe(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4417:
                    FlightStateManager.this.sendInfo.setGpsMode(0);
                    FlightStateManager.this.powerOff();
                    return;
                case 4419:
                    FlightStateManager.this.sendInfo.setCircleFly(0);
                    FlightStateManager.this.powerOff();
                    return;
                // Ends the waypoint window: missionActive goes false and port.running is cleared.
                case 4420:
                    missionActive = false;

                    port.running = false;
                    return;
                // Ends the mission and starts a pointFly pulse. It posts resource message
                // R.string.sent_successfully with code 4483 when a handler is attached, then schedules 4422 after
                // 1000 ms.
                case 4421:
                    missionActive = false;
                    FlightStateManager.this.sendInfo.setPointFly(1);
                    stateLock.readLock().lock();

                    if (handler != null) {
                        StringUtils.sendMessage(R.string.sent_successfully,handler,4483);
                    }

                    stateLock.readLock().unlock();

                    FlightStateManager.this.powerOff();
                    sendEmptyMessageDelayed(4422, 1000L);
                    return;
                // Finishes the pointFly pulse from 4421 and, if a handler is still attached, posts
                // 4438 to it.
                case 4422:
                    FlightStateManager.this.sendInfo.setPointFly(0);
                    FlightStateManager.this.powerOff();

                    stateLock.readLock().lock();

                    if (handler != null) {
                        handler.sendEmptyMessage(4438);
                    }

                    stateLock.readLock().unlock();

                    return;
                case 4423:
                    FlightStateManager.this.sendInfo.setGoHome(0);
                    FlightStateManager.this.powerOff();
                    return;
                  case 4498:
                    FlightStateManager.this.sendInfo.setMagCor(0);
                    FlightStateManager.this.powerOff();
                    return;
                default:
                    return;
            }
        }
    };

}
