package app.main.presenter;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hy.five.HyApplication;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.fragment.SlideUnlockFragment;

import app.base.BasePresenter;
import app.callback.DataCallback;
import app.media.codec.DecodeCallback;
import app.callback.StatusCallback;
import app.common.AlarmPlayer;
import app.common.GyroInfo;
import app.common.Prefs;
import app.common.SoundPlayer;
import app.common.SoundQueue;
import app.config.FirmwareInfo;
import app.config.OffsetValues;
import app.config.RemoteConfig;
import app.config.StatusInfo;
import app.device.DeviceInfo;
import app.device.DeviceListener;
import app.dialog.TipDialog;
import app.drone.ControllerProvider;
import app.drone.DroneController;
import app.live.LiveSession;
import app.main.model.DeviceModel;
import app.main.model.FlightModel;
import app.main.view.MainView;
import app.media.MediaSaver;
import app.net.ClientListener;
import app.net.DeviceClient;
import app.protocol.Command;
import app.region.RegionUtils;
import app.stat.StatsReporter;
import app.stat.StreamStats;
import app.track.TrackRecorder;
import app.track.TrackStore;
import app.update.UpdateChecker;
import app.util2.ExcelLogger;
import app.util.SdInfoHelper;
import app.util.StorageHelper;
import app.util.TimeFormat;
import core.common.Helpers;
import core.util.DeviceUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLMain;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Main-screen presenter. Callbacks from the link, decoder and device are routed through uiHandler
 * by message code, so view updates run on its thread.
 */
