/*
 * Runs the main flight and camera screen: it connects to the device, starts the live video decoder
 * and the SDL preview, records, takes photos, and turns device replies into view updates. JSON
 * replies arrive through onResponse and raw video frames through onFrameReceived. Both mostly post
 * numeric codes to messageHandler, whose switch runs on the main thread and drives the MainView,
 * dialogs, sounds and timers. Message 33 is the hub once the link and the encryption check are up.
 * Flags such as isDepthVisible, controlRequested and frameIndex are shared with timer, decoder,
 * photo and connect threads, so call order matters.
 */
package app.main.presenter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ar.render.ArRenderer;
import app.ar.render.RenderThread;
import app.audio.AudioRecordTask;
import app.base.BasePresenter;
import app.ble.AMapCameraListener;
import app.ble.AMapClickListener;
import app.ble.BleModule;
import app.ble.CalibrateCallback1;
import app.ble.CalibrateCallback2;
import app.ble.CompassHelper;
import app.ble.EmptyAMapMarkerListener;
import app.ble.MainMapModule;
import app.ble.StickAngles;
import app.bridge.handler.OrientationProvider;
import app.callback.ActivityBridge;
import app.callback.EventMarker;
import app.callback.ModeMarker;
import app.camera.CameraConfig;
import app.camera.CameraHelper;
import app.command.CommandCode;
import app.common.AccountHolder;
import app.common.AppPreferences;
import app.common.LocationState;
import app.common.MusicPlayer;
import app.common.SoundEffectPlayer;
import app.common.TaskExecutor;
import app.common.WifiHelper;
import app.device.settings.DeviceController;
import app.device.settings.DeviceManager;
import app.device.settings.FirmwareUpgrader;
import app.file.FtpManager;
import app.folder.ui.ActionDialogFragment;
import app.fringe.FilterManager;
import app.gl.filter.GlFilter;
import app.gl.filter.TakePhotoListener;
import app.gl.frame.CameraInfo;
import app.gl.frame.CameraStyleInfo;
import app.gl.frame.ChannelModel;
import app.gl.frame.ConfigManager;
import app.gl.frame.CruiseConfig;
import app.gl.frame.DeviceInfo;
import app.gl.frame.JsonInfo;
import app.gl.frame.MVScaleParam;
import app.gl.frame.MusicManagerInfo;
import app.listener.ItemClickListener;
import app.locale.LocaleHelper;
import app.main.core.control.GimbalController;
import app.gl.frame.MVPictureTextureInfo;
import app.fringe.FringeResources;
import app.util2.PseudoZoomTask;
import app.main.view.MainView;
import app.map.camera.MapController;
import app.media.codec.DecodeCallback;
import app.music.MusicChangeListener;
import app.music.MusicItemInfo;
import app.music.MusicListenerHolder;
import app.net.AccessoryPresenter;
import app.net.Frame;
import app.net.Head;
import app.net.ShortHead;
import app.recording.FrameBuffer;
import app.recording.VideoEncoder;
import app.agent.TntAgent;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.touch.ArTouchListener;
import app.touch.RockerLeftMoveListener;
import app.touch.RockerRightMoveListener;
import app.udp.SyslogReceiver;
import app.udp.UdpReceiver;
import app.util.ActionCodes;
import app.util.AppUtils;
import app.util.StringUtils;
import app.util2.DelayedFpsQueryTask;
import app.util2.ExcelLogger;
import app.util2.StorageManager;
import app.util2.TimeUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hy.five.HyApplication;
import com.hy.five.R;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFilterAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.adapter.MVSplitScreenAdapter;
import com.hy.five.fragment.SlideUnlockFragment;
import com.hy.five.mv2.MVMusicFragment3;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.network.NetConstant;
import com.hy.five.tcp.TcpManager;
import com.hy.five.view.MainBaseSteerView;
import com.umeng.analytics.MobclickAgent;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.libsdl.app.MusicInfo;
import org.libsdl.app.MusicInfo2;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLMain;

/**
 * One object serves as the JSON reply listener, the accessory frame callback, the music listener
 * and the frame adapter listener, so it is registered with AccessoryPresenter, UdpReceiver and
 * MVFrameAdapter. Most public fields also have static accessors further down that take the
 * presenter as an argument. A field's meaning comes from where the code sets and reads it, which
 * sometimes differs from its name.
 */
public class MainPresenter extends BasePresenter<MainView> implements ResponseListener, ActivityBridge, ModeMarker, EventMarker, MusicChangeListener, MVFrameAdapter.FrameListener {

    public MVARAdapter arAdapter;
    public ActionDialogFragment actionDialog;
    /**
     * The running decoder. Non-null means a stream is being decoded: startDecoder refuses to build
     * a second one while it is set, onFrameReceived only feeds frames while it is set, and
     * stopLive stops, releases and clears it.
     */
    public MediaCodec codec;
    public int videoWidth;
    public int batteryLevel;
    public float lastAzimuth;
    public SensorManager sensorManager;
    public Timer timer;
    public int videoHeight;
    public TimerTask progressTask;
    public int mapZoom;
    /**
     * Seconds elapsed in the current recording. startRecordTask resets it to 0, message 1 adds one
     * each second, and incrementRetryCount also advances it.
     */
    public int encodeLevel;
    public TimerTask flagResetTask;
    public int rotation;
    public TimerTask accTask;
    public int controlLevel;
    /**
     * When above 0, the length in seconds of a timed recording. Message 1 then shows plain seconds
     * and stops the recording once encodeLevel passes this value.
     */
    public int countdown;
    public Thread decodeThread;
    /**
     * Width given to the decoder's MediaFormat. startPreview copies it and mediaCodecHeight into
     * connectionState and lastState, which size the preview surface.
     */
    public int mediaCodecWidth;
    public File outputFile;
    public float bearing;
    public int frameState;
    public SlideUnlockFragment unlockFragment;
    public float lastTemp;
    public float azimuthOffset;
    public float longitude;
    public float joystickX;
    public float lastDegrees;
    public MusicListenerHolder musicListeners;
    public ActionDialogFragment confirmDialog;
    public ActionDialogFragment loadingDialog;
    public MVMusicFragment3 musicFragment;
    /**
     * Video width captured by startPreview from mediaCodecWidth. startPreview(boolean) reads it
     * with lastState to size the preview again after layout changes.
     */
    public int connectionState;
    public MVFilterAdapter filterAdapter;
    public int heading;
    public MVSplitScreenAdapter splitScreenAdapter;
    public AppPreferences settings;
    public MVFrameAdapter frameAdapter;
    public String deviceIp;
    public ByteBuffer frameBuffer;
    public FilterManager filterManager;
    /**
     * Screen-bright wake lock for the preview. startPreview acquires it last, and stopPreview
     * releases it only if it is still held, so unbalanced calls do not throw.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Target buffer for SDL's frame alignment in pushFrame; pushFrame does nothing while it is
     * null.
     */
    public ByteBuffer outBuffer;
    public View previewView;
    /**
     * The native SDL preview thread. isPreviewing is true exactly while this is non-null;
     * startPreview creates and starts it, and stopPreview quits SDL, joins the thread and clears
     * it.
     */
    public SDLMain sdlMain = null;
    public boolean isPaused = false;
    public boolean isConnected = false;
    /**
     * Whether the stream is HEVC. It chooses the decoder MIME type, the NAL header parse in
     * onFrameReceived and the stream URL in startDecoder. Message 33, reply 138 and the static
     * setRoutePlanned set it.
     */
    public boolean isH265 = false;
    public int dataSource = 1;
    public long lastTimestamp = 0L;
    public boolean flashOn = false;
    public boolean autoMode = true;
    public boolean isFirstLoad = false;
    public boolean compassReady = false;
    public boolean isCalibrated = false;
    public boolean isRtspStarted = false;
    /**
     * When set by setPerspective or startDefaultRecord, onFrameReceived drops frames until the
     * next IDR frame and then clears it. The decoder therefore restarts from a key frame after the
     * camera changes.
     */
    public boolean isFavorite = false;
    /**
     * Resolution slot of the current stream, set by reply 143: 1 for a height of 1080 or more,
     * otherwise 0. It is sent with message 152, and when it is 0 or more startRecordTask takes the
     * encoder size from mediaCodecWidth and mediaCodecHeight.
     */
    public int lastEvent = -1;
    public int taskState = 0;
    public boolean hasShownDialog = false;
    public boolean gpsEnabled = false;
    public boolean isTempHigh = false;
    public int retryCount = 0;
    public int maxHeight = 800;
    public int minHeight = 120;
    public int maxDistance = 800;
    public boolean isRecordAlerted = false;
    public int selectedFilter = -1;
    public int selectedFrame = -1;
    /**
     * Chooses what stopPlayback tears down: the live decoder through stopLive when true, the UDP
     * receiver otherwise. The static setConnected writes it.
     */
    public boolean isPaused2 = false;
    public boolean flyInProgress = false;
    public boolean isDownloading = false;
    /**
     * True while a device photo capture is outstanding. It blocks new photos and new recordings.
     * Message 135 clears it 20 s after the capture command; messages 37 and 4377 and the photo
     * thread also clear it.
     */
    public boolean controlRequested = false;
    public boolean isFirmwareChecked = false;
    /**
     * Recording flag. startRecordTask sets it and enterState clears it. isRecording, isMirrored,
     * the photo path and the record paths all read it.
     */
    public boolean isDepthVisible = false;
    public boolean cameraControlFlag = false;
    public boolean isVideoMode = false;
    public String frameName = "";
    public String watermarkName = "";
    public int focusIndex = -1;
    public int frameRate = 25;
    /**
     * Sharpness labels posted with message 152. Message 33 and applyPlayerState rebuild it by
     * device family and orientation; setResolution turns a chosen label back into a resolution
     * name.
     */
    public ArrayList<String> infoList = new ArrayList<>();
    public SoundEffectPlayer helper;
    public ActionDialogFragment frameSource;
    /**
     * Current follow state. Orientation changes reset it to getStreamState and pass it to
     * applyFollowState. Values 1, 3, 4, 7 and 10 are handled specially in this class.
     */
    public int cameraMode2;
    /**
     * Frames handed to the decoder since the last message 3. onFrameReceived increments it;
     * message 3 copies it to fps and resets it to 0 each second.
     */
    public int cameraOrientation;
    public ActionDialogFragment alarmDialog;
    public Thread workerThread;
    public int dataCount;
    /**
     * 音频帧缓冲
     */
    public byte[] audioBuffer;
    public DeviceManager cameraHolder;
    /**
     * The UDP receiver started by startUdp. stopPlayback stops and drops it. Its packet and byte
     * counters feed the bitrate report tasks, which reset them after reading.
     */
    public UdpReceiver dataStats;
    public DeviceConnection deviceHandle;
    /**
     * Audio recording task started with a recording when audio recording is on; enterState ends it
     * by clearing its recording flag.
     */
    public AudioRecordTask lightControl;
    /**
     * Camera description loaded from settings. Most decisions here branch on its platform,
     * protoVersion, userDesc, child, function bits and firmwareVersion, and many paths use it
     * without a null check, so it must be set before a session starts.
     */
    public CameraInfo currentMedia;
    public ActionDialogFragment markerOverlayC;
    /**
     * Music chosen in onMusicChanged. While set, video-mode recordings pass it to the encoder and
     * dialogSet plays its local path; dismissPendingDialog clears it when not recording.
     */
    public MusicManagerInfo locationListener;
    public ActionDialogFragment dialog;
    public String currentPath2;
    /**
     * Page mode read by handleNextAction; value 3 checks formatting before delayed capture, other
     * values check delayed capture first.
     */
    public int pageState = 0;
    /**
     * Adaptive bitrate setting from reply 152, 1 when enabled. When not 1, message 1 splits a
     * recording every 300 s. Message 33 sets 0 for long-range links.
     */
    public int adaptiveBitRate = 1;
    public int lastState = 0;
    /**
     * Decoder sync state for onFrameReceived. A VPS in HEVC, or an SPS in H.264, resets it to 1,
     * each later parameter set adds one, and the first IDR moves it past the gate. stopLive resets
     * it to 0.
     */
    public long frameIndex = 0L;
    public boolean isFormatting = false;
    public boolean isTracking = false;
    /**
     * Camera index (csi_num) last applied by setPerspective. startDefaultRecord refuses unless it
     * is 0, and the photo thread downloads originals only when it is 0.
     */
    public int lastAngle = 0;
    public int frameTotal = 0;
    /**
     * Distance limit from message 4487, saved as KEY_DEF_RADIUS. Message 4456 derives the limit
     * toast threshold from it.
     */
    public int defaultRadius = 800;
    /**
     * Height limit from message 4487, saved as KEY_DEF_HEIGHT. Message 4455 compares altitude
     * against it for the 100–105 group.
     */
    public int defaultHeight = 120;
    /**
     * Radius handed to the map module's accuracyRadius: 200 for type 26/100, 4000 for types 17 and
     * 21, otherwise defaultRadius. It starts at 800.
     */
    public int targetHeight = 800;
    public boolean dataReady = false;
    /**
     * Cooldown for the distance limit toast in message 4456. The toast sets it to 20, each report
     * lowers it by one with a floor of -100, and the toast can show again only once it is below 0.
     */
    public int lastZoom = -1;
    /**
     * Cooldown for the altitude limit toast in message 4455, kept the same way as lastZoom: set to
     * 20, lowered each report, floored at -100.
     */
    public int countdownTicks = -1;
    public boolean isSynced = false;
    public String filterName = "";
    public String bssid = "";
    /**
     * Holds the split style that pushFrame copies to the render thread, and the camera angle
     * written by setPerspective.
     */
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
    /**
     * Reference heading plus 180, captured by updateOrientation on the first sensor update after
     * isConfirmed. The compass tilt is measured against it.
     */
    public int lastRssi;
    /**
     * Set when the user confirms the dialog in setRecordingMode. The next orientation update
     * captures lastRssi, starts the compass helper and clears it again.
     */
    public boolean isConfirmed;
    /**
     * Last azimuth passed to the rocker view. updateOrientation keeps this value instead of a new
     * one that differs by less than 2 degrees.
     */
    public float lastDistance;
    public MainMapModule mapPresenter;
    public AccessoryPresenter appConfig;
    public CompassHelper locationHelper;
    public BleModule model;
    public long lastUpdateTime;
    public int decodeCount;
    public float zoomLevel;
    public int previewWidth;
    public ActionDialogFragment progressDialog;
    /**
     * Clears obstacleWarning 2 s after the latest obstacle report of message 136. Each report
     * cancels and replaces it, so the warning holds while reports keep arriving.
     */
    public TimerTask obstacleTask;
    public int previewHeight;
    /**
     * Resets the pitch channel to 128 500 ms after an obstacle flash began.
     */
    public TimerTask flashTask;
    public int surfaceWidth;
    public int surfaceHeight;
    public String deviceName;
    public int sensorMode;
    public ActionDialogFragment tipDialog;
    /**
     * Frames counted in the previous second. The bitrate tasks use it when native decoding is on
     * or no UDP receiver exists.
     */
    public int lastFrameCount;
    public File flightLogFile;
    public float lastAltitude;
    /**
     * Bytes received in the previous second. Message 3 shows it as Mb/s, and the bitrate tasks use
     * it in the same cases as lastFrameCount.
     */
    public int lastByteCount;
    public byte[] frameData;
    public float obstacleDistance;
    public float pitch;
    public float roll;
    public float yaw;
    public DeviceManager controllerProvider;
    public int resolutionIndex;
    public int fpsIndex;
    public ActionDialogFragment temperatureDialog;
    public ActionDialogFragment cardDialog;
    public String cameraVersion;
    public ByteBuffer inputBuffer;
    public ByteBuffer outputBuffer;
    public View rootView;
    public boolean started = false;
    public boolean nativeDecoding = false;
    public boolean previewReady = false;
    public boolean streaming = false;
    public int bitrateMode = 1;
    public int photoCount = 0;
    public long lastClickTime = 0L;
    public boolean surfaceReady = false;
    public boolean ledEnabled = true;
    public boolean altitudeWarning = false;
    public boolean distanceWarning = false;
    public boolean obstacleWarning = false;
    public boolean flashing = false;
    public boolean gyroEnabled = false;
    public int selectedMode = -1;
    public int photoDelay = 0;
    public boolean mirrorEnabled = false;
    public boolean vrEnabled = false;
    public boolean gestureEnabled = false;
    public int trackMode = 0;
    public int distanceLimit = 800;
    public int heightLimit = 120;
    public int radiusLimit = 800;
    public boolean autoRecord = false;
    public int lastGpsState = -1;
    public int lastFlightMode = -1;
    public boolean gyroReportPending = false;
    public boolean calibrating = false;
    public boolean homeSet = false;
    public boolean landed = false;
    public boolean armed = false;
    public boolean returning = false;
    public boolean debugMode = false;
    public String lastMessage = "";
    public String sdInfo = "";
    public int selectedStream = -1;
    public float[] sensorValues;
    public int sensorAccuracy;
    public GimbalController gimbalController;
    public long startTimeMillis;
    public int previewMode;
    public ActionDialogFragment warningDialog;
    public TimerTask heartbeatTask;
    public int followState;
    public TimerTask statusTask;
    /**
     * Repeating task that steps the gimbal zoom in setZoom. stopZoom and each new smooth zoom
     * cancel it.
     */
    public TimerTask zoomTask;
    public String cameraName;
    public int connectState;
    public int recordState;
    /**
     * The capture thread most recently submitted. The render thread's onReadPixelRGBA hands pixels
     * to it through its lock, so it must exist before a render capture is requested.
     */
    public TakePhotoThread photoThread;
    public float trackAngle;
    public float headingAngle;
    public float pitchAngle;
    public int videoType;
    public int screenWidth;
    public int screenHeight;
    public boolean isSdlStarted = false;
    public boolean isAudioRecording = false;
    public boolean isMuted = false;
    public boolean isLowPower = false;
    public int lastSignalLevel = -1;
    public boolean isDialogShowing = false;
    public String ssid = "";
    public MapController mapView;
    public boolean finished = false;
    public int mediaCodecHeight;
    public int lastOrientation;
    public String deviceId;
    public long connectTime;
    /**
     * Callback and input queue of the decoder. onFrameReceived puts frames into its inputFrames,
     * and stopLive clears the queue and interrupts its update thread.
     */
    public DecodeCallback camera;

    public SyslogReceiver syslogReceiver;

    /**
     * Thread that resends the encryption data until the device accepts it. stopTcpInitThread sets
     * its stopped flag and drops the reference; the thread itself exits at its next check.
     */
    public ConnectThread tcpInitThread;

    public long lastTime;
    public int photoWidth;
    /**
     * Once-a-second task that message 33 schedules on some platforms to report bitrate and frame
     * rate to the device. Message 33 cancels any earlier one first.
     */
    public TimerTask timerTask;
    public int photoHeight;
    public int mapType;
    public DeviceInfo deviceSettings;
    /**
     * Text from reply 133. When set, message 3 re-posts it to the notice view each second, and
     * message 33 starts the decoder at once.
     */
    public String otaInfo;
    /**
     * Overheat state from the temperature reply: 1 after the stream was stopped above 100, and
     * back to 0 when the stream restarts below 80.
     */
    public int cameraMode = 0;
    /**
     * Previous live state from reply 86, or -1 right after a restart was scheduled. Two reports of
     * 0 in a row restart the decoder.
     */
    public int lastPixelFps = -1;
    public int reconnectCount = 0;
    public boolean isStopped = false;
    public float mergerIndex;
    public CameraHelper deviceInfo;
    public boolean connectRequested = false;
    public boolean finishRequested = false;
    public boolean isStreaming = false;
    public boolean isFirstFrame = false;
    public int mode;
    public String versionName;
    /**
     * Bytes of frames accepted for decoding during the current second. onFrameReceived adds to it,
     * and message 3 moves it into lastByteCount.
     */
    public int bytesReceived;
    public float scale;
    public float offset;
    public FirmwareUpgrader firmwareUpgrader;
    public RockerRightMoveListener rightRockerListener;
    public RockerLeftMoveListener leftRockerListener;
    public int selectedIndex;
    public boolean stopped = false;
    public boolean paused = false;
    public boolean ready = false;
    public boolean isSwitching = false;
    public boolean reverseDirection = false;
    public boolean firstFrameShown = false;
    public boolean hasStarted = false;
    public String currentPath = "";
    public String currentName = "";
    /**
     * The preview's touch listener created in startPreview. canTakePhoto reads its scale, so
     * canTakePhoto needs a started preview.
     */
    public ArTouchListener cameraConfig;
    public MusicPlayer dialogSet;
    public boolean pendingFlag;
    public int pendingMode;


    /**
     * State of the status handler: the stream's frames per second of the last second, the flight
     * distance and the flight's maxima, the calibration dialog, and the once-only tips and voices.
     */
    public int fps;
    public float distance;
    public float maxAltitude, maxSpeed, maxFlightDistance;
    public ActionDialogFragment calibrationDialog;
    public boolean panelAutoShown, gpsTipShown, gpsVoicePending, gpsLostAnnounced, landingAnnounced, cameraDistanceWarned,
            warningSuppressed;
    /**
     * The motion stick's angles, written by BleModule.
     */
    public StickAngles stickAngles = new StickAngles();
    /**
     * AR model switching, kept for MVARAdapter: the time of the last full model load, the quick
     * switches left before the next full load, and the chosen model's music file.
     */
    public long lastArSwitchTime;
    public int arSwitchQuota;
    public String arMusicPath;

