/*
 * Drives one drone model over FlySendManager. DeviceController calls become joystick values,
 * parameter blocks, navigation packets and fixed frames, and device callbacks become Handler
 * messages. The stick and camera-switch setters change a ShakeFlyJoystickInfo that powerOff hands
 * to FlyControlSender, and setRange hands GPS-follow data to FlyGpsSender in the same way.
 * onShakeState keeps a copy of the state frames in state and posts a message to the attached
 * handler for each field that changed; getters such as getProgress, isLocked and isValid read that
 * copy. A waypoint upload runs on its own thread, paced by the index the device reports through
 * onLinkState and cut off by a 10-second timer on messageHandler.
 */
package app.device.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util.StringUtils;
import app.callback.FlyDataCallback;
import app.device.ByteSender;
import app.device.FlyControlSender;
import app.device.FlyGpsSender;
import app.device.FlySendManager;
import app.device.RepeatSender;
import app.gl.frame.CameraInfo;
import app.gl.frame.DeviceInfo;
import app.gl.frame.WayPoint;
import app.util.AppUtils;
import app.util2.CoordTransform;

import com.hy.five.R;
import java.util.ArrayList;
import java.util.List;

import org.libsdl.app.FlyDroneStateInfo;
import org.libsdl.app.FlyReceiveBaseInfo;
import org.libsdl.app.FlyReceiveGPSInfo;
import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlyReceiveInfo2;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.ShakeFlyGpsFollow;
import org.libsdl.app.ShakeFlyJoystickInfo;
import org.libsdl.app.ShakeFlyParameter;
import org.libsdl.app.ShakeFlyStateData_V2;
import org.libsdl.app.ShakeNavDataInfo;

/**
 * port, handler, context and dataSource are inherited fields. port is set in the constructor,
 * handler and context in attach, and dataSource in setDataSource. attach must run before any path
 * that posts to handler, because those calls dereference it.
 */
public class FlyShakeControl extends FirmwareUpgrader implements DeviceController, FlyDataCallback {
    
