package app.main.presenter;

import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFilterAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.adapter.MVSplitScreenAdapter;
import com.hy.five.fragment.SlideUnlockFragment;
import com.hy.five.mv2.MVMusicFragment3;
import app.audio.AudioRecordTask;
import app.base.BasePresenter;
import app.callback.ActivityBridge;
import app.callback.EventMarker;
import app.callback.ModeMarker;
import app.camera.CameraHelper;
import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.common.StyleInfo;
import app.device.settings.DeviceManager;
import app.dialog.ActionDialog;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.fringe.FilterManager;
import app.gl.frame.FrameRenderer;
import app.main.screen.model.DeviceModel;
import app.music.MusicChangeListener;
import app.music.MusicListenerHolder;
import app.player.PlayerController;
import app.player.PlayerSession;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.touch.ArTouchListener;
import app.touch.RockerLeftMoveListener;
import app.touch.RockerRightMoveListener;
import app.touch.RockerSpeedListener;
import app.udp.UdpReceiver;
import org.libsdl.app.SDLMain;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

// Shared state of the main presenter; its threads ConnectThread and TakePhotoThread are declared elsewhere.
public class MainPresenter extends BasePresenter implements ResponseListener, ActivityBridge, ModeMarker,
        EventMarker, MusicChangeListener {
    /**
     * Fields without an initializer start at 0, 0L, 0.0f, false or null as Java gives them, so the
     * object fields here stay null until something assigns them.
     */
    public DeviceModel deviceModel;
    public MVARAdapter arAdapter;
    public ActionDialog actionDialog;
    public MediaCodec codec;
    public long frameIndex;
    public int videoWidth;
    public String currentPath;
    public int batteryLevel;
    public float lastAzimuth;
    public SensorManager sensorManager;
    public RockerSpeedListener rockerSpeedListener;
    public Timer timer;
    public int videoHeight;
    public UdpReceiver dataReceiver;
    public TimerTask progressTask;
    public int mapZoom;
    public int encodeLevel;
    public TimerTask flagResetTask;
    public int rotation;
    public TimerTask accTask;
    public int cameraMode;
    public int controlLevel;
    public int countdown;
    public String filterName;
    public DeviceManager deviceManager;
    public PlayerSession playerSession;
    public int adaptiveBitRate;
    public UdpReceiver syslogReceiver;
    public Thread decodeThread;
    public int mediaCodecWidth;
    public File outputFile;
    public float bearing;
    public boolean isFormatting;
    public int frameState;
    public int frameTotal;
    public byte[] audioBuffer;
    public Handler handler;
    public boolean isTracking;
    public TakePhotoThread takePhotoThread;
    public SlideUnlockFragment unlockFragment;
    public float lastTemp;
    public float azimuthOffset;
    public float longitude;
    public float joystickX;
    public RockerLeftMoveListener rockerLeftListener;
    public float lastDegrees;
    public MusicListenerHolder musicListeners;
    public FrameRenderer frameRenderer;
    public PlayerController playerController;
    public DeviceConnection deviceConnection;
    public ArTouchListener arTouchListener;
    public ConfirmDialog confirmDialog;
    public ConnectThread connectThread;
    public LoadingDialog loadingDialog;
    public int pageState;
    public MVMusicFragment3 musicFragment;
    public int connectionState;
    public MVFilterAdapter filterAdapter;
    public int heading;
    public MVSplitScreenAdapter splitScreenAdapter;
    public RockerRightMoveListener rockerRightListener;
    public AppPreferences settings;
    public MVFrameAdapter frameAdapter;
    public UdpReceiver commandReceiver;
    public SoundEffectPlayer soundEffectPlayer;
    public UdpReceiver statusReceiver;
    public int defaultHeight;
    public int targetHeight;
    public CameraHelper cameraHelper;
    public boolean dataReady;
    public String deviceIp;
    public int defaultRadius;
    public int lastAngle;
    public AudioRecordTask audioRecordTask;
    public ByteBuffer frameBuffer;
    public FilterManager filterManager;
    public PowerManager.WakeLock wakeLock;
    public ByteBuffer outBuffer;
    public View previewView;
    /**
     * Set to null explicitly; this is the same value an uninitialized reference field would start
     * with.
     */
    public SDLMain sdlMain = null;
    public int lastZoom = 0;
    public boolean recording = false;
    public boolean isPaused = false;
    public boolean isConnected = false;
    public boolean isH265 = false;
    public int dataSource = 1;
    public int countdownTicks = 0;
    public long lastTimestamp = 0L;
    public boolean flashOn = false;
    public boolean autoMode = true;
    public boolean isFirstLoad = false;
    public boolean compassReady = false;
    public boolean isCalibrated = false;
    public boolean isRtspStarted = false;
    public boolean isFavorite = false;
    /**
     * Starts at -1, so the value is negative until an event is first recorded.
     */
    public int lastEvent = -1;
    public int taskState = 0;
    public boolean hasShownDialog = false;
    public boolean gpsEnabled = false;
    public boolean isTempHigh = false;
    public int retryCount = 0;
    /**
     * At construction, minHeight (120) is below maxHeight (800), and maxDistance also starts at
     * 800. All three are public and can be changed.
     */
    public int maxHeight = 800;
    public int minHeight = 120;
    public int maxDistance = 800;
    public boolean isRecordAlerted = false;
    /**
     * Both selections start at -1, which can never be a valid position in a Java list or array.
     */
    public int selectedFilter = -1;
    public int selectedFrame = -1;
    public boolean isPaused2 = false;
    public boolean flyInProgress = false;
    public boolean isDownloading = false;
    public boolean controlRequested = false;
    public boolean isFirmwareChecked = false;
    public boolean isDepthVisible = false;
    public boolean cameraControlFlag = false;
    public boolean isVideoMode = false;
    /**
     * Starts as an empty string rather than null, so calls such as length() or equals() work
     * before a name is assigned.
     */
    public String frameName = "";
    public String watermarkName = "";
    /**
     * Built with all three constructor arguments set to 0.
     */
    public StyleInfo styleInfo = new StyleInfo(0, 0, 0);
    /**
     * Starts at -1 like the other selection fields, before any focus is set.
     */
    public int focusIndex = -1;
    /**
     * Starts at 25. Nothing in this class changes it after construction.
     */
    public int frameRate = 25;
    /**
     * Created with the object, so it is never null unless a caller replaces the reference.
     */
    public ArrayList<String> infoList = new ArrayList<>();
}
