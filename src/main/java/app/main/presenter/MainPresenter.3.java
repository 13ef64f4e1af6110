package app.main.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import com.hy.five.fragment.SlideUnlockFragment;

import app.music.MusicListenerHolder;
import app.music.MusicChangeListener;
import app.ble.CompassHelper;
import app.gl.frame.MusicManagerInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLMain;

import app.drone.core.base.BasePresenter;
import app.bridge.handler.OrientationProvider;
import app.main.view.MainView;
import app.tcp.ResponseListener;
import app.tcp.DeviceConnection;
import app.callback.ActivityBridge;
import app.callback.ModeMarker;
import app.callback.EventMarker;
import app.ble.MainMapModule;
import app.ble.AMapClickListener;
import app.ble.AMapCameraListener;
import app.ble.EmptyAMapMarkerListener;
import app.ble.BleModule;
import app.common.TaskExecutor;
import app.common.WifiHelper;
import app.common.AppPreferences;
import app.common.LocationState;
import app.common.SoundEffectPlayer;
import app.util.AppUtils;
import app.support.text.util.StringUtils;
import app.net.AccessoryPresenter;
import app.folder.ui.ActionDialogFragment;
import app.media.codec.DecodeCallback;
import app.device.settings.DeviceManager;
import app.udp.UdpReceiver;
import app.touch.RockerRightMoveListener;
import app.gl.frame.CameraInfo;
import app.gl.frame.CameraStyleInfo;
import app.audio.AudioRecordTask;
import app.fringe.FilterManager;
import app.ar.render.RenderThread;
import app.recording.FrameBuffer;

/**
 * Presenter for the main screen. It also receives device responses, activity callbacks, mode and
 * event markers, and music changes. The static helpers below read or write its public fields for
 * other classes, and each setter returns the value it wrote.
 */
public class MainPresenter extends BasePresenter implements ResponseListener, ActivityBridge, ModeMarker, EventMarker, MusicChangeListener {
    public MediaCodec codec;
    public long lastTimestamp;
    public int videoWidth;
    public String currentPath;
    public float lastTemp;
    public SoundEffectPlayer helper;
    public Timer timer;
    public int videoHeight;
    public ActionDialogFragment frameSource;
    public TimerTask flagResetTask;
    public int heading;
    public int cameraMode2;
    public TimerTask accTask;
    public int mapZoom;
    public int cameraMode;
    public int encodeLevel;
    public int cameraOrientation;
    public DecodeCallback decodeCallback;
    public int connectionState;
    public ActionDialogFragment alarmDialog;
    public Thread workerThread;
    public int countdown;
    public File outputFile;
    public float lastAzimuth;
    public boolean recording;
    public int dataCount;
    /**
     * 音频帧缓冲
     */
    public byte[] audioBuffer;
    public boolean flashOn;
    public SlideUnlockFragment slideUnlockFragment;
    public float joystickX;
    public float azimuthOffset;
    public float longitude;
    public float bearing;
    public LocationState batteryStatus;
    public float lastDegrees;
    public MusicListenerHolder flightState;
    public DeviceManager cameraHolder;
    public UdpReceiver dataStats;
    public DeviceConnection deviceHandle;
    public AppPreferences settings;
    public AudioRecordTask lightControl;
    public BackgroundThread backgroundThread;
    public int mediaCodecWidth;
    public int batteryLevel;
    public int controlLevel;
    public CameraInfo currentMedia;
    public ActionDialogFragment markerOverlayC;
    public MusicManagerInfo locationListener;
    public ActionDialogFragment dialog;
    public RockerRightMoveListener gimbalSpeedY;
    public String currentPath2;
    public int focusIndex;
    public int rotation;
    public FilterManager filterManager;
    public PowerManager.WakeLock wakeLock;
    public ByteBuffer outBuffer;
    public View previewView;
    public SDLMain sdlMain = null;
    public int pageState = 0;
    public boolean isPaused = false;
    public boolean isPaused2 = false;
    public boolean hasShownDialog = false;
    public boolean isTempHigh = false;
    public int adaptiveBitRate = 1;
    public int lastState = 0;
    public long frameIndex = 0L;
    public boolean isFirstLoad = false;
    public boolean autoMode = true;
    public boolean isCalibrated = false;
    public boolean isFirmwareChecked = false;
    public boolean isFormatting = false;
    public boolean isTracking = false;
    public boolean gpsEnabled = false;
    public int lastAngle = 0;
    public boolean isDepthVisible = false;
    public boolean isRtspStarted = false;
    public boolean controlRequested = false;
    public int frameTotal = 0;
    /**
     * These are the defaults for the radius and height until updateDefaultSize replaces them. The
     * target height starts equal to the default radius.
     */
    public int defaultRadius = 800;
    public int defaultHeight = 120;
    public int targetHeight = 800;
    public boolean dataReady = false;
    /**
     * Starts at -1 and is counted down by decrementRetryCounter.
     */
    public int lastZoom = -1;
    /**
     * Starts at -1 and is counted down by decrementCountdownTicks.
     */
    public int countdownTicks = -1;
    public boolean compassReady = false;
    public boolean isFavorite = false;
    public boolean isDownloading = false;
    public boolean isSynced = false;
    public boolean isH265 = false;
    public boolean isRecordAlerted = false;
    public boolean flyInProgress = false;
    public boolean isConnected = false;
    public String filterName = "";
    public String bssid = "";
    public CameraStyleInfo frameSizeValue = new CameraStyleInfo(0, 0, 0);
    /**
     * 3轴重力值 android.sensor.type_accelerometer
     */
    public float[] gravity;
    /**
     * 地理磁场数据 android.sensor.type_magnetic_field
     */
    public float[] geomagnetic;
    public SensorEventListener sensorListener;
    public int lastRssi;
    public boolean isConfirmed;
    public float lastDistance;
    public MainMapModule mapPresenter;
    public AccessoryPresenter appConfig;
    public CompassHelper locationHelper;
    public BleModule model;