    /**
     * MainPresenter的构造函数
     *
     * @param orientationProvider 交给父类的视图接口
     * @param context             上下文
     */
    public MainPresenter(OrientationProvider orientationProvider, Context context) {
        // The base presenter keeps the view and the context that every later method reads through
        // view and context.
        super(orientationProvider, context);
        // The shared helpers this presenter works with. The screen registers it for device replies
        // while it is in front.
        settings = AppPreferences.getInstance(context);
        helper = SoundEffectPlayer.getInstance(context);
        deviceHandle = DeviceConnection.getInstance(context);
        // One Timer thread runs every TimerTask of this presenter: bitrate reports, zoom steps,
        // obstacle flashes and warning resets. A slow task therefore delays the others.
        timer = new Timer();
        // The wake lock is only created here. startPreview acquires it and stopPreview releases
        // it.
        wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MainPresenter:preview");
        filterManager = FilterManager.getInstance(context);
        dialogSet = MusicPlayer.getInstance(context);
        // Screen size in pixels, read once. getPreviewSize and the touch mapping onto the 1280x720
        // native frame divide by these values.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        gimbalController = new GimbalController(this);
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
        // Each accelerometer or magnetic field event copies its values and recomputes the
        // orientation, so updateOrientation runs at the combined rate of both sensors. Accuracy
        // changes are ignored.
        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            @Override
            public void onSensorChanged(SensorEvent event) {
                int type = event.sensor.getType();
                if (type == 1) { // TYPE_ACCELEROMETER
                    gravity = event.values.clone();
                    MainPresenter.updateOrientation(MainPresenter.this);
                } else if (type == 2) { // TYPE_MAGNETIC_FIELD
                    geomagnetic = event.values.clone();
                    MainPresenter.updateOrientation(MainPresenter.this);
                }
            }
        };
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Sensors the device lacks are skipped, so only the available ones feed updateOrientation.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }

        lastRssi = 0;
        isConfirmed = false;
        lastDistance = 0.0f;

        // 初始化地图模块
        MainMapModule mapModule = new MainMapModule(this, this.context, ((MainView) view).getMapView(), ((MainView) view).getMapContainer(), ((MainView) view).getMapOverlay());
        this.mapPresenter = mapModule;
        Log.i("MainMapModule", StringUtils.prefixOf("initAMap aMap:").append(mapModule.amap).toString());
        // The AMap instance is set up only once per module: map type 1, no zoom buttons, the logo
        // moved with a -100 bottom margin, and click, camera and marker listeners attached.
        if (mapModule.amap == null) {
            mapModule.amap = mapModule.textureMapView.getMap();
            mapModule.amap.setMapType(1);
            mapModule.amapUiSettings = mapModule.amap.getUiSettings();
            mapModule.amapUiSettings.setZoomControlsEnabled(false);
            mapModule.amapUiSettings.setLogoBottomMargin(-100);
            mapModule.amap.setOnMapClickListener(new AMapClickListener(mapModule));
            mapModule.amap.setOnCameraChangeListener(new AMapCameraListener(mapModule));
            mapModule.amap.setOnMarkerClickListener(new EmptyAMapMarkerListener(mapModule));
        }
        mapModule.setMapHasMove(!mapModule.isMapEnlarged);
        LocationState locationState = mapModule.locationHelper;
        // A stored location is applied only when both longitude and altitude are non-zero, so a
        // LocationState that never had a fix leaves the map unchanged.
        if (locationState.longitude != 0.0 && locationState.altitude != 0.0) {
            mapModule.setLocation(locationState.latitude, locationState.longitude, locationState.altitude);
        }
        // From here on LocationState reports location changes to the map module.
        locationState.listener = mapModule;
        Log.i("MainMapModule", "DrawDeAreaThread START");
        mapModule.routeThread = new Thread(mapModule.new ZoneDrawTask());
        // run() executes on the main thread through the container's message queue, as the
        // module's own redraw does; the Thread object itself is never started.
        mapModule.mapContainer.post(mapModule.routeThread);

        // The initial accuracy radius is targetHeight, 800 at construction; updateDefaultSize
        // replaces it later.
        mapPresenter.accuracyRadius = targetHeight;

        appConfig = AccessoryPresenter.getInstance();
        // Frames that arrive over the USB accessory link come to onFrameReceived, its heartbeats
        // and logs to HandlerCallback.
        appConfig.callback = this;
        appConfig.setUiHandler(new Handler(new HandlerCallback(this)));
        // Compass helper whose pan and tilt updateOrientation writes; extendedFrame is switched on
        // before any use.
        locationHelper = new CompassHelper();
        locationHelper.extendedFrame = true;
        // BleModule writes the motion stick's angles into this presenter through its BleCallback.
        model = new BleModule(this.context, new BleCallback());
    }

    /**
     * Main-thread dispatcher for every numeric code posted in this class. Several cases re-post
     * themselves with a delay to act as timers: 1 each second while recording, 3 each second for
     * stream statistics, 146 and 4437 for alarm beeps, 150 and 259 for repeating warnings, 153 for
     * a dialog countdown. direction, isOn and showWarning are scratch values that some cases
     * modify.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            String direction = "";
            boolean isOn = true;
            boolean showWarning = false;
            switch (what) {
                // Shows the firmware version and platform text through showDeviceInfo.
                case 0:
                    showDeviceInfo(MainPresenter.this);
                    break;
                case 1:
                    {
                        // One tick per second while recording; encodeLevel is the number of
                        // recorded seconds.
                        MainPresenter.this.encodeLevel++;
                        // Without a timed limit the elapsed time is shown as a duration. With
                        // adaptive bitrate off, at exactly 300 s it posts 41 instead of
                        // rescheduling; 41 saves and restarts, so recordings are split into
                        // 300-second parts.
                        if (MainPresenter.this.countdown <= 0) {
                            MainPresenter.this.getMainView().setRecordTime(TimeUtils.formatDuration(MainPresenter.this.encodeLevel));
                            if (MainPresenter.this.adaptiveBitRate != 1 && MainPresenter.this.encodeLevel == 300) {
                                sendEmptyMessage(41);
                                break;
                            }
                            MainPresenter.this.messageHandler.sendEmptyMessageDelayed(1, 1000L);
                            break;
                        }
                        // Timed recording: the elapsed time shows as seconds with an s suffix. It
                        // stops once encodeLevel exceeds countdown; with countdown 10, the stop
                        // happens on the 11th tick.
                        MainPresenter.this.getMainView().setRecordTime(String.valueOf(MainPresenter.this.encodeLevel).concat("s"));
                        if (MainPresenter.this.encodeLevel > MainPresenter.this.countdown) {
                            MainPresenter.this.pauseRecord(false);
                            break;
                        }
                        MainPresenter.this.messageHandler.sendEmptyMessageDelayed(1, 1000L);
                        break;
                    }
                // Once-a-second stream statistics. startPreview starts the loop, and the case
                // re-posts itself further down.
                case 3:
                    {
                        // The CPU temperature is requested from every camera except platforms 2, 3
                        // and 5; the reply arrives as ordinal 136 in onResponse.
                        if (MainPresenter.this.currentMedia != null && MainPresenter.this.currentMedia.platform != 5
                                && MainPresenter.this.currentMedia.platform != 2
                                && MainPresenter.this.currentMedia.platform != 3) {
                            AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.CMD_RK_CPU_TEMP_REPORT, 0);
                        }
                        // gyroReportPending stays set from message 33 until reply 4611, so the
                        // status request repeats every second until the device answers.
                        if (MainPresenter.this.gyroReportPending) {
                            ((FirmwareUpgrader) MainPresenter.this.getCameraController()).sendStatusRequest();
                        }
                        // 40 packets are expected per second
                        int lossRate = (40 - MainPresenter.this.getCameraController().getCount()) * 100 / 40;
                        // Example: a count of 30 gives (40 - 30) * 100 / 40 = 25 percent. A count
                        // above 40 gives a negative rate, which is clamped to 0.
                        if (lossRate < 0) {
                            lossRate = 0;
                        }
                        // Frames of the last second become fps. cameraOrientation is reset further
                        // down so the next second counts from zero.
                        MainPresenter.this.fps = MainPresenter.this.cameraOrientation;
                        MainPresenter.this.lastFrameCount = MainPresenter.this.fps;
                        if (MainPresenter.this.otaInfo != null) {
                            MainPresenter.this.lastMessage = MainPresenter.this.otaInfo;
                            MainPresenter.this.messageHandler.sendMessage(MainPresenter.this.messageHandler.obtainMessage(149, MainPresenter.this.lastMessage));
                        }
                        MainPresenter.this.cameraOrientation = 0;
                        // Bytes of the last second move to lastByteCount for the display and the
                        // bitrate tasks; bytesReceived starts over.
                        MainPresenter.this.lastByteCount = MainPresenter.this.bytesReceived;
                        MainPresenter.this.bytesReceived = 0;
                        if (MainPresenter.this.lastTemp > 0.0F) {
                            MainPresenter.this.getMainView().setCpuTemperature(StringUtils.prefixOf("CPU:").append(MainPresenter.this.lastTemp).append("\u00b0").toString());
                        }
                        // Rate in Mb/s is bytes * 8 / 1024 / 1024. For example, 655360 bytes gives
                        // 5.00.
                        String rate = new DecimalFormat("0.00").format(MainPresenter.this.lastByteCount * 8 / 1024.0F / 1024.0F);
                        MainPresenter.this.getMainView().setBitrateText(rate + " Mb/s");
                        MainPresenter.this.getMainView()
                                .setDebugInfo(new StringBuilder().append(MainPresenter.this.isH265 ? "H265" : "H264").append(" fps:")
                                .append(MainPresenter.this.fps).append("; data:").append(rate).append("Mb/s \u6e29\u5ea6\uff1a")
                                .append(MainPresenter.this.lastTemp).append("; \u4e22\u5305\u7387\uff1a").append(lossRate).append("%")
                                .toString());
                        // In debug mode, once message 4378 has created a flight log file, each
                        // second appends one row of distance, altitude, fps and data rate.
                        if (MainPresenter.this.debugMode) {
                            if (MainPresenter.this.flightLogFile != null) {
                                String[] row = {String.valueOf(MainPresenter.this.distance), String.valueOf(MainPresenter.this.lastAltitude),
                                        String.valueOf(MainPresenter.this.fps), rate};
                                ExcelLogger.getInstance().appendRow(MainPresenter.this.flightLogFile, row);
                            }
                        }
                        sendEmptyMessageDelayed(3, 1000L);
                        Log.i("MainPresenter", "MSG_UPDATE_FRAME frameCount:" + MainPresenter.this.fps);
                        // Frame rate watchdog for the 101 group. Below 5 fps a 147 warning is
                        // scheduled 10 s out unless one is pending; above 5 a pending one is
                        // cancelled; above 15 an open temperature dialog is dismissed. At exactly
                        // 5 nothing changes. The dismiss check runs only in a second that did not
                        // cancel a warning.
                        if (MainPresenter.this.deviceHandle.isConnected() && MainPresenter.this.currentMedia != null && AppUtils.isTypeOp0Sub101Group(MainPresenter.this.currentMedia)) {
                            if (MainPresenter.this.fps < 5 && !MainPresenter.this.messageHandler.hasMessages(147)) {
                                MainPresenter.this.messageHandler.sendEmptyMessageDelayed(147, 10000L);
                                break;
                            }
                            if (MainPresenter.this.fps > 5 && MainPresenter.this.messageHandler.hasMessages(147)) {
                                MainPresenter.this.messageHandler.removeMessages(147);
                                break;
                            }
                            if (MainPresenter.this.fps > 15 && MainPresenter.this.temperatureDialog != null && MainPresenter.this.temperatureDialog.isAdded()) {
                                MainPresenter.this.temperatureDialog.dismiss();
                            }
                        }
                        break;
                    }
                // Runs after the TCP link is up and the encryption check passed; update,
                // ConnectThread and the reply to command 0 post it. It configures the session for
                // currentMedia. The camera controller is replaced through DeviceManager before the
                // later controller calls.
                case 33:
                    {
                        Log.i("MainPresenter", "live555 MSG_TCP_CONNECTED");
                        // Cancels a signal-loss check left over from an earlier break.
                        if (MainPresenter.this.messageHandler.hasMessages(256)) {
                            MainPresenter.this.messageHandler.removeMessages(256);
                        }
                        // The stored resolution and fps mode are reloaded; fps mode 4 leaves
                        // fpsIndex unchanged.
                        MainPresenter.this.resolutionIndex = MainPresenter.this.settings.getResolution();
                        if (MainPresenter.this.settings.getFpsMode() != 4) {
                            MainPresenter.this.fpsIndex = MainPresenter.this.settings.getFpsMode();
                        }
                        // Without a camera description nothing else can run, so the handler
                        // returns here.
                        if (MainPresenter.this.currentMedia == null) {
                            return;
                        }
                        // The connect thread is no longer needed once the link is confirmed.
                        MainPresenter.this.stopTcpInitThread();
                        Log.i("MainPresenter", "live555 MSG_TCP_CONNECTED: " + MainPresenter.this.currentMedia.toString());
                        // Native decoding is on only for platforms 0 and 5.
                        MainPresenter.this.nativeDecoding = !(MainPresenter.this.currentMedia.platform != 0 && MainPresenter.this.currentMedia.platform != 5);
                        MainPresenter.this.videoWidth = MainPresenter.this.currentMedia.width;
                        MainPresenter.this.videoHeight = MainPresenter.this.currentMedia.height;
                        // The old controller is paused, DeviceManager is rebuilt for this protocol
                        // version, then the controller gets the data source and resumes.
                        // getCameraController needs cameraHolder to be set already, as initDevice
                        // does.
                        MainPresenter.this.getCameraController().onPause();
                        MainPresenter.this.cameraHolder = DeviceManager.getInstance(MainPresenter.this.getActivity(), MainPresenter.this.currentMedia.protoVersion, MainPresenter.this.messageHandler);
                        MainPresenter.this.getCameraController().setDataSource(MainPresenter.this.currentMedia);
                        MainPresenter.this.getCameraController().onResume();
                        // For type 17 the first connection of the app run, while not locked, shows
                        // a one-time tip. Confirming it sets the controller's alarm.
                        if (AppUtils.isTypeOp17(MainPresenter.this.currentMedia) && !HyApplication.getInstance().connectTipShown && !MainPresenter.this.getCameraController().isLocked()) {
                            HyApplication.getInstance().connectTipShown = true;
                            ActionDialogFragment connectTip = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_tip, new int[]{R.id.submit_tv});
                            connectTip.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                                @Override
                                public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                    if (id == R.id.submit_tv) {
                                        MainPresenter.this.getCameraController().setAlarm(true);
                                    }
                                    SoundEffectPlayer player = MainPresenter.this.helper;
                                    player.playSound(player.soundTip);
                                    dialog.dismiss();
                                }
                            });
                            connectTip.setText2(MainPresenter.this.getActivity().getString(R.string.submit), R.id.submit_tv);
                            connectTip.setText2(MainPresenter.this.getActivity().getString(R.string.start_calibrate_tips), R.id.content_tv);
                            connectTip.showDialog();
                        }
                        // Starts the UDP receiver, or only re-attaches this presenter if one is
                        // already running.
                        MainPresenter.this.startUdp();
                        // Platform 5 also passes the platform and frame size to SDL.
                        if (MainPresenter.this.currentMedia.platform == 5) {
                            SDLActivity.setPlatform(MainPresenter.this.currentMedia.platform, MainPresenter.this.currentMedia.width, MainPresenter.this.currentMedia.height);
                        }
                        // Altitude-limited, long-range and 1004 devices get all-zero limits,
                        // which FlyShakeControl sends as a read of its parameters. Otherwise only
                        // Wi-Fi devices on platform 6 switch the control packets to the alternate
                        // header.
                        if (!AppUtils.isTypeOp0Sub100to105(MainPresenter.this.currentMedia) && !AppUtils.isTypeOp17(MainPresenter.this.currentMedia)
                                && MainPresenter.this.currentMedia.protoVersion != 1004) {
                            if (AppUtils.isTypeOp0Sub101Group(MainPresenter.this.currentMedia) && MainPresenter.this.currentMedia.platform == 6) {
                                MainPresenter.this.getCameraController().setRepeat(true);
                            }
                        } else {
                            MainPresenter.this.getCameraController().setThreshold(0, 0, 0);
                        }
                        // LED flashing on obstacle warnings (message 136) follows function bit
                        // 0x80; some branches below turn it off.
                        MainPresenter.this.ledEnabled = MainPresenter.this.currentMedia.hasFunction80();
                        MainPresenter.this.infoList.clear();
                        MainPresenter.this.infoList.add(StringUtils.prefixOf("720P@25FPS").append(MainPresenter.this.filterName).toString());
                        MainPresenter.this.infoList.add(StringUtils.prefixOf("2K@25FPS").append(MainPresenter.this.bssid).toString());
                        // Buffer time and timeout follow the device family. userDesc 25 in the 101
                        // group gets 250/1500; other 101 group devices get 500, plus a 10000
                        // timeout on platform 7; type 118 gets 120/1000. Other devices without bit
                        // 0x80 lose LED flashing.
                        if (!AppUtils.isTypeOp17(MainPresenter.this.currentMedia) && !AppUtils.isTypeOp21(MainPresenter.this.currentMedia)) {
                            if (AppUtils.isTypeOp0Sub101Group(MainPresenter.this.currentMedia)) {
                                if (MainPresenter.this.currentMedia.userDesc == 25) {
                                    MainPresenter.this.settings.setBufferTime(250);
                                    MainPresenter.this.settings.setTimeout(1500);
                                } else {
                                    MainPresenter.this.settings.setBufferTime(500);
                                    if (MainPresenter.this.currentMedia.platform == 7) {
                                        MainPresenter.this.settings.setTimeout(10000);
                                    }
                                }
                            } else if (AppUtils.isMessageType118(MainPresenter.this.currentMedia)) {
                                MainPresenter.this.settings.setBufferTime(120);
                                MainPresenter.this.settings.setTimeout(1000);
                            } else if (!MainPresenter.this.currentMedia.hasFunction80()) {
                                MainPresenter.this.ledEnabled = false;
                            }
                        } else {
                            // Long and extended range links get the longest timeout (20000), no
                            // adaptive bitrate, the KY protocol and at most 10 map waypoints.
                            MainPresenter.this.settings.setBufferTime(500);
                            MainPresenter.this.settings.setTimeout(20000);
                            MainPresenter.this.adaptiveBitRate = 0;
                            MainPresenter.this.infoList.clear();
                            MainPresenter.this.infoList.add(MainPresenter.this.getActivity().getString(R.string.main_sharpness_hd));
                            MainPresenter.this.infoList.add(MainPresenter.this.getActivity().getString(R.string.main_sharpness_shd));
                            MainPresenter.this.getCameraController().setDeviceName("KY");
                            MainPresenter.this.mapPresenter.setMaxPoints(10);
                        }
                        // Asks for the main camera's pixel size and fps. Reply 143 sets frameRate
                        // and lastEvent.
                        AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.CMD_MAINCAMERA_PIXEL_FPS_GET, -1);
                        // Camera settings are shown for all cameras except type 118, the 100–105
                        // group, the 109 type and protocol 1004.
                        if (!AppUtils.isMessageType118(MainPresenter.this.currentMedia) && !AppUtils.isTypeOp0Sub100to105(MainPresenter.this.currentMedia)
                                && !AppUtils.isTypeOp0Sub109(MainPresenter.this.currentMedia) && MainPresenter.this.currentMedia.protoVersion != 1004) {
                            MainPresenter.this.getMainView().showCameraSettings();
                        }
                        // The gimbal control stays hidden for cameras that have neither bit 32 nor
                        // bit 0x80, for types 17 and 21, for the 101 group, and for userDesc 1
                        // with child 100. All others show it and enable it in settings.
                        if ((MainPresenter.this.currentMedia.function & 32) == 0 && !MainPresenter.this.currentMedia.hasFunction80() || AppUtils.isTypeOp17(MainPresenter.this.currentMedia)
                                || AppUtils.isTypeOp21(MainPresenter.this.currentMedia) || AppUtils.isTypeOp0Sub101Group(MainPresenter.this.currentMedia)
                                || MainPresenter.this.currentMedia.userDesc == 1 && MainPresenter.this.currentMedia.child == 100) {
                            MainPresenter.this.settings.setGimbalEnabled(false);
                        } else {
                            MainPresenter.this.getMainView().showGimbalControl();
                            MainPresenter.this.settings.setGimbalEnabled(true);
                        }
                        // Cameras with function bit 0x8000000 are also asked for their frame rate
                        // options.
                        if (MainPresenter.this.currentMedia.hasFunction8000000()) {
                            AppUtils.submitFpsQuery(MainPresenter.this.deviceHandle, 0);
                        }
                        // A bitrate task from an earlier connection is cancelled before a new one
                        // may be scheduled.
                        if (MainPresenter.this.timerTask != null) {
                            MainPresenter.this.timerTask.cancel();
                            MainPresenter.this.timerTask = null;
                        }
                        // Platform 4 with code model 3 means HEVC. Platform 5 reports bitrate only
                        // when the config has a non-empty MaxBitRate; platforms 7 and 8 always
                        // report; platform 6 and the rest do not.
                        if (MainPresenter.this.currentMedia.platform != 6 && MainPresenter.this.currentMedia.platform != 7 && MainPresenter.this.currentMedia.platform != 8) {
                            if (MainPresenter.this.currentMedia.platform == 4) {
                                if (MainPresenter.this.currentMedia.codeModel == 3) {
                                    MainPresenter.this.isH265 = true;
                                }
                            } else if (MainPresenter.this.currentMedia.platform == 5 && ConfigManager.getInstance().getConfigJson() != null
                                    && ConfigManager.getInstance().getConfigJson().optString("MaxBitRate", "").length() > 0) {
                                getTimer(MainPresenter.this).schedule(MainPresenter.this.timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (MainPresenter.this.deviceHandle.isConnected()) {
                                            // The rate sent starts at MinBitRate (default 5000)
                                            // and rises to the measured rate, capped at
                                            // MaxBitRate. With Min 2000 and Max 8000: 800000 bytes
                                            // is 6250 kbps and is sent as 6250; 1200000 bytes is
                                            // 9375, capped at 8000; 100000 bytes is 781, below
                                            // Min, so 2000 is sent.
                                            int bitrate = Integer.parseInt(ConfigManager.getInstance().configJson
                                                    .optString("MinBitRate", "5000"));
                                            int maxBitrate = Integer.parseInt(ConfigManager.getInstance().configJson
                                                    .optString("MaxBitRate", "5000"));
                                            UdpReceiver stats;
                                            int fps;
                                            int bytes;
                                            // With a UDP receiver and native decoding off, its
                                            // counters are read and reset here, so this task owns
                                            // them. Otherwise the per-second counts from message 3
                                            // are reused.
                                            if (!MainPresenter.this.nativeDecoding && (stats = MainPresenter.this.dataStats) != null) {
                                                fps = stats.packetCount;
                                                stats.packetCount = 0;
                                                bytes = stats.totalBytes;
                                                stats.totalBytes = 0;
                                            } else {
                                                fps = MainPresenter.this.lastFrameCount;
                                                bytes = MainPresenter.this.lastByteCount;
                                            }
                                            int kbps = bytes * 8 / 1024;
                                            if (kbps >= bitrate) {
                                                if (kbps > maxBitrate) {
                                                    bitrate = maxBitrate;
                                                } else {
                                                    bitrate = kbps;
                                                }
                                            }
                                            // 0x88, length, bitrate (kbps), fps, xor checksum, 0x99
                                            byte[] packet = new byte[7];
                                            packet[0] = -120;
                                            packet[1] = 7;
                                            // The rate goes out as two bytes, high byte first;
                                            // 5000 becomes 0x13 0x88. Rates above 65535 lose their
                                            // high bits, and fps is sent modulo 256.
                                            packet[2] = (byte) (bitrate >> 8 & 0xff);
                                            packet[3] = (byte) (bitrate & 0xff);
                                            packet[4] = (byte) (fps & 0xff);
                                            byte high = packet[2];
                                            // The checksum is the XOR of the two rate bytes and
                                            // the fps byte.
                                            packet[5] = (byte) ((packet[3] ^ high ^ packet[4]) & 0xff);
                                            packet[6] = -103;
                                            MainPresenter.this.getCameraController().sendPacket(packet);
                                        }
                                    }
                                }, 1000L, 1000L);
                            }
                        } else if (MainPresenter.this.currentMedia.platform == 7 || MainPresenter.this.currentMedia.platform == 8) {
                            getTimer(MainPresenter.this).schedule(MainPresenter.this.timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    if (MainPresenter.this.deviceHandle.isConnected()) {
                                        UdpReceiver stats;
                                        int fps;
                                        int bytes;
                                        if (!MainPresenter.this.nativeDecoding && (stats = MainPresenter.this.dataStats) != null) {
                                            fps = stats.packetCount;
                                            stats.packetCount = 0;
                                            bytes = stats.totalBytes;
                                            stats.totalBytes = 0;
                                        } else {
                                            fps = MainPresenter.this.lastFrameCount;
                                            bytes = MainPresenter.this.lastByteCount;
                                        }
                                        int kbps;
                                        // bitrateMode 1 always reports 24576 kbps; any other mode
                                        // reports the measured rate.
                                        if (MainPresenter.this.bitrateMode == 1) {
                                            kbps = 24576;
                                        } else {
                                            kbps = bytes * 8 / 1024;
                                        }
                                        StringUtils.appendAndLog(StringUtils.lineOf("dataCount:", bytes, "; kbps:", kbps, "; tmpFps:"), fps,
                                                "MainPresenter");
                                        // 0x88, length, bitrate (kbps), fps, xor checksum, 0x99
                                        byte[] packet = new byte[7];
                                        packet[0] = -120;
                                        packet[1] = 7;
                                        packet[2] = (byte) (kbps >> 8 & 0xff);
                                        packet[3] = (byte) (kbps & 0xff);
                                        packet[4] = (byte) (fps & 0xff);
                                        byte high = packet[2];
                                        packet[5] = (byte) ((packet[3] ^ high ^ packet[4]) & 0xff);
                                        packet[6] = -103;
                                        MainPresenter.this.getCameraController().sendPacket(packet);
                                    }
                                }
                            }, 1000L, 1000L);
                        }
                        // applyPlayerState sets the view and device options for this camera before
                        // the decoder starts.
                        MainPresenter.this.applyPlayerState();
                        // With reply 133 text already known, the decoder starts now, as H.265
                        // unless the platform is 2 or 3.
                        if (MainPresenter.this.otaInfo != null) {
                            MainPresenter.this.lastMessage = MainPresenter.this.otaInfo;
                            MainPresenter.this.messageHandler.sendMessage(MainPresenter.this.messageHandler.obtainMessage(149, MainPresenter.this.lastMessage));
                            if (MainPresenter.this.currentMedia.platform != 2 && MainPresenter.this.currentMedia.platform != 3) {
                                MainPresenter.this.isH265 = true;
                            } else {
                                MainPresenter.this.isH265 = false;
                            }
                            MainPresenter.this.startDecoder();
                        } else {
                            // Otherwise the relay firmware version is requested. Platforms 7 and 8
                            // with a firmware minor version of 1 or more wait for stream format
                            // reply 138, which starts the decoder. Platforms 2, 7 and 8 otherwise
                            // query the config and start 300 ms later; all others start at once.
                            AppUtils.submitDelayedCommand(MainPresenter.this.deviceHandle, CommandCode.CMD_RELAY_FIRWARE_VERSION, -1, -1);
                            if (MainPresenter.this.currentMedia.platform != 7 && MainPresenter.this.currentMedia.platform != 8
                                    || AppUtils.getMinorVersion(MainPresenter.this.settings.getFwVersion()) < 1) {
                                if (MainPresenter.this.currentMedia.platform != 7 && MainPresenter.this.currentMedia.platform != 8 && MainPresenter.this.currentMedia.platform != 2) {
                                    MainPresenter.this.startDecoder();
                                } else {
                                    AppUtils.submitConfigQuery(MainPresenter.this.deviceHandle);
                                    Log.i("MainPresenter", "\u542f\u52a8\u7801\u6d41");
                                    MainPresenter.this.messageHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainPresenter.this.startDecoder();
                                        }
                                    }, 300L);
                                }
                            } else {
                                Log.i("MainPresenter", "\u67e5\u8be2\u7801\u6d41\u7c7b\u578b");
                                MainPresenter.this.isH265 = MainPresenter.this.settings.isStreamFormat();
                                AppUtils.submitConfigQuery(MainPresenter.this.deviceHandle);
                            }
                        }
                        // Wide-angle mode for SDL follows the camera description.
                        SDLActivity.setWideAngle(MainPresenter.this.currentMedia.getWideCamera() != 0);
                        // Makes message 3 repeat the status request every second until reply 4611
                        // clears the flag.
                        MainPresenter.this.gyroReportPending = true;
                        ((FirmwareUpgrader) MainPresenter.this.getCameraController()).sendStatusRequest();
                        DeviceInfo firmware = MainPresenter.this.getCameraController().getSettings();
                        // The firmware text is posted only when the name is non-empty.
                        // getSettings must not return null here.
                        if (!firmware.getDroneName().equals("")) {
                            MainPresenter.this.messageHandler.obtainMessage(4630, firmware.getDroneName() + "(" + firmware.getDroneVer() + ")").sendToTarget();
                        }
                        // Refreshes the GPS display, asks for the photo config, then starts the
                        // preview.
                        MainPresenter.this.messageHandler.sendEmptyMessage(4381);
                        AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.CMD_GET_PHOTO_CONF, 0);
                        MainPresenter.this.startPreview();
                        break;
                    }
                case 34:
                    {
                        Log.d("MainPresenter", "Android_JNI_OnTakePhoto MSG_TAKE_PHOTO_FROM_JNI");
                        // Delayed capture: three ticks 800 ms apart show 1, 2 and 3, then message
                        // 37 fires about 2.4 s after the first tick. frameTotal counts the ticks
                        // and 37 resets it.
                        MainPresenter.this.frameTotal++;
                        if (MainPresenter.this.frameTotal == 1) {
                            MainPresenter.this.getMainView().setCapturing(true);
                            MainPresenter.this.getMainView().showPhotoCountdown(1);
                            sendEmptyMessageDelayed(34, 800L);
                            break;
                        }
                        if (MainPresenter.this.frameTotal == 2) {
                            MainPresenter.this.getMainView().showPhotoCountdown(2);
                            sendEmptyMessageDelayed(34, 800L);
                            break;
                        }
                        if (MainPresenter.this.frameTotal == 3) {
                            MainPresenter.this.getMainView().showPhotoCountdown(3);
                            sendEmptyMessageDelayed(37, 800L);
                        }
                        break;
                    }
                case 35:
                    {
                        // Shows a captured photo: obj is its file path. The image appears only if
                        // the hide message 36 is still pending when Glide finishes, and 36 hides
                        // it 3 s after the latest photo.
                        if (MainPresenter.this.getActivity() == null) {
                            return;
                        }
                        String path = (String) message.obj;
                        RequestBuilder<Bitmap> request = Glide.with(MainPresenter.this.getActivity()).asBitmap();
                        request.load(path);
                        request.listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (hasMessages(36)) {
                                    ((MainView) MainPresenter.this.view).showPreviewImage();
                                }
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        });
                        request.into(MainPresenter.this.getMainView().getPreviewImage());
                        if (hasMessages(36)) {
                            removeMessages(36);
                        }
                        sendEmptyMessageDelayed(36, 3000L);
                        break;
                    }
                case 36:
                    MainPresenter.this.getMainView().hidePreviewImage();
                    break;
                case 37:
                    {
                        MainPresenter.this.frameTotal = 0;
                        AppUtils.onUmengEvent(MainPresenter.this.getActivity(), "event1");
                        MainPresenter.this.getMainView().setCapturing(false);
                        MainPresenter.this.controlRequested = false;
                        // the countdown is over: the shot
                        MainPresenter.this.startTakePhotoThread(false);
                        break;
                    }
                case 38:
                    {
                        // TCP break: with a decoder running, playback and preview stop, the photo
                        // state is refreshed, and signal-loss check 256 runs 1 s later.
                        Log.w("MainPresenter", StringUtils.prefixOf("live MSG_TCP_BREAK:").append(MainPresenter.this.deviceHandle.isConnected()).toString());
                        if (MainPresenter.this.codec != null) {
                            MainPresenter.this.stopPlayback();
                            MainPresenter.this.updateTakePhotoState();
                            if (MainPresenter.this.messageHandler.hasMessages(256)) {
                                MainPresenter.this.messageHandler.removeMessages(256);
                            }
                            MainPresenter.this.messageHandler.sendEmptyMessageDelayed(256, 1000L);
                        }
                        break;
                    }
                case 41:
                    {
                        // Posted by message 1 at 300 s: the recording is saved, a toast shows, and
                        // a new recording starts.
                        MainPresenter.this.pauseRecord(false);
                        MainPresenter.this.getMainView().showToast(R.string.saved_and_rerecord);
                        MainPresenter.this.restartRecord(false);
                        break;
                    }
                case 42:
                    {
                        // Decoder error: stopping and restarting the decoder also requests the
                        // stream again through startStream.
                        Log.e("MainPresenter", "MSG_DECODEC_ERROR");
                        MainPresenter.this.stopLive();
                        MainPresenter.this.startDecoder();
                        break;
                    }
                case 49:
                    {
                        Log.e("MainPresenter",
                                StringUtils.prefixOf("MSG_LIVE_PLAY_FAIL:live555 fail ").append(MainPresenter.this.deviceHandle.isConnected()).toString());
                        // Same restart as for a decoder error, posted by reply 86 when the live
                        // state reports 0 twice.
                        MainPresenter.this.stopLive();
                        MainPresenter.this.startDecoder();
                        break;
                    }
                case 52:
                    // The QHD badge shows only for streams at least 2560 wide and at most 480
                    // high.
                    MainPresenter.this.getMainView().setQhdBadge(MainPresenter.this.videoWidth < 2560 || MainPresenter.this.videoHeight > 480 ? false : isOn);
                    MainPresenter.this.getMainView().setDepthMode(MainPresenter.this.selectedMode);
                    MainPresenter.this.getMainView().showStreamWidth(MainPresenter.this.videoWidth);
                    showDeviceInfo(MainPresenter.this);
                    break;
                case 53:
                    {
                        // onFrameReceived schedules this 10 s ahead and pushes it back with every
                        // frame, so it fires only when frames stop arriving for 10 s on a
                        // non-accessory link.
                        Log.e("MainPresenter", "live MSG_TCP_RESET");
                        MainPresenter.this.deviceHandle.disconnectTcp();
                        break;
                    }
                case 55:
                    MainPresenter.this.updateTakePhotoState();
                    break;
                case 56:
                    {
                        // obj -1 means adaptation failed, any other value means it finished;
                        // resolveFollowState posts 0.
                        int tipRes = ((Integer) message.obj).intValue() != -1 ? R.string.adapt_phone_finished : R.string.adapt_phone_failed;
                        MainPresenter.this.getMainView().showStreamTip(tipRes);
                        break;
                    }
                case 58:
                    // Posted by quitMaster; only follow state 7 turns the live indicator on.
                    if (MainPresenter.this.cameraMode2 == 7) {
                        MainPresenter.this.getMainView().setLiveIndicator(true);
                    }
                    break;
                case 81:
                    MainPresenter.this.getMainView().setBatteryVoltage((Integer) message.obj);
                    break;
                case 82:
                    {
                        // The shutter shows the loading view for 100 ms; 83 hides it.
                        MainPresenter.this.getMainView().setLoadingVisible(true);
                        MainPresenter.this.messageHandler.sendEmptyMessageDelayed(83, 100L);
                        break;
                    }
                case 83:
                    MainPresenter.this.getMainView().setLoadingVisible(false);
                    break;
                case 88:
                    MainPresenter.this.getMainView().setLiveIndicator(false);
                    if (MainPresenter.this.settings.isControl()) {
                        MainPresenter.this.getMainView().getRockerView().setVisibility(0);
                        MainPresenter.this.getMainView().getRockerView().setDoubleHideMode(false);
                    }
                    break;
                case 97:
                    MainPresenter.this.getMainView().showToast(R.string.gps_follow_distance_tips);
                    break;
                case 98:
                    {
                        // obj is {free, total, format} from a storage reply. Format 2 asks to
                        // format only when total / 1024 exceeds 20 and tips are on; total 32000
                        // gives 31, so it asks. Any open card dialog is closed first so only one
                        // is shown.
                        int[] cardInfo = (int[]) message.obj;
                        MainPresenter.this.getMainView().setCardInfo(cardInfo[0], cardInfo[1]);
                        if (MainPresenter.this.cardDialog != null) {
                            MainPresenter.this.cardDialog.dismiss();
                            MainPresenter.this.cardDialog = null;
                        }
                        if (cardInfo[2] == 2 && cardInfo[1] / 1024 > 20 && MainPresenter.this.settings.isTfTips()) {
                            ActionDialogFragment formatDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                            formatDialog.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                                @Override
                                public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                    // Confirming sends FORMAT with argument 2 and shows progress;
                                    // message 4407 reports the result. Cancel turns the tip off
                                    // for good through KEY_TF_TIPS.
                                    if (id != R.id.cancel_tv) {
                                        if (id == R.id.submit_tv) {
                                            AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.FORMAT, 2);
                                            ((MainView) MainPresenter.this.view).showProgress(MainPresenter.this.context.getResources().getString(R.string.tf_format_in));
                                        }
                                    } else {
                                        StringUtils.putBoolean(AppPreferences.prefs, "KEY_TF_TIPS", false);
                                    }
                                    SoundEffectPlayer player = MainPresenter.this.helper;
                                    player.playSound(player.soundTip);
                                    dialog.dismiss();
                                    MainPresenter.this.cardDialog = null;
                                }
                            });
                            formatDialog.setText2(MainPresenter.this.getActivity().getString(R.string.tf_format2), R.id.content_tv);
                            formatDialog.setText2(MainPresenter.this.getActivity().getString(R.string.never_tips), R.id.cancel_tv);
                            MainPresenter.this.cardDialog = formatDialog;
                            MainPresenter.this.cardDialog.showDialog();
                            break;
                        }
                        // Format 1 always asks; confirm sends FORMAT 0, cancel only shows a toast.
                        if (cardInfo.length >= 3 && cardInfo[2] == 1) {
                            ActionDialogFragment formatDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                            formatDialog.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                                @Override
                                public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                    if (id != R.id.cancel_tv) {
                                        if (id == R.id.submit_tv) {
                                            AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.FORMAT, 0);
                                            ((MainView) MainPresenter.this.view).showProgress(MainPresenter.this.context.getResources().getString(R.string.tf_format_in));
                                        }
                                    } else {
                                        AppUtils.showToastRes(MainPresenter.this.context, R.string.tf_format_cancel);
                                    }
                                    SoundEffectPlayer player = MainPresenter.this.helper;
                                    player.playSound(player.soundTip);
                                    dialog.dismiss();
                                    MainPresenter.this.cardDialog = null;
                                }
                            });
                            formatDialog.setText2(MainPresenter.this.getActivity().getString(R.string.tf_format), R.id.content_tv);
                            MainPresenter.this.cardDialog = formatDialog;
                            MainPresenter.this.cardDialog.showDialog();
                        }
                        break;
                    }
                case 100:
                    // The photo thread posts 100 when its download attempts end and gives code 113
                    // to the FTP download; 100 passes -1 to the view, 113 passes arg1.
                    MainPresenter.this.getMainView().updateRecordTime(-1);
                    break;
                case 113:
                    MainPresenter.this.getMainView().updateRecordTime(message.arg1);
                    break;
                case 114:
                    // Black background, and the preview made visible again; startPreview creates
                    // it with alpha 0.
                    MainPresenter.this.getMainView().getPreviewContainer().setBackgroundColor(-16777216);
                    if (MainPresenter.this.previewView != null) {
                        Log.e("MainPresenter", "GPUImageRenderer setAlpha:");
                        MainPresenter.this.previewView.setAlpha(1.0F);
                    }
                    break;
                case 131:
                    {
                        // Generic one-button message dialog for the text in obj; the GPS takeoff
                        // tips use it.
                        ActionDialogFragment messageDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_message, new int[]{R.id.submit_tv});
                        messageDialog.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                            @Override
                            public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                SoundEffectPlayer player = MainPresenter.this.helper;
                                player.playSound(player.soundTip);
                                dialog.dismiss();
                            }
                        });
                        messageDialog.setText2((CharSequence) message.obj, R.id.content_tv);
                        messageDialog.showDialog();
                        break;
                    }
                case 132:
                    MainPresenter.this.getMainView().showAppVersion((String) message.obj);
                    break;
                case 133:
                    MainPresenter.this.getMainView().setFilterList((List) message.obj, message.arg1);
                    break;
                case 135:
                    // Capture timeout: 20 s after a capture command this clears controlRequested,
                    // so a missing device reply cannot block photos for good.
                    if (MainPresenter.this.controlRequested) {
                        MainPresenter.this.controlRequested = false;
                    }
                    break;
                case 136:
                    {
                        // obj counts tenths, so 7 becomes 0.7, which is above 0.6 and starts or
                        // holds a warning; 6 or less only clears the view warning.
                        MainPresenter.this.obstacleDistance = ((Integer) message.obj).intValue() * 0.1F;
                        if (MainPresenter.this.obstacleDistance > 0.6) {
                            // The flash happens only when a warning starts: the pitch channel is
                            // pulled back to 20 for 500 ms, then centred at 128 from the timer
                            // thread.
                            if (MainPresenter.this.ledEnabled && !MainPresenter.this.obstacleWarning) {
                                MainPresenter.this.flashing = true;
                                MainPresenter.this.getCameraController().setChannel(20);
                                MainPresenter.this.getCameraController().powerOff();
                                if (MainPresenter.this.flashTask != null) {
                                    MainPresenter.this.flashTask.cancel();
                                    MainPresenter.this.flashTask = null;
                                }
                                MainPresenter.this.flashTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        MainPresenter.this.flashing = false;
                                        MainPresenter.this.getCameraController().setChannel(128);
                                        MainPresenter.this.getCameraController().powerOff();
                                        MainPresenter.this.flashTask = null;
                                    }
                                };
                                getTimer(MainPresenter.this).schedule(MainPresenter.this.flashTask, 500L);
                            }
                            // The beep plays only when a warning starts; while reports keep
                            // arriving the flag stays true and setStopped keeps receiving true.
                            if (!MainPresenter.this.obstacleWarning) {
                                MainPresenter.this.helper.playSound(MainPresenter.this.helper.soundBeep);
                            }
                            MainPresenter.this.obstacleWarning = true;
                            MainPresenter.this.getCameraController().setStopped(MainPresenter.this.obstacleWarning);
                            // Each report restarts the 2 s timer that clears the warning, so the
                            // warning ends 2 s after the last report.
                            if (MainPresenter.this.obstacleTask != null) {
                                MainPresenter.this.obstacleTask.cancel();
                                MainPresenter.this.obstacleTask = null;
                            }
                            MainPresenter.this.obstacleTask = new TimerTask() {
                                @Override
                                public void run() {
                                    MainPresenter.this.obstacleWarning = false;
                                    MainPresenter.this.getCameraController().setStopped(MainPresenter.this.obstacleWarning);
                                    MainPresenter.this.obstacleTask = null;
                                }
                            };
                            getTimer(MainPresenter.this).schedule(MainPresenter.this.obstacleTask, 2000L);
                            MainPresenter.this.getMainView().setObstacleWarning(true);
                            break;
                        }
                        MainPresenter.this.getMainView().setObstacleWarning(false);
                        break;
                    }
                case 145:
                    // Re-attaches the UDP listener 1 s after setPerspective detached it.
                    if (MainPresenter.this.dataStats != null) {
                        MainPresenter.this.dataStats.setListener(MainPresenter.this);
                    }
                    break;
                case 146:
                    // Avoidance alarm loop: beeps every 3 s while the controller is ready and not
                    // open, and stops once either condition fails. Message 4503 starts it and
                    // stopRecording removes it.
                    if (MainPresenter.this.helper != null && MainPresenter.this.getCameraController().isReady() && !MainPresenter.this.getCameraController().isOpen()) {
                        try {
                            MainPresenter.this.helper.playSound(MainPresenter.this.helper.soundBeep);
                            MainPresenter.this.messageHandler.sendEmptyMessageDelayed(146, 3000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("MainPresenter", "MSG_OADIS_TIPS_ALARM ERROR:" + e.toString());
                        }
                    }
                    break;
                case 147:
                    // Low frame rate warning. Only one is shown at a time because
                    // temperatureDialog is set until it is dismissed; the text depends on whether
                    // the controller is locked.
                    if (MainPresenter.this.deviceHandle.isConnected() && MainPresenter.this.temperatureDialog == null) {
                        ActionDialogFragment warningDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_tip, new int[]{R.id.submit_tv});
                        warningDialog.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                            @Override
                            public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                SoundEffectPlayer player = MainPresenter.this.helper;
                                player.playSound(player.soundTip);
                                dialog.dismiss();
                                MainPresenter.this.temperatureDialog = null;
                            }
                        });
                        warningDialog.setText2(MainPresenter.this.getActivity().getResources().getString(MainPresenter.this.getCameraController().isLocked() ? R.string.fps_low : R.string.fps_low_not_fly),
                                R.id.content_tv);
                        MainPresenter.this.temperatureDialog = warningDialog;
                        MainPresenter.this.temperatureDialog.showDialog();
                    }
                    break;
                case 148:
                    MainPresenter.this.getMainView().showAppTip((String) message.obj);
                    break;
                case 149:
                    MainPresenter.this.getMainView().showNotice((String) message.obj);
                    break;
                case 150:
                    {
                        // Altitude warning loop: shows the text, hides it at 2 s through 151 and
                        // repeats at 2.5 s, until message 4455 removes 150 when altitude falls
                        // below 118.
                        if (MainPresenter.this.messageHandler.hasMessages(151)) {
                            MainPresenter.this.messageHandler.removeMessages(151);
                        }
                        MainPresenter.this.getMainView().showWarning(MainPresenter.this.getActivity().getString(R.string.toheight));
                        MainPresenter.this.messageHandler.sendEmptyMessageDelayed(151, 2000L);
                        MainPresenter.this.messageHandler.sendEmptyMessageDelayed(150, 2500L);
                        break;
                    }
                case 151:
                    MainPresenter.this.getMainView().hideWarning();
                    break;
                case 152:
                    MainPresenter.this.getMainView().setParamList((List) message.obj, message.arg1);
                    break;
                case 153:
                    {
                        // obj is the number of seconds left; the case re-posts itself each second
                        // with one less until 0 has been shown.
                        int seconds = (Integer) message.obj;
                        MainPresenter.this.getMainView()
                                .updateDialogText(MainPresenter.this.getActivity().getString(R.string.voice_delay),
                                MainPresenter.this.getActivity().getString(R.string.voice_auto_close) + "(" + seconds + ")");
                        if (seconds > 0) {
                            Handler handler = MainPresenter.this.messageHandler;
                            Handler messageSource = MainPresenter.this.messageHandler;
                            seconds--;
                            handler.sendMessageDelayed(messageSource.obtainMessage(153, Integer.valueOf(seconds)), 1000L);
                        }
                        break;
                    }
                case 256:
                    // Signal-loss check for KY or YT drones: the toast and GPS state 3 appear only
                    // while disconnected and locked.
                    if (!MainPresenter.this.settings.getDrone().equals("KY") && !MainPresenter.this.settings.getDrone().equals("YT") || MainPresenter.this.deviceHandle.isConnected()
                            || !MainPresenter.this.getCameraController().isLocked()) {
                        break;
                    }
                    AppUtils.showToastText(HyApplication.getAppContext(), MainPresenter.this.context.getString(R.string.lose_signal));
                    MainPresenter.this.getMainView().setGpsState(3);
                    break;
                case 257:
                    // Reply 148 result: 257 means the channel was set, 258 that it failed; both
                    // hide the progress view.
                    MainPresenter.this.getMainView().hideProgress();
                    AppUtils.showToastRes(MainPresenter.this.getActivity(), R.string.set_channel_success);
                    break;
                case 258:
                    MainPresenter.this.getMainView().hideProgress();
                    AppUtils.showToastRes(MainPresenter.this.getActivity(), R.string.set_channel_fail);
                    break;
                case 259:
                    {
                        if (MainPresenter.this.messageHandler.hasMessages(151)) {
                            MainPresenter.this.messageHandler.removeMessages(151);
                        }
                        MainPresenter.this.getMainView().showWarning(MainPresenter.this.getActivity().getString(R.string.tofar));
                        MainPresenter.this.messageHandler.sendEmptyMessageDelayed(151, 2000L);
                        MainPresenter.this.messageHandler.sendEmptyMessageDelayed(259, 2500L);
                        break;
                    }
                case 260:
                    MainPresenter.this.getMainView().setLevel((Integer) message.obj);
                    break;
                case 261:
                    MainPresenter.this.getMainView().setZoom((Integer) message.obj);
                    break;
                case 263:
                    // Storage is short: any recording stops and a toast explains why.
                    if (isRecording(MainPresenter.this)) {
                        MainPresenter.this.pauseRecord(false);
                    }
                    MainPresenter.this.getMainView().showToast(R.string.sd_no_enough_storage_to_record);
                    break;
                case 264:
                    // onFrameReceived posts this every 200 ms on platform 3 while it still waits
                    // for parameter sets.
                    AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1);
                    break;
                case 4364:
                    {
                        // arg1 is the battery state. 1 plays effect1 and starts beep loop 4437; 2
                        // or 3 play effect2, start the loop and stop any recording; any other
                        // value stops the loop. The photo state is refreshed in every case.
                        int batteryState = message.arg1;
                        if (batteryState == 1) {
                            MainPresenter.this.helper.playSoundIfEnabled(MainPresenter.this.helper.effect1);
                            if (!MainPresenter.this.messageHandler.hasMessages(4437)) {
                                MainPresenter.this.messageHandler.sendEmptyMessage(4437);
                            }
                        } else if (batteryState != 2 && batteryState != 3) {
                            if (MainPresenter.this.messageHandler.hasMessages(4437)) {
                                MainPresenter.this.messageHandler.removeMessages(4437);
                            }
                        } else {
                            if (!MainPresenter.this.messageHandler.hasMessages(4437)) {
                                MainPresenter.this.messageHandler.sendEmptyMessage(4437);
                            }
                            MainPresenter.this.helper.playSoundIfEnabled(MainPresenter.this.helper.effect2);
                            if (isRecording(MainPresenter.this)) {
                                MainPresenter.this.pauseRecord(false);
                            }
                        }
                        MainPresenter.this.getMainView().setBatteryState(batteryState);
                        MainPresenter.this.updateTakePhotoState();
                        break;
                    }
                case 4365:
                    // Far fly, sky fly and spiral override the reported mode with 6, 7 and 8.
                    // Otherwise the controller mode is shown, and on KY or YT an auto-shown panel
                    // is hidden unless the mode is 3.
                    if (!MainPresenter.this.getCameraController().isFinished() && !MainPresenter.this.getCameraController().isVisible() && !MainPresenter.this.getCameraController().isFull()) {
                        if (MainPresenter.this.getCameraController().getProgress() != 3
                                && (MainPresenter.this.settings.getDrone().equals("KY") || MainPresenter.this.settings.getDrone().equals("YT"))
                                && MainPresenter.this.getMainView().isPanelVisible() && MainPresenter.this.panelAutoShown) {
                            MainPresenter.this.panelAutoShown = false;
                            MainPresenter.this.getMainView().setPanelVisible(false, false);
                        }
                        MainPresenter.this.getMainView().setFlightMode(MainPresenter.this.getCameraController().getProgress());
                    } else if (MainPresenter.this.getCameraController().isVisible()) {
                        MainPresenter.this.getMainView().setFlightMode(6);
                    } else if (MainPresenter.this.getCameraController().isFinished()) {
                        MainPresenter.this.getMainView().setFlightMode(7);
                    } else if (MainPresenter.this.getCameraController().isFull()) {
                        MainPresenter.this.getMainView().setFlightMode(8);
                    }
                    // Mode 2 cancels a pending 97 toast. Only mode 1 (return) blinks the home marker.
                    if (MainPresenter.this.getCameraController().getProgress() == 2 && MainPresenter.this.messageHandler.hasMessages(97)) {
                        MainPresenter.this.messageHandler.removeMessages(97);
                    }
                    if (MainPresenter.this.getCameraController().getProgress() == 1) {
                        MainPresenter.this.mapPresenter.startOrStopBlink(true);
                        break;
                    }
                    MainPresenter.this.mapPresenter.startOrStopBlink(false);
                    break;
                case 4375:
                    {
                        Log.e("MainPresenter", "MSG_FLY_RECEIVE_LANDED tt");
                        // A landed report resets landingAnnounced, so the next descent to 5 or
                        // below can be announced again.
                        if ((Boolean) message.obj) {
                            MainPresenter.this.landingAnnounced = false;
                        }
                        MainPresenter.this.getMainView().setLanded((Boolean) message.obj);
                        break;
                    }
                case 4377:
                    MainPresenter.this.controlRequested = false;
                    break;
                case 4378:
                    {
                        // Lock state change. When active, the 100–105 group and types 17 and 21
                        // show a GPS takeoff tip once, then effect3 plays, takeoff is enabled and
                        // the lock hidden. When neither active nor paused, takeoff is enabled and
                        // the lock shown. Paused disables takeoff, hides the lock and in debug
                        // mode starts a new flight log file.
                        if (MainPresenter.this.getCameraController().isActive()) {
                            if (AppUtils.isTypeOp0Sub100to105(MainPresenter.this.currentMedia) || AppUtils.isTypeOp17(MainPresenter.this.currentMedia)
                                    || AppUtils.isTypeOp21(MainPresenter.this.currentMedia)) {
                                if (MainPresenter.this.getCameraController().getQueueSize() == 1 && !MainPresenter.this.getCameraController().isValid() && !MainPresenter.this.getCameraController().isUnlockFlowMode()) {
                                    if (!MainPresenter.this.gpsTipShown) {
                                        MainPresenter.this.gpsTipShown = true;
                                        MainPresenter.this.messageHandler
                                                .sendMessage(MainPresenter.this.messageHandler
                                                .obtainMessage(131, MainPresenter.this.getActivity().getString(R.string.low_gps_takeoff_tips)));
                                    }
                                } else if (!MainPresenter.this.getCameraController().isValid() && !MainPresenter.this.gpsTipShown) {
                                    MainPresenter.this.gpsTipShown = true;
                                    MainPresenter.this.messageHandler
                                            .sendMessage(MainPresenter.this.messageHandler
                                            .obtainMessage(131, MainPresenter.this.getActivity().getString(R.string.not_gps_takeoff_tips)));
                                }
                            }
                            MainPresenter.this.helper.playSoundIfEnabled(MainPresenter.this.helper.effect3);
                            MainPresenter.this.getMainView().setTakeoffEnabled(true);
                            MainPresenter.this.getMainView().setLockVisible(false);
                            break;
                        }
                        if (!MainPresenter.this.getCameraController().isPaused()) {
                            MainPresenter.this.gpsTipShown = false;
                            MainPresenter.this.getMainView().setTakeoffEnabled(true);
                            MainPresenter.this.getMainView().setLockVisible(true);
                            break;
                        }
                        MainPresenter.this.mapPresenter.setTargetLocation(MainPresenter.this.getCameraController().getVoltage(), MainPresenter.this.getCameraController().getTemperature());
                        MainPresenter.this.gpsTipShown = false;
                        MainPresenter.this.getMainView().setTakeoffEnabled(false);
                        MainPresenter.this.getMainView().setLockVisible(false);
                        if (MainPresenter.this.debugMode) {
                            MainPresenter.this.flightLogFile = new File(StorageManager.getDbPath() + TimeUtils.formatFileName(System.currentTimeMillis())
                                    + ".xls");
                        }
                        break;
                    }
                case 4379:
                    // arg1 and arg2 carry coordinates times 10^7; 225000000 becomes 22.5.
                    MainPresenter.this.mapPresenter.updateFlyLocation(message.arg1 / 1E07, message.arg2 / 1E07, false);
                    break;
                case 4380:
                    MainPresenter.this.getMainView().setSignalLevel((Integer) message.obj);
                    break;
                case 4381:
                    // GPS display state: one queue entry and valid gives 2, with a one-time voice
                    // when unlocked; one entry and not valid gives 0; two entries give 1 with an
                    // indoor toast and a one-time effect6; anything else gives 0.
                    if (MainPresenter.this.getCameraController().getQueueSize() == 1 && MainPresenter.this.getCameraController().isValid()) {
                        MainPresenter.this.getMainView().setGpsState(2);
                        if (!MainPresenter.this.getCameraController().isLocked() && MainPresenter.this.gpsVoicePending) {
                            MainPresenter.this.gpsVoicePending = false;
                            MainPresenter.this.helper.playSoundIfEnabled(MainPresenter.this.helper.effect4);
                        }
                    } else if (MainPresenter.this.getCameraController().getQueueSize() == 1) {
                        MainPresenter.this.gpsVoicePending = true;
                        MainPresenter.this.getMainView().setGpsState(0);
                    } else if (MainPresenter.this.getCameraController().getQueueSize() == 2) {
                        MainPresenter.this.gpsVoicePending = true;
                        MainPresenter.this.getMainView().setGpsState(1);
                        AppUtils.showToastResDuration(MainPresenter.this.getActivity(), R.string.indoor_mode_tips, 2000);
                        if (!MainPresenter.this.gpsLostAnnounced) {
                            MainPresenter.this.gpsLostAnnounced = true;
                            MainPresenter.this.helper.playSoundIfEnabled(MainPresenter.this.helper.effect6);
                        }
                    } else {
                        MainPresenter.this.getMainView().setGpsState(0);
                    }
                    MainPresenter.this.updateTakePhotoState();
                    break;
                case 4383:
                    {
                        // The speed toast appears only with alarm tones on and alarm 1 or 2.
                        int alarm = (Integer) message.obj;
                        if (MainPresenter.this.currentMedia != null && MainPresenter.this.settings.isSlarmTone() && (alarm == 1 || alarm == 2)) {
                            AppUtils.showToastRes(MainPresenter.this.getActivity(), R.string.rf_speed_fash);
                        }
                        break;
                    }
                case 4384:
                    MainPresenter.this.getMainView().setGpsState((Integer) message.obj);
                    break;
                case 4405:
                    // Photo or stop request from the controller, handled by handleControlCamera.
                    handleControlCamera(MainPresenter.this);
                    break;
                case 4406:
                    {
                        Log.i("MainPresenter", "MSG_HAND_CONTROL_RECORD");
                        // arg2 1 asks to start and is ignored while recording; arg2 2 asks to stop
                        // and is ignored while idle; other values toggle. arg1 1 toggles without
                        // audio, any other value with audio.
                        if (message.arg2 == 1 && isRecording(MainPresenter.this) || message.arg2 == 2 && !isRecording(MainPresenter.this)) {
                            break;
                        }
                        MainPresenter.this.changeRecordState(message.arg1 == 1 ? false : isOn);
                        break;
                    }
                case 4407:
                    // Format result: 0 hides progress, shows success and asks for card info again;
                    // any other value shows failure and sends FORMAT 1.
                    if (((Integer) message.obj).intValue() == 0) {
                        MainPresenter.this.getMainView().hideProgress();
                        MainPresenter.this.getMainView().showToast(R.string.tf_format_success);
                        AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.CARD_INFO_GET, -1);
                        break;
                    }
                    MainPresenter.this.getMainView().showToast(R.string.tf_format_fall);
                    AppUtils.submitResultDispatch(MainPresenter.this.deviceHandle, CommandCode.FORMAT, 1);
                    break;
                case 4437:
                    // Low battery beep loop: a beep every 5 s while the controller reports
                    // hasPermission; message 4364 starts and stops it.
                    if (MainPresenter.this.helper != null && MainPresenter.this.getCameraController().hasPermission()) {
                        try {
                            MainPresenter.this.helper.playSound(MainPresenter.this.helper.soundBeep);
                            MainPresenter.this.messageHandler.sendEmptyMessageDelayed(4437, 5000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("MainPresenter", "MSG_LOW_BAT_ALARM ERROR:" + e.toString());
                        }
                    }
                    break;
                case 4438:
                    MainPresenter.this.getMainView().dismissLoading();
                    break;
                case 4455:
                    {
                        // obj holds {altitude, second value}; the altitude may be changed in place
                        // by StringUtils.dampen for limited regions and some models, and is capped
                        // at 500 for damped-altitude models.
                        float[] values = (float[]) message.obj;
                        if (AppUtils.isTypeOp0Sub101Group(MainPresenter.this.currentMedia) && LocaleHelper.isLimitedRegion(HyApplication.getAppContext()) && values[0] > 50.0F) {
                            values[0] = StringUtils.dampen(values[0], 50.0F, 12.0F, 50.0F);
                        }
                        if (AppUtils.isDampedAltitudeModel(MainPresenter.this.currentMedia) && values[0] > 100.0F) {
                            values[0] = StringUtils.dampen(values[0], 100.0F, 10.0F, 100.0F);
                            if (values[0] > 500.0F) {
                                values[0] = 500.0F;
                            }
                        }
                        // Landing voice: announced once per descent when altitude is 5 or less and
                        // the controller's isMuted is true.
                        if (!MainPresenter.this.landingAnnounced && values[0] <= 5.0F && MainPresenter.this.getCameraController().isMuted()) {
                            MainPresenter.this.landingAnnounced = true;
                            MainPresenter.this.helper.playSoundIfEnabled(MainPresenter.this.helper.effect8);
                        }
                        MainPresenter.this.getMainView().setAltitude(values[0], values[1]);
                        // Altitude limit toast for the 100–105 group at or above defaultHeight,
                        // with the countdownTicks cooldown. After a toast it is set to 20, so with
                        // one report per tick the next toast can come 21 reports later.
                        if (AppUtils.isTypeOp0Sub100to105(MainPresenter.this.currentMedia) && values[0] >= MainPresenter.this.defaultHeight && MainPresenter.this.countdownTicks < 0) {
                            MainPresenter.this.getMainView().showToast(R.string.maximum_prompt);
                            MainPresenter.this.countdownTicks = 20;
                        }
                        // For types 17 and 21 the 150 warning loop starts at 120 and stops below
                        // 118; between the two it keeps its state.
                        if (AppUtils.isTypeOp17(MainPresenter.this.currentMedia) || AppUtils.isTypeOp21(MainPresenter.this.currentMedia)) {
                            if (values[0] >= 120.0F && !MainPresenter.this.altitudeWarning) {
                                MainPresenter.this.altitudeWarning = true;
                                MainPresenter.this.messageHandler.sendEmptyMessage(150);
                            } else if (values[0] < 118.0F) {
                                if (MainPresenter.this.altitudeWarning) {
                                    MainPresenter.this.altitudeWarning = false;
                                    MainPresenter.this.messageHandler.removeMessages(150);
                                }
                            }
                        }
                        MainPresenter.this.countdownTicks--;
                        if (MainPresenter.this.countdownTicks < -100) {
                            MainPresenter.this.countdownTicks = -100;
                        }
                        Log.i("MainPresenter", "MSG_FLY_RECEIVE_GPSDATA DATA END");
                        // While locked, the highest altitude of the flight is kept and passed to
                        // the controller's setSpeed.
                        if (MainPresenter.this.getCameraController().isLocked()) {
                            float altitude = values[0];
                            if (altitude > MainPresenter.this.maxAltitude) {
                                MainPresenter.this.maxAltitude = altitude;
                                MainPresenter.this.getCameraController().setSpeed(MainPresenter.this.maxAltitude);
                            }
                        }
                        break;
                    }
                case 4456:
                    {
                        // obj holds {distance, speed}. Speed-boost models at level 2 add a quarter
                        // of the speed, so 8 becomes 10.
                        float[] values = (float[]) message.obj;
                        if (MainPresenter.this.currentMedia != null && MainPresenter.this.currentMedia.userDesc == 0 && MainPresenter.this.currentMedia.child == 105) {
                            values[0] = values[0] > 100.0F ? StringUtils.dampen(values[0], 100.0F, 5.0F, 100.0F) : values[0];
                        } else if (AppUtils.isTypeOp0Sub101Group(MainPresenter.this.currentMedia) && LocaleHelper.isLimitedRegion(MainPresenter.this.getActivity())) {
                            if (values[0] > 100.0F) {
                                values[0] = StringUtils.dampen(values[0], 100.0F, 12.0F, 100.0F);
                            }
                        } else if (AppUtils.isDampedAltitudeModel(MainPresenter.this.currentMedia)) {
                            if (values[0] > 100.0F) {
                                values[0] = StringUtils.dampen(values[0], 100.0F, 10.0F, 100.0F);
                            }
                        } else if (AppUtils.isDampedDistanceModel(MainPresenter.this.currentMedia)) {
                            if (values[0] > 100.0F) {
                                values[0] = StringUtils.dampen(values[0], 100.0F, 2.0F, 100.0F);
                            }
                        } else if (AppUtils.isSpeedBoostModel(MainPresenter.this.currentMedia) && MainPresenter.this.getCameraController().getLevel() == 2) {
                            double speed = values[1];
                            values[1] = (float) (values[1] * 0.25 + speed);
                        }
                        MainPresenter.this.distance = values[0];
                        MainPresenter.this.getMainView().setDistance(values[0], values[1]);
                        // Limit toast threshold for the 100–105 group: above 100 the radius
                        // becomes (radius - 100) * 1.8 + 100, so 800 gives 1360; at 100 or less
                        // the radius itself is used.
                        if (AppUtils.isTypeOp0Sub100to105(MainPresenter.this.currentMedia) && values[0] >= (MainPresenter.this.defaultRadius > 100
                                ? (int) ((MainPresenter.this.defaultRadius - 100) * 1.8F + 100.0F) : MainPresenter.this.defaultRadius)
                                && MainPresenter.this.lastZoom < 0) {
                            MainPresenter.this.getMainView().showToast(R.string.maximum_prompt);
                            MainPresenter.this.lastZoom = 20;
                        }
                        MainPresenter.this.lastZoom--;
                        if (MainPresenter.this.lastZoom < -100) {
                            MainPresenter.this.lastZoom = -100;
                        }
                        // Type 21 starts the 259 distance warning loop at 3000 and stops it below
                        // 3000.
                        if (AppUtils.isTypeOp21(MainPresenter.this.currentMedia)) {
                            if (MainPresenter.this.distance >= 3000.0F && !MainPresenter.this.distanceWarning) {
                                MainPresenter.this.distanceWarning = true;
                                MainPresenter.this.messageHandler.sendEmptyMessage(259);
                            } else if (MainPresenter.this.distance < 3000.0F) {
                                if (MainPresenter.this.distanceWarning) {
                                    MainPresenter.this.distanceWarning = false;
                                    MainPresenter.this.messageHandler.removeMessages(259);
                                }
                            }
                        }
                        // While locked, the farthest distance and the highest speed of the flight
                        // are kept and passed to setOffset and setGain.
                        if (MainPresenter.this.getCameraController().isLocked()) {
                            float distance = values[0];
                            if (distance > MainPresenter.this.maxFlightDistance) {
                                MainPresenter.this.maxFlightDistance = distance;
                                MainPresenter.this.getCameraController().setOffset(MainPresenter.this.maxFlightDistance);
                            }
                            float speed = values[1];
                            if (speed > MainPresenter.this.maxSpeed) {
                                MainPresenter.this.maxSpeed = speed;
                                MainPresenter.this.getCameraController().setGain(MainPresenter.this.maxSpeed);
                            }
                        }
                        break;
                    }
                case 4471:
                    MainPresenter.this.getMainView().onParamsReady();
                    break;
                case 4472:
                    MainPresenter.this.getMainView().setBatteryIcon((Integer) message.obj);
                    break;
                case 4473:
                    MainPresenter.this.getMainView().setMusicInfo((String) message.obj);
                    break;
                case 4474:
                    {
                        // Closes the tip dialog opened by 4480, if any.
                        DialogFragment fragment = MainPresenter.this.tipDialog;
                        if (fragment != null) {
                            fragment.dismiss();
                            MainPresenter.this.tipDialog = null;
                        }
                        break;
                    }
                case 4480:
                    {
                        // Tip dialog for the text in obj; only one at a time. When the text is the
                        // lose-signal text and the link is up, a 256 check runs 30 s later, either
                        // at once if a dialog is already open or when the new one is closed.
                        boolean disconnected = MainPresenter.this.getActivity().getString(R.string.lose_signal).equals((String) message.obj);
                        if (MainPresenter.this.tipDialog != null) {
                            if (disconnected && MainPresenter.this.deviceHandle.isConnected()) {
                                MainPresenter.this.messageHandler.sendEmptyMessageDelayed(256, 30000L);
                            }
                            break;
                        }
                        ActionDialogFragment newTipDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_tip, new int[]{R.id.submit_tv});
                        newTipDialog.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                            @Override
                            public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                SoundEffectPlayer player = MainPresenter.this.helper;
                                player.playSound(player.soundTip);
                                dialog.dismiss();
                                MainPresenter.this.tipDialog = null;
                                if (disconnected && MainPresenter.this.deviceHandle.isConnected()) {
                                    MainPresenter.this.messageHandler.sendEmptyMessageDelayed(256, 30000L);
                                }
                            }
                        });
                        newTipDialog.setText2((CharSequence) message.obj, R.id.content_tv);
                        MainPresenter.this.tipDialog = newTipDialog;
                        MainPresenter.this.tipDialog.showDialog();
                        break;
                    }
                case 4481:
                    MainPresenter.this.getMainView().setRemoteBattery((Integer) message.obj);
                    break;
                case 4482:
                    MainPresenter.this.getMainView().setRemoteSignal((Integer) message.obj);
                    break;
                case 4483:
                    MainPresenter.this.getMainView().showToast((Integer) message.obj);
                    break;
                case 4484:
                    MainPresenter.this.getMainView().setCameraMode((Integer) message.obj);
                    break;
                case 4486:
                    // Enlarges the map.
                    MainPresenter.this.mapPresenter.expandMap();
                    break;
                case 4487:
                    // arg1 is the radius and arg2 the height limit; see updateDefaultSize.
                    updateDefaultSize(MainPresenter.this, message.arg1, message.arg2);
                    break;
                case 4501:
                    // Calibration finished: the GIF dialog opened by 4506 or 4507 is closed.
                    if (MainPresenter.this.calibrationDialog != null) {
                        MainPresenter.this.calibrationDialog.dismiss();
                        MainPresenter.this.calibrationDialog = null;
                    }
                    break;
                case 4503:
                    // The avoidance warning shows only for obj 1 while the controller is not open;
                    // a shown warning starts beep loop 146 unless it runs.
                    if (((Integer) message.obj).intValue() != 1) {
                        isOn = false;
                    }
                    if (!MainPresenter.this.getCameraController().isOpen()) {
                        showWarning = isOn;
                    }
                    MainPresenter.this.getMainView().setAvoidanceWarning(showWarning);
                    if (showWarning && !MainPresenter.this.messageHandler.hasMessages(146)) {
                        MainPresenter.this.messageHandler.sendEmptyMessage(146);
                    }
                    break;
                case 4504:
                    // obj 1 means sport mode, which also clears the avoidance warning; one of two
                    // fixed toasts shows either way.
                    if (((Integer) message.obj).intValue() != 1) {
                        isOn = false;
                    }
                    AppUtils.showToastText(HyApplication.getAppContext(),
                            isOn ? "\u8fd0\u52a8\u6a21\u5f0f\uff0c\u5173\u95ed\u907f\u969c" : "\u907f\u969c\u5f00\u542f");
                    if (isOn) {
                        MainPresenter.this.getMainView().setAvoidanceWarning(!isOn);
                    }
                    MainPresenter.this.getMainView().setSportMode(isOn);
                    break;
                case 4506:
                    {
                        // KY and YT drones show one calibration dialog, created once and reused,
                        // whose text and GIF switch between the two calibration steps.
                        if (!MainPresenter.this.settings.getDrone().equals("KY") && !MainPresenter.this.settings.getDrone().equals("YT")) {
                            break;
                        }
                        if (MainPresenter.this.calibrationDialog == null) {
                            MainPresenter.this.calibrationDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_gif_tip, new int[0]);
                            MainPresenter.this.calibrationDialog.showDialog();
                        }
                        MainPresenter.this.calibrationDialog.setText2(MainPresenter.this.getActivity().getString(R.string.mag_calibrate_tips2), R.id.tips_tv);
                        ((GifImageView) MainPresenter.this.calibrationDialog.findView(R.id.gif_view1)).setImageResource(R.mipmap.gif_calibrate_xy);
                        ((GifDrawable) ((GifImageView) MainPresenter.this.calibrationDialog.findView(R.id.gif_view1)).getDrawable()).start();
                        break;
                    }
                case 4507:
                    {
                        if (!MainPresenter.this.settings.getDrone().equals("KY") && !MainPresenter.this.settings.getDrone().equals("YT")) {
                            break;
                        }
                        if (MainPresenter.this.calibrationDialog == null) {
                            MainPresenter.this.calibrationDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_gif_tip, new int[0]);
                            MainPresenter.this.calibrationDialog.showDialog();
                        }
                        MainPresenter.this.calibrationDialog.setText2(MainPresenter.this.getActivity().getString(R.string.mag_calibrate_tips1), R.id.tips_tv);
                        ((GifImageView) MainPresenter.this.calibrationDialog.findView(R.id.gif_view1)).setImageResource(R.mipmap.gif_calibrate_z);
                        ((GifDrawable) ((GifImageView) MainPresenter.this.calibrationDialog.findView(R.id.gif_view1)).getDrawable()).start();
                        break;
                    }
                case 4611:
                    {
                        // Reply 4611 ends the repeated status requests and shows firmware, server
                        // port, host and serial number.
                        MainPresenter.this.gyroReportPending = false;
                        app.common.DeviceInfo info = app.common.DeviceInfo.getInstance();
                        MainPresenter.this.getMainView()
                                .showVersionInfo(StringUtils.prefixOf("B(").append(info.getFirmwareVersion()).append(")\nS(").append(info.getServerPort()).append(")\nH(")
                                .append(info.getServerHost()).append(")\nID(").append(info.getSerialNumber()).append(")").toString());
                        break;
                    }
                case 4612:
                    {
                        // obj holds two depth readings, each capped at 20000. Both at 2000 or
                        // above clear the warning. Otherwise the first close side is named and
                        // shown as depth / 10 / 100, so 1500 gives 1. The text is skipped while a
                        // 151 hide is pending, for QHD streams, or while suppressed.
                        int[] depths = (int[]) message.obj;
                        int firstDepth = depths[0];
                        int secondDepth = depths[1];
                        Log.i("MainPresenter", "MSG_CAMERA_DEPTH " + firstDepth + "," + secondDepth);
                        if (firstDepth > 20000) {
                            firstDepth = 20000;
                        }
                        if (secondDepth > 20000) {
                            secondDepth = 20000;
                        }
                        if (firstDepth >= 2000 && secondDepth >= 2000) {
                            MainPresenter.this.obstacleWarning = false;
                            MainPresenter.this.getMainView().setObstacleIndicators(false, false, false, false);
                        } else {
                            if (!MainPresenter.this.obstacleWarning && MainPresenter.this.settings.isSlarmTone()) {
                                MainPresenter.this.helper.playSound(MainPresenter.this.helper.soundBeep);
                            }
                            if (!MainPresenter.this.messageHandler.hasMessages(151) && (MainPresenter.this.videoWidth < 2560 || MainPresenter.this.videoHeight > 480)
                                    && !MainPresenter.this.warningSuppressed) {
                                if (MainPresenter.this.settings.isTextTooltip()) {
                                    int scaled;
                                    if (firstDepth < 2000) {
                                        direction = MainPresenter.this.getActivity().getString(R.string.front);
                                        scaled = firstDepth / 10;
                                    } else if (secondDepth < 2000) {
                                        direction = MainPresenter.this.getActivity().getString(R.string.rear);
                                        scaled = secondDepth / 10;
                                    } else {
                                        scaled = 0;
                                    }
                                    MainPresenter.this.getMainView()
                                            .showWarning(String.format(MainPresenter.this.getActivity().getString(R.string.obstacles), direction,
                                            Integer.valueOf(scaled / 100)));
                                    MainPresenter.this.messageHandler.sendEmptyMessageDelayed(151, 2000L);
                                }
                                MainPresenter.this.getMainView().setObstacleIndicators(false, firstDepth < 2000, false, secondDepth < 2000);
                            }
                            MainPresenter.this.obstacleWarning = true;
                        }
                        // Depth mode 0 shows every reading; mode n above 0 shows reading n - 1.
                        if (MainPresenter.this.selectedMode == 0) {
                            MainPresenter.this.getMainView().setDepthValues((int[]) message.obj);
                            break;
                        }
                        if (MainPresenter.this.selectedMode > 0) {
                            MainPresenter.this.getMainView().setDepthValue(((int[]) message.obj)[MainPresenter.this.selectedMode - 1]);
                        }
                        break;
                    }
                case 4614:
                    {
                        if ((Boolean) message.obj) {
                            ActionDialogFragment infoDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_tip, new int[]{R.id.submit_tv});
                            infoDialog.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                                @Override
                                public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                    SoundEffectPlayer player = MainPresenter.this.helper;
                                    player.playSound(player.soundTip);
                                    dialog.dismiss();
                                }
                            });
                            infoDialog.setText2(MainPresenter.this.getActivity().getString(R.string.eptz_init), R.id.content_tv);
                            infoDialog.showDialog();
                            break;
                        }
                        break;
                    }
                case 4615:
                    {
                        // stopInfo holds {side, distance, stopped}. Side 1 to 4 name front, rear,
                        // left and right; the warning text shows only while stopped, locked and
                        // under 10.
                        int[] stopInfo = (int[]) message.obj;
                        MainPresenter.this.getMainView().resetObstacleView();
                        MainPresenter.this.getMainView().setObstacleStopped(stopInfo[2] > 0);
                        if (stopInfo[2] > 0 && MainPresenter.this.getCameraController().isLocked() && stopInfo[1] < 10) {
                            int side = stopInfo[0];
                            if (side != 1) {
                                if (side != 2) {
                                    if (side != 3) {
                                        if (side == 4) {
                                            direction = MainPresenter.this.getActivity().getString(R.string.right);
                                        }
                                    } else {
                                        direction = MainPresenter.this.getActivity().getString(R.string.left);
                                    }
                                } else {
                                    direction = MainPresenter.this.getActivity().getString(R.string.rear);
                                }
                            } else {
                                direction = MainPresenter.this.getActivity().getString(R.string.front);
                            }
                            MainPresenter.this.getMainView()
                                    .showWarning(String.format(MainPresenter.this.getActivity().getString(R.string.obstacles), direction, Integer.valueOf(stopInfo[1])));
                            MainPresenter.this.messageHandler.sendEmptyMessageDelayed(151, 2000L);
                        }
                        break;
                    }
                case 4617:
                    // Types 17 and 21 on Wi-Fi mode 9: while the controller runs, stream
                    // parameters 500/20000 are shown, otherwise 120/1000.
                    if (!AppUtils.isTypeOp17(MainPresenter.this.currentMedia) && !AppUtils.isTypeOp21(MainPresenter.this.currentMedia) || MainPresenter.this.currentMedia.wifiMode != 9) {
                        break;
                    }
                    if (MainPresenter.this.getCameraController().isRunning()) {
                        MainPresenter.this.getMainView().setStreamParams(false, 500, 20000);
                        break;
                    }
                    MainPresenter.this.getMainView().setStreamParams(true, 120, 1000);
                    break;
                case 4624:
                    MainPresenter.this.getMainView().setVideoMode((Integer) message.obj);
                    break;
                case 4626:
                    // 4626 restarts recording and 4627 stops it, both without audio.
                    MainPresenter.this.restartRecord(false);
                    break;
                case 4627:
                    MainPresenter.this.pauseRecord(false);
                    break;
                case 4628:
                    // Heading display: the controller's scale, truncated, with the phone heading
                    // from updateOrientation.
                    MainPresenter.this.getMainView().updateHeading((int) MainPresenter.this.getCameraController().getScale(), MainPresenter.this.lastDegrees);
                    break;
                case 4629:
                    {
                        // Confirming this dialog calls setLogging(true), the same call the
                        // return-home confirmation in showExitDialog makes.
                        ActionDialogFragment confirmDialog = ActionDialogFragment.newInstance(MainPresenter.this.getActivity(), R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                        confirmDialog.setClickListener(new ActionDialogFragment.ButtonClickListener() {
                            @Override
                            public void onDialogClick(View view, int id, ActionDialogFragment dialog) {
                                if (id == R.id.submit_tv) {
                                    MainPresenter.this.getCameraController().setLogging(true);
                                }
                                SoundEffectPlayer player = MainPresenter.this.helper;
                                player.playSound(player.soundTip);
                                dialog.dismiss();
                            }
                        });
                        confirmDialog.setText2(MainPresenter.this.getActivity().getString(R.string.curr_over_4), R.id.content_tv);
                        confirmDialog.setText2(MainPresenter.this.getActivity().getString(R.string.gohome_now), R.id.submit_tv);
                        confirmDialog.setText2(MainPresenter.this.getActivity().getString(R.string.continue_fly), R.id.cancel_tv);
                        confirmDialog.showDialog();
                        break;
                    }
                case 4630:
                    {
                        // Firmware text from message 33; the panel visibility is applied again so
                        // the layout can take the new text.
                        MainPresenter.this.getMainView().setFirmwareText((String) message.obj);
                        MainPresenter.this.getMainView().setPanelVisible(MainPresenter.this.getMainView().isPanelVisible(), false);
                        break;
                    }
                case 4631:
                    {
                        // obj 1 zooms out by 100, any other positive value in by 100, and 0 or
                        // less resets the zoom to 0.
                        int zoomDirection = (Integer) message.obj;
                        Log.i("MainPresenter", "MSG_FLY_RECEIVE_ZOOM_IN_OUT " + zoomDirection);
                        if (zoomDirection > 0) {
                            MainPresenter.this.getMainView().zoomBy(zoomDirection == 1 ? -100 : 100);
                            break;
                        }
                        MainPresenter.this.getMainView().setZoom(0);
                        break;
                    }
                case 4632:
                    // arg1 and arg2 carry the target coordinates times 10^7, as in 4379.
                    MainPresenter.this.mapPresenter.setTargetLocation(message.arg1 / 1E07, message.arg2 / 1E07);
                    break;
                case 4633:
                    {
                        String info = (String) message.obj;
                        MainPresenter.this.sdInfo = info;
                        MainPresenter.this.getMainView().setSdInfo(info);
                        break;
                    }
                case 4640:
                    // Values below -50 are ignored, values below 20 show the temperature warning,
                    // and values above 20 hide it once it was shown; exactly 20 changes nothing.
                    if (((Integer) message.obj).intValue() < -50) {
                        break;
                    }
                    if (((Integer) message.obj).intValue() < 20) {
                        MainPresenter.this.cameraDistanceWarned = true;
                        MainPresenter.this.getMainView().showWarning(MainPresenter.this.getActivity().getString(R.string.tempature_tips));
                        break;
                    }
                    if (((Integer) message.obj).intValue() > 20 && MainPresenter.this.cameraDistanceWarned) {
                        MainPresenter.this.getMainView().hideWarning();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The DeviceManager that getCameraController requires to be set.
     */
    public static DeviceManager getVideoSource(MainPresenter mainPresenter) {
        return mainPresenter.cameraHolder;
    }

    /**
     * Returns lastTemp, the last CPU temperature from reply 136.
     */
    public static float getScaleFactor(MainPresenter mainPresenter) {
        return mainPresenter.lastTemp;
    }

    public static DeviceManager setVideoSource(MainPresenter mainPresenter, DeviceManager cameraHolder) {
        mainPresenter.cameraHolder = cameraHolder;
        return cameraHolder;
    }

    /**
     * Returns isDepthVisible, the recording flag kept by startRecordTask and enterState.
     */
    public static boolean isRecording(MainPresenter mainPresenter) {
        return mainPresenter.isDepthVisible;
    }

    public static Context getContext(MainPresenter mainPresenter) {
        return mainPresenter.context;
    }

    public static float getLastAzimuth(MainPresenter mainPresenter) {
        return mainPresenter.lastAzimuth;
    }

    /**
     * Returns and sets isPaused through the pair below.
     */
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

    /**
     * RSSI of the current Wi-Fi connection from WifiHelper.
     */
    public static int getWifiRssi(MainPresenter mainPresenter) {
        return WifiHelper.getInstance(mainPresenter.context).getWifiInfo().getRssi();
    }

    public static TimerTask getIdleTask(MainPresenter mainPresenter) {
        return mainPresenter.accTask;
    }

    /**
     * Returns focusIndex.
     */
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

    /**
     * The shared Timer that every TimerTask in this class runs on.
     */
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

    /**
     * Stops the live decoder through stopLive.
     */
    public static void startPreview(MainPresenter mainPresenter) {
        mainPresenter.stopLive();
    }

    public static boolean setNavigating(MainPresenter mainPresenter, boolean value) {
        mainPresenter.isConnected = value;
        return value;
    }

    /**
     * Starts the decoder and stream through startDecoder.
     */
    public static void stopPreview(MainPresenter mainPresenter) {
        mainPresenter.startDecoder();
    }

    /**
     * Refreshes the photo button state.
     */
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

    /**
     * Returns isDepthVisible, the same recording flag as isRecording.
     */
    public static boolean isMirrored(MainPresenter mainPresenter) {
        return mainPresenter.isDepthVisible;
    }

    public static boolean isFlashOn(MainPresenter mainPresenter) {
        return mainPresenter.flashOn;
    }

    /**
     * Returns isRtspStarted, which startRecordTask sets to its audio argument.
     */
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
     * Advances encodeLevel by one and returns the value before the increment.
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
     * Applies new limits from message 4487. targetHeight is chosen first from the old
     * defaultRadius, so the new radius reaches accuracyRadius only on the next call. Radius and
     * height are stored and saved except for types 0/111 and 23/101, which keep their values.
     */
    public static void updateDefaultSize(MainPresenter mainPresenter, int radius, int height) {
        if (AppUtils.isTypeOp26Sub100(mainPresenter.currentMedia)) {
            mainPresenter.targetHeight = 200;
        } else if (AppUtils.isTypeOp17(mainPresenter.currentMedia) || AppUtils.isTypeOp21(mainPresenter.currentMedia)) {
            mainPresenter.targetHeight = 4000;
        } else {
            mainPresenter.targetHeight = mainPresenter.defaultRadius;
        }

        if (!AppUtils.isTypeOp0Sub111(mainPresenter.currentMedia) && !AppUtils.isTypeOp23Sub101(mainPresenter.currentMedia)) {
            mainPresenter.defaultRadius = radius;
            mainPresenter.defaultHeight = height;
            StringUtils.putInt(AppPreferences.prefs, "KEY_DEF_HEIGHT", height);
            int savedRadius = mainPresenter.defaultRadius;
            StringUtils.putInt(AppPreferences.prefs, "KEY_DEF_RADIUS", savedRadius);
        }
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
     * Lowers countdownTicks by one and returns the value before the decrement.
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
     * Advances frameTotal by one and returns the value before the increment.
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

    /**
     * Starts a photo through startTakePhotoThread, passing value as its local-first flag.
     */
    public static void setStreaming(MainPresenter mainPresenter, boolean value) {
        mainPresenter.startTakePhotoThread(value);
    }

    public static int getDefaultRadius(MainPresenter mainPresenter) {
        return mainPresenter.defaultRadius;
    }

    /**
     * Shows the firmware version and the platform text. The platform text is split on dashes,
     * drops the second field and breaks the line after the eighth. For example, a-b-c becomes a-c.
     */
    public static void showDeviceInfo(MainPresenter mainPresenter) {
        ((MainView) mainPresenter.view).setFirmwareVersion(mainPresenter.settings.getFwVersion());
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

    /**
     * Rebuilds the joystick listeners through initJoysticks.
     */
    public static void restartStream(MainPresenter mainPresenter) {
        mainPresenter.initJoysticks();
    }

    /**
     * Lowers lastZoom by one and returns the value before the decrement.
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
        // outBuffer must be sized for one aligned frame; the copy reads 1382400 bytes from it and
        // clears it for the next frame. The render thread's split mode is updated only when it
        // differs from the current style.
        ByteBuffer byteBuffer = mainPresenter.outBuffer;
        if (byteBuffer != null) {
            SDLActivity.nativeDataAlignment(byteBuffer, byteBuffer.capacity(), frameData, 1280, 720, mainPresenter.rotation);
            byte[] alignedFrame = new byte[1382400];
            mainPresenter.outBuffer.get(alignedFrame);
            mainPresenter.outBuffer.clear();
            if (mainPresenter.getEffectQueue().splitMode != mainPresenter.frameSizeValue.cameraStyle) {
                mainPresenter.getEffectQueue().splitMode = mainPresenter.frameSizeValue.cameraStyle;
            }
            RenderThread effectQueue = mainPresenter.getEffectQueue();
            FrameBuffer frameBuffer = new FrameBuffer(35);
            frameBuffer.data = alignedFrame;
            // Event code 35 carries the frame to the render thread's queue.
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
        orientation[0] = (float) Math.toDegrees(orientation[0]);
        orientation[1] = (float) Math.toDegrees(orientation[1]);
        orientation[2] = (float) Math.toDegrees(orientation[2]);

        mainPresenter.lastDegrees = orientation[0];
        // The azimuth is mirrored and shifted by 90 degrees; a heading of 30 gives -120.
        float azimuth = (orientation[0] * (-1.0f)) - 90.0f;
        float scale = mainPresenter.getCameraController().getScale();

        MainMapModule mapModule = mainPresenter.mapPresenter;
        double rawLat = mapModule.rawLat;
        double rawLng = mapModule.rawLng;
        double savedLat = mapModule.savedLat;
        double savedLng = mapModule.savedLng;
        double bearingDegrees;
        double rawLatRad = (rawLat / 180.0d) * 3.141592653589793d;
        double rawLngRad = (rawLng / 180.0d) * 3.141592653589793d;
        double savedLatRad = (savedLat / 180.0d) * 3.141592653589793d;
        double savedLngRad = (savedLng / 180.0d) * 3.141592653589793d;
        // The angle between the raw and saved points is computed from half-angle sines and cosines
        // and then placed in a quadrant. With equal longitudes it is 270 if the raw latitude is
        // larger, 90 if smaller, and -1 for the same point.
        if (rawLngRad == savedLngRad) {
            bearingDegrees = rawLatRad > savedLatRad ? 270.0d : rawLatRad < savedLatRad ? 90.0d : -1.0d;
        } else {
            double latChord = Math.pow(Math.sin((rawLatRad - savedLatRad) / 2.0d), 2.0d) * 4.0d;
            double lngDelta = rawLngRad - savedLngRad;
            double sqrt = Math.sqrt(latChord - Math.pow(Math.sin(lngDelta / 2.0d) * (Math.cos(rawLatRad) - Math.cos(savedLatRad)), 2.0d));
            double sin = Math.sin(Math.abs(lngDelta) / 2.0d);
            double cos = Math.cos(rawLatRad);
            bearingDegrees = Math.atan(sqrt / ((Math.cos(savedLatRad) + cos) * sin)) / 3.141592653589793d * 180.0d;
            // Quadrant fix: a larger raw longitude adds 180 when the raw latitude is also larger,
            // otherwise gives 180 minus the angle; a smaller or equal raw longitude with a larger
            // raw latitude gives 360 minus the angle.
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
        // Small jitter is suppressed: a change under 2 degrees keeps the previous azimuth; e.g.
        // last -100 and new -101 keeps -100. A change over 378 is also held.
        float abs = Math.abs(mainPresenter.lastDistance - azimuth);
        if (abs > 378.0f || abs < 2.0f) {
            azimuth = mainPresenter.lastDistance;
        }
        mainPresenter.lastDistance = azimuth;
        ((MainView) mainPresenter.view).setRockerPosition(azimuth, scale, targetBearing, 1);

        // Pan is the mirrored roll minus 90, truncated to int.
        int pan = (int) ((orientation[2] * (-1.0f)) - 90.0f);
        // First update after a confirmed dialog: it stores the current heading plus 180 as the
        // reference and starts the compass helper.
        if (mainPresenter.isConfirmed) {
            mainPresenter.isConfirmed = false;
            mainPresenter.lastRssi = (int) (orientation[0] + 180.0f);
            mainPresenter.locationHelper.start2();
        }

        // Tilt is the reference minus the current heading minus 180. Confirmed at 30 the reference
        // is 210, so a heading of 10 gives a tilt of 20.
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

    /**
     * True when the stored camera id is 1; the photo thread then captures 1280x720 in normal
     * layouts.
     */
    public static boolean isAutoMode(MainPresenter mainPresenter) {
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

    /**
     * Returns isH265.
     */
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

    /**
     * Applies the player state through applyPlayerState.
     */
    public static void resetSensors(MainPresenter mainPresenter) {
        mainPresenter.applyPlayerState();
    }

    /**
     * Returns isDownloading.
     */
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

    /**
     * Starts or re-attaches the UDP receiver through startUdp.
     */
    public static void reconnect(MainPresenter mainPresenter) {
        mainPresenter.startUdp();
    }

    public static CameraInfo getDeviceState(MainPresenter mainPresenter) {
        return mainPresenter.currentMedia;
    }

    /**
     * Runs WifiSignalTask on a new thread; reply 148 calls it after a channel change succeeds.
     */
    public static void startWorkerThread(MainPresenter mainPresenter) {
        new Thread(new WifiSignalTask(mainPresenter)).start();
    }

    public static CameraInfo setDeviceState(MainPresenter mainPresenter, CameraInfo cameraInfo) {
        mainPresenter.currentMedia = cameraInfo;
        return cameraInfo;
    }

    /**
     * While recording, a control request stops the recording; otherwise it takes a photo unless a
     * capture is still outstanding.
     */
    public static void handleControlCamera(MainPresenter mainPresenter) {
        Log.d("MainPresenter", "flyReceiveControlCamera:" + mainPresenter.controlRequested);
        if (mainPresenter.isDepthVisible) {
            mainPresenter.enterState(true, true);
        } else if (!mainPresenter.controlRequested) {
            mainPresenter.startTakePhotoThread(true);
        }
    }

    public static boolean isControlRequested(MainPresenter mainPresenter) {
        return mainPresenter.controlRequested;
    }

    /**
     * Starts the preview through the no-argument startPreview.
     */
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

    /**
     * Returns connectionState.
     */
    public static int getSessionCount(MainPresenter mainPresenter) {
        return mainPresenter.connectionState;
    }

    public static MediaCodec getMediaCodec(MainPresenter mainPresenter) {
        return mainPresenter.codec;
    }

    public static int setConnectState(MainPresenter presenter, int value) {
        presenter.connectState = value;
        return value;
    }

    /**
     * Stops the connect thread through stopTcpInitThread.
     */
    public static void callStopControl(MainPresenter presenter) {
        presenter.stopTcpInitThread();
    }

    /**
     * Maps the raw signal value to a level from 0 to 4 and posts it to the handler.
     */
    public static void updateSignalLevel(MainPresenter presenter, int signal) {
        int level = 1;
        if (signal > 17) {
            level = 4;
        } else if (signal > 10) {
            level = 3;
        } else if (signal > 4) {
            level = 2;
        } else if (signal <= 1) {
            level = 0;
        }
        StringUtils.sendMessage(level, presenter.messageHandler, 4380);
    }

    /**
     * Starts the connect thread through startTcpInitThread.
     */
    public static void callStartTcpInitThread(MainPresenter presenter) {
        presenter.startTcpInitThread();
    }

    public static int getRecordState(MainPresenter presenter) {
        return presenter.recordState;
    }

    public static String getCameraName(MainPresenter presenter) {
        return presenter.cameraName;
    }

    public static int setRecordState(MainPresenter presenter, int value) {
        presenter.recordState = value;
        return value;
    }

    /**
     * Moves the camera of whichever map is in use to the aircraft position: AMap when in AMap
     * mode, Baidu when its view exists, otherwise Google Maps.
     */
    public void locateDevice() {
        MainMapModule manager = mapPresenter;
        if (manager.isAmapMode) {
            manager.moveAmapCamera(new LatLng(manager.flyLat, manager.flyLng));
        } else if (manager.baiduMapView != null) {
            manager.showBaiduLocation(new com.baidu.mapapi.model.LatLng(manager.flyLat, manager.flyLng));
        } else {
            manager.moveGoogleCamera(new com.google.android.gms.maps.model.LatLng(manager.flyLat, manager.flyLng));
        }
    }

    /**
     * Gimbal zoom target is level / 2 * 0.1 + 1 with integer division, so levels 4 and 5 both give
     * 1.2. A smooth zoom steps 0.01 every 10 ms, about 200 ms from 1.0 to 1.2. It also stops when
     * the zoom reaches exactly 1.0.
     */
    public void setZoom(int level, boolean smooth) {
        GimbalController controller = gimbalController;
        if (controller != null) {
            float target = level / 2 * 0.1F + 1.0F;
            if (smooth) {
                // step the zoom by 0.01 every 10 ms until the target is reached
                float step = (target < controller.zoom ? -1 : 1) * 0.01F;
                // A running step task is cancelled first so two tasks never step the zoom at once.
                TimerTask task = zoomTask;
                if (task != null) {
                    task.cancel();
                }
                TimerTask newTask = zoomTask = new TimerTask() {
                    @Override
                    public void run() {
                        GimbalController current = MainPresenter.this.gimbalController;
                        current.setZoom(current.zoom + step);
                        float delta = step;
                        if (delta > 0.0F && MainPresenter.this.gimbalController.zoom >= target
                                || delta < 0.0F && MainPresenter.this.gimbalController.zoom <= target
                                || MainPresenter.this.gimbalController.zoom == 1.0F) {
                            MainPresenter.this.zoomTask.cancel();
                            MainPresenter.this.zoomTask = null;
                        }
                    }
                };
                timer.schedule(newTask, 0L, 10);
            } else {
                controller.setZoom(target);
            }
        }
    }

    /**
     * Four channels only when neither stream format nor dual stream is set; otherwise one.
     */
    public final int getChannelCount() {
        if (!settings.isStreamFormat() && !settings.isDualStream()) {
            return 4;
        }
        return 1;
    }

    /**
     * Cancels an ongoing smooth zoom; the zoom stays where it stopped.
     */
    public void stopZoom() {
        TimerTask task = zoomTask;
        if (task != null) {
            task.cancel();
            zoomTask = null;
        }
    }

    /**
     * Throws NullPointerException if cameraHolder was never set, then returns the static
     * DeviceManager.device, so every caller shares the device that DeviceManager holds.
     */
    public DeviceController getCameraController() {
        Objects.requireNonNull(cameraHolder);
        return DeviceManager.device;
    }

    /**
     * Hides the panel and opens the music picker with the service binder passed in its arguments;
     * onMusicChanged later dismisses it.
     */
    public void showMusicFragment(MusicInfo2ThreadService.Music2Binder binder) {
        ((MainView) view).setPanelVisible(false, true);
        musicFragment = new MVMusicFragment3();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_dialog_cancelable", true);
        bundle.putBinder("extra_dialog_binder", binder);
        musicFragment.setArguments(bundle);
        musicFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), MVMusicFragment3.class.getSimpleName());
    }

    /**
     * The view's render thread. Frames, filters, split changes, captures and encoder commands all
     * reach it as FrameBuffer events on its eventQueue.
     */
    public final RenderThread getEffectQueue() {
        return ((MainView) view).getRenderEngine();
    }

    /**
     * Obstacle avoidance value: 2 when highLevel, otherwise 1 when enabled and 0 when not.
     */
    public void setObstacleAvoidance(boolean highLevel, boolean enabled) {
        AppUtils.submitSetValue(deviceHandle, CommandCode.CMD_BINOCULAR_OBSTACLE_CONF, "binocular_obstacle_enable", highLevel ? 2 : enabled ? 1 : 0);
    }

    /**
     * Only logs which decoders handle HEVC and their color formats; it returns -1 in every case.
     */
    public final int getSupportColorFormat() {
        Log.i("MainPresenter",
                StringUtils.prefixOf("getSupportColorFormat :").append(MediaCodecList.getCodecCount()).toString());
        int codecCount = MediaCodecList.getCodecCount();
        for (int index = 0; index < codecCount; index++) {
            MediaCodecInfo codecInfoAt = MediaCodecList.getCodecInfoAt(index);
            if (!codecInfoAt.isEncoder()) {
                String[] supportedTypes = codecInfoAt.getSupportedTypes();
                int found = 0;
                for (int typeIndex = 0; typeIndex < supportedTypes.length && found == 0; typeIndex++) {
                    if (supportedTypes[typeIndex].equals("video/hevc")) {
                        Log.i("MainPresenter",
                                StringUtils.prefixOf("getSupportColorFormat ").append(codecInfoAt.getName())
                                .append(" supporting ").append("video/hevc").toString());
                        found = 1;
                    }
                }
                if (found != 0) {
                    MediaCodecInfo.CodecCapabilities capabilitiesForType = codecInfoAt.getCapabilitiesForType("video/hevc");
                    Log.i("MainPresenter",
                            StringUtils.prefixOf("getSupportColorFormat length-")
                            .append(capabilitiesForType.colorFormats.length).append("==")
                            .append(Arrays.toString(capabilitiesForType.colorFormats)).toString());
                }
            }
        }
        return -1;
    }

    /**
     * Sends the pseudo zoom value on the shared executor, mode 2 when enabled and 1 otherwise.
     */
    public void sendCameraParam(int value, boolean enabled) {
        DeviceConnection client = deviceHandle;
        int mode = enabled ? 2 : 1;
        Thread thread = new Thread(new PseudoZoomTask(client, value, mode));
        TaskExecutor.getInstance().executor.submit(thread);
    }

    /**
     * Outside full preview, in portrait or when not full screen, the preview takes the whole
     * screen. Otherwise it fits the video ratio inside the screen. For example, a 2340x1080 screen
     * and a 1920x1080 video give 1920x1080, because 2340 is wider than 1080 * 1.78.
     */
    public final int[] getPreviewSize(int videoWidth, int videoHeight) {
        float ratio = videoWidth * 1.0F / videoHeight;
        int width;
        int height;
        if (!settings.isFullPreview() && (((MainView) view).isPortrait() || !((MainView) view).isFullScreen())) {
            width = this.screenWidth;
            height = this.screenHeight;
        } else {
            width = this.screenWidth;
            height = this.screenHeight;
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else if (width < height * ratio) {
                height = (int) (width / ratio);
            }
        }
        return new int[]{width, height};
    }

    /**
     * Sends the pseudo color palette index to the camera.
     */
    public void setPseudoColor(int value) {
        AppUtils.submitSetValue(deviceHandle, CommandCode.CMD_PSEUDO_COLOR_CONF, "pseudo", value);
    }

    public MainView getMainView() {
        return (MainView) view;
    }

    /**
     * Unless the previous state was 9, tracking is reset, the follow and track views are hidden
     * and the native tracker is cleared. Only while previewing is the new state resolved by
     * resolveFollowState and given to the gimbal, touch listener, view and native tracker.
     */
    public final void applyFollowState(int state) {
        StringUtils.logValue("setFollowState:", state, "MainPresenter");
        if (followState != 9) {
            isTracking = false;
            trackAngle = 0.0F;
            ((MainView) view).showFollowView(false);
            getCameraController().setWaiting(false);
            ((MainView) view).showTrackView(false, !settings.isFullPreview());
            SDLActivity.nativeOpencvKcf(0, 0, 0, 0, 0);
        }
        if (isPreviewing()) {
            int mode = resolveFollowState(state);
            followState = mode;
            GimbalController controller = gimbalController;
            if (controller != null) {
                controller.followState = mode;
            }
            // The preview's touch listener sends a tap to the tracker while the mode is 7.
            if (cameraConfig != null) {
                cameraConfig.mode = mode;
            }
            ((MainView) view).updateFollowState(mode);
            SDLActivity.nativeOpencvKcf(followState, 0, 0, 0, 0);
        }
    }

    /**
     * The follow state the preview falls back to: 10 while the view shows the vertical crop
     * (portrait or the vertical landscape layout), which startPreview also forces; 0 otherwise.
     */
    public int getStreamState() {
        // The follow state to fall back to.
        return ((MainView) view).isPortrait() || ((MainView) view).isLandscape() ? 10 : 0;
    }

    /**
     * Runs PreviewStarter on a new thread.
     */
    public final void startPrepareThread() {
        new Thread(new PreviewStarter(this)).start();
    }

    /**
     * KEY acc mode swaps the two sticks: each steer view gets the other side's listener and side
     * flag, and both base images are redrawn.
     */
    public void updateJoystickMode() {
        Objects.requireNonNull(settings);
        if (!AppPreferences.prefs.getBoolean("key_acc_mode", false)) {
            ((MainView) view).getLeftSteerView().setLeft(true);
            ((MainView) view).getLeftSteerView().setOnMoveChangeListener(leftRockerListener);
            ((MainView) view).getRightSteerView().setLeft(false);
            ((MainView) view).getRightSteerView().setOnMoveChangeListener(rightRockerListener);
        } else {
            ((MainView) view).getLeftSteerView().setLeft(false);
            ((MainView) view).getLeftSteerView().setOnMoveChangeListener(rightRockerListener);
            ((MainView) view).getRightSteerView().setLeft(true);
            ((MainView) view).getRightSteerView().setOnMoveChangeListener(leftRockerListener);
        }
        ((MainView) view).getLeftSteerView().updateBaseBitmap();
        ((MainView) view).getRightSteerView().updateBaseBitmap();
    }

    /**
     * Creates the filter, split-screen, frame and AR adapters, gives them listeners and hands them
     * to the view. It also installs the preview touch handler. Every selection does nothing unless
     * a preview runs.
     */
    public final void initAdapters() {
        MVFilterAdapter adapter = new MVFilterAdapter(context);
        filterAdapter = adapter;
        adapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MainPresenter.this.isPreviewing()) {
                    MainPresenter presenter = MainPresenter.this;
                    FilterManager manager = presenter.filterManager;
                    // The filter index is stored before the filter is built, because canTakePhoto
                    // treats any index other than 0 as a filter in use.
                    manager.currentIndex = position;
                    ((MainView) presenter.view).showHint(manager.nameIds[position]);
                    RenderThread engine = MainPresenter.this.getEffectQueue();
                    MainPresenter current = MainPresenter.this;
                    GlFilter effect = current.filterManager.createFilter(current.context, position);
                    Objects.requireNonNull(engine);
                    // Event code 5 sends the new filter to the render thread.
                    FrameBuffer command = new FrameBuffer(5);
                    command.extra = effect;
                    engine.eventQueue.offer(command);
                    ((MainView) MainPresenter.this.view).setFilterIcon(position != 0 ? R.drawable.ic_filter_on : R.drawable.ic_filter_off);
                    MobclickAgent.onEvent(MainPresenter.this.context, "event14");
                }
            }
        };
        ((MainView) view).setFilterAdapter(adapter);
        MVSplitScreenAdapter splitAdapter = new MVSplitScreenAdapter(context);
        splitScreenAdapter = splitAdapter;
        splitAdapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MainPresenter.this.isPreviewing()) {
                    MainPresenter presenter = MainPresenter.this;
                    // Split screen is refused while a frame is selected.
                    if (presenter.frameAdapter.selectedPosition != 0) {
                        AppUtils.showToastRes(presenter.context, R.string.frame_to_split);
                        return;
                    }
                    ((MainView) presenter.view).showHint(presenter.splitScreenAdapter.nameResIds[position]);
                    // CommandCode 24 is sent only when the engine already has clips, but splitMode is
                    // updated either way.
                    if (MainPresenter.this.getEffectQueue().buoyMatrices.size() > 0) {
                        StringUtils.logValue("mvScreenAdapter:", position, "MainPresenter");
                        RenderThread engine = MainPresenter.this.getEffectQueue();
                        MVPictureTextureInfo clip = FringeResources.sprites.get(0);
                        Objects.requireNonNull(engine);
                        FrameBuffer command = new FrameBuffer(24);
                        command.extra = clip;
                        engine.eventQueue.offer(command);
                    }
                    MainPresenter.this.getEffectQueue().splitMode = position;
                }
            }
        };
        ((MainView) view).setSplitScreenAdapter(splitAdapter);
        MVFrameAdapter frame = new MVFrameAdapter(context, screenWidth, screenHeight);
        frameAdapter = frame;
        frame.listener = this;
        ((MainView) view).setFrameAdapter(frame);
        ((MainView) view).setPreviewTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touch control mode only: a down within a second of the last one is sent as
                // action 3, while down, up and move are sent as they are, with coordinates mapped
                // to the 1280x720 native frame; other actions are not consumed.
                if (((MainView) MainPresenter.this.view).isTouchControlMode()) {
                    Log.i("MainPresenter", StringUtils.prefixOf("onTouch: ").append(event.getAction()).toString());
                    int action = event.getAction();
                    if (action != 0) {
                        if (action != 1 && action != 2) {
                            return false;
                        }
                    } else if (AppUtils.isWithinOneSecond()) {
                        Log.i("MainPresenter", "onTouch isFastClick");
                        // touch coordinates are scaled to the 1280x720 native frame
                        SDLActivity.nativeOnTouchEvent(3, (int) (event.getX() / MainPresenter.this.screenWidth * 1280.0F),
                                (int) (event.getY() / MainPresenter.this.screenHeight * 720.0F));
                        return true;
                    }
                    SDLActivity.nativeOnTouchEvent(event.getAction(), (int) (event.getX() / MainPresenter.this.screenWidth * 1280.0F),
                            (int) (event.getY() / MainPresenter.this.screenHeight * 720.0F));
                    return true;
                }
                return false;
            }
        });
        MVARAdapter ar = new MVARAdapter(context);
        arAdapter = ar;
        ar.listener = new ScreenSelectListener();
        ((MainView) view).setArAdapter(ar);
    }

    /**
     * Sets the camera's log level.
     */
    public void setLogLevel(int level) {
        AppUtils.submitSetValue(deviceHandle, CommandCode.CMD_SET_LOG_LEVEL, "loglevel", level);
    }

    /**
     * Rebuilds DeviceManager for the camera's protocol version, or 0 without a camera, refreshes
     * the GPS state and builds the joysticks; getCameraController needs this first.
     */
    public final void initDevice() {
        Context context = this.context;
        CameraInfo info = currentMedia;
        cameraHolder = DeviceManager.getInstance(context, info == null ? 0 : info.protoVersion, messageHandler);
        messageHandler.sendEmptyMessage(4381);
        initJoysticks();
    }

    public final void startUdp() {
        // Synchronized so that two callers cannot both start a receiver. While one runs, a call
        // only re-attaches the existing one.
        synchronized (this) {
            if (dataStats != null) {
                dataStats.setListener(this);
            } else {
                Log.i("MainPresenter", "udpStart");
                (dataStats = new UdpReceiver(this)).start();
            }
        }
    }

    /**
     * Both sticks get a 0 to 255 range on each axis and listeners bound to the current controller;
     * the joystick view gets both sticks, and updateJoystickMode decides which side each listener
     * drives. Touch starts disabled.
     */
    public final void initJoysticks() {
        MainBaseSteerView leftView = ((MainView) view).getLeftSteerView();
        leftView.rangeMinX = 0;
        leftView.rangeMaxX = 255;
        leftView.rangeMinY = 0;
        leftView.rangeMaxY = 255;
        leftRockerListener = new RockerLeftMoveListener(getCameraController(), this);
        MainBaseSteerView rightView = ((MainView) view).getRightSteerView();
        rightView.rangeMinX = 0;
        rightView.rangeMaxX = 255;
        rightView.rangeMinY = 0;
        rightView.rangeMaxY = 255;
        rightRockerListener = new RockerRightMoveListener(getCameraController(), this);
        ((MainView) view).getLeftSteerView().setCanTouch(false);
        ((MainView) view).getRightSteerView().setCanTouch(false);
        ((MainView) view).getJoystickView().setLeftJoystickControlView(((MainView) view).getLeftSteerView());
        ((MainView) view).getJoystickView().setRightJoystickControlView(((MainView) view).getRightSteerView());
        updateJoystickMode();
    }

    /**
     * Takes a photo only while previewing, at most once per two seconds, and not during an
     * outstanding capture or a recording. Most platforms send a device capture command and set
     * controlRequested, cleared by message 135 after 20 s at the latest. localFirst lets local
     * capture settings skip the device command on some platforms.
     */
    public final void startTakePhotoThread(boolean localFirst) {
        Log.d("MainPresenter", StringUtils.prefixOf("startTakePhotoThread:").append(controlRequested).append(" / ").append(isPreviewing()).toString());
        if (isPreviewing() && !AppUtils.isWithinTwoSeconds() && !controlRequested && !isDepthVisible) {
            SoundEffectPlayer player = helper;
            player.playSound(player.soundShutter);
            messageHandler.sendEmptyMessage(82);
            // Camera type 0 sends no capture command and does not set controlRequested, but it still
            // runs the photo thread below.
            if (currentMedia.platform != 0) {
                getCameraController().setPowerOn(true);
                messageHandler.sendEmptyMessageDelayed(135, 20000L);
                controlRequested = true;
                CameraInfo info = currentMedia;
                double version = info.firmwareVersion;
                // Firmware 20001 or 20002 with userDesc 1 and child 105 always sends the capture
                // command. The others branch by platform.
                if (version != 20002.0 && version != 20001.0 || info.userDesc != 1 || info.child != 105) {
                    int type = info.platform;
                    if (type == 6) {
                        if (localFirst) {
                            if (!settings.isLocalCapture()) {
                                AppUtils.submitResultDispatch(deviceHandle, CommandCode.VID_ENC_CAPTURE, -1);
                            }
                        } else {
                            AppUtils.submitResultDispatch(deviceHandle, CommandCode.VID_ENC_CAPTURE, -1);
                        }
                        // Platform 6 with local capture and a plain preview relies on the device
                        // photo alone and starts no thread; firmware up to 10108.08 frees
                        // controlRequested at once.
                        if (settings.isLocalCapture() && canTakePhoto()) {
                            if (currentMedia.firmwareVersion <= 10108.08) {
                                controlRequested = false;
                            }
                            return;
                        }
                    } else if (type != 7 && type != 8) {
                        if (type == 3) {
                            AppUtils.submitResultDispatch(deviceHandle, CommandCode.VID_ENC_CAPTURE, -1);
                        } else if (type != 0 && (!localFirst || !settings.isLocalCapture())) {
                            AppUtils.submitResultDispatch(deviceHandle, CommandCode.VID_ENC_CAPTURE, -1);
                        }
                    } else {
                        AppUtils.submitResultDispatch(deviceHandle, CommandCode.VID_ENC_CAPTURE, -1);
                        // Platforms 7 and 8 with local capture and a plain preview also skip the
                        // thread and free controlRequested at once.
                        if (settings.isLocalCapture() && canTakePhoto()) {
                            controlRequested = false;
                            return;
                        }
                    }
                } else {
                    AppUtils.submitResultDispatch(deviceHandle, CommandCode.VID_ENC_CAPTURE, -1);
                }
            }
            if (isDepthVisible) {
                enterState(false, true);
            }
            // The render capture thread runs on the shared executor; photoThread must be set
            // before the render thread reports pixels.
            photoThread = new TakePhotoThread(messageHandler);
            TaskExecutor pool = TaskExecutor.getInstance();
            TakePhotoThread thread = photoThread;
            pool.executor.submit(thread);
        }
    }

    /**
     * True only while the SDL preview thread exists.
     */
    public boolean isPreviewing() {
        return sdlMain != null;
    }

    /**
     * Starts a new connect thread only when no preview is running; an older thread is told to stop
     * and dropped first.
     */
    public final void startTcpInitThread() {
        Log.d("MainPresenter",
                StringUtils.prefixOf("startTcpInitThread isLandscape():")
                .append(context.getResources().getConfiguration().orientation == 2).append("; isPreviewing:").append(isPreviewing())
                .toString());
        if (!isPreviewing()) {
            Log.d("MainPresenter", "startTcpInitThread stopControl");
            ConnectThread thread = tcpInitThread;
            if (thread != null) {
                if (!thread.stopped) {
                    thread.stopped = true;
                    tcpInitThread = null;
                }
                stopTcpInitThread();
            }
            Log.i("MainPresenter", "startTcpInitThread start");
            (tcpInitThread = new ConnectThread()).start();
        }
    }

    // Sends the stream request over the accessory link when it is ready, otherwise starts live555 via SDL
    public final void startStream(int platform, String bssid, boolean force) {
        // The accessory link sends the stream request framed; otherwise SDL starts the stream over
        // the network.
        if (appConfig.ready) {
            String url = "";
            // Platform code 0 and 3 select the H.264 and H.265 paths on port 19200, and 1 the
            // encavc0 path; any other code leaves the URL empty.
            switch (platform) {
                case 0:
                    url = "rtsp://RTSP_USER:RTSP_PASSWORD@" + bssid + ":19200/AcmeH264VideoSMS";
                    break;
                case 1:
                    url = "rtsp://" + bssid + "/encavc0-stream";
                    break;
                case 3:
                    url = "rtsp://RTSP_USER:RTSP_PASSWORD@" + bssid + ":19200/AcmeH265VideoSMS";
                    break;
            }
            Head head = new Head(2);
            ShortHead shortHead = new ShortHead(1);
            // Head length is the URL's byte length plus 21, so a 40-byte URL gives 61. toBytes may
            // return null, and then nothing is sent.
            head.length = (shortHead.length = url.getBytes().length) + 21;
            shortHead.payload = url.getBytes();
            Frame frame = new Frame(head);
            frame.shortHead = shortHead;
            byte[] data = frame.toBytes();
            if (data != null) {
                appConfig.sendControl(data);
            }
        } else {
            SDLActivity.liveInit(platform, bssid, force);
        }
    }

    /**
     * Synchronized with startUdp, so a receiver cannot be started while another is being stopped.
     * The preview always stops afterwards.
     */
    public final synchronized void stopPlayback() {
        if (isPaused2) {
            stopLive();
        } else if (dataStats != null) {
            Log.i("MainPresenter", "udpStop");
            // The receiver is told to stop through its flags and an interrupt; the reference is
            // dropped immediately, without waiting for it to end.
            dataStats.listener = null;
            dataStats.paused = true;
            dataStats.quit = true;
            dataStats.connected = false;
            dataStats.interrupt();
            dataStats = null;
        }
        stopPreview();
    }

    /**
     * Only signals the thread; it exits at its next loop check, up to 2 s later.
     */
    public final void stopTcpInitThread() {
        if (tcpInitThread != null) {
            Log.v("MainPresenter", "stopTcpInitThread");
            tcpInitThread.stopped = true;
            tcpInitThread = null;
        } else {
            Log.v("MainPresenter", "stopTcpInitThread xxxx");
        }
    }

    public final void startDecoder() {
        // One decoder at a time and only with a camera description; a second call while codec is
        // set only logs.
        if (codec == null && currentMedia != null) {
            try {
                getSupportColorFormat();
                MediaFormat format;
                if (isH265) {
                    codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                    format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mediaCodecWidth, mediaCodecHeight);
                } else {
                    codec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mediaCodecWidth, mediaCodecHeight);
                }
                Log.i("MainPresenter", " live555 Start 1 mediaCodecWidth:" + mediaCodecWidth + " " + mediaCodecHeight + "; isH265:" + isH265 + "; " + codec.getCodecInfo().getName());

                // These hardware decoders are replaced by the software ones
                if (codec.getCodecInfo().getName().equals("c2.exynos.hevc.decoder")
                        || codec.getCodecInfo().getName().equals("OMX.MTK.VIDEO.DECODER.HEVC")
                        || codec.getCodecInfo().getName().equals("c2.mtk.hevc.decoder")
                        || codec.getCodecInfo().getName().equals("OMX.hisi.video.decoder.hevc")
                        || codec.getCodecInfo().getName().equals("c2.qti.hevc.decoder")) {
                    codec.release();
                    codec = MediaCodec.createByCodecName("OMX.google.hevc.decoder");
                }

                if (codec.getCodecInfo().getName().equals("OMX.qcom.video.decoder.avc")) {
                    codec.release();
                    codec = MediaCodec.createByCodecName("OMX.google.h264.decoder");
                }
                Log.i("MainPresenter", " live555 Start mediaCodecWidth:" + mediaCodecWidth + " " + mediaCodecHeight + "; isH265:" + isH265 + "; " + codec.getCodecInfo().getName());

                // Output is planar YUV 4:2:0. Fixed csd-0 and csd-1 buffers are given at configure
                // time; the csd-0 choice depends on platform 4 and curCsi.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                if (currentMedia.platform != 4 && currentMedia.curCsi == 0) {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(AppUtils.hexStringToBytes("00000001674d001fe5402802d880")));
                } else {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(AppUtils.hexStringToBytes("00000001674d001fe540780b62")));
                }
                format.setByteBuffer("csd-1", ByteBuffer.wrap(AppUtils.hexStringToBytes("0000000168ee3112")));
                // No output surface is given, so decoded data goes to DecodeCallback, which serves
                // both as the async codec callback and as the decoder thread's task; the callback
                // is set before start.
                codec.configure(format, null, null, 0);
                // DecodeCallback gets the platform, code 52 and messageHandler. passThrough
                // follows isH265 and fps the current frameRate; case 52 refreshes the badge and
                // stream width.
                camera = new DecodeCallback(codec, currentMedia.platform, 52, messageHandler, this);
                camera.passThrough = isH265;
                camera.fps = frameRate;
                decodeThread = new Thread(camera);
                decodeThread.start();
                codec.setCallback(camera);
                codec.start();

                // SDP config is requested 500 ms after the decoder starts.
                AppUtils.submitDelayedDispatch(deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 500);
                Log.e("MainPresenter", "mCodec.start()");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MainPresenter", "不支持硬解码" + " error:" + e.getMessage());
                if (codec != null) {
                    codec.release();
                }
                // A callback made before the failure is replaced below, so its loops end here.
                if (camera != null) {
                    camera.updateThread.interrupt();
                    decodeThread.interrupt();
                }

                try {
                    //软件解码
                    MediaFormat format;
                    if (isH265) {
                        codec = MediaCodec.createByCodecName("OMX.google.hevc.decoder");
                        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, mediaCodecWidth, mediaCodecHeight);
                    } else {
                        codec = MediaCodec.createByCodecName("OMX.google.h264.decoder");
                        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mediaCodecWidth, mediaCodecHeight);
                    }

                    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                    if (currentMedia.platform != 4 && currentMedia.curCsi == 0) {
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(AppUtils.hexStringToBytes("00000001674d001fe5402802d880")));
                    } else {
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(AppUtils.hexStringToBytes("00000001674d001fe540780b62")));
                    }
                    format.setByteBuffer("csd-1", ByteBuffer.wrap(AppUtils.hexStringToBytes("0000000168ee3112")));
                    codec.configure(format, null, null, 0);

                    camera = new DecodeCallback(codec, currentMedia.platform, 52, messageHandler, this);
                    decodeThread = new Thread(camera);
                    camera.passThrough = isH265;
                    decodeThread.start();

                    codec.setCallback(camera);
                    Log.i("MainPresenter", "mCodec：" + codec.getCodecInfo().toString());

                    codec.start();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log.e("MainPresenter", "软解码也不支持！" + " error:" + e.getMessage());
                }
            }
            // The stream is requested even if no decoder started. The host is the account token
            // when set, otherwise the default device host; force is the inverse of function bit
            // 0x40000. H.265 uses URL code 3, H.264 code 0, and platform 4 code 1.
            boolean flag = (currentMedia.function & 0x40000) != 0;
            String bssid2 = AccountHolder.getInstance().token != null ? AccountHolder.getInstance().token
                    : NetConstant.deviceHost("192.168.100.1");
            if (isH265 && currentMedia.platform != 4) {
                startStream(3, bssid2, !flag);
            } else if (currentMedia.platform != 4) {
                startStream(0, bssid2, !flag);
            } else {
                startStream(1, bssid2, !flag);
            }
        } else {
            Log.e("MainPresenter", "mCodec not null");
        }
    }

    public final void stopLive() {
        // Tears down in order: native live session, decoder input queue and update thread, then
        // the decoder thread is interrupted and joined before the codec is stopped and released.
        // Any exception still drops the codec reference so startDecoder can build a new one.
        if (codec != null) {
            Log.d("MainPresenter", "liveStop");
            SDLActivity.liveShutDown();
            try {
                frameIndex = 0L;
                if (camera != null) {
                    if (camera.inputFrames != null) {
                        camera.inputFrames.clear();
                    }
                    camera.updateThread.interrupt();
                    camera = null;
                }

                if (decodeThread != null) {
                    decodeThread.interrupt();
                    decodeThread.join();
                    decodeThread = null;
                }

                codec.stop();

                codec.release();
                codec = null;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("MainPresenter", "top:" + e.toString());
                codec = null;
            }
            Log.d("MainPresenter", "liveStop end");
        }
    }

    /**
     * Only in follow state 3; confirming restores the idle view, the fallback follow state and
     * effect mode 0, and closes the compass helper.
     */
    public final void showConfirmDialog() {
        if (cameraMode2 == 3) {
            ActionDialogFragment confirmDialog = ActionDialogFragment.newInstance(context, R.layout.insert_alarm_stop_dialog,
                    new int[]{R.id.trigger_alarm_remaining_time, R.id.int_sub});
            confirmDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                @Override
                public void onDialogClick(View view, int resId, ActionDialogFragment dialog) {
                    if (resId == R.id.int_sub) {
                        MainPresenter.this.view.setIdleState(true);
                        cameraMode2 = getStreamState();
                        applyFollowState(cameraMode2);
                        getEffectQueue().effectMode = 0;
                        locationHelper.close();
                    }
                    helper.playSound(helper.soundTip);
                    dialog.dismiss();
                }
            };
            confirmDialog.setText2(context.getString(R.string.connecting), R.id.title);
            confirmDialog.showDialog();
        }
    }

    /**
     * Playback opens only when no render effect is active.
     */
    public void requestPlay() {
        // 有视频效果时禁止进入回放
        if (getEffectQueue() != null && getEffectQueue().effectMode != 0) {
            view.showMessage(R.string.effect_playback_prohibit);
        } else {
            view.switchTo(2);
        }
    }

    /**
     * Works only while the controller is paused. An active controller gets the plain slider, which
     * plays effect5 and calls setInverted(true); otherwise a custom-text slider calls
     * setLocked(true). Both call quitMaster. Any other state shows a busy message.
     */
    public void showSlideUnlock() {
        if (getCameraController().isPaused()) {
            if (getCameraController().isActive()) {
                unlockFragment = new SlideUnlockFragment();
                unlockFragment.listener = new SlideUnlockFragment.SlideUnlockListener() {
                    @Override
                    public void onUnlocked() {
                        helper.playSoundIfEnabled(helper.effect5);
                        quitMaster();
                        getCameraController().setInverted(true);
                    }
                };
                unlockFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), SlideUnlockFragment.class.getSimpleName());
            } else {
                unlockFragment = new SlideUnlockFragment();
                unlockFragment.customText = true;
                unlockFragment.listener = new SlideUnlockFragment.SlideUnlockListener() {
                    @Override
                    public void onUnlocked() {
                        quitMaster();
                        getCameraController().setLocked(true);
                    }
                };
                unlockFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), SlideUnlockFragment.class.getSimpleName());
            }
        } else {
            view.showMessage(R.string.busy);
        }
    }

    /**
     * Handles JSON replies. Report 0 is a storage report. Otherwise getCmd, or getReport when
     * getCmd is -1, indexes CommandCode.values(), and the switch acts on that ordinal; an index
     * outside the enum throws ArrayIndexOutOfBoundsException. Most cases post to messageHandler
     * because this may run off the main thread.
     */
    @Override
    public void onResponse(JsonInfo jsonInfo) {
        if(jsonInfo.getReport()==0){
            try {
                JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                int online = jsonObject.optInt("online", 0);
                int totalSpace = 0,freeSpace=0;
                settings.setSdcardStatus(online==1);
                // getInt throws JSONException when totalSpace, freeSpace or usedSpace is missing,
                // which skips the rest of this report. An offline card keeps both values at 0.
                if (online == 1) {
                    totalSpace = jsonObject.getInt("totalSpace");
                    freeSpace = jsonObject.getInt("freeSpace");
                    jsonObject.getInt("usedSpace");
                    Log.i("MainPresenter", "updateJsonInfo totalSpace:"+totalSpace+"; freeSpace:"+freeSpace+"; freeSpace*1f/totalSpace:"+(freeSpace*1f/totalSpace));
                }
                // Below 200 free with a known total, recording stops through 263; then 98 shows
                // the card state.
                if(freeSpace<200&&totalSpace>0){
                    messageHandler.sendEmptyMessage(263);
                }
                int format = jsonObject.optInt("format", 0);
                messageHandler.sendMessage(messageHandler.obtainMessage(98, new int[]{freeSpace,totalSpace,format}));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        CommandCode commandCode;
        if(jsonInfo.getCmd()==-1)
            commandCode = CommandCode.values()[jsonInfo.getReport()];
        else {
            commandCode = CommandCode.values()[jsonInfo.getCmd()];
        }

        // cases are CommandCode ordinals
        switch (commandCode.ordinal()){
            // Command 0: if the device reports video recording and no local recording runs, 4406
            // starts one. Camera info is reloaded, and without a preview 33 starts the session.
            case 0:
                if(settings.getVideoStatus()>0 && !isDepthVisible){
                    messageHandler.sendEmptyMessage(4406);
                }
                currentMedia = settings.getCameraInfo();
                if(!isPreviewing()){
                    messageHandler.sendEmptyMessage(33);
                }
                break;
            case 11:
                // Platform 6 with firmware above 10108.08 resets isTracking.
                if(currentMedia.getPlatform() == 6
                        && currentMedia.getFirmwareVersion()>10108.08
                ){
                    isTracking = false;
                }
                break;
            case 62:
                // Format result, handled by message 4407.
                messageHandler.sendMessage(messageHandler.obtainMessage(4407, Integer.valueOf(jsonInfo.getResult())));
                break;
            case 63:
                // storage state
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int online = jsonObject.optInt("online", 0);
                    int totalSpace = 0,freeSpace=0;
                    settings.setSdcardStatus(online==1);
                    if (online == 1) {
                        totalSpace = jsonObject.getInt("totalSpace");
                        freeSpace = jsonObject.getInt("freeSpace");
                        jsonObject.getInt("usedSpace");
                        Log.i("MainPresenter", "updateJsonInfo totalSpace:"+totalSpace+"; freeSpace:"+freeSpace+"; freeSpace*1f/totalSpace:"+(freeSpace*1f/totalSpace));
                    }
                    int format = jsonObject.optInt("format", 0);
                    messageHandler.sendMessage(messageHandler.obtainMessage(98, new int[]{freeSpace,totalSpace,format}));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 75:
                Log.d("MainPresenter", "updateJsonInfo PERSPECTIVE");
                // Stores the current camera index from cur_csi in the camera description and saves
                // it; it is saved again even when parsing failed.
                if (currentMedia != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                        int curCsi = jsonObject.getInt("cur_csi");
                        currentMedia.setCurCsi(curCsi);
                        settings.setCameraInfo(currentMedia);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    settings.setCameraInfo(currentMedia);
                }
                break;
            case 78:
                // Reported TCP break, handled by message 38.
                messageHandler.sendEmptyMessage(38);
                break;
            case 86:
                Log.d("MainPresenter", "LIVE555_STATE:" + jsonInfo.getParam());
                // Two live reports of 0 in a row schedule a decoder restart (49) after 500 ms and
                // reset the memory to -1, so a third 0 only records it.
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int live = jsonObject.getInt("live");
                    if (lastPixelFps == 0 && live == 0) {
                        if (messageHandler.hasMessages(49))
                            messageHandler.removeMessages(49);
                        messageHandler.sendEmptyMessageDelayed(49, 500);
                        lastPixelFps = -1;
                    } else {
                        lastPixelFps = live;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 88:
                Log.i("MainPresenter", "CMD_GET_DEVICEID:"+jsonInfo.getParam());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    jsonObject.getString("deviceID");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 126:
                Log.i("MainPresenter", StringUtils.prefixOf("CMD_CAMERA_RESO_FPS_GET:").append(jsonInfo.toString()).toString());
                // Builds the resolution menu from reso; each key maps to an array of fps values.
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    JSONArray reso = jsonObject.getJSONArray("reso");
                    if (reso.length() > 0) {
                        String cur_reso = jsonObject.optString("cur_reso");
                        int cur_fps = jsonObject.optInt("cur_fps");
                        // Vertical layouts need 2K_V: another current resolution stops recording
                        // and sets 2K_V at 25 fps. Normal layouts leave 2K_V for 2.7K on platforms
                        // 6 to 8 or 2K_L on 2 and 3.
                        if((getMainView().isLandscape()||getMainView().isPortrait())&&!cur_reso.equals("2K_V")){
                            pauseRecord(false);
                            AppUtils.submitCameraResoFpsSet(deviceHandle, 0, "2K_V", 25);
                        }else if(!getMainView().isLandscape()&&!getMainView().isPortrait()&&cur_reso.equals("2K_V")){
                            if (currentMedia.getPlatform() == 7 || currentMedia.getPlatform() == 8 || currentMedia.getPlatform() == 6) {
                                pauseRecord(false);
                                AppUtils.submitCameraResoFpsSet(deviceHandle, 0, "2.7K", 25);
                            }else if (currentMedia.getPlatform() == 2 || currentMedia.getPlatform() == 3) {
                                pauseRecord(false);
                                AppUtils.submitCameraResoFpsSet(deviceHandle, 0, "2K_L", 25);
                            }
                        }
                        // One label per resolution and fps pair; 2K_V entries are skipped.
                        // position becomes the index of the current pair: keys 720P and 2K with
                        // fps 25 and 30, current 2K at 30, give position 3.
                        ArrayList<String> list = new ArrayList<>();
                        int position = 0;
                        for (int j = 0; j < reso.length(); j++) {
                            String data = reso.getString(j);
                            if (data.contains("2K_V")) continue;
                            Log.i("MainPresenter", "CMD_CAMERA_RESO_FPS_GET reso:" + data +"; "+data.contains("2.7K")+" "+data.contains("2K_L"));
                            JSONArray fps = jsonObject.getJSONArray(data);
                            for (int i1 = 0; i1 < fps.length(); i1++) {
                                int i = fps.getInt(i1);
                                if (cur_fps == i && data.contains(cur_reso))
                                    position = list.size();
                                if(data.contains("2.7K"))
                                    data = data.replace("2.7K",getContext().getString(R.string.str_settings_item_27k));
                                else if(data.contains("2K_L"))
                                    data = data.replace("2K_L",getContext().getString(R.string.main_sharpness_hd));
                                String data2;
                                // KY and YT show 2K at 25 fps as the recommended label and other
                                // entries without fps. Other drones label each entry with its fps,
                                // and 2K at 25 also enables the 2K fps switch.
                                if(settings.getDrone().equals("KY")|| settings.getDrone().equals("YT"))  {
                                    if(data.equals("2K") && i ==25)
                                        data2 = getContext().getString(R.string.str_recommend);
                                    else  data2 = data;
                                }else {
                                    data2 = data + "," + i + "fps";
                                    if(data.equals("2K") && i ==25){
                                        messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((MainView) view).setTwoKReady(true);
                                                ((MainView) view).setTwoKFpsMode("2K".equals(cur_reso) && cur_fps==25,false);
                                            }
                                        });
                                    }
                                }
                                // With auto night mode, once per presenter, the 2K at 25 fps
                                // suggestion dialog shows between 19:00 and 05:00 when 2K is not
                                // current; confirming calls startEncodingThread.
                                if(!hasShownDialog&& settings.isAutoNightMode()&&!cur_reso.equals("2K") && data.equals("2K") && i ==25){
                                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                                    if(hour<5||hour>=19){
                                        hasShownDialog = true;
                                        messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ActionDialogFragment resolutionDialog = ActionDialogFragment.newInstance(context, R.layout.layout_dialog_button, new int[]{R.id.btnNo2, R.id.btnYes2});
                                                resolutionDialog.clickListener = new ActionDialogFragment.ButtonClickListener(){
                                                    @Override
                                                    public void onDialogClick(View view,int resId,ActionDialogFragment dialog){
                                                        if(resId ==R.id.btnYes2){
                                                            startEncodingThread();
                                                        }
                                                        helper.playSound(helper.soundTip);
                                                        dialog.dismiss();
                                                    }};

                                                resolutionDialog.setText2(context.getString(R.string.str_recommend_resolution_tip), R.id.mTitle);
                                                resolutionDialog.setText2(context.getString(R.string.one_key_open),R.id.btnYes2);
                                                resolutionDialog.showDialog();
                                            }
                                        });
                                    }
                                }
                                Log.i("MainPresenter", "CMD_CAMERA_RESO_FPS_GET add data:" + data2);
                                list.add(data2);
                            }
                        }

                        // The list and the current position go to the view through 133.
                        messageHandler.sendMessage(messageHandler.obtainMessage(133, position, 0, list));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 127:
                Log.i("MainPresenter", StringUtils.prefixOf("CMD_CAMERA_RESO_FPS_SET:").append(jsonInfo.toString()).toString());
                break;
            case 133: {
                // The text is kept in otaInfo and shown as a notice; messages 3 and 33 read it
                // later.
                String param = otaInfo = jsonInfo.getParam();
                messageHandler.sendMessage( messageHandler.obtainMessage(149,param));
                break;
            }
            case 136:
                // temperature
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    float temperature = Float.valueOf(jsonObject.optString("data"));
                    lastTemp = temperature;
                    if (temperature > 100&&cameraMode<1) {
                        cameraMode = 1;
                        stopPlayback();
                        if( !getCameraController().isLocked()&&controlLevel<=0){
                            messageHandler.sendMessage(messageHandler.obtainMessage(4480, getContext().getResources().getString(R.string.str_not_lock_landed)));
                        }else if( getCameraController().isLocked() && getCameraController().getQueueSize()==1)
                            messageHandler.sendMessage(messageHandler.obtainMessage(4480, getContext().getResources().getString(R.string.str_warning_0010)));
                        else if(getCameraController().isLocked()) messageHandler.sendMessage(messageHandler.obtainMessage(4480, getContext().getResources().getString(R.string.str_not_lock_takeoff)));
                    } else if(temperature<80 &&!isPreviewing()&& currentMedia!=null){
                        cameraMode=0;
                        startUdp();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 138:
                Log.i("MainPresenter", StringUtils.prefixOf("CMD_STREAM_FORMAT:").append(jsonInfo.toString()).append("; isH265:").append(isH265).toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    String format = jsonObject.getString("format");
                    if("H265".equals(format)){
                        isH265 = true;
                    }else {
                        isH265 = false;
                    }
                    settings.setStreamFormat(isH265);
                    settings.setStreamFormatAuto(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // UDP restarts even when parsing failed, using the previous isH265; the format
                // known, the decoder starts (message 33 left it to this reply).
                startUdp();
                startDecoder();
                break;
            case 141:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    // controlLevel is the reported value plus 1; levels under 6 send a turn-off
                    // command with that level.
                    controlLevel = jsonObject.optInt("control")+1;
                    if(controlLevel<6)
                        AppUtils.submitControlCommand(deviceHandle, CommandCode.CMD_RK_TURN_OFF_CONTROL, controlLevel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 142:
                try {
                    String report = jsonInfo.getParam();
                    // Report text shown as an app tip through 148.
                    messageHandler.sendMessage( messageHandler.obtainMessage(148, report));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 143:
                // A positive fps becomes frameRate and goes to the running decoder. For platforms
                // other than 4, height 1080 or more sets slot 1, anything else 0, and 152 posts it
                // with the labels.
                Log.i("MainPresenter",StringUtils.prefixOf("CMD_MAINCAMERA_PIXEL_FPS_GET:").append(jsonInfo.toString()).toString());
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    jsonObject.getInt("width");
                    int height = jsonObject.getInt("height");
                    int fps = jsonObject.getInt("fps");
                    if (fps > 0) frameRate = fps;
                    if(currentMedia.getPlatform() != 4){
                        lastEvent = 0;
                        if(height == 720){
                            if (fps == 25){
                                lastEvent = 0;
                            }
                        } else if (height>=1080){
                            lastEvent = 1;
                        }
                        messageHandler.sendMessage(messageHandler.obtainMessage(152,lastEvent,0,infoList));
                    }
                    if(camera!=null) camera.setFps(frameRate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 148:
                // A result of 0 means the channel change succeeded, and the Wi-Fi signal task
                // starts.
                if (messageHandler.hasMessages(258))
                    messageHandler.removeMessages(258);
                if (jsonInfo.getResult() == 0) {
                    messageHandler.sendEmptyMessage(257);
                    startWorkerThread(this);
                    break;
                }
                messageHandler.sendEmptyMessage(258);
                break;
            case 149:
                try {
                    // Stores photo and video sizes, defaulting to 0 when absent.
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    photoWidth = jsonObject.optInt("PHOTO_W",0);
                    photoHeight = jsonObject.optInt("PHOTO_H",0);
                    videoWidth = jsonObject.optInt("VIDEO_W",0);
                    videoHeight = jsonObject.optInt("VIDEO_H",0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 150:
                try {
                    // Maps the device palette index to the view's: above 10 minus 3, 2 to 10 minus
                    // 2, otherwise minus 1. So 12 becomes 9, 5 becomes 3, and 1 becomes 0.
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int cur_pseudo =jsonObject.getInt("cur_pseudo");
                    if(cur_pseudo>10){
                        cur_pseudo-=3;
                    }else if(cur_pseudo>1){
                        cur_pseudo-=2;
                    }else {
                        cur_pseudo--;
                    }
                    messageHandler.obtainMessage(260,cur_pseudo).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 151:
                try {
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    int pseudoZoom = jsonObject.getInt("pseudo_zoom");
                    messageHandler.obtainMessage(261,pseudoZoom).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 152:
                try {
                    // Stores the adaptive bitrate flag and updates the switch on the main thread.
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    adaptiveBitRate = jsonObject.getInt("adaptive_bit_rate_enable");
                    messageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((MainView) view).setAdaptiveBitRate(adaptiveBitRate == 1, false);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 153:
                try {
                    JSONObject jsonObject2 = new JSONObject(jsonInfo.getParam());
                    final int enable = jsonObject2.getInt("binocular_obstacle_enable");
                    messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((MainView) view).setBinocularObstacle(enable == 1, true, false);
                                            }
                                        }
                    );
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 162:
                try {
                    // The signal report text is parsed into a channel list.
                    JSONObject jsonObject = new JSONObject(jsonInfo.getParam());
                    String signalConfig = jsonObject.getString("wifi_signal_config");
                    parseWifiChannels(signalConfig);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Clears the chosen music and closes the pending dialog, but not while recording, since a
     * recording may be using it.
     */
    public void dismissPendingDialog(){
        if(locationListener != null && !isDepthVisible){
            locationListener = null;
            ((MainView) view).dismissDialog();
        }
    }
    /**
     * Turns on the controller's echo.
     */
    public void enableStreaming(){
        getCameraController().setEcho(true);
    }


    public void reportEvent15(){
        MobclickAgent.onEvent(context,"event15");
    }
    /**
     * Posts 4628 to refresh the heading display.
     */
    public void notifyStopped(){
        messageHandler.sendEmptyMessage(4628);
    }

    /**
     * Toggles recording without audio while previewing: it starts one when idle, otherwise stops
     * the current one.
     */
    public void pausePlayback() {
        if (isPreviewing()) {
            if (!isDepthVisible) {
                startRecordTask(false, true);
                if (locationListener != null) {
                    MobclickAgent.onEvent(context, "event12");
                }
            } else {
                enterState(false, true);
            }
        }
    }

    /**
     * Status icon priority: calibration mode, then stabilisation, then follow state 1, otherwise
     * none.
     */
    public final void refreshPlayIcon() {
        if (isCalibrated) {
            ((MainView) view).setStatusIcon(R.drawable.ic_status_vr);
        } else if (settings.getStabilitation() > 0) {
            ((MainView) view).setStatusIcon(R.drawable.ic_status_stabilization);
        } else if (cameraMode2 == 1) {
            ((MainView) view).setStatusIcon(R.drawable.ic_status_gesture);
        } else {
            ((MainView) view).setStatusIcon(-1);
        }
    }

    /**
     * While previewing, landscape turns SDL rotation off and other layouts turn it on.
     */
    public void toggleRotation() {
        if (isPreviewing()) {
            if (((MainView) view).isLandscape()) {
                SDLActivity.setRotate(false);
                ((MainView) view).setRotationEnabled(false);
            } else {
                SDLActivity.setRotate(true);
                ((MainView) view).setRotationEnabled(true);
                MobclickAgent.onEvent(context, "event11");
            }
        }
    }

    /**
     * Applies per-camera view state after message 33 sets up the session: labels, feature panels,
     * map and dial visibility, help dialogs and a delayed card query. Adaptive bitrate is reset
     * and avoidance is set high even without a camera.
     */
    public final void applyPlayerState() {
        if (currentMedia != null) {
            if (AppUtils.isTypeOp13Sub104(currentMedia)) {
                ((MainView) view).refreshHeader();
            }

            if (!((MainView) view).isPortrait() && !((MainView) view).isLandscape()) {
                infoList.clear();
                infoList.add("720P@25FPS" + filterName);
                infoList.add("2K@25FPS" + bssid);
            }

            ((MainView) view).updateCameraInfo((currentMedia.function & 32) != 0, currentMedia.hasFunction8(), currentMedia.curCsi);

            // Exactly one family branch applies: the 100–105 group and protocol 1004 get limited
            // mode; the 101 group on platform 6 sets the controller waiting; types 17 and 21 get
            // novice mode and the full controls; type 118 gets novice mode from KEY_NOVICE_MODE;
            // type 0/115 gets the help dialog.
            if (AppUtils.isTypeOp0Sub100to105(currentMedia)) {
                ((MainView) view).setLimitedMode(true);
            } else if (currentMedia.protoVersion == 1004) {
                ((MainView) view).setLimitedMode(true);
            } else if (AppUtils.isTypeOp0Sub101Group(currentMedia) && currentMedia.platform == 6) {
                getCameraController().setWaiting(true);
            } else if (AppUtils.isTypeOp17(currentMedia) || AppUtils.isTypeOp21(currentMedia)) {
                ((MainView) view).applyNoviceMode(settings.isNoviceMode(), true, false);
                if (AppUtils.isTypeOp21(currentMedia)) {
                    ((MainView) view).setAdvancedPanelVisible(true);
                    ((MainView) view).setAdvancedMenuVisible(true);
                    ((MainView) view).setAdvancedButtonsVisible(true);
                }
                ((MainView) view).setControlsEnabled(true);
                ((MainView) view).resetControls();
                ((MainView) view).refreshControls();

                if (!((MainView) view).isPortrait() && !((MainView) view).isLandscape()) {
                    infoList.clear();
                    infoList.add(context.getString(R.string.main_sharpness_hd));
                    infoList.add(context.getString(R.string.main_sharpness_shd));
                }
                ((MainView) view).clearTips();
                if (currentMedia.wifiMode != 9) {
                    ((MainView) view).refreshLayout();
                }
            } else if (AppUtils.isMessageType118(currentMedia)) {
                ((MainView) view).clearTips();
                ((MainView) view).applyNoviceMode(AppPreferences.prefs.getBoolean("KEY_NOVICE_MODE", true), true, false);
            } else if (AppUtils.isTypeOp0Sub115(currentMedia)) {
                ((MainView) view).showHelpDialog();
            }
            // Normal layouts post the sharpness labels and may request fps options.
            if (!((MainView) view).isPortrait() && !((MainView) view).isLandscape()) {
                messageHandler.sendMessage(messageHandler.obtainMessage(152, lastEvent, 0, infoList));
                if (currentMedia.hasFunction8000000()) {
                    AppUtils.submitFpsQuery(deviceHandle, 0);
                }
            }

            if (!AppUtils.isMessageType118(currentMedia) && !AppUtils.isTypeOp0Sub100to105(currentMedia)) {
                CameraInfo cameraInfo = currentMedia;
                if (!(cameraInfo != null && cameraInfo.userDesc == 0 && cameraInfo.child == 109)
                        && cameraInfo.protoVersion != 1004) {
                    ((MainView) view).updateStatusBar();
                }
            }

            if ((currentMedia.function & 0x400000) != 0) {
                ((MainView) view).showDepthHint();
            }
            if ((currentMedia.hasFunction10000000() || currentMedia.hasFunction20000000()) && !AppUtils.isTypeOp17(currentMedia) && !AppUtils.isTypeOp21(currentMedia) && !AppUtils.isTypeOp0Sub101Group(currentMedia)) {
                if (currentMedia.userDesc != 1 || currentMedia.child != 100) {
                    ((MainView) view).showHelpDialog();
                }
            }

            // The dial shows on platform 7 except for KY or YT drones with a firmware minor
            // version below 1.
            if (currentMedia.platform == 7
                    && (!settings.getDrone().equals("KY") && !settings.getDrone().equals("YT")
                    || AppUtils.getMinorVersion(settings.getFwVersion()) >= 1)) {
                ((MainView) view).setDialVisible(true);
            } else {
                ((MainView) view).setDialVisible(false);
            }

            if (currentMedia.platform != 7 && currentMedia.platform != 8 && currentMedia.platform != 5) {
                ((MainView) view).setModeSwitchVisible(true);
            } else {
                ((MainView) view).setModeSwitchVisible(false);
            }

            // Platforms 4 and 6 to 8 hide the map; platform 5 with a config hides the gyro
            // control.
            if (currentMedia.platform == 6 || currentMedia.platform == 7 || currentMedia.platform == 8) {
                ((MainView) view).setMapVisible(false);
            } else if (currentMedia.platform == 4) {
                ((MainView) view).setMapVisible(false);
            } else if (currentMedia.platform == 5) {
                if (ConfigManager.getInstance().configJson != null) {
                    ((MainView) view).setGyroVisible(false);
                }
            }

            // All but platform 5 ask for card info 500 ms later.
            if (currentMedia.platform != 5) {
                AppUtils.submitDelayedDispatch(deviceHandle, CommandCode.CARD_INFO_GET, -1, 500);
            }

            if (currentMedia.wifiMode == 6 || currentMedia.wifiMode == 7) {
                ((MainView) view).setMapVisible(false);
            }
            // currentPath2 is shown as the notice text and the controller is reset.
            messageHandler.sendMessage(messageHandler.obtainMessage(149, currentPath2));
            getCameraController().reset();

            ((MainView) view).refreshFeatureState();
        }
        setAdaptiveBitRate(false, true);
        setObstacleAvoidance(true, false);
    }

    /**
     * Takes a photo unless tracking is on.
     */
    public void dismissPanel() {
        if (!isTracking) {
            startTakePhotoThread(false);
            MobclickAgent.onEvent(context, "event13");
        }
    }

    /**
     * True only for a plain preview: no flip, no filter, no split, no phone camera, no pinch zoom,
     * no AR model, no stabilisation and no map. Vertical layouts also need mediaCodecWidth below
     * batteryLevel. cameraConfig and the adapters must exist, so this needs a started preview.
     */
    public final boolean canTakePhoto() {
        return !getEffectQueue().flipped
                && filterManager.currentIndex == 0
                && splitScreenAdapter.selectedPosition == 0
                && deviceInfo == null
                && cameraConfig.scale == 1.0F
                && arAdapter.selectedIndex <= 0
                && settings.getStabilitation() <= 0
                && !((MainView) view).isMapVisible()
                && (!((MainView) view).isLandscape() && !((MainView) view).isPortrait() || mediaCodecWidth < batteryLevel);
    }

    public void resumePlayback() {
        // Progress 4 also sets compressed mode; the map points are always cleared.
        if (getCameraController().getProgress() == 4) {
            getCameraController().setCompressed(true);
        }
        mapPresenter.clearAll();
    }

    /**
     * Orbit flight dialog, refused while progress is 3. The radius controls are visible except for
     * KY and YT drones, the seek bar starts at 5, and the listeners in other classes handle the
     * choices.
     */
    public void showAdjustDialog() {
        if (getCameraController().getProgress() == 3) {
            return;
        }
        int[] ids = new int[]{R.id.shun_select, R.id.ni_select, R.id.cancel_tv, R.id.submit_tv};
        ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, R.layout.dialog_circle_fly, ids);
        final int i2 = !settings.getDrone().equals("KY") && !settings.getDrone().equals("YT") ? View.VISIBLE : View.GONE;
        int[] iArr2 = new int[]{R.id.radius_seek_bar, R.id.shun_select, R.id.ni_select, R.id.shun_tv, R.id.nishi_tv, R.id.radius_title, R.id.radius_tv};
        Bundle arguments = dialog.getArguments();
        arguments.putIntArray("setVisibleLayoutID", iArr2);
        arguments.putInt("setVisible", i2);
        dialog.setArguments(arguments);
        ((SeekBar) dialog.findView(R.id.radius_seek_bar)).setProgress(5);
        ((SeekBar) dialog.findView(R.id.radius_seek_bar)).setOnSeekBarChangeListener(new DistanceSeekListener(this, dialog));
        dialog.clickListener = new ControlButtonListener(this, dialog);
        dialog.showDialog();
    }

    public void showPlayDialog() {
        if (getCameraController().getProgress() == 2) {
            return;
        }
        // The follow dialog needs a valid controller state, phone GPS accuracy of 15 or better,
        // and one queue entry. Confirming sets the controller waiting and shows the distance hint
        // after 2 s.
        if (!getCameraController().isValid()) {
            ((MainView) view).showMessage(R.string.not_accurate_cannot_open2);
        } else if (mapPresenter.locationHelper.accuracy > 15.0F) {
            ((MainView) view).showMessage(R.string.phone_not_gps);
        } else if (getCameraController().getQueueSize() == 1 && getCameraController().isValid()) {
            // The 101 group gets the dialog only on A17 drones; others always get it.
            if (!AppUtils.isTypeOp0Sub101Group(currentMedia) || settings.isHkA17Drone()) {
                int[] ids = new int[]{R.id.cancel_tv, R.id.submit_tv};
                int layoutResId = ((MainView) view).isPortrait() ? R.layout.dialog_gps_follow_port : R.layout.dialog_gps_follow;
                ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, layoutResId, ids);
                dialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View view, int eventId, ActionDialogFragment actionDialogFragment) {
                        if (eventId == R.id.submit_tv) {
                            getCameraController().setWaiting(true);
                            messageHandler.sendEmptyMessageDelayed(97, 2000L);
                            MobclickAgent.onEvent(context, "event38");
                        }
                        helper.playSound(helper.soundTip);
                        actionDialogFragment.dismiss();
                    }
                };
                dialog.showDialog();
            }
        } else {
            AppUtils.showToastRes(context, R.string.gps_track_tips);
        }
    }

    /**
     * Return home: an existing retry only sets compressed mode. Progress 0 or above 4 asks to
     * confirm return home. Progress 1 to 4 cancels the running task with a matching message;
     * progress 2 also stops waiting except for the 101 group on platform 6, and progress 4
     * disables the preview.
     */
    public void showExitDialog() {
        if (getCameraController().getRetryCount() != 0) {
            getCameraController().setCompressed(true);
        } else if (getCameraController().getProgress() == 0 || getCameraController().getProgress() > 4) {
            if (!getCameraController().isValid()) {
                ((MainView) view).showMessage(R.string.not_accurate_cannot_open);
            } else {
                int[] ids = new int[]{R.id.cancel_tv, R.id.submit_tv};
                ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, ids);
                dialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View view, int eventId, ActionDialogFragment actionDialogFragment) {
                        if (eventId == R.id.submit_tv) {
                            Log.i("MainPresenter", "返航 onClickGoHome");
                            getCameraController().setLogging(true);
                            MobclickAgent.onEvent(context, "event40");
                        }
                        helper.playSound(helper.soundTip);
                        actionDialogFragment.dismiss();
                    }
                };
                dialog.setText2(context.getString(R.string.go_home_tips), R.id.content_tv);
                dialog.showDialog();
            }
        } else {
            int resId = 0;
            switch (getCameraController().getProgress()) {
                case 1:
                    resId = R.string.cancel_go_home;
                    break;
                case 2: {
                    resId = R.string.cancel_gps_follow;
                    if (!AppUtils.isTypeOp0Sub101Group(currentMedia) || currentMedia.platform != 6) {
                        getCameraController().setWaiting(false);
                    }
                    break;
                }
                case 3: {
                    resId = R.string.cancel_circle;
                    break;
                }
                case 4: {
                    resId = R.string.cancel_way_point;
                    ((MainView) view).setPreviewEnabled(false);
                    break;
                }
                default:
                    break;
            }
            ((MainView) view).showMessage(resId);
            getCameraController().setCompressed(true);
        }
    }

    @Override
    public void onMusicChanged(MusicItemInfo item) {
        MusicInfo musicInfo = new MusicInfo();
        MusicInfo2 selectedItemValue2Data = item.musicInfo;

        MusicManagerInfo locationData = new MusicManagerInfo();
        if (!item.hasLocalInfo() && selectedItemValue2Data != null) {
            Log.i("MainPresenter", "MusicInfo2ToMusicInfo 网络数据");
            musicInfo.setId(selectedItemValue2Data.getId());
            musicInfo.setAlbum(selectedItemValue2Data.getAlbum());
            musicInfo.setAuthor(selectedItemValue2Data.getAuthor());
            musicInfo.setFilePath(selectedItemValue2Data.getFilePath());
            musicInfo.setDuration(selectedItemValue2Data.getDuration());
            musicInfo.setName(selectedItemValue2Data.getMusicName());
            musicInfo.setThumbPath(selectedItemValue2Data.getThumbPath());
            locationData.musicInfo = musicInfo;
        } else {
            Log.i("MainPresenter", "MusicInfo2ToMusicInfo 本地数据");
        }
        locationData.isLocal = item.hasLocalInfo();
        locationData.aacInfo = item.localInfo;
        locationData.localPath = item.getLocalPath();
        locationListener = locationData;
        musicFragment.dismiss();
        ((MainView) view).setMusicName(item.getMusicName());
    }

    public void sendMapPoints() {
        // Route points are sent only when the controller is not already sending and at least one
        // point exists.
        if (getCameraController().isEnabled()) {
            ((MainView) view).showMessage(R.string.sending);
            return;
        }
        if (mapPresenter.routePoints.size() > 0) {
            getCameraController().submitCommands(mapPresenter.routePoints);
            ((MainView) view).showMessage(R.string.sending);
            MobclickAgent.onEvent(context, "event37");
        } else {
            ((MainView) view).showMessage(R.string.please_draw);
        }
    }

    public void confirmStop() {
        // Stop confirmation; with one queue entry only a toast shows. Confirming calls
        // setSkipErrors(true).
        if (getCameraController().getQueueSize() == 1) {
            AppUtils.showToastRes(context, R.string.null_content);
        } else {
            int[] ids = new int[]{R.id.cancel_tv, R.id.submit_tv};
            ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, ids);
            dialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                @Override
                public void onDialogClick(View view, int eventId, ActionDialogFragment actionDialogFragment) {
                    if (eventId == R.id.submit_tv) {
                        MobclickAgent.onEvent(context, "event9");
                        getCameraController().setSkipErrors(true);
                    }
                    helper.playSound(helper.soundTip);
                    actionDialogFragment.dismiss();
                }
            };
            dialog.setText2(context.getString(R.string.stop_tips), R.id.content_tv);
            dialog.showDialog();
        }
    }

    /**
     * Stunt menu, shown only when no far, sky or spiral flight is running. Each stunt needs a
     * valid controller state and a second confirmation.
     */
    public void showMoreMenu() {
        if (!getCameraController().isFinished()
                && !getCameraController().isVisible()
                && !getCameraController().isFull()) {
            int layoutResId = ((MainView) view).isPortrait() ? R.layout.dialog_stunt_fly_port : R.layout.dialog_stunt_fly;

            // R.id.constraint_layout has no case below, so it only plays the sound and closes the menu.
            final int[] ids = new int[]{R.id.constraint_layout, R.id.fly_truco1, R.id.fly_truco2, R.id.fly_truco3};
            ActionDialogFragment dialog0 = ActionDialogFragment.newInstance(context, layoutResId, ids);

            dialog0.clickListener = new ActionDialogFragment.ButtonClickListener() {
                @Override
                public void onDialogClick(View view, int eventId, final ActionDialogFragment dialog) {
                    // Each button opens its own confirmation; truco1 starts far flight, truco2
                    // calls refresh, truco3 calls disconnect.
                    switch (eventId) {
                        case R.id.fly_truco1: {
                            if (!getCameraController().isValid()) {
                                ((MainView) view).showMessage(R.string.not_accurate_cannot_open2);
                            } else {
                                ActionDialogFragment dialog2 = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                                dialog2.clickListener = new ActionDialogFragment.ButtonClickListener() {
                                    @Override
                                    public void onDialogClick(View view, int which, ActionDialogFragment dialog1) {
                                        if (which == R.id.submit_tv) {
                                            getCameraController().startFarFly();
                                        }
                                        helper.playSound(helper.soundTip);
                                        dialog1.dismiss();
                                    }
                                };
                                dialog2.setText2(context.getString(R.string.far_fly_tips), R.id.content_tv);
                                dialog2.showDialog();
                            }
                        }
                        break;

                        case R.id.fly_truco2: {
                            if (!getCameraController().isValid()) {
                                ((MainView) view).showMessage(R.string.not_accurate_cannot_open2);
                            } else {
                                ActionDialogFragment dialog2 = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                                dialog2.clickListener = new ActionDialogFragment.ButtonClickListener() {
                                    @Override
                                    public void onDialogClick(View view, int w, ActionDialogFragment dialog1) {
                                        if (w == R.id.submit_tv) {
                                            getCameraController().refresh();
                                        }
                                        helper.playSound(helper.soundTip);
                                        dialog1.dismiss();
                                    }
                                };
                                dialog2.setText2(context.getString(R.string.sky_fly_tips), R.id.content_tv);
                                dialog2.showDialog();
                            }
                        }
                        break;

                        case R.id.fly_truco3: {
                            if (!getCameraController().isValid()) {
                                ((MainView) view).showMessage(R.string.not_accurate_cannot_open2);
                            } else {
                                ActionDialogFragment dialog2 = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                                dialog2.clickListener = new ActionDialogFragment.ButtonClickListener() {
                                    @Override
                                    public void onDialogClick(View view, int eventId2, ActionDialogFragment dialog1) {
                                        if (eventId2 == R.id.submit_tv) {
                                            getCameraController().disconnect();
                                        }
                                        helper.playSound(helper.soundTip);
                                        dialog1.dismiss();
                                    }
                                };
                                dialog2.setText2(context.getString(R.string.spira_fly_tips), R.id.content_tv);
                                dialog2.showDialog();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    helper.playSound(helper.soundTip);
                    dialog.dismiss();
                }
            };
            dialog0.showDialog();
        }
    }

    /**
     * Six-byte gimbal command: a fixed header, direction 0 for 50, 2 below 50 and 1 above, shifted
     * left by 2 and combined with the speed level shifted left by 4.
     */
    public void sendGimbalControl(int value) {
        DeviceController controller = getCameraController();
        int speedLevel = getCameraController().getLevel();
        // The controller must be a FirmwareUpgrader, otherwise this cast throws ClassCastException.
        FirmwareUpgrader manager = (FirmwareUpgrader) controller;
        byte[] packet = new byte[6];
        packet[0] = -86;
        packet[1] = 62;
        packet[2] = (byte) 1;
        packet[3] = (byte) 0;
        // 50 is the neutral position; below turns one way, above the other
        if (value == 50) {
            packet[4] = 0;
        } else if (value < 50) {
            packet[4] = 2;
        } else {
            packet[4] = 1;
        }
        packet[4] = (byte) (packet[4] << 2 | speedLevel << 4);
        // checksum: XOR of bytes 1..4
        packet[5] = packet[1];
        for (int index = 2; index < 5; index++) {
            packet[5] ^= packet[index];
        }
        packet[5] &= 0xff;
        manager.port.sendAsync(packet);
    }

    /**
     * Called for each frame from the accessory link or the UDP receiver. A frame passes to the
     * decoder only after the parameter sets and a key frame were seen, gets a start code, and is
     * queued for decoding. Without a decoder it asks the device for parameters at most every 2 s.
     */
    @Override
    public void onFrameReceived(byte[] frameData) {
        Log.w("MainPresenter", "live555 onGetFrame :" + frameData[0] + " " + frameData.length);

        // Watchdog for network links: each frame pushes the TCP reset 53 back to 10 s.
        if (!this.appConfig.ready) {
            if (this.messageHandler.hasMessages(53))
                this.messageHandler.removeMessages(53);
            this.messageHandler.sendEmptyMessageDelayed(53, 10000L);
        }

        if (this.codec != null) {

            Log.w("MainPresenter", "live555 mCount_xx :" + frameData[0] + " mCount: " + this.frameIndex + " " + frameData.length);

            if ((((int) frameData[0]) & 0x1F) == 0x07 || (((int) frameData[0]) & 0x1F) == 0x08)
                Log.w("MainPresenter", "live555 sps/pps :" + AppUtils.bytesToSpacedHex(frameData));

            int byteCount = frameData.length;

            this.bytesReceived += byteCount;

            if (!this.isH265) {

                // H.264 NAL types: 7 = SPS, 8 = PPS, 5 = IDR
                if ((((int) frameData[0]) & 0x1F) == 0x07) {
                    this.frameIndex = 1L;
                } else if ((((int) frameData[0]) & 0x1F) == 0x08) {
                    this.frameIndex++;
                } else {

                    // After SPS and PPS, frameIndex is 2 and only an IDR passes, moving it to 3.
                    // Later, everything passes. Before both arrive frames are dropped, and
                    // platform 3 asks for SDP every 200 ms. isFavorite forces another IDR wait.
                    if (this.frameIndex != 2L && !this.isFavorite) {
                        if (this.frameIndex < 2L) {//没解码完成的时候每200豪秒发一个请求I帧的命令数据
                            if (this.currentMedia.platform == 3 && !this.messageHandler.hasMessages(264)) {

                                this.messageHandler.sendEmptyMessageDelayed(264, 200L);

                            }

                            return;

                        }
                    } else {

                        if ((((int) frameData[0]) & 0x1F) != 0x05) return;


                        this.isFavorite = false;

                        this.frameIndex++;

                    }
                }

            } else {

                Log.w("MainPresenter", "live555 mCount_xx :" + frameData[0] + " mCount: " + this.frameIndex + " " + ((((int) frameData[0]) & 126) >> 1));

                // H.265 NAL types: 32 = VPS, 33 = SPS, 34 = PPS, 19 = IDR
                if (((((int) frameData[0]) & 126) >> 1) == 0x20) {
                    this.frameIndex = 1L;
                } else if (((((int) frameData[0]) & 126) >> 1) == 0x21) {
                    this.frameIndex++;
                } else if (((((int) frameData[0]) & 126) >> 1) == 0x22) {
                    this.frameIndex++;
                } else {

                    // HEVC waits at 3, after VPS, SPS and PPS, for an IDR (19) the same way.
                    if (this.frameIndex != 3L && !this.isFavorite) {
                        if (this.frameIndex < 2L) {
                            if (this.currentMedia.platform == 3 && !this.messageHandler.hasMessages(264)) {

                                this.messageHandler.sendEmptyMessageDelayed(264, 200L);

                            }
                            return;

                        }
                    } else {

                        if (((((int) frameData[0]) & 126) >> 1) != 0x13) return;


                        this.isFavorite = false;

                        this.frameIndex++;

                    }
                }
            }

            // Counts accepted frames for the fps shown by message 3.
            this.cameraOrientation++;
            try {

                // prepend the Annex B start code
                byte[] bs = new byte[byteCount + 4];
                System.arraycopy(frameData, 0, bs, 4, byteCount);
                bs[0] = 0;
                bs[1] = 0;
                bs[2] = 0;
                bs[3] = 1;

                if (!this.isH265 && (bs[4] & 0x1F) == 0x07) {
                    if (this.frameIndex > 0L) {
                        Arrays.equals(this.audioBuffer, bs);
                    }

                    this.audioBuffer = bs;

                } else if (!this.isH265 && this.frameIndex < 3L) {
                    byte csi = bs[4];
                }

                // put blocks while the decoder's input queue is full, which holds back the thread
                // that delivers frames.
                DecodeCallback decoder = this.camera;
                if (decoder != null) {
                    try {
                        decoder.inputFrames.put(bs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MainPresenter", "live555 printStackTrace:" + e.getMessage());
            }
        } else {

            // Message 262 only limits the parameter request to once per 2 s; no case handles it.
            if (!this.messageHandler.hasMessages(262)) {
                this.messageHandler.sendEmptyMessageDelayed(262, 2000L);
                AppUtils.submitResultDispatch(this.deviceHandle, CommandCode.SYS_PARAM_GET, -1);
                return;
            }
        }
    }

    /**
     * Splits the color into red, green, blue and alpha and sends them in one breathing light
     * command.
     */
    public void setRgbLights(int color) {
        int red = ActionCodes.red(color);
        int green = ActionCodes.green(color);
        int blue = ActionCodes.blue(color);
        int alpha = ActionCodes.alpha(color);
        AppUtils.submitBreathlight(this.deviceHandle, CommandCode.CMD_RGB_LIGHTS_SET, red, green, blue, alpha);
    }

    /**
     * Parses the device's channel survey text line by line. A line with current channel gives its
     * third word. Other lines with at least nine words give a channel number from the fifth word
     * and a usage from the ninth. Lines shorter than 5 characters or containing Ideal are skipped.
     */
    public final void parseWifiChannels(String info) {
        Log.i("MainPresenter", "getWIFIChannelInfo str:" + info);
        String[] lines = info.split("\n");
        final List<ChannelModel> channels = new ArrayList<>();
        String currentChannel = "N/A";
        for (String line : lines) {
            Log.i("MainPresenter", "getWIFIChannelInfo lineText:" + line);
            if (!line.isEmpty() && line.length() >= 5 && !line.contains("Ideal")) {
                if (line.contains("current channel")) {
                    String[] parts = line.split(" ");
                    if (parts.length > 2) {
                        currentChannel = parts[2];
                    }
                } else {
                    String[] parts = line.split(" ");
                    if (parts.length >= 9) {
                        Log.i("MainPresenter", "getWIFIChannelInfo channel:" + parts[4] + " " + parts[8]);
                        String channel = parts[4].replace(":", "");
                        // usage is clamped to [0.001, 0.1]; exponent notation counts as the minimum
                        float usage = parts[8].contains("e-") ? 0.001F : Float.parseFloat(parts[8]);
                        if (usage < 0.001) {
                            usage = 0.001F;
                        }
                        if (usage > 0.1F) {
                            usage = 0.1F;
                        }
                        ChannelModel channelModel = new ChannelModel(Integer.parseInt(channel), usage);
                        channels.add(channelModel);
                        Log.i("MainPresenter", "getWIFIChannelInfo channelModel:" + channelModel.toString());
                    }
                }
            }
        }
        // The last channel equal to the current one is selected; -1 when none matches.
        int currentIndex = -1;
        for (int index = 0; index < channels.size(); index++) {
            if (("" + channels.get(index).channel).equals(currentChannel)) {
                currentIndex = index;
            }
        }
        final int selected = currentIndex;
        this.messageHandler.post(new Runnable() {
            @Override
            public void run() {
                ((MainView) MainPresenter.this.view).showChannelList(channels, selected);
            }
        });
    }

    public void refreshViews() {
        ((MainView) view).refreshViews();
    }

    /**
     * Resizes the running preview to the stored video size. A surface taller than wide forces
     * portrait and follow state 10 and ends there; otherwise the current follow state is applied
     * and pixel size and fps are requested again.
     */
    public void startPreview(boolean mWorking) {
        if (isPreviewing()) {

            int[] wh = getPreviewSize(this.connectionState, this.lastState);
            int width = wh[0];
            int height = wh[1];

            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(width, height, 17);

            this.previewView.setLayoutParams(laParams);

            Log.i("MainPresenter", "previewStart: surfaceWidth:" + width + "; surfaceHeight:" + height + " isOriginal:" + mWorking + "; isPort:" + ((MainView) view).isPortrait());

            if (width < height) {
                if (!((MainView) view).isPortrait())
                    ((MainView) view).setPortrait(true);
                applyFollowState(10);
                return;
            }
            applyFollowState(this.cameraMode2);

            AppUtils.submitResultDispatch(this.deviceHandle, CommandCode.CMD_MAINCAMERA_PIXEL_FPS_GET, -1);

            if (currentMedia.hasFunction8000000())
                AppUtils.submitFpsQuery(this.deviceHandle, 0);

        }
    }

    /**
     * Same split and command as setRgbLights.
     */
    public void updateRgbLights(int color) {
        int red = ActionCodes.red(color);
        int green = ActionCodes.green(color);
        int blue = ActionCodes.blue(color);
        int alpha = ActionCodes.alpha(color);
        AppUtils.submitBreathlight(this.deviceHandle, CommandCode.CMD_RGB_LIGHTS_SET, red, green, blue, alpha);
    }

    /**
     * Max speed gives both sticks full sensitivity; otherwise 0.75.
     */
    public void applySpeedMode() {
        if (AppPreferences.prefs.getBoolean("KEY_MAX_SPEED", false)) {
            this.leftRockerListener.sensitivity = 1.0F;
            this.rightRockerListener.sensitivity = 1.0F;
        } else {
            this.leftRockerListener.sensitivity = 0.75F;
            this.rightRockerListener.sensitivity = 0.75F;
        }
    }

    /**
     * Cruise control holds each stick axis at a fixed value: 128 plus the forward percentage of
     * 128, or 128 minus the backward percentage when backward is set. forward 50 gives 192,
     * backward 25 gives 96. The left or down side takes priority when both sides are non-zero.
     */
    public void setCruiseControl(boolean enabled, CruiseConfig config) {
        if (enabled) {
            String message = "\u5de6\u504f\u822a" + config.leftYaw
                    + "%\u3001\u53f3\u504f\u822a" + config.rightYaw
                    + "%\u3001\u4e0a\u5347" + config.ascend
                    + "%\u3001\u4e0b\u964d" + config.descend
                    + "%\u3001\u524d\u8fdb" + config.forward
                    + "%\u3001\u540e\u9000" + config.backward
                    + "%\u3001\u5de6\u98de" + config.leftFly
                    + "%\u3001\u53f3\u98de" + config.rightFly + "%";
            AppUtils.showToastText(HyApplication.getAppContext(), message);
            // each axis is centred on 128; a percentage moves it up to 128 either way
            DeviceController rollController = getCameraController();
            int leftFly = config.leftFly;
            rollController.setPriority(leftFly == 0 ? (int) (config.rightFly * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (leftFly * 1.0F / 100.0F * 128.0F));
            DeviceController pitchController = getCameraController();
            int backward = config.backward;
            pitchController.setChannel(backward == 0 ? (int) (config.forward * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (backward * 1.0F / 100.0F * 128.0F));
            DeviceController yawController = getCameraController();
            int leftYaw = config.leftYaw;
            yawController.setVolume(leftYaw == 0 ? (int) (config.rightYaw * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (leftYaw * 1.0F / 100.0F * 128.0F));
            DeviceController throttleController = getCameraController();
            int descend = config.descend;
            throttleController.setTimeout(descend == 0 ? (int) (config.ascend * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (descend * 1.0F / 100.0F * 128.0F));
        } else {
            // Turning off centres every axis at 128; the controller then gets the new mode and
            // powerOff.
            AppUtils.showToastText(HyApplication.getAppContext(), "\u5173\u95ed\u5b9a\u901f\u5de1\u822a");
            getCameraController().setPriority(128);
            getCameraController().setChannel(128);
            getCameraController().setVolume(128);
            getCameraController().setTimeout(128);
        }
        getCameraController().setVerbose(enabled);
        getCameraController().powerOff();
    }

    /**
     * Sets the controller's verbose flag, the same call setCruiseControl makes.
     */
    public void setStabilize(boolean stabilize) {
        getCameraController().setVerbose(stabilize);
    }

    /**
     * Calls the controller's refresh, the call the sky fly stunt makes.
     */
    public void toggleCamera() {
        getCameraController().refresh();
    }

    /**
     * The spiral flight, as the menus' reset entry confirms it with spira_fly_tips.
     */
    public void resetGimbal() {
        getCameraController().disconnect();
    }

    /**
     * Camera switch: the angle is always stored in frameSizeValue, but nothing is sent if it
     * equals lastAngle. Angles 1 and 2 force another key-frame wait in onFrameReceived. Angle 4
     * only asks for camera 4 without changing lastAngle.
     */
    public void setPerspective(int angle) {
        if (getEffectQueue() == null) return;
        this.frameSizeValue.droneCamera = angle;

        if (this.lastAngle == angle) return;
        switch (angle) {
            case 0: {
                this.lastAngle = 0;
                MobclickAgent.onEvent(this.context, "event21");
                break;
            }
            case 1: {
                this.isFavorite = true;
                this.lastAngle = 1;
                MobclickAgent.onEvent(this.context, "event18");
                break;
            }
            case 2: {
                this.lastAngle = 2;
                MobclickAgent.onEvent(this.context, "event19");
                this.isFavorite = true;
                break;
            }
            case 3: {
                this.lastAngle = 3;
                MobclickAgent.onEvent(this.context, "event20");
                break;
            }
            case 4: {
                requestCsiConfig();
                return;
            }
            default: {
                break;
            }
        }
        // UDP frames are not handed to this presenter during the switch; 145 re-attaches it after
        // 1 s, and SDP is requested after 200 ms.
        if (this.dataStats != null) this.dataStats.listener = null;
        this.messageHandler.sendEmptyMessageDelayed(145, 1000L);
        AppUtils.submitSetValue(this.deviceHandle, CommandCode.PERSPECTIVE, "csi_num", this.lastAngle);
        this.settings.setCameraId(this.lastAngle);
        AppUtils.submitDelayedDispatch(this.deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 200);
    }

    /**
     * Follow mode is refused under stabilisation. Streams 2000 wide or more are first switched to
     * 1408x800. Recording always stops, then follow state 4 is applied. Turning it off restores
     * the fallback state and undoes rotation.
     */
    public void setFollowModel(boolean follow) {
        if (follow) {
            if (settings.getStabilitation() > 0) {
                ((MainView) view).showToast(R.string.stabilitation_main_tips);
                return;
            }
            if (this.mediaCodecWidth >= 2000) {
                AppUtils.submitSizeCommand(this.deviceHandle, CommandCode.FOLLOW_MODEL, 16, 1408, 800);
                ((MainView) view).showToast(R.string.switch_sd);
            }
            enterState(false, true);
            applyFollowState(4);
            ((MainView) view).setFollowMode(true);
            MobclickAgent.onEvent(this.context, "event10");
        } else {
            enterState(false, true);
            applyFollowState(getStreamState());
            if (((MainView) view).isRotated()) {
                SDLActivity.setRotate(false);
                ((MainView) view).setRotated(false);
            }
            ((MainView) view).setFollowMode(false);
        }
    }

    /**
     * Only while previewing; it restores the fallback follow state when the current state is 4 for
     * a true argument or 1 for a false one.
     */
    public void restoreMode(boolean isRecording) {
        if (!this.isPreviewing()) return;
        if (isRecording) {
            if (this.cameraMode2 != 4) return;
        } else {
            if (this.cameraMode2 != 1) return;
        }
        applyFollowState(this.cameraMode2 = this.getStreamState());
    }

    /**
     * Calls startFarFly, the call the far fly stunt makes.
     */
    public void resetCamera() {
        getCameraController().startFarFly();
    }

    /**
     * Sets the AMap map type.
     */
    public void setMapType(int type) {
        this.mapPresenter.textureMapView.getMap().setMapType(type);
    }

    /**
     * Ends the current task through setCompressed, then configures a move at speed 50, or -50 when
     * reverseDirection is set.
     */
    public void startRotation() {
        getCameraController().setCompressed(true);
        // Posted 20 ms later so the move runs after the mode exit. reverseDirection flips the sign
        // of the speed.
        this.messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceController controller = MainPresenter.this.getCameraController();
                int speed = MainPresenter.this.reverseDirection ? -50 : 50;
                controller.configure(speed, 100, 0, false);
            }
        }, 20L);
    }

    /**
     * Calibration mode; only a change of the flag does anything. Entering sets follow state 4,
     * starts calibration on the current BLE device and, if the stick works, asks to confirm the
     * heading reference. Leaving restores the follow state and closes the compass helper.
     */
    public void setRecordingMode(boolean isRecording) {
        if (this.isCalibrated != isRecording) {
            this.isCalibrated = isRecording;
            if (isRecording) {
                applyFollowState(4);

                BleModule module = this.model;
                TntAgent.instance.currentDevice.startCalibration(new CalibrateCallback1(module), new CalibrateCallback2(module));

                if (this.model.stickWorking) {
                    ActionDialogFragment fragment = ActionDialogFragment.newInstance(this.context, R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
                    fragment.clickListener = new ActionDialogFragment.ButtonClickListener() {
                        @Override
                        public void onDialogClick(View view, int buttonId, ActionDialogFragment dialog2) {

                            if (buttonId == R.id.submit_tv) {
                                MainPresenter.this.isConfirmed = true;
                            }
                            SoundEffectPlayer player = MainPresenter.this.helper;
                            player.playSound(player.soundTip);
                            dialog2.dismiss();

                        }
                    };
                    fragment.setText2(this.context.getString(R.string.vr_eptz_open), R.id.content_tv);
                    fragment.showDialog();

                }
            } else {
                applyFollowState(this.cameraMode2 = this.getStreamState());
                this.locationHelper.close();
            }
            ((MainView) view).setCalibrationMode(isRecording);

            this.updateTakePhotoState();
        }
    }

    /**
     * Pauses the controller, clears the recording view and stops the avoidance beep loop.
     */
    @Override
    public void stopRecording() {
        getCameraController().setPaused(true);
        ((MainView) view).setRecording(false);

        if (this.messageHandler.hasMessages(146))
            this.messageHandler.removeMessages(146);

    }

    /**
     * At most once a second and only when connected. A label with a comma is split into resolution
     * and fps; 2.7K,30fps gives 2.7K and 30, with the last three characters dropped from the fps
     * part. Labels without a comma map HD to 2K_L at 50 fps and night mode to 2K; others use 25
     * fps.
     */
    public void setResolution(String videoQualit) {
        if (this.deviceHandle.isConnected() && !AppUtils.isWithinOneSecond()) {
            String resolution;
            int frameSpeed = 25;
            if (videoQualit.contains(",")) {
                String[] videoQualitys = videoQualit.split(",");

                if (videoQualitys[0].contains(this.context.getString(R.string.main_sharpness_shd))) {
                    videoQualitys[0] = videoQualitys[0].replace(this.context.getString(R.string.main_sharpness_shd), "2.7K");
                } else if (videoQualitys[0].contains(this.context.getString(R.string.main_sharpness_hd))) {
                    videoQualitys[0] = videoQualitys[0].replace(this.context.getString(R.string.main_sharpness_hd), "2K_L");
                }
                resolution = videoQualitys[0];

                String fps = videoQualitys[1];

                frameSpeed = Integer.parseInt(fps.substring(0, fps.length() - 3));

            } else {
                if (videoQualit.contains(this.context.getString(R.string.main_sharpness_shd))) {
                    resolution = videoQualit.replace(this.context.getString(R.string.main_sharpness_shd), "2.7K");

                } else if (videoQualit.contains(this.context.getString(R.string.main_sharpness_hd))) {

                    resolution = videoQualit.replace(this.context.getString(R.string.main_sharpness_hd), "2K_L");

                    frameSpeed = 50;

                } else if (videoQualit.contains(this.context.getString(R.string.night_mode))) {

                    resolution = "2K";
                } else {
                    resolution = videoQualit;
                }
            }

            // Recording stops before the resolution changes.
            enterState(false, true);

            AppUtils.submitCameraResoFpsSet(this.deviceHandle, 0, resolution, frameSpeed);
        }
    }

    /**
     * Sends lastAngle as csi_num again, requests SDP 200 ms later, and returns the angle.
     */
    public int getCsiNumber() {
        AppUtils.submitSetValue(deviceHandle, CommandCode.PERSPECTIVE, "csi_num", lastAngle);
        AppUtils.submitDelayedDispatch(deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 200);
        return lastAngle;
    }

    /**
     * Starts the preview once; later calls while it runs do nothing. It starts the stats loop, the
     * SDL thread, the libGDX view with RGBA8888, the touch listener and the capture callbacks,
     * then acquires the wake lock.
     */
    public final void startPreview() {
        Log.i("MainPresenter", "mWakeLock previewStart ");
        if (this.sdlMain == null) {
            messageHandler.removeMessages(3);
            messageHandler.sendEmptyMessage(3);
            ((MainView) view).getPreviewLayoutParams();
            // The fallback follow state resolved for the network is the SDL thread's starting
            // mode.
            this.cameraMode2 = getStreamState();
            this.sdlMain = new SDLMain(this.resolveFollowState(this.cameraMode2));
            this.sdlMain.start();
            this.connectionState = mediaCodecWidth;
            this.lastState = mediaCodecHeight;
            int[] previewSize = getPreviewSize(this.connectionState, this.lastState);
            int i5 = previewSize[0];
            int i6 = previewSize[1];
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i5, i6, 17);
            if (((MainView) view).isLandscape() || ((MainView) view).isPortrait()) {
                applyFollowState(10);
            } else {
                applyFollowState(cameraMode2);
            }
            AndroidApplicationConfiguration eglConfigSpec = new AndroidApplicationConfiguration();
            eglConfigSpec.r = 8;
            eglConfigSpec.g = 8;
            eglConfigSpec.b = 8;
            eglConfigSpec.a = 8;
            StringUtils.appendAndLog(new StringBuilder().append(screenWidth).append(",").append(screenHeight).append("; mediaCodecWidth:").append(mediaCodecWidth).append("; mediaCodecHeight:").append(mediaCodecHeight).append("; ").append(i5).append(","), i6, "MainPresenter");
            // The preview view gets the AR renderer and the sizes {decoder width, decoder height,
            // view width, view height}.
            this.previewView = ((MainView) view).createPreviewView(new ArRenderer(context, arAdapter.getSelectedCategory()), eglConfigSpec, new int[]{mediaCodecWidth, mediaCodecHeight, i5, i6});
            this.previewView.setLayoutParams(layoutParams2);
            this.cameraConfig = new ArTouchListener(this.getEffectQueue(), this.arAdapter, this.screenWidth, this.screenHeight);
            this.cameraConfig.mode = this.cameraMode2;
            this.cameraConfig.callback = new TouchHandler() {
                @Override
                public void onScale(float scale, float x1, float x2) {
                    Log.i("MainPresenter", "onScale: " + scale + "; x:" + x1 + "; y:" + x2);
                    RenderThread effectQueue = getEffectQueue();
                    FrameBuffer message = new FrameBuffer(9);
                    message.extra = new MVScaleParam(scale, x1, x2);
                    effectQueue.eventQueue.offer(message);
                }
            };
            this.previewView.setOnTouchListener(this.cameraConfig);

            // 设置截图回调
            getEffectQueue().photoListener = new TakePhotoListener() {
                @Override
                public void onTakePhoto() {
                    RenderThread effectQueue = getEffectQueue();
                    GlFilter filter = filterManager.createFilter(context, 0);
                    FrameBuffer message = new FrameBuffer(5);
                    message.extra = filter;
                    effectQueue.eventQueue.offer(message);
                }

                @Override
                public void onReadPixelRGBA(int width, int height, int[] pixels) {
                    // the photo thread waits on its lock for the frame read back
                    TakePhotoThread thread = photoThread;
                    synchronized (thread.lock) {
                        thread.w = width;
                        thread.h = height;
                        thread.pixels = pixels;
                        thread.lock.notify();
                    }
                }
            };
            // The preview starts invisible; message 114 sets alpha back to 1.
            this.previewView.setAlpha(0.0f);
            ((MainView) view).previewStart(this.previewView);
            this.isTracking = true;
            this.wakeLock.acquire();
            AppUtils.submitResultDispatch(this.deviceHandle, CommandCode.SYS_PARAM_GET, -1);
        }
    }

    /**
     * Toggles recording while previewing, passing the audio flag to start or stop.
     */
    public void changeRecordState(boolean audio) {
        Log.i("MainPresenter", "changeRecordState");
        if (isPreviewing()) {
            if (!this.isDepthVisible) {
                startRecordTask(audio, true);
            } else {
                enterState(audio, true);
            }
        }
    }

    /**
     * The device's encryption data: a check result of 0 while not yet passed counts as connected
     * and posts 33; anything else refreshes the photo state through 55.
     */
    @Override
    public void update(byte[] bArr) {
        Log.i("MainPresenter", StringUtils.prefixOf("live555 checkEncData:").append(AppUtils.bytesToSpacedHex(bArr)).
                append(" // ").append(bArr.length).append(" ").append(SDLActivity.isPassEnc()).toString());
        if (!SDLActivity.isPassEnc() && SDLActivity.checkEncData(bArr, bArr.length) == 0) {
            stopTcpInitThread();
            messageHandler.sendEmptyMessage(33);
            StringUtils.logBytes(bArr, new StringBuilder().append(" live555 checkEncData:"), "MainPresenter");
        } else {
            Log.w("MainPresenter", " live555 checkEncData:oh that is wrong!!");
            messageHandler.sendEmptyMessage(55);
        }
    }

    /**
     * Sends the auto white balance value.
     */
    public void setAutoAwb(int i) {
        AppUtils.submitResultDispatch(this.deviceHandle, CommandCode.AUTO_AWB_SET, i);
    }

    public void setRecordState(boolean record, boolean flag) {
        enterState(record, flag);
    }

    /**
     * Stops any recording first, then removes the preview view, quits SDL and waits for its
     * thread, and releases the wake lock if held.
     */
    public final void stopPreview() {
        enterState(false, true);
        if (this.previewView != null) {
            ((MainView) view).removePreview();
            this.previewView = null;
        }
        if (this.sdlMain != null) {
            try {
                SDLActivity.quitSDL();
                this.sdlMain.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.sdlMain = null;
        }
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    /**
     * Posts 58 to the handler.
     */
    public void quitMaster() {
        Log.d("MainPresenter", "quitMaster");
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.sendEmptyMessage(58);
        }
    }

    /**
     * Asks for camera 4 and requests SDP 200 ms later.
     */
    public void requestCsiConfig() {
        AppUtils.submitSetValue(this.deviceHandle, CommandCode.PERSPECTIVE, "csi_num", 4);
        AppUtils.submitDelayedDispatch(this.deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 200);
    }

    public void restartRecord(boolean z) {
        startRecordTask(z, true);
    }

    /**
     * Stops recording, switches to 2K at 25 fps, then runs a delayed fps query 300 ms later on the
     * shared executor.
     */
    public void startEncodingThread() {
        enterState(false, true);
        AppUtils.submitCameraResoFpsSet(this.deviceHandle, 0, "2K", 25);
        DeviceConnection deviceHandle = this.deviceHandle;
        Thread thread = new Thread(new DelayedFpsQueryTask(300, deviceHandle, 0));
        TaskExecutor.getInstance().executor.submit(thread);
    }

    public void startRecordWithFlags(boolean audio, boolean cc) {
        startRecordTask(audio, cc);
    }

    /**
     * Vertical recording: only from camera 0 and not while recording. Sets the key-frame wait,
     * portrait layout, 2K_V at 25 fps and native cropping.
     */
    public void startDefaultRecord() {
        if (this.lastAngle != 0) {
            AppUtils.showToastRes(this.context, R.string.tip_angle_error);
            return;
        }
        if (this.isDepthVisible) {
            AppUtils.showToastRes(this.context, R.string.force_connected_2);
            return;
        }
        this.isFavorite = true;
        ((MainView) view).setPortraitMode(true);
        ((MainView) view).updateRecordButtons(false, false);
        AppUtils.submitCameraResoFpsSet(this.deviceHandle, 0, "2K_V", 25);
        SDLActivity.nativeSetCropImage(true);
    }

    /**
     * Starts a recording while previewing, not recording, and with no capture outstanding; it
     * stops early if no output path can be made. It tells the device to start except on platform
     * 0, then picks an encoder for the layout and mode and sends it to the render thread as event
     * 7. Timing starts through message 1.
     */
    public void startRecordTask(boolean recordAudio, boolean flag) {
        if (isPreviewing() && !isDepthVisible && !controlRequested) {
            // Without an output path nothing is started or sent to the device.
            if (StorageManager.getInstance(this.context).createOutputFilePath(0) == null) {
                ((MainView) this.view).showErrorRes(R.string.tip_error_storage);
                return;
            }
            isDepthVisible = true;
            isRtspStarted = recordAudio;
            helper.playSound(helper.soundCountdown);
            boolean audioTaskStarted = false;
            if (currentMedia.platform != 0) {
                getCameraController().setOverlay(true);
                // With the device flag set, an audio recording asks the device to start only on
                // platforms 3, 7 and 8; a silent one always does.
                if (flag) {
                    if (recordAudio) {
                        int platform = currentMedia.platform;
                        if (platform == 3 || platform == 7 || platform == 8) {
                            AppUtils.submitResultDispatch(this.deviceHandle, CommandCode.VID_ENC_START, -1);
                        }
                    } else {
                        AppUtils.submitResultDispatch(this.deviceHandle, CommandCode.VID_ENC_START, -1);
                    }
                }
            }
            // A recording started in flight counts in the flight record.
            if (getCameraController().isLocked()) {
                this.getCameraController().start3();
            }
            this.encodeLevel = 0;
            // Platforms 6 to 8 with a card, a plain preview and no audio record on the device
            // only, so no local encoder is made.
            if ((currentMedia.platform == 6 || currentMedia.platform == 7 || currentMedia.platform == 8) && settings.isSdcardStatus() && canTakePhoto() && !settings.isRecordAudio()) {
                ((MainView) view).showNotReadyTip();
            } else {
                VideoEncoder encoder;
                if (!((MainView) view).isVideoMode()) {
                    if (!((MainView) view).isPortrait() && !((MainView) view).isLandscape()) {
                        boolean localAudioEnabled = settings.getCameraId() == 1;
                        if (!localAudioEnabled) {
                            // Local encoder size. Known video sizes with decoder width up to 1280
                            // use them. Slot 0 or above uses the decoder size, or 2048x1080 for
                            // type 17. Types 109, 118 and 17 use 2048x1080; bit 4096 gives
                            // 1920x1080; a decoder wider than 2000 gives 2048x1080; platform 5
                            // gives 1280x720; others 1920x1080.
                            if (videoHeight > 0 && videoWidth > 0 && mediaCodecWidth <= 1280) {
                                encoder = new VideoEncoder(context, videoWidth, videoHeight, false, null, null, frameRate);
                            } else if (lastEvent >= 0) {
                                encoder = AppUtils.isTypeOp17(currentMedia) ? (new VideoEncoder(context, 2048, 1080, false, null, null, frameRate)) : (new VideoEncoder(context, mediaCodecWidth, mediaCodecHeight, false, null, null, frameRate));
                            } else if (currentMedia.userDesc == 0 && currentMedia.child == 109) {
                                encoder = new VideoEncoder(context, 2048, 1080, false, null, null, frameRate);
                            } else if (AppUtils.isMessageType118(currentMedia) || AppUtils.isTypeOp17(currentMedia)) {
                                encoder = new VideoEncoder(context, 2048, 1080, false, null, null, frameRate);
                            } else {
                                boolean useTelephoto = (currentMedia.function & 4096) != 0;
                                if (useTelephoto) {
                                    encoder = new VideoEncoder(context, 1920, 1080, false, null, null, frameRate);
                                } else if (mediaCodecWidth > 2000) {
                                    encoder = new VideoEncoder(context, 2048, 1080, false, null, null, frameRate);
                                } else if (currentMedia.platform == 5) {
                                    encoder = new VideoEncoder(context, 1280, 720, false, null, null, frameRate);
                                } else {
                                    encoder = new VideoEncoder(context, 1920, 1080, false, null, null, frameRate);
                                }
                            }
                        } else {
                            encoder = new VideoEncoder(context, 1280, 720, false, null, null, frameRate);
                        }
                    } else {
                        encoder = new VideoEncoder(context, 720, 1280, false, null, null, frameRate);
                    }
                    RenderThread effectQueue = this.getEffectQueue();
                    // Delayed recording keeps one frame per KEY_DELAY_RECORD_NUM frames, default
                    // 12; the frame counter restarts with each recording.
                    boolean isDelay = settings.isDelayRecord();
                    int delayNum = AppPreferences.prefs.getInt("KEY_DELAY_RECORD_NUM", 12);
                    effectQueue.frameSkip = isDelay;
                    effectQueue.frameInterval = delayNum;
                    effectQueue.frameCounter = 0;
                    RenderThread recordQueue = this.getEffectQueue();
                    FrameBuffer message = new FrameBuffer(7);
                    message.extra = encoder;
                    recordQueue.eventQueue.offer(message);
                    if (settings.isRecordAudio()) {
                        Log.i("MainPresenter", "new RecordTask");
                        this.lightControl = new AudioRecordTask();
                        this.lightControl.execute(new Void[0]);
                        MobclickAgent.onEvent(this.context, "event34");
                        audioTaskStarted = true;
                    }
                } else {
                    // Video mode records 720x1280 or 1280x720 with the chosen music, if any, and
                    // starts the music player on its file.
                    if (((MainView) view).isPortrait() || ((MainView) view).isLandscape()) {
                        encoder = new VideoEncoder(this.context, 720, 1280, this.locationListener != null, this.locationListener, null, this.frameRate);
                    } else {
                        encoder = new VideoEncoder(this.context, 1280, 720, this.locationListener != null, this.locationListener, null, this.frameRate);
                    }
                    RenderThread recordQueue = this.getEffectQueue();
                    FrameBuffer message = new FrameBuffer(7);
                    message.extra = encoder;
                    recordQueue.eventQueue.offer(message);
                    if (this.locationListener != null) {
                        Log.e("MainPresenter", StringUtils.prefixOf("mediaCodecManager:").append(this.locationListener.toString()).toString());
                        this.dialogSet.setSource(this.locationListener.getLocalPath());
                        MobclickAgent.onEvent(this.context, "event12");
                    }
                }
            }
            ((MainView) this.view).setRecordingIndicator(audioTaskStarted);
            ((MainView) this.view).setControlsEnabled(true);
            ((MainView) this.view).setElapsedText(TimeUtils.formatDuration(this.encodeLevel));
            if (this.messageHandler.hasMessages(1)) {
                this.messageHandler.removeMessages(1);
            }
            this.messageHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    /**
     * 0 when defaultSet, otherwise 1 to enable and 2 to disable.
     */
    public void setAdaptiveBitRate(boolean value, boolean defaultSet) {
        AppUtils.submitSetValue(this.deviceHandle, CommandCode.CMD_ADAPTIVE_BIT_RATE_CONF, "adaptive_bit_rate_enable", defaultSet ? 0 : value ? 1 : 2);
    }

    public void pauseRecord(boolean b) {
        enterState(b, true);
    }

    /**
     * 根据网络情况，调整跟随状态
     */
    public final int resolveFollowState(int followState) {
        boolean netFirst = settings.isNetFirst();
        SharedPreferences sharedPreferences = AppPreferences.prefs;
        int netType = sharedPreferences.getInt("key_net_type", 1);
        if (netFirst) {
            ((MainView) view).hideNetworkWarning();
        } else {
            ((MainView) view).showNetworkWarning(netType != -1 ? R.string.network_data_tips : R.string.network_no_tips);
        }
        if (currentMedia != null) {
            Log.i("MainPresenter", StringUtils.prefixWithInt("followState:", followState, " ")
                    .append(currentMedia.haveDesc).append(" ").append((currentMedia.function & 2) != 0).append(" ").append(netType).toString());
        }
        if (this.currentMedia != null && currentMedia.haveDesc) {
            if ((currentMedia.function & 2) != 0 && (followState == 0 || followState == 7)) {
                if (netFirst) {
                    ((MainView) view).showMessage(this.context.getResources().getString(R.string.camera_not_support_follow_func));
                    Handler handler = this.messageHandler;
                    handler.sendMessageDelayed(handler.obtainMessage(56, 0), 3000);
                } else if (netType < 0) {
                    followState = getStreamState();
                }
            } else if ((currentMedia.function & 16) != 0 && followState == 5) {
                if (netFirst) {
                    ((MainView) view).showMessage(this.context.getResources().getString(R.string.camera_not_support_follow_func));
                    followState = 5;
                } else if (netType < 0) {
                    followState = getStreamState();
                } else {
                    followState = 5;
                }
            } else if (followState == 8) {
                followState = 8;
            } else if (followState == 4) {
                followState = 4;
            } else if (followState == 3) {
                followState = 3;
            }
        } else {
            followState = getStreamState();
        }
        Log.w("MainPresenter", "followState:" + followState);
        return followState;
    }

    /**
     * Stops a recording; does nothing when none runs. Except on platform 0 the device is told to
     * stop when the flag is set and either the firmware is below 10106 or, from 10106 on, the
     * recording was silent or the platform is 3, 7 or 8. Event 8 closes the local encoder unless
     * only the device was recording.
     */
    public void enterState(boolean record, boolean flag) {
        if (isDepthVisible) {
            /*是否处于录制状态*/
            isDepthVisible = false;
            if (this.currentMedia.platform != 0) {
                getCameraController().setOverlay(false);
                if (flag && ((currentMedia.firmwareVersion >= 10106.0 && (!record || currentMedia.platform == 3 || currentMedia.platform == 7 || currentMedia.platform == 8))
                        || currentMedia.firmwareVersion < 10106.0)) {
                    AppUtils.submitResultDispatch(deviceHandle, CommandCode.VID_ENC_STOP, -1);
                }
                ((MainView) view).hideRecordIndicator();
            }
            if ((currentMedia.platform != 6 && currentMedia.platform != 7 && currentMedia.platform != 8) || !settings.isSdcardStatus() || !canTakePhoto() || settings.isRecordAudio()) {
                RenderThread effectQueue = getEffectQueue();
                effectQueue.eventQueue.offer(new FrameBuffer(8));
            }
            helper.playSound(helper.soundCountdown);
            messageHandler.removeMessages(1);
            ((MainView) view).resetRecordUi();
            if (!((MainView) view).isVideoMode()) {
                if (lightControl != null) {
                    lightControl.recording = false;
                }
            } else {
                this.dialogSet.pause();
            }
            ((MainView) view).setControlsEnabled(false);
        }
    }

    /**
     * 切换横纵屏幕
     */
    public void switchOrientation() {
        // Leaving landscape saves portrait off, stops recording, restores 2.7K on platforms 6 to 8
        // or 2K_L on 2 and 3, and turns cropping off. Both directions then apply the fallback
        // follow state.
        if (((MainView) view).isLandscape()) {
            ((MainView) view).setPortraitMode(false);
            StringUtils.putBoolean(AppPreferences.prefs, "KEY_PORTRAIT", false);
            if (currentMedia.platform == 7 || currentMedia.platform == 8 || currentMedia.platform == 6) {
                enterState(false, true);
                AppUtils.submitCameraResoFpsSet(deviceHandle, 0, "2.7K", 25);
            } else if (currentMedia.platform == 2 || currentMedia.platform == 3) {
                enterState(false, true);
                AppUtils.submitCameraResoFpsSet(deviceHandle, 0, "2K_L", 25);
            }
            SDLActivity.nativeSetCropImage(false);
        }
        cameraMode2 = getStreamState();
        applyFollowState(cameraMode2);
    }

    /**
     * Releases the phone camera used instead of the drone stream: closes session, device and image
     * reader of the active side, then quits and joins the camera thread and drops the helper.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void releaseCamera() {
        CameraHelper cameraUtil = this.deviceInfo;
        if (cameraUtil != null) {
            Log.d("camera_util", "camera release.");
            CameraConfig config = cameraUtil.cameraConfigs.get(cameraUtil.useBackCamera ? "CAMERA_BACK" : "CAMERA_FRONT");
            if (config != null) {
                if (config.captureSession != null) {
                    if (config.cameraDevice != null) {
                        config.captureSession.close();
                    }
                    config.captureSession = null;
                }
                if (config.cameraDevice != null) {
                    config.cameraDevice.close();
                    config.cameraDevice = null;
                }
                if (config.imageReader != null) {
                    config.imageReader.close();
                    config.imageReader = null;
                }
                config.surface = null;
            }
            if (cameraUtil.cameraThread != null) {
                cameraUtil.cameraThread.quitSafely();
                try {
                    cameraUtil.cameraThread.join();
                    cameraUtil.cameraThread = null;
                    cameraUtil.cameraHandler = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.deviceInfo = null;
        }
    }


    /**
     * Photo button state by priority: calibration mode, no link, no valid position or empty queue,
     * a count over 300 for magnetic interference, low power, and otherwise ready with a
     * stabilisation or gesture tip.
     */
    public final void updateTakePhotoState() {
        if (isCalibrated) {
            view.setPhotoState(3);

            view.setPhotoTip(context.getString(R.string.not_ui_model));
            refreshPlayIcon();
        } else if (!deviceHandle.isConnected()) {
            view.setPhotoState(0);

            view.setPhotoTip("");
            view.setPhotoIcon(R.drawable.ic_photo_disconnected);
        } else if ((getCameraController().getQueueSize() == 1 && !getCameraController().isValid())
                || getCameraController().getQueueSize() <= 0) {
            view.setPhotoState(0);

            view.setPhotoTip("");
            view.setPhotoIcon(R.drawable.ic_photo_disconnected);
        } else if (getCameraController().getCount() > 300) {
            view.setPhotoState(1);

            view.setPhotoIcon(R.drawable.ic_photo_interference);
            view.setPhotoTip(context.getString(R.string.strong_geomagnetic_interference));
        } else if (getCameraController().hasPermission()) {
            view.setPhotoState(1);

            view.setPhotoTip(context.getString(R.string.pow_low));
            view.setPhotoIcon(R.drawable.ic_photo_pow_low);
        } else {
            view.setPhotoState(2);

            if (settings.getStabilitation() > 0) {
                view.setPhotoTip(context.getString(R.string.image_stabilization));
            } else if (cameraMode2 == 1) {
                view.setPhotoTip(context.getString(R.string.gesture_recognition));
            } else {
                view.setPhotoTip("");
            }
            refreshPlayIcon();
        }
    }

    /**
     * A user click toggles recording. Otherwise a running recording stops; if not, page 3 checks
     * formatting before delayed capture while other pages check delayed capture first, and the
     * fallback takes a photo.
     */
    public void handleNextAction(boolean isUserClick) {
        if (isUserClick) {
            changeRecordState(false);
        } else {
            if (pageState == 3) {
                if (isDepthVisible) {
                    enterState(false, true);
                } else if (isFormatting) {
                    changeRecordState(false);
                } else {
                    if (settings.isDelayTake()) {
                        messageHandler.sendEmptyMessage(34);
                    } else {
                        startTakePhotoThread(false);
                    }
                }
            } else {
                if (isDepthVisible) {
                    enterState(false, true);
                } else if (settings.isDelayTake()) {
                    messageHandler.sendEmptyMessage(34);
                } else if (isFormatting) {
                    changeRecordState(false);
                } else {
                    startTakePhotoThread(false);
                }
            }
        }
    }


    /**
     * Centres the map on the aircraft like locateDevice. In AMap mode, with both phone and
     * aircraft latitudes further than 0.1 from zero, it requests a driving route; the map module
     * gets the result.
     */
    public void planRoute() {
        if (mapPresenter.isAmapMode) {
            mapPresenter.moveAmapCamera(new LatLng(mapPresenter.flyLat, mapPresenter.flyLng));
        } else {
            if (mapPresenter.baiduMapView != null) {
                mapPresenter.showBaiduLocation(new com.baidu.mapapi.model.LatLng(mapPresenter.flyLat, mapPresenter.flyLng));
            } else {
                mapPresenter.moveGoogleCamera(new com.google.android.gms.maps.model.LatLng(mapPresenter.flyLat, mapPresenter.flyLng));
            }
        }
        if (mapPresenter.isAmapMode) {
            if (mapPresenter.gpsLat > 0.1 || mapPresenter.gpsLat < -0.1) {
                if (mapPresenter.flyLat > 0.1 || mapPresenter.flyLat < -0.1) {
                    Log.i("MAP", "setFindPath");
                    mapPresenter.routeSearch = new RouteSearch(mapPresenter.context);
                    // 路线规划结果回调
                    mapPresenter.routeSearch.setRouteSearchListener(mapPresenter);
                    // 构建起点Point
                    LatLonPoint startPoint = new LatLonPoint(mapPresenter.gpsLat, mapPresenter.gpsLng);
                    // 设置终点
                    LatLonPoint endPoint = new LatLonPoint(mapPresenter.flyLat, mapPresenter.flyLng);
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
                    RouteSearch.DriveRouteQuery driveQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                    mapPresenter.routeSearch.calculateDriveRouteAsyn(driveQuery);
                    return;
                }
            }
            Log.i("MAP", "经纬度为0,取消路径规划");
        }
    }

    /**
     * Not for Hk drones. Confirming calls the controller's setSilent(true).
     */
    public void showOptionsDialog() {
        if (settings.isHkDrone()) {
            return;
        }
        ActionDialogFragment optionsDialog = ActionDialogFragment.newInstance(context, R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
        optionsDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
            @Override
            public void onDialogClick(View v, int viewId, ActionDialogFragment dialog) {
                if (viewId == R.id.submit_tv) {
                    getCameraController().setSilent(true);
                }
                helper.playSound(helper.soundTip);
                dialog.dismiss();
            }
        };
        optionsDialog.setText2(context.getString(R.string.try_change_model), R.id.content_tv);
        optionsDialog.showDialog();
    }

    /**
     * The BLE listener BleModule is given: it writes the motion stick's angles into this presenter.
     */
    public class BleCallback implements BleModule.BleListener {
        public final MainPresenter presenter = MainPresenter.this;
    }

    /**
     * The preview's touch callback: ArTouchListener hands it pinch zooms through onScale and reads
     * the presenter from it for taps.
     */
    public abstract class TouchHandler implements ArTouchListener.TouchCallback {
        public final MainPresenter presenter = MainPresenter.this;

        public abstract void onScale(float scale, float x, float y);
    }

    /**
     * The AR adapter's selection listener; the adapter reaches this presenter through it.
     */
    public class ScreenSelectListener implements MVARAdapter.SelectionListener {
        public final MainPresenter presenter = MainPresenter.this;
    }

    /**
     * Saves one photo off the main thread. It first tries to download the camera's original over
     * FTP and otherwise saves the rendered preview as JPEG. Results go back as messages through a
     * weak handler reference so the thread does not keep the handler alive.
     */
    public class TakePhotoThread extends Thread {

        public final WeakReference<Handler> handlerRef;
        public int[] pixels;
        public int w, h;

        public Object lock;

        public TakePhotoThread(Handler handler) {
            this.handlerRef = new WeakReference<Handler>(handler);
            lock = new Object();
        }

        public final Handler getHandler() {
            return handlerRef.get();
        }

        @Override
        public void run() {
            Log.i("MainPresenter", "TakePhotoThread start");
            // 先尝试通过ftp下载相机拍的原图，失败则截取预览画面保存到本地
            String name = null;
            boolean downloadTaged = false;
            FtpManager ftpManager = FtpManager.getInstance(context);
            String lastPicName = AppPreferences.prefs.getString("key_last_pic_name", "");
            StorageManager.getInstance(context);
            String backPath = StorageManager.getSdPath(1);

            boolean imageHdTake = AppPreferences.prefs.getBoolean("KEY_IMAGE_HD_TAKE", true);
            boolean is4kImage = false;
            // Originals are tried only with HD capture on, camera 0, a plain preview, platforms
            // other than 4 and 5, child other than 104, and not on type 17 platform 6 with
            // firmware 1.1.8.10.
            if (imageHdTake && lastAngle == 0 && canTakePhoto()
                    && currentMedia.platform != 5
                    && currentMedia.platform != 4
                    && currentMedia.child != 104
                    && !(AppUtils.isTypeOp17(currentMedia) && currentMedia.platform == 6 && settings.getFwVersion().equals("1.1.8.10"))
            ) {
                // 最多尝试三次，下载出错时不再重试
                try {
                    // Up to three tries, each after a 1 s wait; the first non-empty name wins and
                    // is stored as key_last_pic_name. An exception ends the tries, and 100 is
                    // posted either way.
                    for (int i = 0; i < 3; i++) {
                        Thread.sleep(1000);
                        name = ftpManager.downloadLast(lastPicName, "/tmp/photo/", backPath, getHandler(), 113);
                        Log.d("MainPresenter", "ftp download name:" + name);
                        if (name != null && !name.isEmpty()) {
                            downloadTaged = true;
                            if (AppPreferences.prefs.getBoolean("key_undistort4k", false)) {
                                String filePath = backPath + "/" + name;
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(filePath, options);
                                // With 4K undistortion on, only images wider or taller than 4000
                                // are corrected in place before the gallery scan.
                                if (options.outWidth > 4000 || options.outHeight > 4000) {
                                    SDLActivity.nativeFileUndistort4K(backPath + "/" + name);
                                    MobclickAgent.onEvent(context, "event35");
                                }
                            }
                            AppUtils.addImageToGallery(context, backPath + "/" + name);
                            SharedPreferences.Editor editor = AppPreferences.prefs.edit();
                            editor.putString("key_last_pic_name", name);
                            editor.commit();
                            break;
                        }
                    }
                    Handler handler = getHandler();
                    if (handler != null)
                        handler.sendEmptyMessage(100);
                } catch (Exception e) {
                    e.printStackTrace();
                    Handler handler = getHandler();
                    if (handler != null)
                        handler.sendEmptyMessage(100);
                }
                is4kImage = true;
            }
            // 失败的话，截图并保存到本地
            if (!downloadTaged) {
                // Platform 6 from firmware 10107.24 and platforms 7 and 8 say the original could
                // not be taken, with a different text when a download was tried.
                if ((currentMedia.firmwareVersion >= 10107.24 && currentMedia.platform == 6)
                        || currentMedia.platform == 7
                        || currentMedia.platform == 8) {
                    int id = R.string.not_take_hd;
                    if (is4kImage)
                        id = R.string.take_hd_error;
                    Handler handler = getHandler();
                    if (handler != null)
                        StringUtils.sendMessage(id, handler, 4483);
                }
                StorageManager storageManager = StorageManager.getInstance(context);
                String jpegPath = storageManager.createOutputFilePath(1);
                Log.i("MainPresenter", "TakePhotoThread jpegPath:" + jpegPath);
                if (jpegPath != null) {
                    if (getEffectQueue() != null) {
                        Log.i("MainPresenter", "TakePhotoThread take data");
                        // Render capture size: vertical layouts 720x1280, auto mode 1280x720, a
                        // stored map size when both values are positive, otherwise a size chosen
                        // by device type, function bits and firmware.
                        if (view.isPortrait() || view.isLandscape()) {
                            getEffectQueue().postTakePhoto(720, 1280);
                        } else {
                            if (isAutoMode(MainPresenter.this)) {
                                getEffectQueue().postTakePhoto(1280, 720);
                            } else {
                                if (heading > 0 && mapZoom > 0) {
                                    getEffectQueue().postTakePhoto(mapZoom, heading);
                                } else {
                                    if (currentMedia.platform == 4 &&
                                            ConfigManager.getInstance().remark.equals("LIYE")) {
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    } else if (AppUtils.isTypeOp13Sub104(currentMedia)) {
                                        getEffectQueue().postTakePhoto(7680, 4320);
                                    } else if (currentMedia.userDesc == 0 && currentMedia.child == 109) {
                                        getEffectQueue().postTakePhoto(4096, 3072);
                                    } else if ((currentMedia.userDesc == 0 && currentMedia.child == 2))
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    else if ((currentMedia.userDesc == 9 && currentMedia.child == 1))
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    else if (AppUtils.isTypeOp0Sub100to105(currentMedia))
                                        getEffectQueue().postTakePhoto(5120, 2880);
                                    else if (AppUtils.isMessageType118(currentMedia)) {
                                        getEffectQueue().postTakePhoto(4096, 3072);
                                    } else if ((currentMedia.firmwareVersion >= 10107.24 && currentMedia.platform == 6)) {
                                        if (AppUtils.isTypeOp0Sub101Group(currentMedia)) {
                                            getEffectQueue().postTakePhoto(4096, 2304);
                                        } else
                                            getEffectQueue().postTakePhoto(mediaCodecWidth, batteryLevel);
                                    } else {
                                        if ((currentMedia.function & 0x8000) != 0) {
                                            getEffectQueue().postTakePhoto(3840, 2160);
                                        } else if (currentMedia.firmwareVersion >= 10008.00) {
                                            getEffectQueue().postTakePhoto(4096, 2304);
                                        } else {
                                            if (currentMedia.platform == 6) {
                                                getEffectQueue().postTakePhoto(4096, 2304);
                                            } else if ((currentMedia.function & 0x10000) != 0) {
                                                getEffectQueue().postTakePhoto(4096, 3072);
                                            } else if ((currentMedia.function & 0x20000) != 0) {
                                                getEffectQueue().postTakePhoto(4096, 2160);
                                            } else if (currentMedia.platform == 5) {
                                                getEffectQueue().postTakePhoto(1280, 720);
                                            } else {
                                                getEffectQueue().postTakePhoto(mediaCodecWidth, batteryLevel);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Log.i("MainPresenter", "TakePhotoThread wait data");
                        // Waits until onReadPixelRGBA fills pixels under the same lock; the loop
                        // guards against spurious wakeups.
                        try {//等待pixels拍完
                            synchronized (lock) {
                                while (pixels == null) {
                                    lock.wait();
                                }
                            }
                            Log.i("MainPresenter", "TakePhotoThread create photo start");
                            // The pixel buffer becomes an ARGB bitmap and is saved as a JPEG at
                            // quality 100; message 35 shows the path.
                            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            b.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
                            File dst = new File(jpegPath);
                            try {
                                FileOutputStream fos = new FileOutputStream(dst);
                                b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.close();
                                AppUtils.addImageToGallery(context, jpegPath);
                                Handler handler = getHandler();
                                if (handler != null)
                                    handler.sendMessage(handler.obtainMessage(35, jpegPath));// 返回截图路近
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.i("MainPresenter", "TakePhotoThread create photo end");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Handler handler = getHandler();
                            if (handler != null)
                                StringUtils.sendMessage(R.string.no_enough_storage_to_take_photo, handler, 4483);
                        }
                    } else {
                        // Without a render thread no photo is made and the thread ends here.
                        if (currentMedia.platform != 6 || currentMedia.firmwareVersion <= 10108.08)
                            controlRequested = false;
                        return;
                    }
                } else {
                    Handler handler = getHandler();
                    if (handler != null) {
                        StringUtils.sendMessage(R.string.no_enough_storage_to_take_photo, handler, 4483);
                    }
                }
            } else {
                Handler handler = getHandler();
                if (handler != null)
                    handler.sendMessage(handler.obtainMessage(35, backPath + "/" + name));
            }

            Log.i("MainPresenter", StringUtils.prefixOf("TakePhotoThread ").append(currentMedia.firmwareVersion <= 10108.08)
                    .append(" cameraInfo:").append(currentMedia.toString()).toString());
            // controlRequested is freed here except on platform 6 with firmware above 10108.08,
            // which leave it to another path.
            if (currentMedia.platform != 6 || currentMedia.firmwareVersion <= 10108.08)
                controlRequested = false;
        }
    }

    /**
     * Repeats the encryption handshake until the native check passes or stopped is set, then posts
     * 33 once.
     */
    public class ConnectThread extends Thread {
        public byte[] encData;
        public boolean stopped;

        /**
         * The 17-byte encryption data comes from SDL once per thread.
         */
        public ConnectThread() {
            encData = new byte[17];
            encData = SDLActivity.getEncData(encData, 17);
            StringUtils.logBytes(encData, StringUtils.prefixOf("live555 TcpInitThread dst getEncData:"), "MainPresenter");
        }

        @Override
        public void run() {
            super.run();
            Log.i("MainPresenter", "TcpInitThread；");
            try {
                // The first attempt waits 500 ms.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            while (!stopped) {
                boolean passed = false;
                Log.i("MainPresenter", "live TcpInitThread RUN");
                if (deviceHandle.isConnected()) {
                    Log.i("MainPresenter", StringUtils.prefixOf("live SDLActivity.isPassEnc():").append(SDLActivity.isPassEnc()).toString());
                    if (!SDLActivity.isPassEnc()) {
                        // 未通过加密校验，发送加密数据
                        DeviceConnection connection = deviceHandle;
                        byte[] data = encData;
                        // Over USB the data goes through the accessory link; over TCP it is
                        // written only while the socket is connected, and a write error closes the
                        // socket.
                        if (connection.isUsbConnected()) {
                            AccessoryPresenter socketClient = connection.usbManager;
                            if (socketClient != null) {
                                socketClient.sendControl(data);
                            }
                        } else {
                            TcpManager tcpManager = connection.tcpManager;
                            if (tcpManager != null) {
                                try {
                                    if (tcpManager.connected) {
                                        Log.d("BaseTcpManager", "BufferedWriter: ");
                                        tcpManager.outputStream.write(data);
                                        tcpManager.outputStream.flush();
                                    }
                                    Log.d("BaseTcpManager", "sendTCP end ");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("BaseTcpManager", "send fail:" + e.toString());
                                    e.toString();
                                    tcpManager.closeSocket(true);
                                }
                            }
                        }
                    } else {
                        Log.i("MainPresenter", "TcpInitThread live555 followMode；MSG_TCP_CONNECTED");
                        messageHandler.sendEmptyMessage(33);
                        passed = true;
                    }
                }
                // Success ends the thread by itself; otherwise it retries every 2 s while
                // connected.
                if (passed) {
                    stopped = true;
                    return;
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