public class MainPresenter extends BasePresenter implements ClientListener, DecodeCallback, DataCallback, StatusCallback, DeviceListener {
    public MVARAdapter arAdapter;
    public TrackRecorder trackRecorder;
    public MediaCodec mediaCodec;
    public long lastUpdateTime;
    public int decodeCount;
    public float zoomLevel;
    public SensorManager sensorManager;
    public SoundPlayer soundPlayer;
    public Timer timer;
    public int previewWidth;
    public TipDialog progressDialog;
    public TimerTask obstacleTask;
    public int previewHeight;
    public int batteryLevel;
    public TimerTask flashTask;
    public int surfaceWidth;
    public int surfaceHeight;
    public int reconnectCount;
    public String deviceName;
    public LiveSession liveSession;
    public StatsReporter statsReporter;
    public int sensorMode;
    public TipDialog tipDialog;
    public Thread decodeThread;
    public int lastFrameCount;
    public File flightLogFile;
    public float lastAltitude;
    public int lastByteCount;
    public byte[] frameData;
    public Handler workerHandler;
    public boolean paused;
    public SlideUnlockFragment slideUnlockFragment;
    public float obstacleDistance;
    public float pitch;
    public float roll;
    public float yaw;
    public AlarmPlayer alarmPlayer;
    public float lastZoom;
    public DeviceInfo deviceInfo;
    public ControllerProvider controllerProvider;
    public StreamStats streamStats;
    public DeviceClient client;
    public Prefs prefs;
    public TrackStore trackStore;
    public StreamWatcher streamWatcher;
    public int resolutionIndex;
    public int fpsIndex;
    public SoundQueue soundQueue;
    public StatusInfo statusInfo;
    public MVFrameAdapter frameAdapter;
    public TipDialog temperatureDialog;
    public TipDialog cardDialog;
    public int selectedFilter;
    public UpdateChecker updateChecker;
    public String cameraVersion;
    public MediaSaver mediaSaver;
    public ByteBuffer inputBuffer;
    public PowerManager.WakeLock wakeLock;
    public ByteBuffer outputBuffer;
    public View rootView;
    public SDLMain sdlMain = null;
    public int retryCount = 0;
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
    public OffsetValues offsetValues = new OffsetValues(0, 0, 0);
    public int selectedStream = -1;
    public ArrayList<String> streamOptions = new ArrayList<>();
    public float[] sensorValues;
    public SensorEventListener sensorListener;
    public int sensorAccuracy;
    public float heading;
    public FlightModel flightModel;
    public DeviceModel deviceModel;
    @SuppressLint("HandlerLeak")
    public final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Shared by the cases below. isOn starts true and only 4503 and 4504 clear it.
            // direction stays empty unless a case picks a text.
            int what = message.what;
            String direction = "";
            boolean isOn = true;
            boolean showWarning = false;
            switch (what) {
                case 0:
                    refreshDeviceStatus(MainPresenter.this);
                    break;
                case 1:
                    {
                        // The once-per-second record tick. Each delivery re-arms itself with a
                        // 1000 ms delay until one of the stop conditions below breaks out without
                        // re-arming.
                        incrementRecordSeconds(MainPresenter.this);
                        if (getTimedRecord(MainPresenter.this) == null) {
                            MainPresenter.this.getMainView().setRecordTime(TimeFormat.formatSeconds(getRecordSeconds(MainPresenter.this)));
                            // On devices without adaptive bitrate, the recording counter stops at
                            // 300 seconds. Message 41 switches the stream, and the one-second tick
                            // is not re-armed.
                            if (!DeviceUtils.hasAdaptiveBitrate(getDevice(MainPresenter.this)) && getRecordSeconds(MainPresenter.this) == 300) {
                                sendEmptyMessage(41);
                                break;
                            }
                            getHandler(MainPresenter.this).sendEmptyMessageDelayed(1, 1000L);
                            break;
                        }
                        MainPresenter.this.getMainView().setRecordTime(String.valueOf(getRecordSeconds(MainPresenter.this)).concat("s"));
                        // Timed recording stops on the first tick past its duration. For example,
                        // a 10-second duration stops when the counter reaches 11.
                        if (getRecordSeconds(MainPresenter.this) > getTimedRecord(MainPresenter.this).getDurationSeconds()) {
                            MainPresenter.this.stopRecording(false);
                            break;
                        }
                        getHandler(MainPresenter.this).sendEmptyMessageDelayed(1, 1000L);
                        break;
                    }
                case 3:
                    {
                        // The CPU temperature report is not requested on platforms 2, 3 and 5.
                        if (getDevice(MainPresenter.this) != null && getDevice(MainPresenter.this).getPlatform() != 5
                                && getDevice(MainPresenter.this).getPlatform() != 2
                                && getDevice(MainPresenter.this).getPlatform() != 3) {
                            DeviceUtils.sendCommand(getClient(MainPresenter.this), Command.CMD_RK_CPU_TEMP_REPORT, 0);
                        }
                        // The gyro report is requested on every tick until its reply (4611) clears
                        // the pending flag.
                        if (MainPresenter.this.gyroReportPending) {
                            ((DroneController) MainPresenter.this.getController()).requestGyroReport();
                        }
                        // 40 packets are expected per second
                        int lossRate = (40 - MainPresenter.this.getController().getPacketCount()) * 100 / 40;
                        if (lossRate < 0) {
                            lossRate = 0;
                        }
                        // The frame counter counts frames since the previous tick and is zeroed
                        // below. Read it before the reset, or fps always reads 0.
                        setFps(MainPresenter.this, getFrameCounter(MainPresenter.this));
                        setLastFps(MainPresenter.this, getFps(MainPresenter.this));
                        if (getNoticeSource(MainPresenter.this).hasNotice()) {
                            setNoticeText(MainPresenter.this, getNoticeSource(MainPresenter.this).getNotice());
                            getHandler(MainPresenter.this).sendMessage(getHandler(MainPresenter.this).obtainMessage(149, getNoticeText(MainPresenter.this)));
                        }
                        setFrameCounter(MainPresenter.this, 0);
                        // Byte count for the last second, converted below as bytes*8/1024/1024.
                        // For example, 524288 bytes shows "4.00 Mb/s".
                        setByteRate(MainPresenter.this, getByteCounter(MainPresenter.this));
                        setByteCounter(MainPresenter.this, 0);
                        if (getCpuTemperature(MainPresenter.this) > 0.0F) {
                            MainPresenter.this.getMainView().setCpuTemperature(Helpers.builderOf("CPU:").append(getCpuTemperature(MainPresenter.this)).append("\u00b0").toString());
                        }
                        String rate = new DecimalFormat("0.00").format(getByteRate(MainPresenter.this) * 8 / 1024.0F / 1024.0F);
                        MainPresenter.this.getMainView().setBitrateText(rate + " Mb/s");
                        MainPresenter.this.getMainView()
                                .setDebugInfo(new StringBuilder().append(isH265(MainPresenter.this) ? "H265" : "H264").append(" fps:")
                                .append(getFps(MainPresenter.this)).append("; data:").append(rate).append("Mb/s \u6e29\u5ea6\uff1a")
                                .append(getCpuTemperature(MainPresenter.this)).append("; \u4e22\u5305\u7387\uff1a").append(lossRate).append("%")
                                .toString());
                        // A row is appended only while flight logging is enabled and a log file
                        // exists. The file is created when the motors arm (4378), so rows before
                        // the first arming are dropped.
                        if (isFlightLogEnabled(MainPresenter.this)) {
                            if (MainPresenter.this.flightLogFile != null) {
                                String[] row = {String.valueOf(getDistance(MainPresenter.this)), String.valueOf(getAltitude(MainPresenter.this)),
                                        String.valueOf(getFps(MainPresenter.this)), rate};
                                ExcelLogger.getInstance().appendRow(MainPresenter.this.flightLogFile, row);
                            }
                        }
                        // The next tick is scheduled before the fps watchdog below, so the early
                        // breaks in the watchdog never stop the once-per-second status loop.
                        sendEmptyMessageDelayed(3, 1000L);
                        Log.i("MainPresenter", "MSG_UPDATE_FRAME frameCount:" + getFps(MainPresenter.this));
                        // Fps watchdog for Wi-Fi models. Below 5 fps, the low-fps dialog (147) is
                        // armed to fire after 10 seconds unless fps recovers. Above 5 fps, the
                        // armed dialog is cancelled. Exactly 5 fps leaves it as it is.
                        if (MainPresenter.this.isConnected() && getDevice(MainPresenter.this) != null && DeviceUtils.isWifiModel(getDevice(MainPresenter.this))) {
                            if (getFps(MainPresenter.this) < 5 && !getHandler(MainPresenter.this).hasMessages(147)) {
                                getHandler(MainPresenter.this).sendEmptyMessageDelayed(147, 10000L);
                                break;
                            }
                            if (getFps(MainPresenter.this) > 5 && getHandler(MainPresenter.this).hasMessages(147)) {
                                getHandler(MainPresenter.this).removeMessages(147);
                                break;
                            }
                            // Reached only when neither watchdog branch broke out above. The
                            // dialog is dismissed only once the stream is clearly healthy, above
                            // 15 fps.
                            if (getFps(MainPresenter.this) > 15 && getTemperatureDialog(MainPresenter.this) != null && getTemperatureDialog(MainPresenter.this).isAdded()) {
                                getTemperatureDialog(MainPresenter.this).dismiss();
                            }
                        }
                        break;
                    }
                case 33:
                    {
                        Log.i("MainPresenter", "live555 MSG_TCP_CONNECTED");
                        if (getHandler(MainPresenter.this).hasMessages(256)) {
                            getHandler(MainPresenter.this).removeMessages(256);
                        }
                        // The resolution and fps mode are applied before the null device check, so
                        // they are set even when the connect handling returns early. Fps mode 4 is
                        // never pushed here.
                        setResolution(MainPresenter.this, getSettings(MainPresenter.this).getResolution());
                        if (getSettings(MainPresenter.this).getFpsMode() != 4) {
                            setFpsMode(MainPresenter.this, getSettings(MainPresenter.this).getFpsMode());
                        }
                        if (getDevice(MainPresenter.this) == null) {
                            return;
                        }
                        prepareDevice(MainPresenter.this);
                        Log.i("MainPresenter", "live555 MSG_TCP_CONNECTED: " + getDevice(MainPresenter.this).toString());
                        // Hardware decoding is used on every platform except 0 and 5.
                        setHardwareDecode(MainPresenter.this, getDevice(MainPresenter.this).getPlatform() != 0 && getDevice(MainPresenter.this).getPlatform() != 5);
                        setStreamWidth(MainPresenter.this, getDevice(MainPresenter.this).getVideoWidth());
                        setStreamHeight(MainPresenter.this, getDevice(MainPresenter.this).getVideoHeight());
                        // The current controller is paused before the provider is replaced. The
                        // new controller gets the device before onResume, so it never resumes
                        // without one.
                        MainPresenter.this.getController().onPause();
                        setControllerProvider(MainPresenter.this, ControllerProvider.create(MainPresenter.this.getActivity(), getDevice(MainPresenter.this).getDeviceType(), getHandler(MainPresenter.this)));
                        MainPresenter.this.getController().setDevice(getDevice(MainPresenter.this));
                        MainPresenter.this.getController().onResume();
                        // The connect tip shows once per application process through the
                        // HyApplication flag, and only for long-range models that are not flying.
                        if (DeviceUtils.isLongRangeModel(getDevice(MainPresenter.this)) && !HyApplication.getInstance().connectTipShown && !MainPresenter.this.getController().isFlying()) {
                            HyApplication.getInstance().connectTipShown = true;
                            TipDialog connectTip = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492960, new int[]{2131297544});
                            connectTip.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(View view, int id, TipDialog dialog) {
                                    if (id == 2131297544) {
                                        ControllerProvider.controller.setTipDisabled(true);
                                    }
                                    SoundPlayer player = MainPresenter.this.soundPlayer;
                                    player.play(player.tipSound);
                                    dialog.dismiss();
                                }
                            });
                            connectTip.setText(MainPresenter.this.getActivity().getString(2131821516), 2131297544);
                            connectTip.setText(MainPresenter.this.getActivity().getString(2131821500), 2131296520);
                            connectTip.show();
                        }
                        initStream(MainPresenter.this);
                        if (getDevice(MainPresenter.this).getPlatform() == 5) {
                            SDLActivity.setPlatform(getDevice(MainPresenter.this).getPlatform(), getDevice(MainPresenter.this).getVideoWidth(), getDevice(MainPresenter.this).getVideoHeight());
                        }
                        // Trim is zeroed for altitude-limited, long-range and 1004 devices.
                        // Otherwise only Wi-Fi devices on platform 6 switch to low latency.
                        if (!DeviceUtils.isAltitudeLimitedModel(getDevice(MainPresenter.this)) && !DeviceUtils.isLongRangeModel(getDevice(MainPresenter.this))
                                && getDevice(MainPresenter.this).getDeviceType() != 1004) {
                            if (DeviceUtils.isWifiModel(getDevice(MainPresenter.this)) && getDevice(MainPresenter.this).getPlatform() == 6) {
                                MainPresenter.this.getController().setLowLatency(true);
                            }
                        } else {
                            getControllerProvider(MainPresenter.this).getController().setTrim(0, 0, 0);
                        }
                        MainPresenter.this.ledEnabled = getDevice(MainPresenter.this).isLedSupported();
                        MainPresenter.this.streamOptions.clear();
                        // The two default stream options. Long and extended range models replace
                        // them below.
                        MainPresenter.this.streamOptions.add(Helpers.builderOf("720P@25FPS").append(getHdSuffix(MainPresenter.this)).toString());
                        MainPresenter.this.streamOptions.add(Helpers.builderOf("2K@25FPS").append(getQhdSuffix(MainPresenter.this)).toString());
                        if (!DeviceUtils.isLongRangeModel(getDevice(MainPresenter.this)) && !DeviceUtils.isExtendedRangeModel(getDevice(MainPresenter.this))) {
                            if (DeviceUtils.isWifiModel(getDevice(MainPresenter.this))) {
                                // Buffer and timeout per link type. Protocol 25 uses 250/1500.
                                // Other Wi-Fi devices use a 500 buffer, with a 10000 timeout on
                                // platform 7. Low-latency models use 120/1000.
                                if (getDevice(MainPresenter.this).getProtocolVersion() == 25) {
                                    getSettings(MainPresenter.this).setBufferTime(250);
                                    getSettings(MainPresenter.this).setTimeout(1500);
                                } else {
                                    getSettings(MainPresenter.this).setBufferTime(500);
                                    if (getDevice(MainPresenter.this).getPlatform() == 7) {
                                        getSettings(MainPresenter.this).setTimeout(10000);
                                    }
                                }
                            } else if (DeviceUtils.isLowLatencyModel(getDevice(MainPresenter.this))) {
                                getSettings(MainPresenter.this).setBufferTime(120);
                                getSettings(MainPresenter.this).setTimeout(1000);
                            } else if (DeviceUtils.isLedlessModel(getDevice(MainPresenter.this))) {
                                MainPresenter.this.ledEnabled = false;
                            }
                        } else {
                            // Long and extended range links get the longest timeout (20000), no
                            // adaptive bitrate, the KY protocol and a map update interval of 10.
                            getSettings(MainPresenter.this).setBufferTime(500);
                            getSettings(MainPresenter.this).setTimeout(20000);
                            getSettings(MainPresenter.this).setAdaptiveBitrate(false);
                            MainPresenter.this.streamOptions.clear();
                            MainPresenter.this.streamOptions.add(MainPresenter.this.getActivity().getString(2131821005));
                            MainPresenter.this.streamOptions.add(MainPresenter.this.getActivity().getString(2131821007));
                            getControllerProvider(MainPresenter.this).getController().setProtocol("KY");
                            getMapHelper(MainPresenter.this).setUpdateInterval(10);
                        }
                        DeviceUtils.requestCommand(getClient(MainPresenter.this), Command.CMD_MAINCAMERA_PIXEL_FPS_GET, -1);
                        if (!DeviceUtils.isLowLatencyModel(getDevice(MainPresenter.this)) && !DeviceUtils.isAltitudeLimitedModel(getDevice(MainPresenter.this))
                                && !DeviceUtils.isCameraOnlyModel(getDevice(MainPresenter.this)) && getDevice(MainPresenter.this).getDeviceType() != 1004) {
                            MainPresenter.this.getMainView().showCameraSettings();
                        }
                        // && binds tighter than ||. The gimbal is disabled when the device has
                        // neither gimbal nor LED, for long-range, extended-range or Wi-Fi models,
                        // or for protocol version 1 with model 100.
                        if (!getDevice(MainPresenter.this).isGimbalSupported() && !getDevice(MainPresenter.this).isLedSupported() || DeviceUtils.isLongRangeModel(getDevice(MainPresenter.this))
                                || DeviceUtils.isExtendedRangeModel(getDevice(MainPresenter.this)) || DeviceUtils.isWifiModel(getDevice(MainPresenter.this))
                                || getDevice(MainPresenter.this).getProtocolVersion() == 1 && getDevice(MainPresenter.this).getModelId() == 100) {
                            getSettings(MainPresenter.this).setGimbalEnabled(false);
                        } else {
                            MainPresenter.this.getMainView().showGimbalControl();
                            getSettings(MainPresenter.this).setGimbalEnabled(true);
                        }
                        if (getDevice(MainPresenter.this).needsModeReset()) {
                            DeviceUtils.resetCameraMode(getClient(MainPresenter.this), 0);
                        }
                        // Only platform 4 with camera type 3 forces H265. The bitrate report
                        // timers are chosen by platform below.
                        if (getDevice(MainPresenter.this).getPlatform() != 6 && getDevice(MainPresenter.this).getPlatform() != 7 && getDevice(MainPresenter.this).getPlatform() != 8) {
                            if (getDevice(MainPresenter.this).getPlatform() == 4) {
                                if (getDevice(MainPresenter.this).getCameraType() == 3) {
                                    setH265(MainPresenter.this, true);
                                }
                            } else if (getDevice(MainPresenter.this).getPlatform() == 5 && RemoteConfig.getInstance().getConfig() != null
                                    && RemoteConfig.getInstance().getConfig().optString("MaxBitRate", "").length() > 0) {
                                // Platform 5 reports its bitrate only when MaxBitRate is present
                                // and non-empty in the remote config. The task first runs after
                                // one second and then every second, and it sends nothing while
                                // disconnected.
                                getTimer(MainPresenter.this).schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (MainPresenter.this.isConnected()) {
                                            // Both limits come from the remote config as strings,
                                            // with 5000 as the default. A non-numeric value makes
                                            // parseInt throw on the Timer thread, and an uncaught
                                            // exception there ends the shared Timer.
                                            int bitrate = Integer.parseInt(RemoteConfig.getInstance().config
                                                    .optString("MinBitRate", "5000"));
                                            int maxBitrate = Integer.parseInt(RemoteConfig.getInstance().config
                                                    .optString("MaxBitRate", "5000"));
                                            StreamStats stats;
                                            int fps;
                                            int bytes;
                                            // Java decoding reads the stream counters and zeroes
                                            // them, so each tick reports only the last second.
                                            // Otherwise the last counts are reused as they are and
                                            // are not reset here.
                                            if (!MainPresenter.this.nativeDecoding && (stats = MainPresenter.this.streamStats) != null) {
                                                fps = stats.frameCount;
                                                stats.frameCount = 0;
                                                bytes = stats.byteCount;
                                                stats.byteCount = 0;
                                            } else {
                                                fps = MainPresenter.this.lastFrameCount;
                                                bytes = MainPresenter.this.lastByteCount;
                                            }
                                            // Bytes counted over the one-second period become
                                            // kbit/s. For example, 384000 bytes gives
                                            // 384000*8/1024 = 3000.
                                            int kbps = bytes * 8 / 1024;
                                            // The configured minimum is sent until the measured
                                            // rate reaches it. Above that, the measured rate is
                                            // sent, capped at the maximum. With min 2000 and max
                                            // 5000: measured 1000 sends 2000, 3000 sends 3000, and
                                            // 8000 sends 5000.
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
                                            packet[2] = (byte) (bitrate >> 8 & 0xff);
                                            packet[3] = (byte) (bitrate & 0xff);
                                            packet[4] = (byte) (fps & 0xff);
                                            byte high = packet[2];
                                            packet[5] = (byte) ((packet[3] ^ high ^ packet[4]) & 0xff);
                                            packet[6] = -103;
                                            MainPresenter.this.getController().sendRaw(packet);
                                        }
                                    }
                                }, 1000L, 1000L);
                            }
                        } else if (getDevice(MainPresenter.this).getPlatform() == 7 || getDevice(MainPresenter.this).getPlatform() == 8) {
                            // Platforms 7 and 8 always get the once-per-second report, without any
                            // remote config. The packet layout is the same as for platform 5.
                            getTimer(MainPresenter.this).schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (MainPresenter.this.isConnected()) {
                                        StreamStats stats;
                                        int fps;
                                        int bytes;
                                        if (!MainPresenter.this.nativeDecoding && (stats = MainPresenter.this.streamStats) != null) {
                                            fps = stats.frameCount;
                                            stats.frameCount = 0;
                                            bytes = stats.byteCount;
                                            stats.byteCount = 0;
                                        } else {
                                            fps = MainPresenter.this.lastFrameCount;
                                            bytes = MainPresenter.this.lastByteCount;
                                        }
                                        int kbps;
                                        // In bitrateMode 1 the requested bitrate is fixed at 24576
                                        // kbit/s, which is 0x6000, so the packet bytes are 60 00.
                                        // The bytes measured over the period are then only logged.
                                        if (MainPresenter.this.bitrateMode == 1) {
                                            kbps = 24576;
                                        } else {
                                            kbps = bytes * 8 / 1024;
                                        }
                                        Helpers.appendAndLog(Helpers.lineOf("dataCount:", bytes, "; kbps:", kbps, "; tmpFps:"), fps,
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
                                        MainPresenter.this.getController().sendRaw(packet);
                                    }
                                }
                            }, 1000L, 1000L);
                        }
                        applySettings(MainPresenter.this);
                        // When a notice is pending it is shown and live starts at once. H265 is
                        // used on every platform except 2 and 3.
                        if (getNoticeSource(MainPresenter.this).hasNotice()) {
                            setNoticeText(MainPresenter.this, getNoticeSource(MainPresenter.this).getNotice());
                            getHandler(MainPresenter.this).sendMessage(getHandler(MainPresenter.this).obtainMessage(149, getNoticeText(MainPresenter.this)));
                            if (getDevice(MainPresenter.this).getPlatform() != 2 && getDevice(MainPresenter.this).getPlatform() != 3) {
                                setH265(MainPresenter.this, true);
                            } else {
                                setH265(MainPresenter.this, false);
                            }
                            startLive(MainPresenter.this);
                        } else {
                            DeviceUtils.sendCommandWithArgs(getClient(MainPresenter.this), Command.CMD_RELAY_FIRWARE_VERSION, -1, -1);
                            // Live starts directly on every platform except 2, 7 and 8. Platform
                            // 2, and platforms 7 and 8 with a stream version below 1, request the
                            // stream and start playback after 300 ms. Platforms 7 and 8 with a
                            // newer stream version only request the stream and take H265 from the
                            // settings.
                            if (getDevice(MainPresenter.this).getPlatform() != 7 && getDevice(MainPresenter.this).getPlatform() != 8
                                    || DeviceUtils.getVersionCode(getSettings(MainPresenter.this).getStreamVersion()) < 1) {
                                if (getDevice(MainPresenter.this).getPlatform() != 7 && getDevice(MainPresenter.this).getPlatform() != 8 && getDevice(MainPresenter.this).getPlatform() != 2) {
                                    startLive(MainPresenter.this);
                                } else {
                                    DeviceUtils.requestStream(getClient(MainPresenter.this));
                                    Log.i("MainPresenter", "\u542f\u52a8\u7801\u6d41");
                                    getHandler(MainPresenter.this).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            MainPresenter.this.startPlayback();
                                        }
                                    }, 300L);
                                }
                            } else {
                                Log.i("MainPresenter", "\u67e5\u8be2\u7801\u6d41\u7c7b\u578b");
                                setH265(MainPresenter.this, getSettings(MainPresenter.this).isH265Preferred());
                                DeviceUtils.requestStream(getClient(MainPresenter.this));
                            }
                        }
                        SDLActivity.setWideAngle(getDevice(MainPresenter.this).isWideAngle());
                        // Setting the pending flag makes every status tick (3) repeat the gyro
                        // request until 4611 answers.
                        MainPresenter.this.gyroReportPending = true;
                        ((DroneController) MainPresenter.this.getController()).requestGyroReport();
                        FirmwareInfo firmware = MainPresenter.this.getController().getFirmwareInfo();
                        // The firmware text is posted only when the name is non-empty.
                        // getFirmwareInfo must not return null here.
                        if (!firmware.getName().equals("")) {
                            getHandler(MainPresenter.this).obtainMessage(4630, firmware.getName() + "(" + firmware.getVersion() + ")").sendToTarget();
                        }
                        // Refreshes the GPS display right after connecting, instead of waiting for
                        // the next GPS message.
                        getHandler(MainPresenter.this).sendEmptyMessage(4381);
                        DeviceUtils.requestCommand(getClient(MainPresenter.this), Command.CMD_GET_PHOTO_CONF, 0);
                        onConnectFinished(MainPresenter.this);
                        break;
                    }
                case 34:
                    {
                        Log.d("MainPresenter", "Android_JNI_OnTakePhoto MSG_TAKE_PHOTO_FROM_JNI");
                        // Three countdown steps, 800 ms apart, and then 37 ends the capture after
                        // another 800 ms, about 2.4 seconds in all. Steps past 3 do nothing.
                        incrementPhotoStep(MainPresenter.this);
                        if (getPhotoStep(MainPresenter.this) == 1) {
                            MainPresenter.this.getMainView().setCapturing(true);
                            MainPresenter.this.getMainView().showPhotoCountdown(1);
                            sendEmptyMessageDelayed(34, 800L);
                            break;
                        }
                        if (getPhotoStep(MainPresenter.this) == 2) {
                            MainPresenter.this.getMainView().showPhotoCountdown(2);
                            sendEmptyMessageDelayed(34, 800L);
                            break;
                        }
                        if (getPhotoStep(MainPresenter.this) == 3) {
                            MainPresenter.this.getMainView().showPhotoCountdown(3);
                            sendEmptyMessageDelayed(37, 800L);
                        }
                        break;
                    }
                case 35:
                    {
                        if (MainPresenter.this.getActivity() == null) {
                            return;
                        }
                        String path = (String) message.obj;
                        RequestBuilder<Bitmap> request = Glide.with(MainPresenter.this.getActivity()).asBitmap();
                        request.load(path);
                        request.listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // This resolves to the enclosing Handler. The preview is re-shown
                                // only if its hide (36) is still pending, so a bitmap that loads
                                // after the 3-second window does not reopen it.
                                if (hasMessages(36)) {
                                    ((MainView) MainPresenter.this.view).showPreviewImage();
                                }
                                // Returning false lets Glide still put the bitmap into the target.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                        });
                        request.into(MainPresenter.this.getMainView().getPreviewImage());
                        // Each new photo restarts the 3-second hide timer instead of adding a
                        // second one.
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
                        // Resetting the step to 0 lets the next countdown (34) start again from
                        // step 1.
                        setPhotoStep(MainPresenter.this, 0);
                        DeviceUtils.logEvent(MainPresenter.this.getActivity(), "event1");
                        MainPresenter.this.getMainView().setCapturing(false);
                        setPhotoBusy(MainPresenter.this, false);
                        break;
                    }
                case 38:
                    {
                        Log.w("MainPresenter", Helpers.builderOf("live MSG_TCP_BREAK:").append(MainPresenter.this.isConnected()).toString());
                        // The disconnect check (256) is armed only when a live player existed. Any
                        // pending check is removed first, so there is only one, 1 second after the
                        // last break.
                        if (getLivePlayer(MainPresenter.this) != null) {
                            stopLivePlayer(MainPresenter.this);
                            refreshUi(MainPresenter.this);
                            if (getHandler(MainPresenter.this).hasMessages(256)) {
                                getHandler(MainPresenter.this).removeMessages(256);
                            }
                            getHandler(MainPresenter.this).sendEmptyMessageDelayed(256, 1000L);
                        }
                        break;
                    }
                case 41:
                    {
                        // Switches and applies the current stream index again. Case 1 sends this
                        // at 300 seconds.
                        MainPresenter.this.switchStream(getStreamIndex(MainPresenter.this), false);
                        MainPresenter.this.getMainView().showToast(2131821194);
                        MainPresenter.this.applyStream(getStreamIndex(MainPresenter.this), false);
                        break;
                    }
                case 42:
                    {
                        // The decoder is closed before live restarts, so the restart always opens
                        // a fresh decoder.
                        Log.e("MainPresenter", "MSG_DECODEC_ERROR");
                        closeDecoder(MainPresenter.this);
                        restartLive(MainPresenter.this);
                        break;
                    }
                case 49:
                    {
                        Log.e("MainPresenter",
                                Helpers.builderOf("MSG_LIVE_PLAY_FAIL:live555 fail ").append(getClient(MainPresenter.this).getLastError()).toString());
                        closeDecoder(MainPresenter.this);
                        restartLive(MainPresenter.this);
                        break;
                    }
                case 52:
                    // The QHD badge shows only for a stream at least 2560 wide and at most 480
                    // high. For example, 2560x480 shows it and 2560x720 does not. isOn is still
                    // true here because only 4503 and 4504 clear it.
                    MainPresenter.this.getMainView().setQhdBadge(getStreamWidth(MainPresenter.this) < 2560 || getStreamHeight(MainPresenter.this) > 480 ? false : isOn);
                    MainPresenter.this.getMainView().setDepthMode(getDepthMode(MainPresenter.this));
                    MainPresenter.this.getMainView().showStreamWidth(getStreamWidth(MainPresenter.this));
                    refreshDeviceStatus(MainPresenter.this);
                    break;
                case 53:
                    {
                        Log.e("MainPresenter", "live MSG_TCP_RESET");
                        getClient(MainPresenter.this).reset();
                        break;
                    }
                case 55:
                    refreshUi(MainPresenter.this);
                    break;
                case 56:
                    {
                        // obj must be a non-null Integer. Unboxing null throws. -1 selects the
                        // second tip and any other value the first.
                        int tipRes = ((Integer) message.obj).intValue() != -1 ? 2131820576 : 2131820575;
                        MainPresenter.this.getMainView().showStreamTip(tipRes);
                        break;
                    }
                case 58:
                    // The live indicator turns on only in live state 7.
                    if (getLiveState(MainPresenter.this) == 7) {
                        MainPresenter.this.getMainView().setLiveIndicator(true);
                    }
                    break;
                case 81:
                    MainPresenter.this.getMainView().setBatteryVoltage((Integer) message.obj);
                    break;
                case 82:
                    {
                        MainPresenter.this.getMainView().setLoadingVisible(true);
                        // The loading indicator stays visible for 100 ms.
                        getHandler(MainPresenter.this).sendEmptyMessageDelayed(83, 100L);
                        break;
                    }
                case 83:
                    MainPresenter.this.getMainView().setLoadingVisible(false);
                    break;
                case 88:
                    MainPresenter.this.getMainView().setLiveIndicator(false);
                    if (getSettings(MainPresenter.this).isRockerEnabled()) {
                        MainPresenter.this.getMainView().getRockerView().setVisibility(0);
                        MainPresenter.this.getMainView().getRockerView().setDoubleHideMode(false);
                    }
                    break;
                case 97:
                    MainPresenter.this.getMainView().showToast(2131820837);
                    break;
                case 98:
                    {
                        // obj must hold at least three ints. The first check reads index 2 before
                        // any length test.
                        int[] cardInfo = (int[]) message.obj;
                        MainPresenter.this.getMainView().setCardInfo(cardInfo[0], cardInfo[1]);
                        // Any open card dialog is dismissed first, so at most one is tracked. Each
                        // button handler clears the field as well.
                        if (getCardDialog(MainPresenter.this) != null) {
                            getCardDialog(MainPresenter.this).dismiss();
                            setCardDialog(MainPresenter.this, null);
                        }
                        // Card state 2 with more than 20 units of 1024 in the second value prompts
                        // a format with argument 2. Integer division needs 21504 or more.
                        // Declining turns the prompt off for good through KEY_TF_TIPS.
                        if (cardInfo[2] == 2 && cardInfo[1] / 1024 > 20 && getSettings(MainPresenter.this).isTfTipEnabled()) {
                            TipDialog formatDialog = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492965, new int[]{2131296454, 2131297544});
                            formatDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(View view, int id, TipDialog dialog) {
                                    if (id != 2131296454) {
                                        if (id == 2131297544) {
                                            DeviceUtils.requestCommand(MainPresenter.this.client, Command.FORMAT, 2);
                                            ((MainView) MainPresenter.this.view).showProgress(MainPresenter.this.context.getResources().getString(2131821559));
                                        }
                                    } else {
                                        Helpers.putBoolean(Prefs.preferences, "KEY_TF_TIPS", false);
                                    }
                                    SoundPlayer player = MainPresenter.this.soundPlayer;
                                    player.play(player.tipSound);
                                    dialog.dismiss();
                                    MainPresenter.this.cardDialog = null;
                                }
                            });
                            formatDialog.setText(MainPresenter.this.getActivity().getString(2131821556), 2131296520);
                            formatDialog.setText(MainPresenter.this.getActivity().getString(2131821097), 2131296454);
                            setCardDialog(MainPresenter.this, formatDialog);
                            getCardDialog(MainPresenter.this).show();
                            break;
                        }
                        if (cardInfo.length >= 3 && cardInfo[2] == 1) {
                            TipDialog formatDialog = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492965, new int[]{2131296454, 2131297544});
                            formatDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(View view, int id, TipDialog dialog) {
                                    if (id != 2131296454) {
                                        if (id == 2131297544) {
                                            DeviceUtils.requestCommand(MainPresenter.this.client, Command.FORMAT, 0);
                                            ((MainView) MainPresenter.this.view).showProgress(MainPresenter.this.context.getResources().getString(2131821559));
                                        }
                                    } else {
                                        DeviceUtils.showToast(MainPresenter.this.context, 2131821557);
                                    }
                                    SoundPlayer player = MainPresenter.this.soundPlayer;
                                    player.play(player.tipSound);
                                    dialog.dismiss();
                                    MainPresenter.this.cardDialog = null;
                                }
                            });
                            formatDialog.setText(MainPresenter.this.getActivity().getString(2131821555), 2131296520);
                            setCardDialog(MainPresenter.this, formatDialog);
                            getCardDialog(MainPresenter.this).show();
                        }
                        break;
                    }
                case 100:
                    MainPresenter.this.getMainView().updateRecordTime(-1);
                    break;
                case 113:
                    MainPresenter.this.getMainView().updateRecordTime(message.arg1);
                    break;
                case 114:
                    // -16777216 is 0xFF000000, opaque black.
                    MainPresenter.this.getMainView().getPreviewContainer().setBackgroundColor(-16777216);
                    if (getRenderView(MainPresenter.this) != null) {
                        Log.e("MainPresenter", "GPUImageRenderer setAlpha:");
                        getRenderView(MainPresenter.this).setAlpha(1.0F);
                    }
                    break;
                case 131:
                    {
                        TipDialog messageDialog = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492962, new int[]{2131297544});
                        messageDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(View view, int id, TipDialog dialog) {
                                SoundPlayer player = MainPresenter.this.soundPlayer;
                                player.play(player.tipSound);
                                dialog.dismiss();
                            }
                        });
                        messageDialog.setText((CharSequence) message.obj, 2131296520);
                        messageDialog.show();
                        break;
                    }
                case 132:
                    MainPresenter.this.getMainView().showAppVersion((String) message.obj);
                    break;
                case 133:
                    MainPresenter.this.getMainView().setFilterList((List) message.obj, message.arg1);
                    break;
                case 135:
                    if (isLocating(MainPresenter.this)) {
                        setLocating(MainPresenter.this, false);
                    }
                    break;
                case 136:
                    {
                        MainPresenter.this.obstacleDistance = ((Integer) message.obj).intValue() * 0.1F;
                        // The obstacle value arrives in tenths, so an obj of 7 or more (0.7)
                        // enters the warning branch.
                        if (MainPresenter.this.obstacleDistance > 0.6) {
                            // The LED flash happens only when a warning starts. Brightness drops
                            // to 20 for 500 ms, then goes back to 128 from the timer thread.
                            if (MainPresenter.this.ledEnabled && !MainPresenter.this.obstacleWarning) {
                                MainPresenter.this.flashing = true;
                                MainPresenter.this.getController().setLedBrightness(20);
                                MainPresenter.this.getController().applyLed();
                                // A TimerTask can be scheduled only once, so a cancelled or
                                // finished task is never reused and a new one is built each time.
                                if (getFlashTask(MainPresenter.this) != null) {
                                    getFlashTask(MainPresenter.this).cancel();
                                    setFlashTask(MainPresenter.this, null);
                                }
                                setFlashTask(MainPresenter.this, new TimerTask() {
                                    @Override
                                    public void run() {
                                        MainPresenter.this.flashing = false;
                                        MainPresenter.this.getController().setLedBrightness(128);
                                        MainPresenter.this.getController().applyLed();
                                        MainPresenter.this.flashTask = null;
                                    }
                                });
                                getTimer(MainPresenter.this).schedule(getFlashTask(MainPresenter.this), 500L);
                            }
                            // The sound plays only on the transition into the warning, not for
                            // every reading.
                            if (!MainPresenter.this.obstacleWarning) {
                                getVoicePlayer(MainPresenter.this).play(getVoicePlayer(MainPresenter.this).obstacleSound);
                            }
                            MainPresenter.this.obstacleWarning = true;
                            MainPresenter.this.getController().setObstacleWarning(MainPresenter.this.obstacleWarning);
                            if (getObstacleTask(MainPresenter.this) != null) {
                                getObstacleTask(MainPresenter.this).cancel();
                                setObstacleTask(MainPresenter.this, null);
                            }
                            // Each reading above the threshold restarts a 2-second timeout. The
                            // warning clears only 2 seconds after the last such reading, which
                            // debounces a stream of reports into one warning.
                            setObstacleTask(MainPresenter.this, new TimerTask() {
                                @Override
                                public void run() {
                                    MainPresenter.this.obstacleWarning = false;
                                    MainPresenter.this.getController().setObstacleWarning(MainPresenter.this.obstacleWarning);
                                    MainPresenter.this.obstacleTask = null;
                                }
                            });
                            getTimer(MainPresenter.this).schedule(getObstacleTask(MainPresenter.this), 2000L);
                            MainPresenter.this.getMainView().setObstacleWarning(true);
                            break;
                        }
                        MainPresenter.this.getMainView().setObstacleWarning(false);
                        break;
                    }
                case 145:
                    if (getReportListener(MainPresenter.this) != null) {
                        getReportListener(MainPresenter.this).onReport(MainPresenter.this);
                    }
                    break;
                case 146:
                    // Repeats every 3 seconds only while avoidance is on and sport mode is off. An
                    // exception in play skips the re-arm and ends the loop.
                    if (getVoicePlayer(MainPresenter.this) != null && MainPresenter.this.getController().isAvoidanceOn() && !MainPresenter.this.getController().isSportMode()) {
                        try {
                            getVoicePlayer(MainPresenter.this).play(getVoicePlayer(MainPresenter.this).alarmSound);
                            getHandler(MainPresenter.this).sendEmptyMessageDelayed(146, 3000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("MainPresenter", "MSG_OADIS_TIPS_ALARM ERROR:" + e.toString());
                        }
                    }
                    break;
                case 147:
                    // The low-fps dialog is created only while connected and only if none is
                    // tracked. Its button clears the field so a later one can show.
                    if (MainPresenter.this.isConnected() && getTemperatureDialog(MainPresenter.this) == null) {
                        TipDialog warningDialog = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492960, new int[]{2131297544});
                        warningDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(View view, int id, TipDialog dialog) {
                                SoundPlayer player = MainPresenter.this.soundPlayer;
                                player.play(player.tipSound);
                                dialog.dismiss();
                                MainPresenter.this.temperatureDialog = null;
                            }
                        });
                        warningDialog.setText(MainPresenter.this.getActivity().getResources().getString(MainPresenter.this.getController().isFlying() ? 2131820820 : 2131820821),
                                2131296520);
                        setTemperatureDialog(MainPresenter.this, warningDialog);
                        getTemperatureDialog(MainPresenter.this).show();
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
                        if (getHandler(MainPresenter.this).hasMessages(151)) {
                            getHandler(MainPresenter.this).removeMessages(151);
                        }
                        MainPresenter.this.getMainView().showWarning(MainPresenter.this.getActivity().getString(2131821567));
                        getHandler(MainPresenter.this).sendEmptyMessageDelayed(151, 2000L);
                        // Self-repeating warning. It shows, hides after 2 seconds (151) and
                        // repeats at 2.5 seconds until 4455 removes 150. A pending hide is cleared
                        // first so an earlier one cannot cut the new warning short.
                        getHandler(MainPresenter.this).sendEmptyMessageDelayed(150, 2500L);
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
                        int seconds = (Integer) message.obj;
                        MainPresenter.this.getMainView()
                                .updateDialogText(MainPresenter.this.getActivity().getString(2131821613),
                                MainPresenter.this.getActivity().getString(2131821608) + "(" + seconds + ")");
                        // Counts down once per second and shows 0 as its last value. For example,
                        // 3 shows 3, 2, 1 and 0.
                        if (seconds > 0) {
                            Handler handler = getHandler(MainPresenter.this);
                            Handler messageSource = getHandler(MainPresenter.this);
                            seconds--;
                            handler.sendMessageDelayed(messageSource.obtainMessage(153, Integer.valueOf(seconds)), 1000L);
                        }
                        break;
                    }
                case 256:
                    // The disconnect toast shows only on the KY or YT protocol, while disconnected
                    // and while the aircraft is flying. Any other case ignores the check.
                    if (!getSettings(MainPresenter.this).getProtocol().equals("KY") && !getSettings(MainPresenter.this).getProtocol().equals("YT") || MainPresenter.this.isConnected()
                            || !getControllerProvider(MainPresenter.this).getController().isFlying()) {
                        break;
                    }
                    DeviceUtils.showTextToast(StorageHelper.getAppContext(), getAppContext(MainPresenter.this).getString(2131820927));
                    MainPresenter.this.getMainView().setGpsState(3);
                    break;
                case 257:
                    MainPresenter.this.getMainView().hideProgress();
                    DeviceUtils.showToast(MainPresenter.this.getActivity(), 2131821229);
                    break;
                case 258:
                    MainPresenter.this.getMainView().hideProgress();
                    DeviceUtils.showToast(MainPresenter.this.getActivity(), 2131821227);
                    break;
                case 259:
                    {
                        if (getHandler(MainPresenter.this).hasMessages(151)) {
                            getHandler(MainPresenter.this).removeMessages(151);
                        }
                        MainPresenter.this.getMainView().showWarning(MainPresenter.this.getActivity().getString(2131821566));
                        getHandler(MainPresenter.this).sendEmptyMessageDelayed(151, 2000L);
                        // The same 2-second show and 2.5-second repeat loop as 150. 4456 removes
                        // 259 when the distance drops below 3000.
                        getHandler(MainPresenter.this).sendEmptyMessageDelayed(259, 2500L);
                        break;
                    }
                case 260:
                    MainPresenter.this.getMainView().setLevel((Integer) message.obj);
                    break;
                case 261:
                    MainPresenter.this.getMainView().setZoom((Integer) message.obj);
                    break;
                case 263:
                    if (isRecording(MainPresenter.this)) {
                        MainPresenter.this.stopRecording(false);
                    }
                    MainPresenter.this.getMainView().showToast(2131821209);
                    break;
                case 264:
                    DeviceUtils.requestCommand(getClient(MainPresenter.this), Command.CMD_GET_CAMERA_SDP_CONF, -1);
                    break;
                case 4364:
                    {
                        int batteryState = message.arg1;
                        // Battery state 1 speaks the low-battery voice and starts the alarm loop.
                        // States 2 and 3 also stop any recording. Any other state stops the loop.
                        if (batteryState == 1) {
                            getVoicePlayer(MainPresenter.this).speak(getVoicePlayer(MainPresenter.this).lowBatteryVoice);
                            if (!getHandler(MainPresenter.this).hasMessages(4437)) {
                                getHandler(MainPresenter.this).sendEmptyMessage(4437);
                            }
                        } else if (batteryState != 2 && batteryState != 3) {
                            if (getHandler(MainPresenter.this).hasMessages(4437)) {
                                getHandler(MainPresenter.this).removeMessages(4437);
                            }
                        } else {
                            if (!getHandler(MainPresenter.this).hasMessages(4437)) {
                                getHandler(MainPresenter.this).sendEmptyMessage(4437);
                            }
                            getVoicePlayer(MainPresenter.this).speak(getVoicePlayer(MainPresenter.this).criticalBatteryVoice);
                            if (isRecording(MainPresenter.this)) {
                                MainPresenter.this.stopRecording(false);
                            }
                        }
                        MainPresenter.this.getMainView().setBatteryState(batteryState);
                        updateFlightState(MainPresenter.this);
                        break;
                    }
                case 4365:
                    // Follow, return and orbit override the reported mode with 6, 7 and 8.
                    // Otherwise the controller mode is shown, and on KY or YT an auto-shown panel
                    // is hidden unless the mode is 3.
                    if (!MainPresenter.this.getController().isReturning() && !MainPresenter.this.getController().isFollowing() && !MainPresenter.this.getController().isOrbiting()) {
                        if (MainPresenter.this.getController().getFlightMode() != 3
                                && (getSettings(MainPresenter.this).getProtocol().equals("KY") || getSettings(MainPresenter.this).getProtocol().equals("YT"))
                                && MainPresenter.this.getMainView().isPanelVisible() && isPanelAutoShown(MainPresenter.this)) {
                            setPanelAutoShown(MainPresenter.this, false);
                            MainPresenter.this.getMainView().setPanelVisible(false, false);
                        }
                        MainPresenter.this.getMainView().setFlightMode(MainPresenter.this.getController().getFlightMode());
                    } else if (MainPresenter.this.getController().isFollowing()) {
                        MainPresenter.this.getMainView().setFlightMode(6);
                    } else if (MainPresenter.this.getController().isReturning()) {
                        MainPresenter.this.getMainView().setFlightMode(7);
                    } else if (MainPresenter.this.getController().isOrbiting()) {
                        MainPresenter.this.getMainView().setFlightMode(8);
                    }
                    // Mode 2 cancels a pending 97 toast. Only mode 1 turns map follow on.
                    if (MainPresenter.this.getController().getFlightMode() == 2 && getHandler(MainPresenter.this).hasMessages(97)) {
                        getHandler(MainPresenter.this).removeMessages(97);
                    }
                    if (MainPresenter.this.getController().getFlightMode() == 1) {
                        getMapHelper(MainPresenter.this).setFollowMode(true);
                        break;
                    }
                    getMapHelper(MainPresenter.this).setFollowMode(false);
                    break;
                case 4375:
                    {
                        Log.e("MainPresenter", "MSG_FLY_RECEIVE_LANDED tt");
                        if ((Boolean) message.obj) {
                            // A landed report re-arms the landing voice for the next descent.
                            setLandingAnnounced(MainPresenter.this, false);
                        }
                        MainPresenter.this.getMainView().setLanded((Boolean) message.obj);
                        break;
                    }
                case 4377:
                    setPhotoBusy(MainPresenter.this, false);
                    break;
                case 4378:
                    {
                        // Three states. Locked motors enable takeoff and speak the locked voice.
                        // Not armed shows the lock. Armed sets the home point, disables takeoff
                        // and starts a new flight log file.
                        if (MainPresenter.this.getController().isMotorLocked()) {
                            if (DeviceUtils.isAltitudeLimitedModel(getDevice(MainPresenter.this)) || DeviceUtils.isLongRangeModel(getDevice(MainPresenter.this))
                                    || DeviceUtils.isExtendedRangeModel(getDevice(MainPresenter.this))) {
                                // The GPS tip shows at most once until the motors arm or unlock.
                                // The flag is cleared in the two branches below.
                                if (MainPresenter.this.getController().getGpsState() == 1 && !MainPresenter.this.getController().hasGpsFix() && !MainPresenter.this.getController().isOpticalFlow()) {
                                    if (!isGpsTipShown(MainPresenter.this)) {
                                        setGpsTipShown(MainPresenter.this, true);
                                        getHandler(MainPresenter.this)
                                                .sendMessage(getHandler(MainPresenter.this)
                                                .obtainMessage(131, MainPresenter.this.getActivity().getString(2131820929)));
                                    }
                                } else if (!MainPresenter.this.getController().hasGpsFix() && !isGpsTipShown(MainPresenter.this)) {
                                    setGpsTipShown(MainPresenter.this, true);
                                    getHandler(MainPresenter.this)
                                            .sendMessage(getHandler(MainPresenter.this)
                                            .obtainMessage(131, MainPresenter.this.getActivity().getString(2131821119)));
                                }
                            }
                            getVoicePlayer(MainPresenter.this).speak(getVoicePlayer(MainPresenter.this).lockedVoice);
                            MainPresenter.this.getMainView().setTakeoffEnabled(true);
                            MainPresenter.this.getMainView().setLockVisible(false);
                            break;
                        }
                        if (!MainPresenter.this.getController().isArmed()) {
                            setGpsTipShown(MainPresenter.this, false);
                            MainPresenter.this.getMainView().setTakeoffEnabled(true);
                            MainPresenter.this.getMainView().setLockVisible(true);
                            break;
                        }
                        getMapHelper(MainPresenter.this).setHomePoint(MainPresenter.this.getController().getLatitude(), MainPresenter.this.getController().getLongitude());
                        setGpsTipShown(MainPresenter.this, false);
                        MainPresenter.this.getMainView().setTakeoffEnabled(false);
                        MainPresenter.this.getMainView().setLockVisible(false);
                        if (isFlightLogEnabled(MainPresenter.this)) {
                            // One .xls log per arming, named by the arming time, in the flight log
                            // directory.
                            MainPresenter.this.flightLogFile = new File(StorageHelper.getInstance(MainPresenter.this.getActivity()).getFlightLogDir() + TimeFormat.formatFileName(System.currentTimeMillis())
                                    + ".xls");
                        }
                        break;
                    }
                case 4379:
                    // Coordinates arrive as integers in 1e-7 degrees. For example, 225431234
                    // becomes 22.5431234. ±180 degrees (1.8e9) fits in an int.
                    getMapHelper(MainPresenter.this).updateDroneLocation(message.arg1 / 1E07, message.arg2 / 1E07, false);
                    break;
                case 4380:
                    MainPresenter.this.getMainView().setSignalLevel((Integer) message.obj);
                    break;
                case 4381:
                    // GPS state 1 with a fix shows 2, and the ready voice plays once on the
                    // ground. State 1 without a fix shows 0. State 2 shows 1 and speaks the lost
                    // voice once, because that flag is not reset here. Other states show 0.
                    if (MainPresenter.this.getController().getGpsState() == 1 && MainPresenter.this.getController().hasGpsFix()) {
                        MainPresenter.this.getMainView().setGpsState(2);
                        if (!MainPresenter.this.getController().isFlying() && isGpsVoicePending(MainPresenter.this)) {
                            setGpsVoicePending(MainPresenter.this, false);
                            getVoicePlayer(MainPresenter.this).speak(getVoicePlayer(MainPresenter.this).gpsReadyVoice);
                        }
                    } else if (MainPresenter.this.getController().getGpsState() == 1) {
                        setGpsVoicePending(MainPresenter.this, true);
                        MainPresenter.this.getMainView().setGpsState(0);
                    } else if (MainPresenter.this.getController().getGpsState() == 2) {
                        setGpsVoicePending(MainPresenter.this, true);
                        MainPresenter.this.getMainView().setGpsState(1);
                        DeviceUtils.showTimedToast(MainPresenter.this.getActivity(), 2131820871, 2000);
                        if (!isGpsLostAnnounced(MainPresenter.this)) {
                            setGpsLostAnnounced(MainPresenter.this, true);
                            getVoicePlayer(MainPresenter.this).speak(getVoicePlayer(MainPresenter.this).gpsLostVoice);
                        }
                    } else {
                        MainPresenter.this.getMainView().setGpsState(0);
                    }
                    updateFlightState(MainPresenter.this);
                    break;
                case 4383:
                    {
                        int alarm = (Integer) message.obj;
                        if (getDevice(MainPresenter.this) != null && getDevice(MainPresenter.this).isAlarmToastEnabled() && (alarm == 1 || alarm == 2)) {
                            DeviceUtils.showToast(MainPresenter.this.getActivity(), 2131821186);
                        }
                        break;
                    }
                case 4384:
                    MainPresenter.this.getMainView().setGpsState((Integer) message.obj);
                    break;
                case 4405:
                    handleRemoteControl(MainPresenter.this);
                    break;
                case 4406:
                    {
                        Log.i("MainPresenter", "MSG_HAND_CONTROL_RECORD");
                        // arg2 1 acts only when not recording, and arg2 2 only while recording.
                        // Any other arg2 always toggles. arg1 1 passes false, anything else passes
                        // true.
                        if (message.arg2 == 1 && isRecording(MainPresenter.this) || message.arg2 == 2 && !isRecording(MainPresenter.this)) {
                            break;
                        }
                        MainPresenter.this.toggleRecord(message.arg1 == 1 ? false : isOn);
                        break;
                    }
                case 4407:
                    // 0 hides the progress and refreshes the card info. Any other value sends
                    // FORMAT with argument 1.
                    if (((Integer) message.obj).intValue() == 0) {
                        MainPresenter.this.getMainView().hideProgress();
                        MainPresenter.this.getMainView().showToast(2131821560);
                        DeviceUtils.requestCommand(getClient(MainPresenter.this), Command.CARD_INFO_GET, -1);
                        break;
                    }
                    MainPresenter.this.getMainView().showToast(2131821558);
                    DeviceUtils.requestCommand(getClient(MainPresenter.this), Command.FORMAT, 1);
                    break;
                case 4437:
                    // The alarm repeats every 5 seconds while the controller reports low battery.
                    // If play throws, it is not re-armed, so the loop stops.
                    if (getVoicePlayer(MainPresenter.this) != null && MainPresenter.this.getController().isLowBattery()) {
                        try {
                            getVoicePlayer(MainPresenter.this).play(getVoicePlayer(MainPresenter.this).alarmSound);
                            getHandler(MainPresenter.this).sendEmptyMessageDelayed(4437, 5000L);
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
                        float[] values = (float[]) message.obj;
                        // Values above 50 are dampened for Wi-Fi models in a limited region.
                        // Values at or below the threshold are shown unchanged.
                        if (DeviceUtils.isWifiModel(getDevice(MainPresenter.this)) && RegionUtils.isLimitedRegion(HyApplication.getContext()) && values[0] > 50.0F) {
                            values[0] = Helpers.dampen(values[0], 50.0F, 12.0F, 50.0F);
                        }
                        // Damped-altitude models are dampened above 100, and the result is then
                        // capped at 500.
                        if (DeviceUtils.isDampedAltitudeModel(getDevice(MainPresenter.this)) && values[0] > 100.0F) {
                            values[0] = Helpers.dampen(values[0], 100.0F, 10.0F, 100.0F);
                            if (values[0] > 500.0F) {
                                values[0] = 500.0F;
                            }
                        }
                        // The landing voice plays once per descent. The flag is cleared again when
                        // a landed message reports true (4375).
                        if (!isLandingAnnounced(MainPresenter.this) && values[0] <= 5.0F && MainPresenter.this.getController().isLanding()) {
                            setLandingAnnounced(MainPresenter.this, true);
                            getVoicePlayer(MainPresenter.this).speak(getVoicePlayer(MainPresenter.this).landingVoice);
                        }
                        MainPresenter.this.getMainView().setAltitude(values[0], values[1]);
                        // The limit toast uses a countdown. Showing the toast sets it to 20, and
                        // every altitude message decrements it after this check. At least 21
                        // further messages must pass before the toast can show again.
                        if (DeviceUtils.isAltitudeLimitedModel(getDevice(MainPresenter.this)) && values[0] >= getAltitudeLimit(MainPresenter.this) && getAltitudeWarnCooldown(MainPresenter.this) < 0) {
                            MainPresenter.this.getMainView().showToast(2131821036);
                            setAltitudeWarnCooldown(MainPresenter.this, 20);
                        }
                        if (DeviceUtils.isLongRangeModel(getDevice(MainPresenter.this)) || DeviceUtils.isExtendedRangeModel(getDevice(MainPresenter.this))) {
                            // Hysteresis for long and extended range models. The warning starts at
                            // 120 and clears only below 118, so readings between the two cannot
                            // toggle it. Starting it sends 150, which repeats itself until removed
                            // here.
                            if (values[0] >= 120.0F && !MainPresenter.this.altitudeWarning) {
                                MainPresenter.this.altitudeWarning = true;
                                getHandler(MainPresenter.this).sendEmptyMessage(150);
                            } else if (values[0] < 118.0F) {
                                if (MainPresenter.this.altitudeWarning) {
                                    MainPresenter.this.altitudeWarning = false;
                                    getHandler(MainPresenter.this).removeMessages(150);
                                }
                            }
                        }
                        decrementAltitudeWarnCooldown(MainPresenter.this);
                        // The counter is floored at -100 so a long flight cannot wrap it toward
                        // Integer.MIN_VALUE, and it never has to count far back up to reach the
                        // below-zero condition.
                        if (getAltitudeWarnCooldown(MainPresenter.this) < -100) {
                            setAltitudeWarnCooldown(MainPresenter.this, -100);
                        }
                        Log.i("MainPresenter", "MSG_FLY_RECEIVE_GPSDATA DATA END");
                        if (MainPresenter.this.getController().isFlying()) {
                            float altitude = values[0];
                            // The flight maximum only grows while flying, and it is mirrored to
                            // the controller on each new peak.
                            if (altitude > getMaxAltitude(MainPresenter.this)) {
                                setMaxAltitude(MainPresenter.this, altitude);
                                MainPresenter.this.getController().setMaxAltitude(getMaxAltitude(MainPresenter.this));
                            }
                        }
                        break;
                    }
                case 4456:
                    {
                        float[] values = (float[]) message.obj;
                        // Only the first matching branch applies, so a device that matches several
                        // model checks gets only the earliest adjustment.
                        if (getDevice(MainPresenter.this) != null && getDevice(MainPresenter.this).getProtocolVersion() == 0 && getDevice(MainPresenter.this).getModelId() == 105) {
                            values[0] = values[0] > 100.0F ? Helpers.dampen(values[0], 100.0F, 5.0F, 100.0F) : values[0];
                        } else if (DeviceUtils.isWifiModel(getDevice(MainPresenter.this)) && RegionUtils.isLimitedRegion(MainPresenter.this.getActivity())) {
                            if (values[0] > 100.0F) {
                                values[0] = Helpers.dampen(values[0], 100.0F, 12.0F, 100.0F);
                            }
                        } else if (DeviceUtils.isDampedAltitudeModel(getDevice(MainPresenter.this))) {
                            if (values[0] > 100.0F) {
                                values[0] = Helpers.dampen(values[0], 100.0F, 10.0F, 100.0F);
                            }
                        } else if (DeviceUtils.isDampedDistanceModel(getDevice(MainPresenter.this))) {
                            if (values[0] > 100.0F) {
                                values[0] = Helpers.dampen(values[0], 100.0F, 2.0F, 100.0F);
                            }
                        } else if (DeviceUtils.isSpeedBoostModel(getDevice(MainPresenter.this)) && MainPresenter.this.getController().getSpeedMode() == 2) {
                            double speed = values[1];
                            // In speed mode 2 on speed-boost models, the shown speed is scaled by
                            // 1.25. For example, 8 becomes 8*0.25 + 8 = 10.
                            values[1] = (float) (values[1] * 0.25 + speed);
                        }
                        // The stored distance is the adjusted value. The 3000 check and the flight
                        // maximum below therefore see the dampened distance, not the raw one.
                        setDistance(MainPresenter.this, values[0]);
                        MainPresenter.this.getMainView().setDistance(values[0], values[1]);
                        // Limits above 100 are stretched as (limit-100)*1.8+100 before the
                        // comparison. For example, 500 becomes 820. Limits at or below 100 are
                        // used as they are. The cooldown works the same as for altitude.
                        if (DeviceUtils.isAltitudeLimitedModel(getDevice(MainPresenter.this)) && values[0] >= (getDistanceLimit(MainPresenter.this) > 100
                                ? (int) ((getDistanceLimit(MainPresenter.this) - 100) * 1.8F + 100.0F) : getDistanceLimit(MainPresenter.this))
                                && getDistanceWarnCooldown(MainPresenter.this) < 0) {
                            MainPresenter.this.getMainView().showToast(2131821036);
                            setDistanceWarnCooldown(MainPresenter.this, 20);
                        }
                        decrementDistanceWarnCooldown(MainPresenter.this);
                        if (getDistanceWarnCooldown(MainPresenter.this) < -100) {
                            setDistanceWarnCooldown(MainPresenter.this, -100);
                        }
                        if (DeviceUtils.isExtendedRangeModel(getDevice(MainPresenter.this))) {
                            // No hysteresis here. The warning loop (259) starts at 3000 or more
                            // and is removed as soon as the distance drops below 3000.
                            if (getDistance(MainPresenter.this) >= 3000.0F && !MainPresenter.this.distanceWarning) {
                                MainPresenter.this.distanceWarning = true;
                                getHandler(MainPresenter.this).sendEmptyMessage(259);
                            } else if (getDistance(MainPresenter.this) < 3000.0F) {
                                if (MainPresenter.this.distanceWarning) {
                                    MainPresenter.this.distanceWarning = false;
                                    getHandler(MainPresenter.this).removeMessages(259);
                                }
                            }
                        }
                        if (MainPresenter.this.getController().isFlying()) {
                            float distance = values[0];
                            if (distance > getMaxDistance(MainPresenter.this)) {
                                setMaxDistance(MainPresenter.this, distance);
                                // Distance and speed peaks are tracked separately and are updated
                                // only while flying.
                                MainPresenter.this.getController().setMaxDistance(getMaxDistance(MainPresenter.this));
                            }
                            float speed = values[1];
                            if (speed > getMaxSpeed(MainPresenter.this)) {
                                setMaxSpeed(MainPresenter.this, speed);
                                MainPresenter.this.getController().setMaxSpeed(getMaxSpeed(MainPresenter.this));
                            }
                        }
                        break;
                    }
                case 4471:
                    MainPresenter.this.getMainView().onParamsReady();
                    break;
                case 4472:
                    MainPresenter.this.getMainView().setProgress((Integer) message.obj);
                    break;
                case 4473:
                    MainPresenter.this.getMainView().setMusicInfo((String) message.obj);
                    break;
                case 4474:
                    {
                        DialogFragment fragment = MainPresenter.this.tipDialog;
                        if (fragment != null) {
                            fragment.dismiss();
                            MainPresenter.this.tipDialog = null;
                        }
                        break;
                    }
                case 4480:
                    {
                        // Only the disconnect text re-arms the disconnect check 30 seconds later,
                        // and only while still connected at that moment. The check itself tests
                        // again on delivery.
                        boolean disconnected = MainPresenter.this.getActivity().getString(2131820927).equals((String) message.obj);
                        // At most one tip dialog is tracked. A new text is dropped while one is
                        // open.
                        if (MainPresenter.this.tipDialog != null) {
                            if (disconnected && MainPresenter.this.isConnected()) {
                                getHandler(MainPresenter.this).sendEmptyMessageDelayed(256, 30000L);
                            }
                            break;
                        }
                        TipDialog newTipDialog = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492960, new int[]{2131297544});
                        newTipDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(View view, int id, TipDialog dialog) {
                                SoundPlayer player = MainPresenter.this.soundPlayer;
                                player.play(player.tipSound);
                                dialog.dismiss();
                                MainPresenter.this.tipDialog = null;
                                if (disconnected && MainPresenter.this.isConnected()) {
                                    MainPresenter.this.uiHandler.sendEmptyMessageDelayed(256, 30000L);
                                }
                            }
                        });
                        newTipDialog.setText((CharSequence) message.obj, 2131296520);
                        MainPresenter.this.tipDialog = newTipDialog;
                        MainPresenter.this.tipDialog.show();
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
                    getMapHelper(MainPresenter.this).open();
                    break;
                case 4487:
                    updateDefaultSize(MainPresenter.this, message.arg1, message.arg2);
                    break;
                case 4501:
                    if (getCalibrationDialog(MainPresenter.this) != null) {
                        getCalibrationDialog(MainPresenter.this).dismiss();
                        setCalibrationDialog(MainPresenter.this, null);
                    }
                    break;
                case 4503:
                    if (((Integer) message.obj).intValue() != 1) {
                        isOn = false;
                    }
                    // The warning shows only outside sport mode. isOn reflects obj == 1.
                    if (!MainPresenter.this.getController().isSportMode()) {
                        showWarning = isOn;
                    }
                    MainPresenter.this.getMainView().setAvoidanceWarning(showWarning);
                    // The alarm loop (146) starts only when none is pending, so repeated reports
                    // do not stack alarms.
                    if (showWarning && !getHandler(MainPresenter.this).hasMessages(146)) {
                        getHandler(MainPresenter.this).sendEmptyMessage(146);
                    }
                    break;
                case 4504:
                    if (((Integer) message.obj).intValue() != 1) {
                        isOn = false;
                    }
                    DeviceUtils.showTextToast(StorageHelper.getAppContext(),
                            isOn ? "\u8fd0\u52a8\u6a21\u5f0f\uff0c\u5173\u95ed\u907f\u969c" : "\u907f\u969c\u5f00\u542f");
                    // Entering sport mode clears the avoidance warning, because
                    // setAvoidanceWarning gets !isOn, which is false.
                    if (isOn) {
                        MainPresenter.this.getMainView().setAvoidanceWarning(!isOn);
                    }
                    MainPresenter.this.getMainView().setSportMode(isOn);
                    break;
                case 4506:
                    {
                        if (!getSettings(MainPresenter.this).getProtocol().equals("KY") && !getSettings(MainPresenter.this).getProtocol().equals("YT")) {
                            break;
                        }
                        // One calibration dialog is reused across both steps (4506 and 4507) and
                        // is only dismissed by 4501.
                        if (getCalibrationDialog(MainPresenter.this) == null) {
                            setCalibrationDialog(MainPresenter.this, TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492956, new int[0]));
                            getCalibrationDialog(MainPresenter.this).show();
                        }
                        getCalibrationDialog(MainPresenter.this).setText(MainPresenter.this.getActivity().getString(2131820932), 2131297615);
                        ((GifImageView) getCalibrationDialog(MainPresenter.this).findView(2131296684)).setImageResource(2131623947);
                        ((GifDrawable) ((GifImageView) getCalibrationDialog(MainPresenter.this).findView(2131296684)).getDrawable()).start();
                        break;
                    }
                case 4507:
                    {
                        if (!getSettings(MainPresenter.this).getProtocol().equals("KY") && !getSettings(MainPresenter.this).getProtocol().equals("YT")) {
                            break;
                        }
                        if (getCalibrationDialog(MainPresenter.this) == null) {
                            setCalibrationDialog(MainPresenter.this, TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492956, new int[0]));
                            getCalibrationDialog(MainPresenter.this).show();
                        }
                        getCalibrationDialog(MainPresenter.this).setText(MainPresenter.this.getActivity().getString(2131820931), 2131297615);
                        ((GifImageView) getCalibrationDialog(MainPresenter.this).findView(2131296684)).setImageResource(2131623948);
                        ((GifDrawable) ((GifImageView) getCalibrationDialog(MainPresenter.this).findView(2131296684)).getDrawable()).start();
                        break;
                    }
                case 4611:
                    {
                        MainPresenter.this.gyroReportPending = false;
                        GyroInfo info = GyroInfo.getInstance();
                        MainPresenter.this.getMainView()
                                .showVersionInfo(Helpers.builderOf("B(").append(info.getBootVersion()).append(")\nS(").append(info.getSoftwareVersion()).append(")\nH(")
                                .append(info.getHardwareVersion()).append(")\nID(").append(info.getDeviceId()).append(")").toString());
                        break;
                    }
                case 4612:
                    {
                        int[] depths = (int[]) message.obj;
                        int firstDepth = depths[0];
                        int secondDepth = depths[1];
                        Log.i("MainPresenter", "MSG_CAMERA_DEPTH " + firstDepth + "," + secondDepth);
                        // Both readings are clamped to 20000 for the checks below. The values sent
                        // to the view at the end come from message.obj and are not clamped.
                        if (firstDepth > 20000) {
                            firstDepth = 20000;
                        }
                        if (secondDepth > 20000) {
                            secondDepth = 20000;
                        }
                        // The warning clears only when both readings are at 2000 or more. Either
                        // one below 2000 keeps it on.
                        if (firstDepth >= 2000 && secondDepth >= 2000) {
                            MainPresenter.this.obstacleWarning = false;
                            MainPresenter.this.getMainView().setObstacleIndicators(false, false, false, false);
                        } else {
                            if (!MainPresenter.this.obstacleWarning && getSettings(MainPresenter.this).isObstacleSoundEnabled()) {
                                getVoicePlayer(MainPresenter.this).play(getVoicePlayer(MainPresenter.this).obstacleSound);
                            }
                            // The text warning is skipped while a hide (151) is pending, in the
                            // same wide-and-short stream layout that shows the QHD badge, or while
                            // warnings are suppressed. The sound and the warning flag are still
                            // updated.
                            if (!getHandler(MainPresenter.this).hasMessages(151) && (getStreamWidth(MainPresenter.this) < 2560 || getStreamHeight(MainPresenter.this) > 480)
                                    && !isWarningSuppressed(MainPresenter.this)) {
                                if (getSettings(MainPresenter.this).isObstacleTipEnabled()) {
                                    int scaled;
                                    // The first reading takes priority for the text. The shown
                                    // number is depth/10/100, truncated. For example, 1500 shows
                                    // 1, and any value below 1000 shows 0.
                                    if (firstDepth < 2000) {
                                        direction = MainPresenter.this.getActivity().getString(2131820825);
                                        scaled = firstDepth / 10;
                                    } else if (secondDepth < 2000) {
                                        direction = MainPresenter.this.getActivity().getString(2131821172);
                                        scaled = secondDepth / 10;
                                    } else {
                                        scaled = 0;
                                    }
                                    MainPresenter.this.getMainView()
                                            .showWarning(String.format(MainPresenter.this.getActivity().getString(2131821127), direction,
                                            Integer.valueOf(scaled / 100)));
                                    getHandler(MainPresenter.this).sendEmptyMessageDelayed(151, 2000L);
                                }
                                // Only the second and fourth indicators are driven from the two
                                // readings. The other two are always cleared.
                                MainPresenter.this.getMainView().setObstacleIndicators(false, firstDepth < 2000, false, secondDepth < 2000);
                            }
                            MainPresenter.this.obstacleWarning = true;
                        }
                        // Mode 0 shows both readings. A positive mode shows element mode-1, so the
                        // mode must not exceed the array length. Negative modes show nothing.
                        if (getDepthMode(MainPresenter.this) == 0) {
                            MainPresenter.this.getMainView().setDepthValues((int[]) message.obj);
                            break;
                        }
                        if (getDepthMode(MainPresenter.this) > 0) {
                            MainPresenter.this.getMainView().setDepthValue(((int[]) message.obj)[getDepthMode(MainPresenter.this) - 1]);
                        }
                        break;
                    }
                case 4614:
                    {
                        if ((Boolean) message.obj) {
                            TipDialog infoDialog = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492960, new int[]{2131297544});
                            infoDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                                @Override
                                public void onButtonClick(View view, int id, TipDialog dialog) {
                                    SoundPlayer player = MainPresenter.this.soundPlayer;
                                    player.play(player.tipSound);
                                    dialog.dismiss();
                                }
                            });
                            infoDialog.setText(MainPresenter.this.getActivity().getString(2131820759), 2131296520);
                            infoDialog.show();
                            break;
                        }
                        break;
                    }
                case 4615:
                    {
                        int[] stopInfo = (int[]) message.obj;
                        MainPresenter.this.getMainView().resetObstacleView();
                        MainPresenter.this.getMainView().setObstacleStopped(stopInfo[2] > 0);
                        // The stop warning shows only while flying and for a reading below 10.
                        // Sides 1 to 4 choose the direction text, and any other side leaves it
                        // empty.
                        if (stopInfo[2] > 0 && MainPresenter.this.getController().isFlying() && stopInfo[1] < 10) {
                            int side = stopInfo[0];
                            if (side != 1) {
                                if (side != 2) {
                                    if (side != 3) {
                                        if (side == 4) {
                                            direction = MainPresenter.this.getActivity().getString(2131821188);
                                        }
                                    } else {
                                        direction = MainPresenter.this.getActivity().getString(2131820896);
                                    }
                                } else {
                                    direction = MainPresenter.this.getActivity().getString(2131821172);
                                }
                            } else {
                                direction = MainPresenter.this.getActivity().getString(2131820825);
                            }
                            MainPresenter.this.getMainView()
                                    .showWarning(String.format(MainPresenter.this.getActivity().getString(2131821127), direction, Integer.valueOf(stopInfo[1])));
                            getHandler(MainPresenter.this).sendEmptyMessageDelayed(151, 2000L);
                        }
                        break;
                    }
                case 4617:
                    // Applies only to long or extended range models with remote type 9. Long-range
                    // mode restores the 500/20000 link settings from connect. Otherwise the
                    // low-latency 120/1000 is used.
                    if (!DeviceUtils.isLongRangeModel(getDevice(MainPresenter.this)) && !DeviceUtils.isExtendedRangeModel(getDevice(MainPresenter.this)) || getDevice(MainPresenter.this).getRemoteType() != 9) {
                        break;
                    }
                    if (getControllerProvider(MainPresenter.this).getController().isLongRangeMode()) {
                        MainPresenter.this.getMainView().setStreamParams(false, 500, 20000);
                        break;
                    }
                    MainPresenter.this.getMainView().setStreamParams(true, 120, 1000);
                    break;
                case 4624:
                    MainPresenter.this.getMainView().setVideoMode((Integer) message.obj);
                    break;
                case 4626:
                    MainPresenter.this.restoreRecording(false);
                    break;
                case 4627:
                    MainPresenter.this.stopRecording(false);
                    break;
                case 4628:
                    MainPresenter.this.getMainView().updateHeading((int) MainPresenter.this.getController().getYaw(), getMapHelper(MainPresenter.this).getPhoneHeading());
                    break;
                case 4629:
                    {
                        TipDialog confirmDialog = TipDialog.newInstance(MainPresenter.this.getActivity(), 2131492965, new int[]{2131296454, 2131297544});
                        confirmDialog.setOnButtonClickListener(new TipDialog.OnButtonClickListener() {
                            @Override
                            public void onButtonClick(View view, int id, TipDialog dialog) {
                                if (id == 2131297544) {
                                    MainPresenter.this.performReset();
                                }
                                SoundPlayer player = MainPresenter.this.soundPlayer;
                                player.play(player.tipSound);
                                dialog.dismiss();
                            }
                        });
                        confirmDialog.setText(MainPresenter.this.getActivity().getString(2131820712), 2131296520);
                        confirmDialog.setText(MainPresenter.this.getActivity().getString(2131820833), 2131297544);
                        confirmDialog.setText(MainPresenter.this.getActivity().getString(2131820697), 2131296454);
                        confirmDialog.show();
                        break;
                    }
                case 4630:
                    {
                        MainPresenter.this.getMainView().setFirmwareText((String) message.obj);
                        MainPresenter.this.onPanelChanged(MainPresenter.this.getMainView().isPanelVisible());
                        break;
                    }
                case 4631:
                    {
                        int zoomDirection = (Integer) message.obj;
                        Log.i("MainPresenter", "MSG_FLY_RECEIVE_ZOOM_IN_OUT " + zoomDirection);
                        // 1 zooms by -100 and any other positive value by +100. Zero or a negative
                        // value resets the zoom.
                        if (zoomDirection > 0) {
                            MainPresenter.this.getMainView().zoomBy(zoomDirection == 1 ? -100 : 100);
                            break;
                        }
                        MainPresenter.this.resetZoom();
                        break;
                    }
                case 4632:
                    getMapHelper(MainPresenter.this).setHomePoint(message.arg1 / 1E07, message.arg2 / 1E07);
                    break;
                case 4633:
                    {
                        String info = (String) message.obj;
                        SdInfoHelper.apply(getSdInfoTarget(MainPresenter.this), info);
                        MainPresenter.this.getMainView().setSdInfo(info);
                        break;
                    }
                case 4640:
                    // Values below -50 are ignored. Below 20 the warning shows. Above 20 it hides
                    // only if it was shown. Exactly 20 changes nothing.
                    if (((Integer) message.obj).intValue() < -50) {
                        break;
                    }
                    if (((Integer) message.obj).intValue() < 20) {
                        setCameraDistanceWarned(MainPresenter.this, true);
                        MainPresenter.this.getMainView().showWarning(MainPresenter.this.getActivity().getString(2131821528));
                        break;
                    }
                    if (((Integer) message.obj).intValue() > 20 && isCameraDistanceWarned(MainPresenter.this)) {
                        MainPresenter.this.getMainView().hideWarning();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