    /**
     * MainPresenter的构造函数
     *
     * @param orientationProvider 交给父类的视图接口
     * @param context             上下文
     */
    public MainPresenter(OrientationProvider orientationProvider, Context context) {
        super(orientationProvider, context);
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent) {
                String action = intent.getAction();
                Log.i("MainPresenter", "wifi onReceive action：" + action);
                if (!"android.net.wifi.RSSI_CHANGED".equals(action)) {
                }
            }
        };

        // 监听加速度和磁场传感器，计算设备方向
        gravity = new float[3];
        geomagnetic = new float[3];
        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                int type = event.sensor.getType();
                if (type == 1) { // TYPE_ACCELEROMETER
                    // values is cloned because the framework may reuse the event's array for later
                    // events.
                    gravity = event.values.clone();
                    MainPresenter.updateOrientation(MainPresenter.this);
                } else if (type == 2) { // TYPE_MAGNETIC_FIELD
                    geomagnetic = event.values.clone();
                    MainPresenter.updateOrientation(MainPresenter.this);
                }
            }
        };

        // These start at zero and false. The heading reference in lastRssi only becomes meaningful
        // once isConfirmed triggers it.
        lastRssi = 0;
        isConfirmed = false;
        lastDistance = 0.0f;

        // 初始化地图模块
        MainMapModule mapModule = new MainMapModule(this, this.context, ((MainView) view).getMapView(), ((MainView) view).getMapContainer(), ((MainView) view).getMapOverlay());
        this.mapPresenter = mapModule;
        Log.i("MainMapModule", StringUtils.prefixOf("initAMap aMap:").append(mapModule.amap).toString());
        if (mapModule.amap == null) {
            // The map is set up only once. A module that already has its map keeps its settings
            // and listeners.
            mapModule.amap = mapModule.textureMapView.getMap();
            mapModule.amap.setMapType(1);
            mapModule.amapUiSettings = mapModule.amap.getUiSettings();
            mapModule.amapUiSettings.setZoomControlsEnabled(false);
            mapModule.amapUiSettings.setLogoBottomMargin(-100);
            mapModule.amap.setOnMapClickListener(new AMapClickListener(mapModule));
            mapModule.amap.setOnCameraChangeListener(new AMapCameraListener(mapModule));
            mapModule.amap.setOnMarkerClickListener(new EmptyAMapMarkerListener(mapModule));
        }
        // Map gestures are off while the map is enlarged.
        mapModule.setMapGesturesEnabled(!mapModule.isMapEnlarged);
        LocationState locationState = mapModule.locationHelper;
        // A stored fix is applied only when both longitude and altitude are non-zero. The module
        // becomes the location listener afterwards for later updates.
        if (locationState.longitude != 0.0 && locationState.altitude != 0.0) {
            mapModule.setLocation(locationState.latitude, locationState.longitude, locationState.altitude);
        }
        locationState.listener = mapModule;
        Log.i("MainMapModule", "DrawDeAreaThread START");
        mapModule.routeThread = new Thread(mapModule.new DrawDeAreaThread());
        TaskExecutor taskExecutor = TaskExecutor.getInstance();
        Thread thread = mapModule.routeThread;
        // The Thread is handed to the executor as a Runnable, so its run() executes on a pool
        // thread and the Thread object itself is never started.
        taskExecutor.executor.submit(thread);

        // The map's accuracy radius starts at the target height, which is 800 until
        // updateDefaultSize changes it.
        mapPresenter.accuracyRadius = targetHeight;

        appConfig = AccessoryPresenter.getInstance();
        locationHelper = new CompassHelper();
        locationHelper.extendedFrame = true;
        // The BLE listener overrides nothing, so it only supplies the interface's defaults.
        model = new BleModule(this.context, new BleModule.BleListener() {});
    }

    public static DeviceManager getVideoSource(MainPresenter mainPresenter) {
        return mainPresenter.cameraHolder;
    }

    public static float getScaleFactor(MainPresenter mainPresenter) {
        return mainPresenter.lastTemp;
    }

    public static DeviceManager setVideoSource(MainPresenter mainPresenter, DeviceManager cameraHolder) {
        mainPresenter.cameraHolder = cameraHolder;
        return cameraHolder;
    }

    public static boolean isRecording(MainPresenter mainPresenter) {
        return mainPresenter.recording;
    }

    public static Context getContext(MainPresenter mainPresenter) {
        return mainPresenter.context;
    }

    public static float getLastAzimuth(MainPresenter mainPresenter) {
        return mainPresenter.lastAzimuth;
    }

    public static boolean isCameraOpen(MainPresenter mainPresenter) {
        return mainPresenter.isPaused;
    }

    public static float setLastAzimuth(MainPresenter mainPresenter, float value) {
        mainPresenter.lastAzimuth = value;
        return value;
    }

    public static boolean setCameraOpen(MainPresenter mainPresenter, boolean value) {
        mainPresenter.isPaused = value;
        return value;
    }

    public static int getWifiRssi(MainPresenter mainPresenter) {
        // This queries the current Wi-Fi connection on every call instead of reading a cached
        // value.
        return WifiHelper.getInstance(mainPresenter.context).getWifiInfo().getRssi();
    }

    public static TimerTask getIdleTask(MainPresenter mainPresenter) {
        return mainPresenter.accTask;
    }

    public static int getVideoWidth(MainPresenter mainPresenter) {
        return mainPresenter.focusIndex;
    }

    public static TimerTask setIdleTask(MainPresenter mainPresenter, TimerTask timerTask) {
        mainPresenter.accTask = timerTask;
        return timerTask;
    }

    public static ActionDialogFragment getMarkerOverlayA(MainPresenter mainPresenter) {
        return mainPresenter.frameSource;
    }

    public static Timer getTimer(MainPresenter mainPresenter) {
        return mainPresenter.timer;
    }

    public static ActionDialogFragment setMarkerOverlayA(MainPresenter mainPresenter, ActionDialogFragment actionDialogFragment) {
        mainPresenter.frameSource = actionDialogFragment;
        return actionDialogFragment;
    }

    public static TimerTask getRefreshTask(MainPresenter mainPresenter) {
        return mainPresenter.flagResetTask;
    }

    public static boolean isFlyInProgress(MainPresenter mainPresenter) {
        return mainPresenter.flyInProgress;
    }

    public static TimerTask setRefreshTask(MainPresenter mainPresenter, TimerTask timerTask) {
        mainPresenter.flagResetTask = timerTask;
        return timerTask;
    }

    public static boolean setFlyInProgress(MainPresenter mainPresenter, boolean value) {
        mainPresenter.flyInProgress = value;
        return value;
    }

    public static MainMapModule getMapModule(MainPresenter mainPresenter) {
        return mainPresenter.mapPresenter;
    }

    public static boolean isNavigating(MainPresenter mainPresenter) {
        return mainPresenter.isConnected;
    }

    public static void startPreview(MainPresenter mainPresenter) {
        mainPresenter.stopLive();
    }

    public static boolean setNavigating(MainPresenter mainPresenter, boolean value) {
        mainPresenter.isConnected = value;
        return value;
    }

    public static void stopPreview(MainPresenter mainPresenter) {
        mainPresenter.startDecoder();
    }

    public static void finishSession(MainPresenter mainPresenter) {
        mainPresenter.updateTakePhotoState();
    }

    public static ActionDialogFragment getMarkerOverlayB(MainPresenter mainPresenter) {
        return mainPresenter.dialog;
    }

    public static boolean isMarkerShown(MainPresenter mainPresenter) {
        return mainPresenter.isRecordAlerted;
    }

    public static ActionDialogFragment setMarkerOverlayB(MainPresenter mainPresenter, ActionDialogFragment actionDialogFragment) {
        mainPresenter.dialog = actionDialogFragment;
        return actionDialogFragment;
    }

    public static boolean setMarkerShown(MainPresenter mainPresenter, boolean value) {
        mainPresenter.isRecordAlerted = value;
        return value;
    }

    public static boolean isMirrored(MainPresenter mainPresenter) {
        return mainPresenter.isDepthVisible;
    }

    public static boolean isFlashOn(MainPresenter mainPresenter) {
        return mainPresenter.flashOn;
    }

    public static boolean isWifiConnected(MainPresenter mainPresenter) {
        return mainPresenter.isRtspStarted;
    }

    public static int getEncodeLevel(MainPresenter mainPresenter) {
        return mainPresenter.encodeLevel;
    }

    public static boolean setFlashOn(MainPresenter mainPresenter, boolean value) {
        mainPresenter.flashOn = value;
        return value;
    }

    /**
     * This is a post-increment: it returns the value before adding one. For example, 3 is returned
     * and encodeLevel becomes 4.
     */
    public static int incrementRetryCount(MainPresenter mainPresenter) {
        int previous = mainPresenter.encodeLevel;
        mainPresenter.encodeLevel = previous + 1;
        return previous;
    }

    public static int getDefaultHeight(MainPresenter mainPresenter) {
        return mainPresenter.defaultHeight;
    }

    public static MusicManagerInfo getLocationListener(MainPresenter mainPresenter) {
        return mainPresenter.locationListener;
    }

    public static int getCountdownTicks(MainPresenter mainPresenter) {
        return mainPresenter.countdownTicks;
    }

    /**
     * Called with the radius and height to use as new defaults.
     */
    public static void updateDefaultSize(MainPresenter mainPresenter, int radius, int height) {
        // The target height depends on the model: 200 for short range, 4000 for long or extended
        // range, and otherwise the radius stored before this call. The new radius is only applied
        // below.
        if (AppUtils.isShortRangeModel(mainPresenter.currentMedia)) {
            mainPresenter.targetHeight = 200;
        } else if (AppUtils.isLongRangeModel(mainPresenter.currentMedia) || AppUtils.isExtendedRangeModel(mainPresenter.currentMedia)) {
            mainPresenter.targetHeight = 4000;
        } else {
            mainPresenter.targetHeight = mainPresenter.defaultRadius;
        }

        // Fixed and preset models ignore the passed radius and height. For other models both are
        // kept in memory and saved to preferences.
        if (!AppUtils.isFixedRangeModel(mainPresenter.currentMedia) && !AppUtils.isPresetRangeModel(mainPresenter.currentMedia)) {
            mainPresenter.defaultRadius = radius;
            mainPresenter.defaultHeight = height;
            StringUtils.putInt(AppPreferences.prefs, "KEY_DEF_HEIGHT", height);
            int savedRadius = mainPresenter.defaultRadius;
            StringUtils.putInt(AppPreferences.prefs, "KEY_DEF_RADIUS", savedRadius);
        }
        // This runs for every model, so the map always takes the target height chosen above.
        mainPresenter.mapPresenter.accuracyRadius = mainPresenter.targetHeight;
    }

    public static int setCountdownTicks(MainPresenter mainPresenter, int value) {
        mainPresenter.countdownTicks = value;
        return value;
    }

    public static int getPollCount(MainPresenter mainPresenter) {
        return mainPresenter.frameTotal;
    }

    /**
     * This is a post-decrement: it returns the old count. For example, 5 is returned and 4 is
     * stored.
     */
    public static int decrementCountdownTicks(MainPresenter mainPresenter) {
        int previous = mainPresenter.countdownTicks;
        mainPresenter.countdownTicks = previous - 1;
        return previous;
    }

    public static int setPollCount(MainPresenter mainPresenter, int value) {
        mainPresenter.frameTotal = value;
        return value;
    }

    public static float getMapHeading(MainPresenter mainPresenter) {
        return mainPresenter.longitude;
    }

    /**
     * This returns the poll count before it is raised by one.
     */
    public static int incrementPollCount(MainPresenter mainPresenter) {
        int previous = mainPresenter.frameTotal;
        mainPresenter.frameTotal = previous + 1;
        return previous;
    }

    public static float setMapHeading(MainPresenter mainPresenter, float value) {
        mainPresenter.longitude = value;
        return value;
    }

    public static void setStreaming(MainPresenter mainPresenter, boolean value) {
        mainPresenter.setAwaitingStart(value);
    }

    public static int getDefaultRadius(MainPresenter mainPresenter) {
        return mainPresenter.defaultRadius;
    }

    /**
     * This shows the firmware version and a title built from the platform data split on "-".
     */
    public static void showDeviceInfo(MainPresenter mainPresenter) {
        ((MainView) mainPresenter.view).setFirmwareVersion(mainPresenter.settings.getFirmwareVersion());
        String[] split = mainPresenter.settings.getPlatformData().split("-");
        String str = "";
        // 跳过第二段，第八段后换行
        for (int i = 0; i < split.length; i++) {
            if (i != 1) {
                str = StringUtils.prefixOf(str).append(split[i]).toString();
                if (i == 7) {
                    str = StringUtils.concat(str, "\n");
                }
                if (i != split.length - 1) {
                    str = StringUtils.concat(str, "-");
                }
            }
        }
        ((MainView) mainPresenter.view).setTitleText(str);
    }

    public static int getRetryCounter(MainPresenter mainPresenter) {
        return mainPresenter.lastZoom;
    }

    public static boolean setConnected(MainPresenter mainPresenter, boolean value) {
        mainPresenter.isPaused2 = value;
        return value;
    }

    public static int setRetryCounter(MainPresenter mainPresenter, int value) {
        mainPresenter.lastZoom = value;
        return value;
    }

    public static void restartStream(MainPresenter mainPresenter) {
        mainPresenter.initJoysticks();
    }

    /**
     * This returns the counter before it is lowered by one. Starting from -1 it returns -1 and
     * stores -2.
     */
    public static int decrementRetryCounter(MainPresenter mainPresenter) {
        int previous = mainPresenter.lastZoom;
        mainPresenter.lastZoom = previous - 1;
        return previous;
    }

    /**
     * 把1280x720的帧对齐到输出缓冲，复制出一帧 (1280*720*3/2 字节) 交给渲染队列
     */
    public static void pushFrame(MainPresenter mainPresenter, byte[] frameData) {
        ByteBuffer byteBuffer = mainPresenter.outBuffer;
        // If no output buffer is set, the frame is dropped and nothing is queued.
        if (byteBuffer != null) {
            SDLActivity.nativeDataAlignment(byteBuffer, byteBuffer.capacity(), frameData, 1280, 720, mainPresenter.rotation);
            byte[] alignedFrame = new byte[1382400];
            mainPresenter.outBuffer.get(alignedFrame);
            // This resets position and limit, so the next alignment writes from the start of the
            // buffer again.
            mainPresenter.outBuffer.clear();
            // This brings the render queue's split mode in line with the current camera style
            // before the frame is queued.
            if (mainPresenter.getEffectQueue().splitMode != mainPresenter.frameSizeValue.cameraStyle) {
                mainPresenter.getEffectQueue().splitMode = mainPresenter.frameSizeValue.cameraStyle;
            }
            RenderThread effectQueue = mainPresenter.getEffectQueue();
            FrameBuffer frameBuffer = new FrameBuffer(35);
            frameBuffer.data = alignedFrame;
            effectQueue.eventQueue.offer(frameBuffer);
        }
    }

    public static String getSsidName(MainPresenter mainPresenter) {
        return mainPresenter.filterName;
    }

    public static float getAzimuthOffset(MainPresenter mainPresenter) {
        return mainPresenter.azimuthOffset;
    }

    /**
     * 由传感器数据计算设备方向，并计算地图上两点之间的方位角
     */
    public static void updateOrientation(MainPresenter mainPresenter) {
        float[] orientation = new float[3];
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, null, mainPresenter.gravity, mainPresenter.geomagnetic);
        SensorManager.getOrientation(rotationMatrix, orientation);
        // getOrientation returns radians in the order azimuth, pitch, roll, and all three are
        // turned into degrees here.
        orientation[0] = (float) Math.toDegrees(orientation[0]);
        orientation[1] = (float) Math.toDegrees(orientation[1]);
        orientation[2] = (float) Math.toDegrees(orientation[2]);

        mainPresenter.lastDegrees = orientation[0];
        // getOrientation gives an azimuth in [-180, 180] after conversion, so this is in [-270,
        // 90]. For example, 0 becomes -90 and 90 becomes -180.
        float azimuth = (orientation[0] * (-1.0f)) - 90.0f;
        float scale = mainPresenter.getCameraController().getScale();

        MainMapModule mapModule = mainPresenter.mapPresenter;
        double rawLat = mapModule.rawLat;
        double rawLng = mapModule.rawLng;
        double savedLat = mapModule.savedLat;
        double savedLng = mapModule.savedLng;
        double bearingDegrees;
        // Each cardinal case below gives a fixed bearing: 270 when the raw point is north of the
        // saved one, 90 when it is south, and -1 as a marker when both points are the same.
        double rawLatRad = (rawLat / 180.0d) * 3.141592653589793d;
        double rawLngRad = (rawLng / 180.0d) * 3.141592653589793d;
        double savedLatRad = (savedLat / 180.0d) * 3.141592653589793d;
        double savedLngRad = (savedLng / 180.0d) * 3.141592653589793d;
        if (rawLngRad == savedLngRad) {
            bearingDegrees = rawLatRad > savedLatRad ? 270.0d : rawLatRad < savedLatRad ? 90.0d : -1.0d;
        } else {
            // This is four times the squared half-angle sine of the latitude difference. Together
            // with the longitude term it forms the numerator of an angle that atan keeps in [0,
            // 90) whenever both cosines are positive.
            double latChord = Math.pow(Math.sin((rawLatRad - savedLatRad) / 2.0d), 2.0d) * 4.0d;
            double lngDelta = rawLngRad - savedLngRad;
            double sqrt = Math.sqrt(latChord - Math.pow(Math.sin(lngDelta / 2.0d) * (Math.cos(rawLatRad) - Math.cos(savedLatRad)), 2.0d));
            double sin = Math.sin(Math.abs(lngDelta) / 2.0d);
            double cos = Math.cos(rawLatRad);
            bearingDegrees = Math.atan(sqrt / ((Math.cos(savedLatRad) + cos) * sin)) / 3.141592653589793d * 180.0d;
            // This maps the [0, 90) angle onto the full circle. East and north gives 180..270,
            // east and not north gives 90..180, west and north gives 270..360, and west and south
            // keeps 0..90. This agrees with the 270 and 90 used when the longitudes are equal.
            if (rawLngRad > savedLngRad) {
                if (rawLatRad > savedLatRad) {
                    bearingDegrees += 180.0d;
                } else {
                    bearingDegrees = 180.0d - bearingDegrees;
                }
            } else if (rawLatRad > savedLatRad) {
                bearingDegrees = 360.0d - bearingDegrees;
            }
        }
        float targetBearing = (float) bearingDegrees;
        // Changes smaller than 2 degrees are ignored, so the rocker does not jitter. For example,
        // with a last value of -90 and a new value of -91.5, -90 is kept. Jumps over 378 are also
        // held.
        float abs = Math.abs(mainPresenter.lastDistance - azimuth);
        if (abs > 378.0f || abs < 2.0f) {
            azimuth = mainPresenter.lastDistance;
        }
        mainPresenter.lastDistance = azimuth;
        ((MainView) mainPresenter.view).setRockerPosition(azimuth, scale, targetBearing, 1);

        // This uses the roll angle. The int cast truncates toward zero, so -12.7 becomes -12.
        int pan = (int) ((orientation[2] * (-1.0f)) - 90.0f);
        // This is a one-shot flag. It is cleared before start2 so that only the first sensor event
        // after it is set records the reference heading.
        if (mainPresenter.isConfirmed) {
            mainPresenter.isConfirmed = false;
            mainPresenter.lastRssi = (int) (orientation[0] + 180.0f);
            mainPresenter.locationHelper.start2();
        }

        // With the reference stored as heading + 180, this equals the reference heading minus the
        // current one, so it is 0 right after confirmation. For example, if the reference is taken
        // at 30 (stored as 210) and the heading is now 45, tilt is -15.
        int tilt = (int) (mainPresenter.lastRssi - orientation[0] - 180.0f);
        CompassHelper compass = mainPresenter.locationHelper;
        compass.pan = pan;
        compass.tilt = tilt;
    }

    public static String getBssid(MainPresenter mainPresenter) {
        return mainPresenter.bssid;
    }

    public static float setAzimuthOffset(MainPresenter mainPresenter, float value) {
        mainPresenter.azimuthOffset = value;
        return value;
    }

    public static View getPreviewView(MainPresenter mainPresenter) {
        return mainPresenter.previewView;
    }

    public static UdpReceiver getViewCallback(MainPresenter mainPresenter) {
        return mainPresenter.dataStats;
    }

    public static float getCompassOffset(MainPresenter mainPresenter) {
        return mainPresenter.bearing;
    }

    public static boolean isAutoMode(MainPresenter mainPresenter) {
        // This is true only when the stored camera id is exactly 1.
        return mainPresenter.settings.getCameraId() == 1;
    }

    public static int getCountdown(MainPresenter mainPresenter) {
        return mainPresenter.countdown;
    }

    public static float setCompassOffset(MainPresenter mainPresenter, float value) {
        mainPresenter.bearing = value;
        return value;
    }

    public static DeviceConnection getModelListener(MainPresenter mainPresenter) {
        return mainPresenter.deviceHandle;
    }

    public static int setCountdown(MainPresenter mainPresenter, int value) {
        mainPresenter.countdown = value;
        return value;
    }

    public static int getOrientationState(MainPresenter mainPresenter) {
        return mainPresenter.cameraMode2;
    }

    public static int getPreviewState(MainPresenter mainPresenter) {
        return mainPresenter.dataCount;
    }

    public static Handler getUiHandler(MainPresenter mainPresenter) {
        return mainPresenter.messageHandler;
    }

    public static int setPreviewState(MainPresenter mainPresenter, int value) {
        mainPresenter.dataCount = value;
        return value;
    }

    public static int getSampleRate(MainPresenter mainPresenter) {
        return mainPresenter.mediaCodecWidth;
    }

    public static boolean isRoutePlanned(MainPresenter mainPresenter) {
        return mainPresenter.isH265;
    }

    public static int setSampleRate(MainPresenter mainPresenter, int value) {
        mainPresenter.mediaCodecWidth = value;
        return value;
    }

    public static boolean setRoutePlanned(MainPresenter mainPresenter, boolean value) {
        mainPresenter.isH265 = value;
        return value;
    }

    public static AppPreferences getSettingsStore(MainPresenter mainPresenter) {
        return mainPresenter.settings;
    }

    public static void resetSensors(MainPresenter mainPresenter) {
        mainPresenter.applyPlayerState();
    }

    public static boolean isMapReady(MainPresenter mainPresenter) {
        return mainPresenter.isDownloading;
    }

    public static AccessoryPresenter getAppConfig(MainPresenter mainPresenter) {
        return mainPresenter.appConfig;
    }

    public static boolean setMapReady(MainPresenter mainPresenter, boolean value) {
        mainPresenter.isDownloading = value;
        return value;
    }

    public static String getUsername(MainPresenter mainPresenter) {
        return mainPresenter.currentPath2;
    }

    public static SoundEffectPlayer getDeviceInfo(MainPresenter mainPresenter) {
        return mainPresenter.helper;
    }

    public static String setUsername(MainPresenter mainPresenter, String value) {
        mainPresenter.currentPath2 = value;
        return value;
    }

    public static int setState(MainPresenter mainPresenter, int value) {
        mainPresenter.lastAngle = value;
        return value;
    }

    public static void reconnect(MainPresenter mainPresenter) {
        mainPresenter.startUdp();
    }

    public static CameraInfo getDeviceState(MainPresenter mainPresenter) {
        return mainPresenter.currentMedia;
    }

    public static void startWorkerThread(MainPresenter mainPresenter) {
        // Each call starts a new thread. Nothing here keeps a handle to it.
        new Thread(new WorkerRunnable(mainPresenter)).start();
    }

    public static CameraInfo setDeviceState(MainPresenter mainPresenter, CameraInfo cameraInfo) {
        mainPresenter.currentMedia = cameraInfo;
        return cameraInfo;
    }

    /**
     * While isDepthVisible is set, this always enters the state. Otherwise it marks awaiting start
     * only if control was not requested yet.
     */
    public static void handleControlCamera(MainPresenter mainPresenter) {
        Log.d("MainPresenter", "flyReceiveControlCamera:" + mainPresenter.controlRequested);
        if (mainPresenter.isDepthVisible) {
            mainPresenter.enterState(true, true);
        } else if (!mainPresenter.controlRequested) {
            mainPresenter.setAwaitingStart(true);
        }
    }

    public static boolean isControlRequested(MainPresenter mainPresenter) {
        return mainPresenter.controlRequested;
    }

    public static void finishCapture(MainPresenter mainPresenter) {
        mainPresenter.startPreview();
    }

    public static boolean setControlRequested(MainPresenter mainPresenter, boolean value) {
        mainPresenter.controlRequested = value;
        return value;
    }

    public static ActionDialogFragment getMarkerOverlayC(MainPresenter mainPresenter) {
        return mainPresenter.markerOverlayC;
    }

    public static int getBatteryLevel(MainPresenter mainPresenter) {
        return mainPresenter.batteryLevel;
    }

    public static ActionDialogFragment setMarkerOverlayC(MainPresenter mainPresenter, ActionDialogFragment actionDialogFragment) {
        mainPresenter.markerOverlayC = actionDialogFragment;
        return actionDialogFragment;
    }

    public static int setBatteryLevel(MainPresenter mainPresenter, int value) {
        mainPresenter.batteryLevel = value;
        return value;
    }

    public static int getSessionCount(MainPresenter mainPresenter) {
        return mainPresenter.connectionState;
    }

    public static MediaCodec getMediaCodec(MainPresenter mainPresenter) {
        return mainPresenter.codec;
    }
}