    @SuppressLint({"HandlerLeak"})
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This is the second half of setSkipErrors. One second after the lock flag is set,
                // it drops back to 0 and the joystick is published again, so a lock request lasts
                // about a second.
                case 4357:
                    FlyShakeControl.this.joystick.setMotoLock(0);
                    FlyShakeControl.this.powerOff();
                    return;
                // This is the upload timeout queued by submitCommands. Clearing pathRunning makes
                // the upload thread leave its loops and post its end message.
                case 4420:
                    FlyShakeControl.this.pathRunning = false;
                    return;
                default:
                    return;
            }
        }
    };
    public static FlyShakeControl instance;
    /**
     * Written by the caller's thread, the upload thread and messageHandler; volatile makes each
     * write visible to the others.
     */
    public volatile boolean pathRunning;
    /**
     * Holds the last index reported through onLinkState. submitCommands resets it to -1 before
     * each upload, and a point i is re-sent for as long as this value is not past i.
     */
    public volatile int pathIndex = -1;
    /**
     * This one object is the one handed to FlyControlSender by powerOff. Later setJs_* calls
     * therefore reach the sender without another assignment, unless something else replaces that
     * static field.
     */
    public ShakeFlyJoystickInfo joystick = new ShakeFlyJoystickInfo();
    /**
     * A local copy of the latest state frame, filled field by field in onShakeState. Every status
     * getter here reads it.
     */
    public ShakeFlyStateData_V2 state = new ShakeFlyStateData_V2();
    /**
     * onShakeParameter replaces this reference, so setThreshold edits the most recently received
     * parameter block.
     */
    public ShakeFlyParameter parameter = new ShakeFlyParameter();
    public ShakeFlyGpsFollow gpsFollow = new ShakeFlyGpsFollow();

    /**
     * The joystick is published at once, so the control sender holds this instance's joystick from
     * construction on.
     */
    public FlyShakeControl() {
        port = FlySendManager.getInstance();
        powerOff();
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public void setLocked(boolean locked) {
    }

    @Override
    public void onCode(int code) {
    }

    @Override
    public void onLinkState(int state) {
        // Link-state callbacks are taken as the device's waypoint acknowledgement index, which
        // drives the upload loop in submitCommands.
        this.pathIndex = state;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void onDroneState(FlyDroneStateInfo info) {
    }

    @Override
    public void onBaseInfo(FlyReceiveBaseInfo info) {
    }

    @Override
    public void onReceiveInfo2(FlyReceiveInfo2 info2) {
    }

    @Override
    public void onDevInfo(DeviceInfo devInfo) {
    }

    @Override
    public void onGpsInfo(FlyReceiveGPSInfo gpsInfo) {
    }

    @Override
    public void onShakeParameter(ShakeFlyParameter params) {
        this.parameter = params;
    }

    @Override
    public int getProgress() {
        // The checks run in priority order. A returning craft reports 1 even when navState is 3;
        // navState 0 gives 4 before the circle flag is looked at; 0 is returned only when nothing
        // matches.
        if (this.state.getIsReturn() == 1) {
            return 1;
        }
        if (this.state.getNavState() == 3) {
            return 2;
        }
        if (this.state.getNavState() == 0) {
            return 4;
        }
        if (this.state.getIsCircleFly() == 1) {
            return 3;
        }
        return 0;
    }

    @Override
    public int getQueueSize() {
        // Flight modes 1–2 map to 2, modes 3–7 map to 1, and any other mode, including 0 and
        // negatives, maps to 0.
        switch (this.state.getFlyMode()) {
            case 1:
            case 2:
                return 2;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public boolean isEnabled() {
        return this.pathRunning;
    }

    @Override
    public void setSkipErrors(boolean reverse) {
        // Publishes the flag now, and message 4357 clears it after 1000 ms. Calling this twice
        // within a second queues two resets.
        this.joystick.setMotoLock(reverse ? 1 : 0);
        powerOff();
        this.messageHandler.sendEmptyMessageDelayed(4357, 1000L);
    }

    @Override
    public void setThreshold(int y, int minAlt, int maxAlt) {
        // Only when both values are 0 is the block treated as a read request. Otherwise the limit
        // is written into parameter and the whole block is packed under code 187 and sent.
        if (y != 0 || minAlt != 0) {
            this.parameter.setAreaLimit(minAlt, y);
            byte[] data = this.parameter.getParameter();
            byte[] newData = SDLActivity.nativeFlyShakePack(187, data, data.length);
            this.port.sendBurst(newData);
            StringUtils.logBytes(newData, new StringBuilder().append("shakeFlyParameter set ----- data:"), "FlyShakeControlModule");
            return;
        }
        // A single zero byte under the same code 187 is sent. The log line tags it as a get.
        byte[] data2 = new byte[1];
        byte[] newData2 = SDLActivity.nativeFlyShakePack(187, data2, data2.length);
        this.port.sendBurst(newData2);
        StringUtils.logBytes(newData2, new StringBuilder().append("shakeFlyParameter get ----- data:"), "FlyShakeControlModule");
    }

    @Override
    public void setTimeout(int y) {
        int length;
        if (y > 128) {
            // Input is centred on 128 and scaled by 100/128 with integer division. For example,
            // y=192 gives 64*100/128 = 50 and y=255 gives 12700/128 = 99. The input range is not
            // checked, so values beyond 0–255 give results past ±100.
            length = ((y - 128) * 100) / 128;

        } else if (y < 128) {
            // The negative divisor makes the low side negative. For example, y=64 gives 6400/-128
            // = -50 and y=0 gives -100.
            length = ((128 - y) * 100) / (-128);
            
        } else {
            length = 0;
        }
        this.joystick.setJs_Thr(length);
    }

    @Override
    public void setPriority(int sX) {
        int length;
        if (sX > 128) {
            // Same centre-128 scaling as setTimeout: sX=160 gives 3200/128 = 25, and sX=96 gives
            // -25.
            length = ((sX - 128) * 100) / 128;
            
        } else if (sX < 128) {
            length = ((128 - sX) * 100) / (-128);
            
        } else {
            length = 0;
        }

         this.joystick.setJs_Roll(length);
    }

    @Override
    public void setVolume(int sY) {
        int length;
        if (sY > 128) {
            // Same scaling again, stored as yaw; getStatus reads this value back.
            length = ((sY - 128) * 100) / 128;
            
        } else if (sY < 128) {
            length = ((128 - sY) * 100) / (-128);
            
        } else {
            length = 0;
        }
        this.joystick.setJs_Yaw(length);
    }

    @Override
    public void setChannel(int sZ) {
        int length;
        if (sZ > 128) {
            // The signs are swapped compared with the other sticks: sZ=192 gives -50 and sZ=64
            // gives +50.
            length = ((sZ - 128) * 100) / (-128);
            
        } else if (sZ < 128) {
            length = ((128 - sZ) * 100) / 128 ;
            
        } else {
            length = 0;
        }
        this.joystick.setJs_Picth(length);
    }

    @Override
    public void setEcho(boolean enabled) {
    }

    @Override
    public void setRepeat(boolean recycle) {
        // The commandSender flag is set directly, and it stays set until the next call.
        this.port.commandSender.altHeader = recycle;
    }

    @Override
    public void setAlarm(boolean enabled) {
        // Packs the one-byte payload 2 under code 6. setEnabled sends the same code with payload
        // 3.
        byte[] data = SDLActivity.nativeFlyShakePack(6, new byte[]{2}, 1);
        this.port.sendBurst(data);
    }

    @Override
    public void setOverlay(boolean reminder) {
        byte[] data;
        if (reminder) {
            // The frames are sent as they are, without nativeFlyShakePack. The two variants differ
            // in two bytes.
            data = new byte[]{-91, 7, 40, 3, 2, 41, 90};
        } else {
            data = new byte[]{-91, 7, 40, 3, 0, 43, 90};
        }
        this.port.sendBurst(data);
    }

    @Override
    public void setRecording(boolean recording) {
    }

    @Override
    public void setDeviceName(String deviceName) {
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void writeBytes(byte[] bytes, int repeat) {
        FlySendManager flySendManager = this.port;
        // Each call starts its own thread. Overlapping calls run concurrently on the same port,
        // and the order between them is not fixed.
        RepeatSender repeatSender = new RepeatSender(flySendManager, repeat, bytes);
        new Thread(repeatSender).start();
    }

    @Override
    public void submitCommands(final List<WayPoint> drawPoints) {
        // The copy keeps later edits to the caller's list away from the upload thread.
        final List<WayPoint> points = new ArrayList<>(drawPoints);
        // Altitude is read once, so every point in this upload uses the height at submit time. For
        // example, a stored altitude of 25 becomes 250 for every waypoint.
        final int flyHight = this.state.getAltitude() * 10;
        // Both values are set before the thread starts, so the thread never sees a stale index or
        // a stopped flag from an earlier upload.
        this.pathIndex = -1;
        this.pathRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (FlyShakeControl.this.pathRunning) {
                        // An empty list gives size() - 1 == -1, which equals the reset pathIndex,
                        // so nothing is sent and 4438 follows at once. With more than 31 points
                        // only the first 31 are sent, so the upload ends at the 31st.
                        if (FlyShakeControl.this.pathIndex == Math.min(points.size(), 31) - 1) {
                            FlyShakeControl.this.pathRunning = false;
                            break;
                        }
                        int size = points.size();
                        if (size > 31) {
                            size = 31;
                        }

                        // Each pass walks from point 0. Points the device has already passed are
                        // skipped by the index check without being sent.
                        int i = 0;
                        while (i < size && FlyShakeControl.this.pathRunning) {
                            if (FlyShakeControl.this.pathIndex <= i) {
                                WayPoint way_point = (WayPoint) points.get(i);
                                ShakeNavDataInfo navDataInfo = new ShakeNavDataInfo();
                                // Inside the region tested, coordinates are converted from WGS-84
                                // to GCJ-02 before scaling; elsewhere the raw values are used.
                                if (CoordTransform.isInMainlandChina(way_point.latitude, way_point.longitude)) {
                                    double[] relat = CoordTransform.wgs84ToGcj02(way_point.latitude, way_point.longitude);
                                    // Degrees are sent as integers in units of 1e-7. For example,
                                    // 22.5 becomes 225000000. intValue truncates toward zero.
                                    navDataInfo.setLat(new Double(relat[0] * 1.0E7d).intValue());
                                    navDataInfo.setLng(new Double(relat[1] * 1.0E7d).intValue());
                                } else {
                                    navDataInfo.setLat(new Double(way_point.latitude * 1.0E7d).intValue());
                                    navDataInfo.setLng(new Double(way_point.longitude * 1.0E7d).intValue());
                                }
                                navDataInfo.setNavType(1);
                                navDataInfo.setId(i);
                                // Speed is multiplied by ten, and heading is fixed at 0 for every
                                // point.
                                navDataInfo.setSpeed(way_point.speed * 10);
                                int i2 = flyHight;
                                navDataInfo.setAltitude1(i2);
                                navDataInfo.setHoveTime(way_point.hoverTime);
                                navDataInfo.setHead(0);
                                // The native call receives the point's index and the capped count
                                // before getData is read and sent.
                                SDLActivity.nativeGetFlyShakeNavData(navDataInfo, i, size);
                                FlyShakeControl.this.port.sendBurst(navDataInfo.getData());
                                Log.i("FlyShakeControlModule", "gpsPath PROTOCOL_FLY_SHAKE：" + navDataInfo.getData().length + " " + AppUtils.bytesToSpacedHex(navDataInfo.getData()));
                                // The 20 ms pause sets the resend rate while waiting for the
                                // device to advance pathIndex. An interrupt only cuts one pause
                                // short.
                                try {
                                    Thread.sleep(20L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // the same point is sent again until the reported index moves past it
                                continue;
                            }
                            i++;
                        }
                    } else {
                        break;
                    }
                }
                // Posted whichever way the loop ended, whether by completion or by pathRunning
                // being cleared. A null handler throws a NullPointerException here on the upload
                // thread.
                FlyShakeControl.this.handler.sendEmptyMessage(4438);
            }
        }).start();
        // Removing any pending timeout gives a new upload a full 10 seconds, instead of being cut
        // off by an earlier upload's timer.
        if (this.messageHandler.hasMessages(4420)) {
            this.messageHandler.removeMessages(4420);
        }
        this.messageHandler.sendEmptyMessageDelayed(4420, 10000L);
    }

    @Override
    public int getStatus() {
        int i = this.joystick.getJs_Yaw();
        // Scales the stored yaw back by 128/100 without the 128 offset. For example,
        // setVolume(192) stores 50, and this returns 64.
        return (i * 128) / 100;
    }

    @Override
    public float getScale() {
        return this.state.getATTYaw() * 1.0f;
    }

    @Override
    public double getTemperature() {
        return 0.0d;
    }

    @Override
    public double getVoltage() {
        return 0.0d;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isUnlockFlowMode() {
        return true;
    }

    @Override
    public void flush() {
    }

    @Override
    public void setSilent(boolean silent) {
    }

    @Override
    public void onResume() {
        // Incoming data is routed to this controller again, and the command sender is unpaused.
        // onPause stops sending through port.
        this.port.sendQueue.setListener(this);
        this.port.commandSender.paused = false;
    }

    @Override
    public void onPause() {
        this.port.stopSending();
    }

    @Override
    public void setEnabled(boolean alarm) {
        // Packs payload 3 under code 6. The two messages scheduled 10 s later on the attached
        // handler are the same pair that onShakeState posts when the IMU calibration request
        // clears.
        byte[] data = SDLActivity.nativeFlyShakePack(6, new byte[]{3}, 1);
        this.port.sendBurst(data);

        handler.sendEmptyMessageDelayed(4488, 10000L);
        handler.sendEmptyMessageDelayed(4489, 10000L);
    }

    @Override
    public void startFarFly() {
    }

    @Override
    public void setPowerOn(boolean on) {
        // A fixed frame sent raw. It differs from the setOverlay frames only in two bytes.
        byte[] data = {-91, 7, 40, 3, 1, 42, 90};
        this.port.sendBurst(data);
    }

    @Override
    public void stop() {
    }

    @Override
    public void setWaiting(boolean onGround) {
        if (onGround) {
            // The idle flag is the inverse of onGround, so data sending goes idle when the craft
            // is reported airborne.
            this.port.dataSender.idle = false;
        } else {
            this.port.dataSender.idle = true;
        }
    }

    @Override
    public void setSpeed(float yaw) {
    }

    @Override
    public void setInverted(boolean b) {
        ShakeNavDataInfo data = new ShakeNavDataInfo();
        // Navigation type 2 with a fixed altitude value of 150, sent as a single entry: index 0 of
        // count 1.
        data.setNavType(2);
        data.setAltitude1(150);
        SDLActivity.nativeGetFlyShakeNavData(data, 0, 1);
        this.port.sendBurst(data.getData());
    }

    @Override
    public void configure(int speed, int width, int space, boolean reverse) {
        ShakeNavDataInfo data = new ShakeNavDataInfo();
        data.setNavType(6);
        data.setId(0);
        // Width is divided by ten with integer division, so 500 becomes 50 and 9 becomes 0.
        data.setCirDist(width / 10);
        
        data.setSpeed(speed);
        // The circle is centred on the craft's current stored position and height, not on any
        // point the caller passes.
        data.setAltitude1(this.state.getAltitude() * 10);
        data.setLat(this.state.getLat());
        data.setLng(this.state.getLon());
        SDLActivity.nativeGetFlyShakeNavData(data, 0, 1);
        this.port.sendBurst(data.getData());
    }

    @Override
    public void setVerbose(boolean b) {
    }

    @Override
    public void setStopped(boolean b) {
        ShakeNavDataInfo data = new ShakeNavDataInfo();
        // Only the navigation type is set here. Every other field keeps the value a new
        // ShakeNavDataInfo starts with.
        data.setNavType(3);
        SDLActivity.nativeGetFlyShakeNavData(data, 0, 1);
        this.port.sendBurst(data.getData());
    }

    @Override
    public void setCompressed(boolean b) {
        ShakeNavDataInfo data = new ShakeNavDataInfo();
        // Same single-entry packet as setStopped, with navigation type 8.
        data.setNavType(8);
        SDLActivity.nativeGetFlyShakeNavData(data, 0, 1);
        this.port.sendBurst(data.getData());
    }

    @Override
    public void setDataSource(CameraInfo mCameraInfo) {
        this.dataSource = mCameraInfo;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setLogging(boolean b) {
        ShakeNavDataInfo data = new ShakeNavDataInfo();
        // Same single-entry packet, with navigation type 4.
        data.setNavType(4);
        SDLActivity.nativeGetFlyShakeNavData(data, 0, 1);
        this.port.sendBurst(data.getData());
    }

    @Override
    public void setOffset(float range) {
    }

    @Override
    public void start3() {
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isActive() {
        // isActive and isLocked are exact opposites, both taken from the motor-unlock flag of the
        // last frame.
        return this.state.getIsMotoUnlock() != 1;
    }

    @Override
    public boolean isLocked() {
        return this.state.getIsMotoUnlock() == 1;
    }

    @Override
    public boolean isMuted() {
        return this.state.getIsLanding() == 1;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public boolean isFull() {
        return false;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public void setMode(int Mode) {
        // Three-way switch around 50: exactly 50 gives 0, above gives 1 and below gives 2. For
        // example, 80 gives 1 and 20 gives 2. The joystick is then republished.
        if (Mode == 50) {
            this.joystick.setSW_CAM_ANGLE(0);
        } else {
            this.joystick.setSW_CAM_ANGLE(Mode > 50 ? 1 : 2);
        }
        powerOff();
    }

    @Override
    public void setGain(float range) {
    }

    @Override
    public void setRange(int coords, int params) {
        // All follow fields except the two coordinates are fixed constants. The filled object is
        // then handed by reference to FlyGpsSender.
        this.gpsFollow.setKeyState(4);
        this.gpsFollow.setRawGpsNum(8);
        this.gpsFollow.setBarAlt(0);
        this.gpsFollow.setRaw_Int_Speed(0x7B);
        this.gpsFollow.setRaw_Int_Header(4500);
        this.gpsFollow.setRaw_Int_Latitude(coords);
        this.gpsFollow.setRaw_Int_Longitude(params);
        FlyGpsSender.gpsFollow = this.gpsFollow;
    }

    @Override
    public void powerOff() {
        // Despite the name, this only points FlyControlSender's static joystick at this instance's
        // joystick; nothing is sent from here.
        FlyControlSender.joystickInfo = this.joystick;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void attach(Context activity, Handler handle) {
        // Both are stored without checks. Passing a null handler leaves onShakeState updating
        // attitude only.
        this.context = activity;
        this.handler = handle;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public boolean isValid() {
        // A fix needs at least 8 satellites in the last frame; 7 gives false.
        return this.state.getGpsNum() >= 8;
    }

    @Override
    public boolean hasPermission() {
        // Reads the low-voltage flag of the last frame; the value 1 gives true.
        return this.state.getIsLowVoltage() == 1;
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void onReceiveInfo(FlyReceiveInfo info) {
    }

    @Override
    public void onRawData(byte[] data) {
        // Frames that do not start with 165 and carry 40 at index 2 go to handleResponse. An empty
        // array throws here, and a matching frame needs at least 5 bytes because index 4 is read.
        if ((data[0] & 255) != 165 || (data[2] & 255) != 40) {
            handleResponse(data);
        } else if ((data[4] & 255) == 1) {
            // Byte value 1 posts 4405, while 2 and 0 both post 4406 with arg2 set to 1 and 2. Any
            // other value posts nothing.
            this.handler.sendEmptyMessage(4405);
        } else if ((data[4] & 255) == 2) {
            this.handler.sendMessage(this.handler.obtainMessage(4406, 0, 1));
        } else if ((data[4] & 255) == 0) {
            this.handler.sendMessage(this.handler.obtainMessage(4406, 0, 2));
        }
    }

    @Override
    public void onShakeState(ShakeFlyStateData_V2 stateData) {
        // Attitude is copied even with no handler attached, so getScale works before attach; the
        // other fields wait for a handler.
        this.state.setATTPicth(stateData.getATTPicth());
        this.state.setATTRoll(stateData.getATTRoll());
        this.state.setATTYaw(stateData.getATTYaw());
        if (this.handler == null) {
            return;
        }
        // Each field is compared before it is copied, so a message goes out only on change.
        // Repeated identical frames stay silent.
        if (this.state.getFlySpeed() != stateData.getFlySpeed()) {
            this.state.setFlySpeed(stateData.getFlySpeed());
        }
        if (this.state.getVoltage() != stateData.getVoltage()) {
            int voltage = stateData.getVoltage();
            this.state.setVoltage(voltage);
            // The raw value is in tenths of a volt. For example, 76 is posted as "7.6V" and picks
            // ic_battery_3, because it is above 75 but not above 78.
            this.handler.sendMessage(this.handler.obtainMessage(4473, (voltage / 10.0f) + "V"));
            int i = -1;
            // This reads the low-voltage flag stored from the previous frame, since this frame's
            // flag is copied further down. While that flag is set, i stays -1 and no icon is
            // posted.
            if (this.state.getIsLowVoltage() == 0) {
                if (voltage > 78) {
                    i = R.drawable.ic_battery_4;
                } else if (voltage > 75) {
                    i = R.drawable.ic_battery_3;
                } else if (voltage > 72) {
                    i = R.drawable.ic_battery_2;
                } else if (voltage <= 72) {
                    i = R.drawable.ic_battery_1;
                }
            }
            if (i > 0) {
                StringUtils.sendMessage(i, this.handler, 4472);
            }
        }
        if (this.state.getVSpeed() != stateData.getVSpeed()) {
            this.state.setVSpeed(stateData.getVSpeed());
        }
        if (this.state.getVDOP() != stateData.getVDOP()) {
            this.state.setVDOP(stateData.getVDOP());
        }
        if (this.state.getRxRssi() != stateData.getRxRssi()) {
            this.state.setRxRssi(stateData.getRxRssi());
        }
        if (this.state.getGpsNum() != stateData.getGpsNum()) {
            this.state.setGpsNum(stateData.getGpsNum());
            // The new satellite count is posted boxed as the message object.
            this.handler.sendMessage(this.handler.obtainMessage(4380, Integer.valueOf(this.state.getGpsNum())));
        }
        // Message 4365 is posted whenever flyMode, navState, isReturn or isCircleFly changes.
        // These are the inputs to getProgress and getQueueSize.
        if (this.state.getFlyMode() != stateData.getFlyMode()) {
            this.state.setFlyMode(stateData.getFlyMode());
            this.handler.sendEmptyMessage(4381);
            this.handler.sendEmptyMessage(4365);
        }
        if (this.state.getIsMotoUnlock() != stateData.getIsMotoUnlock()) {
            this.state.setIsMotoUnlock(stateData.getIsMotoUnlock());
            this.handler.sendEmptyMessage(4378);
        }
        // When the IMU request clears to 0, the same pair that setEnabled schedules is posted at
        // once. When it becomes set, any pending 4496 is dropped. 4499 follows in both cases.
        if (this.state.getIsImuCalReq() != stateData.getIsImuCalReq()) {
            if (stateData.getIsImuCalReq() == 0) {
                this.handler.sendEmptyMessage(4488);
                this.handler.sendEmptyMessage(4489);
            } else if (this.handler.hasMessages(4496)) {
                this.handler.removeMessages(4496);
            }
            this.state.setIsImuCalReq(stateData.getIsImuCalReq());
            this.handler.sendEmptyMessage(4499);
        }
        if (this.state.getIsMagCalReq() != stateData.getIsMagCalReq()) {
            if (stateData.getIsMagCalReq() == 1 && this.handler.hasMessages(4496)) {
                this.handler.removeMessages(4496);
            }
            this.state.setIsMagCalReq(stateData.getIsMagCalReq());
        }
        if (this.state.getIsLowVoltage() != stateData.getIsLowVoltage()) {
            this.state.setIsLowVoltage(stateData.getIsLowVoltage());
            this.handler.sendMessage(this.handler.obtainMessage(4364, this.state.getIsLowVoltage(), 0));
        }
        // State 2 posts 4500, state 0 posts 4501 and 4502, and state 1 only cancels a pending
        // 4496.
        if (this.state.getMagCalState() != stateData.getMagCalState()) {
            if (stateData.getMagCalState() == 2) {
                this.handler.sendEmptyMessage(4500);
            } else if (stateData.getMagCalState() == 0) {
                this.handler.sendEmptyMessage(4501);
                this.handler.sendEmptyMessage(4502);
            } else if (stateData.getMagCalState() == 1 && this.handler.hasMessages(4496)) {
                this.handler.removeMessages(4496);
            }
            this.state.setMagCalState(stateData.getMagCalState());
        }
        if (this.state.getRcIsFailed() != stateData.getRcIsFailed()) {
            this.state.setRcIsFailed(stateData.getRcIsFailed());
        }
        if (this.state.getIsAhrsRst() != stateData.getIsAhrsRst()) {
            this.state.setIsAhrsRst(stateData.getIsAhrsRst());
        }
        if (this.state.getIsAltFailed() != stateData.getIsAltFailed()) {
            this.state.setIsAltFailed(stateData.getIsAltFailed());
        }
        // 4486 is sent when leaving state 0, because it tests the old stored value before it is
        // overwritten.
        if (this.state.getNavState() != stateData.getNavState()) {
            if (this.state.getNavState() == 0) {
                this.handler.sendEmptyMessage(4486);
            }
            this.state.setNavState(stateData.getNavState());
            this.handler.sendEmptyMessage(4365);
        }
        if (this.state.getIsAccCalReq() != stateData.getIsAccCalReq()) {
            this.state.setIsAccCalReq(stateData.getIsAccCalReq());
        }
        if (this.state.getAltitude() != stateData.getAltitude()) {
            this.state.setAltitude(stateData.getAltitude());
            // The vertical speed was already updated earlier in this call, so both values come
            // from this frame. For example, altitude 125 and speed 8 post 12.5 and 0.8.
            float speedValue = this.state.getVSpeed() / 10.0f;
            float[] values = {this.state.getAltitude() / 10.0f, speedValue};
            this.handler.sendMessage(this.handler.obtainMessage(4455, values));
        }
        if (this.state.getGpsHead() != stateData.getGpsHead()) {
            this.state.setGpsHead(stateData.getGpsHead());
        }
        if (this.state.getHomeDestance() != stateData.getHomeDestance()) {
            this.state.setHomeDestance(stateData.getHomeDestance());
            // Posts the distance unscaled together with the flight speed in tenths. For example,
            // 40 and 55 post 40.0 and 5.5.
            float[] values2 = {this.state.getHomeDestance() * 1.0f, this.state.getFlySpeed() / 10.0f};
            this.handler.sendMessage(this.handler.obtainMessage(4456, values2));
        }
        if (this.state.getHomeHead() != stateData.getHomeHead()) {
            this.state.setHomeHead(stateData.getHomeHead());
        }
        if (this.state.getFlyTime_Sec() != stateData.getFlyTime_Sec()) {
            this.state.setFlyTime_Sec(stateData.getFlyTime_Sec());
        }
        if (this.state.getVoltageHigh() != stateData.getVoltageHigh()) {
            this.state.setVoltageHigh(stateData.getVoltageHigh());
        }
        // Latitude and longitude are copied and posted together as arg1 and arg2 when either one
        // changes.
        if (this.state.getLat() != stateData.getLat() || this.state.getLon() != stateData.getLon()) {
            this.state.setLat(stateData.getLat());
            this.state.setLon(stateData.getLon());
            this.handler.sendMessage(this.handler.obtainMessage(4379, this.state.getLat(), this.state.getLon()));
        }
        if (this.state.getGyroFailed() != stateData.getGyroFailed()) {
            this.state.setGyroFailed(stateData.getGyroFailed());
        }
        if (this.state.getBarometerFailed() != stateData.getBarometerFailed()) {
            this.state.setBarometerFailed(stateData.getBarometerFailed());
        }
        if (this.state.getMagFailed() != stateData.getMagFailed()) {
            this.state.setMagFailed(stateData.getMagFailed());
        }
        if (this.state.getOptFlowFailed() != stateData.getOptFlowFailed()) {
            this.state.setOptFlowFailed(stateData.getOptFlowFailed());
        }
        if (this.state.getGpsFailed() != stateData.getGpsFailed()) {
            this.state.setGpsFailed(stateData.getGpsFailed());
        }
        if (this.state.getIsLanding() != stateData.getIsLanding()) {
            this.state.setIsLanding(stateData.getIsLanding());
            // true is posted only when landing is 1 and the flight mode, already updated in this
            // call, is not 7. All other combinations post false.
            if (this.state.getIsLanding() != 1 || this.state.getFlyMode() == 7) {
                this.handler.sendMessage(this.handler.obtainMessage(4375, false));
            } else {
                this.handler.sendMessage(this.handler.obtainMessage(4375, true));
            }
        }
        if (this.state.getIsUping() != stateData.getIsUping()) {
            this.state.setIsUping(stateData.getIsUping());
        }
        if (this.state.getIsReturn() != stateData.getIsReturn()) {
            this.state.setIsReturn(stateData.getIsReturn());
            this.handler.sendEmptyMessage(4365);
        }
        if (this.state.getIsCircleFly() != stateData.getIsCircleFly()) {
            this.state.setIsCircleFly(stateData.getIsCircleFly());
            this.handler.sendEmptyMessage(4365);
        }
        if (this.state.getIsLowVtg2() != stateData.getIsLowVtg2()) {
            this.state.setIsLowVtg2(stateData.getIsLowVtg2());
            // Uses the same message code as the low-voltage flag, but with arg1 fixed at 2 so
            // receivers can tell the two apart.
            this.handler.sendMessage(this.handler.obtainMessage(4364, 2, 0));
        }
    }

    @Override
    public DeviceInfo getSettings() {
        return null;
    }

    @Override
    public void sendPacket(byte[] bytes) {
        FlySendManager flySendManager = this.port;
        // As in writeBytes, each packet gets its own thread, so the send order between calls is
        // not guaranteed.
        ByteSender byteSender = new ByteSender(flySendManager, bytes);
        new Thread(byteSender).start();
    }
}
