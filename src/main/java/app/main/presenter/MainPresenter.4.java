package app.main.presenter;

import android.content.Context;
import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.model.LatLng;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFilterAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.adapter.MVSplitScreenAdapter;
import com.hy.five.mv2.MVMusicFragment3;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.view.MainBaseSteerView;
import com.umeng.analytics.MobclickAgent;

import app.base.lang.util.CommonHelper;
import app.main.core.callback.CameraCallback;
import app.main.core.callback.DeviceCallback;
import app.main.core.callback.StreamCallback;
import app.main.core.common.AppSettings;
import app.main.core.common.SoundPlayer;
import app.main.core.common.ThreadPool;
import app.main.core.control.AttitudeStickHandler;
import app.main.core.control.GimbalController;
import app.main.core.control.ThrottleStickHandler;
import app.device.settings.DeviceManager;
import app.main.core.device.link.Device;
import app.main.core.dialog.TipDialog;
import app.main.core.effect.FilterEffect;
import app.main.core.helper.SensorHelper;
import app.main.core.listener.OnItemClickListener;
import app.main.core.media.MediaPlayerController;
import app.main.core.media.MediaPlayerListener;
import app.main.core.message.RenderCommand;
import app.gl.frame.CameraInfo;
import app.main.core.model.MediaClip;
import app.main.core.mv.ClipRepository;
import app.fringe.FilterManager;
import app.main.core.mvp.BasePresenter;
import app.main.core.protocol.CommandId;
import app.main.core.record.Recorder;
import app.main.core.render.RenderEngine;
import app.main.core.task.CameraParamTask;
import app.main.core.tcp.TcpClient;
import app.main.core.tcp.TcpListener;
import app.main.core.udp.UdpThread;
import app.main.core.ui.home.map.LocationProvider;
import app.main.core.ui.home.map.MapController;
import app.main.core.ui.home.map.MapManager;
import app.main.view.MainView;
import app.tools.device.CommandHelper;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLMain;

public class MainPresenter extends BasePresenter implements TcpListener, StreamCallback, DeviceCallback, CameraCallback, MediaPlayerListener {
    public MVARAdapter arAdapter;
    public GimbalController gimbalController;
    public MediaCodec mediaCodec;
    public long startTimeMillis;
    public String currentPath;
    public int previewMode;
    public SensorManager sensorManager;
    public SoundPlayer soundPlayer;
    public Timer timer;
    public TipDialog warningDialog;
    public TimerTask heartbeatTask;
    public int followState;
    public TimerTask statusTask;
    public TimerTask zoomTask;
    public int retryCount;
    public String cameraName;
    public int connectState;
    public TipDialog progressDialog;
    public int recordState;
    public TakePhotoThread photoThread;
    public float trackAngle;
    public float headingAngle;
    public float pitchAngle;
    public MediaPlayerController mediaPlayerController;
    public DeviceManager deviceManager;
    public UdpThread udpThread;
    public TcpClient tcpClient;
    public AppSettings appSettings;
    public AttitudeStickHandler attitudeStickHandler;
    public ConnectThread initThread;
    public ThrottleStickHandler throttleStickHandler;
    public MVMusicFragment3 musicFragment;
    public MVFilterAdapter filterAdapter;
    public int videoType;
    public MVSplitScreenAdapter splitScreenAdapter;
    public CameraInfo cameraInfo;
    public MVFrameAdapter frameAdapter;
    public TipDialog tipDialog;
    public TipDialog confirmDialog;
    public int screenWidth;
    public int screenHeight;
    public Recorder recorder;
    public FilterManager filterManager;
    public ByteBuffer inputBuffer;
    public SensorHelper sensorHelper;
    public PowerManager.WakeLock wakeLock;
    public SDLMain sdlMain = null;
    public boolean isSdlStarted = false;
    public boolean isUdpStarted = false;
    public boolean isAudioRecording = false;
    public boolean isPaused = false;
    public boolean isMuted = false;
    public boolean isLowPower = false;
    public boolean isTracking = false;
    public int lastSignalLevel = -1;
    public int photoCount = 0;
    public boolean isRecordingVideo = false;
    public boolean isTakingPhoto = false;
    public boolean isDialogShowing = false;
    public String ssid = "";
    public MapManager mapManager;
    public LocationProvider locProvider;
    public MapController mapView;

    public static int setConnectState(MainPresenter presenter, int value) {
        presenter.connectState = value;
        return value;
    }

    public static void callStopControl(MainPresenter presenter) {
        presenter.stopControl();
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
        CommonHelper.sendMessage(level, presenter.mainHandler, 81);
    }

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
     * Moves whichever map is active to the stored device position. AMap wins when useAmap is set;
     * otherwise Baidu is used if its map exists, and Google is the fallback.
     */
    public void locateDevice() {
        MapManager manager = mapManager;
        if (manager.useAmap) {
            manager.moveAmap(new LatLng(manager.latitude, manager.longitude));
        } else if (manager.baiduMap != null) {
            manager.moveBaidu(new com.baidu.mapapi.model.LatLng(manager.latitude, manager.longitude));
        } else {
            manager.moveGoogle(new com.google.android.gms.maps.model.LatLng(manager.latitude, manager.longitude));
        }
    }

    public void setZoom(int level, boolean smooth) {
        GimbalController controller = gimbalController;
        if (controller != null) {
            // level / 2 is integer division, so levels come in pairs: 4 and 5 both give 1.2, and 0
            // and 1 both give 1.0.
            float target = level / 2 * 0.1F + 1.0F;
            if (smooth) {
                // step the zoom by 0.01 every 10 ms until the target is reached
                float step = (target < controller.zoom ? -1 : 1) * 0.01F;
                TimerTask task = zoomTask;
                // Any running ramp is cancelled first so that two tasks never step the zoom
                // against each other.
                if (task != null) {
                    task.cancel();
                }
                TimerTask newTask = zoomTask = new TimerTask() {
                    @Override
                    public void run() {
                        GimbalController current = MainPresenter.this.gimbalController;
                        current.setZoom(current.zoom + step);
                        float delta = step;
                        // The check uses >= or <= rather than equality because adding 0.01
                        // repeatedly can step past the target. The ramp also stops when the zoom
                        // lands exactly on 1.0.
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

    public final int getChannelCount() {
        // Four channels are used only when the stream is neither H.265 nor dual. Either of those
        // options drops it to one.
        if (!appSettings.isH265Stream() && !appSettings.isDualStream()) {
            return 4;
        }
        return 1;
    }

    public void stopZoom() {
        // Cancelling leaves the zoom at whatever value the ramp had reached, not at its target.
        TimerTask task = zoomTask;
        if (task != null) {
            task.cancel();
            zoomTask = null;
        }
    }

    public Device getDevice() {
        // This throws NullPointerException until initDevice has created the manager. The device
        // itself is held statically on DeviceManager.
        Objects.requireNonNull(deviceManager);
        return DeviceManager.device;
    }

    public void showMusicFragment(MusicInfo2ThreadService.Music2Binder binder) {
        hidePanels(false, true);
        musicFragment = new MVMusicFragment3();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_dialog_cancelable", true);
        bundle.putBinder("extra_dialog_binder", binder);
        musicFragment.setArguments(bundle);
        musicFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), MVMusicFragment3.class.getSimpleName());
    }

    public final RenderEngine getRenderEngine() {
        return ((MainView) mView).getRenderEngine();
    }

    public void setObstacleAvoidance(boolean highLevel, boolean enabled) {
        // highLevel takes priority and sends 2 whatever enabled is. Otherwise enabled sends 1 and
        // disabled sends 0.
        CommandHelper.sendConfig(tcpClient, CommandId.CMD_BINOCULAR_OBSTACLE_CONF, "binocular_obstacle_enable", highLevel ? 2 : enabled ? 1 : 0);
    }

    /**
     * Only logs the color formats of each decoder that handles video/hevc. It returns -1 in every
     * case.
     */
    public final int getSupportColorFormat() {
        Log.i("MainPresenter",
                CommonHelper.builder("getSupportColorFormat :").append(MediaCodecList.getCodecCount()).toString());
        int codecCount = MediaCodecList.getCodecCount();
        for (int index = 0; index < codecCount; index++) {
            MediaCodecInfo codecInfoAt = MediaCodecList.getCodecInfoAt(index);
            if (!codecInfoAt.isEncoder()) {
                String[] supportedTypes = codecInfoAt.getSupportedTypes();
                int found = 0;
                // The found flag ends the type scan at the first video/hevc match.
                for (int typeIndex = 0; typeIndex < supportedTypes.length && found == 0; typeIndex++) {
                    if (supportedTypes[typeIndex].equals("video/hevc")) {
                        Log.i("MainPresenter",
                                CommonHelper.builder("getSupportColorFormat ").append(codecInfoAt.getName())
                                .append(" supporting ").append("video/hevc").toString());
                        found = 1;
                    }
                }
                if (found != 0) {
                    MediaCodecInfo.CodecCapabilities capabilitiesForType = codecInfoAt.getCapabilitiesForType("video/hevc");
                    Log.i("MainPresenter",
                            CommonHelper.builder("getSupportColorFormat length-")
                            .append(capabilitiesForType.colorFormats.length).append("==")
                            .append(Arrays.toString(capabilitiesForType.colorFormats)).toString());
                }
            }
        }
        return -1;
    }

    public void sendCameraParam(int value, boolean enabled) {
        TcpClient client = tcpClient;
        // Enabled is sent as mode 2 and disabled as mode 1. The task runs on the shared pool, not
        // on its own started thread.
        int mode = enabled ? 2 : 1;
        Thread thread = new Thread(new CameraParamTask(client, value, mode));
        ThreadPool.getInstance().executor.submit(thread);
    }

    public final int[] getPreviewSize(int videoWidth, int videoHeight) {
        float ratio = videoWidth * 1.0F / videoHeight;
        int width;
        int height;
        // In portrait or windowed preview without full preview, the surface fills the whole screen
        // whatever the video ratio is.
        if (!appSettings.isFullPreview() && (((MainView) mView).isPortrait() || !((MainView) mView).isFullScreen())) {
            width = this.screenWidth;
            height = this.screenHeight;
        } else {
            width = this.screenWidth;
            height = this.screenHeight;
            // Otherwise the video is fitted inside the screen at its own ratio. For example,
            // 1280x720 on 2400x1080 gives a ratio of about 1.78, so the size becomes 1920x1080.
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else if (width < height * ratio) {
                height = (int) (width / ratio);
            }
        }
        return new int[]{width, height};
    }

    public void setPseudoColor(int value) {
        CommandHelper.sendConfig(tcpClient, CommandId.CMD_PSEUDO_COLOR_CONF, "pseudo", value);
    }

    public MainView getView() {
        return (MainView) mView;
    }

    public final void setFollowState(int state) {
        CommonHelper.logValue("setFollowState:", state, "MainPresenter");
        // This compares against the previous followState, before it is overwritten below. Any
        // state other than 9 tears down tracking and the track view first.
        if (followState != 9) {
            isTracking = false;
            trackAngle = 0.0F;
            ((MainView) mView).showFollowView(false);
            getDevice().setFollowing(false);
            ((MainView) mView).showTrackView(false, !appSettings.isFullPreview());
            resetTrack();
        }
        // The new mode is stored and passed to native code only while previewing. Otherwise
        // followState keeps its old value.
        if (isPreviewing()) {
            int mode = toFollowMode(state);
            followState = mode;
            GimbalController controller = gimbalController;
            if (controller != null) {
                controller.followState = mode;
            }
            ((MainView) mView).updateFollowState(mode);
            SDLActivity.nativeOpencvKcf(followState, 0, 0, 0, 0);
        }
    }

    public final void startPrepareThread() {
        new Thread(new PrepareRunnable(this)).start();
    }

    public void updateJoystickMode() {
        Objects.requireNonNull(appSettings);
        // With key_acc_mode off, throttle is on the left stick and attitude on the right; turning
        // it on swaps them.
        if (!AppSettings.prefs.getBoolean("key_acc_mode", false)) {
            ((MainView) mView).getLeftSteerView().setLeft(true);
            ((MainView) mView).getLeftSteerView().setOnMoveChangeListener(throttleStickHandler);
            ((MainView) mView).getRightSteerView().setLeft(false);
            ((MainView) mView).getRightSteerView().setOnMoveChangeListener(attitudeStickHandler);
        } else {
            ((MainView) mView).getLeftSteerView().setLeft(false);
            ((MainView) mView).getLeftSteerView().setOnMoveChangeListener(attitudeStickHandler);
            ((MainView) mView).getRightSteerView().setLeft(true);
            ((MainView) mView).getRightSteerView().setOnMoveChangeListener(throttleStickHandler);
        }
        ((MainView) mView).getLeftSteerView().reset();
        ((MainView) mView).getRightSteerView().reset();
    }

    public final void initAdapters() {
        MVFilterAdapter adapter = new MVFilterAdapter(mContext);
        filterAdapter = adapter;
        adapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Filter taps are ignored while not previewing.
                if (MainPresenter.this.isPreviewing()) {
                    MainPresenter presenter = MainPresenter.this;
                    FilterManager manager = presenter.filterManager;
                    manager.currentIndex = position;
                    ((MainView) presenter.mView).showHint(manager.nameResIds[position]);
                    RenderEngine engine = MainPresenter.this.getRenderEngine();
                    MainPresenter current = MainPresenter.this;
                    FilterEffect effect = current.filterManager.createFilter(current.mContext, position);
                    Objects.requireNonNull(engine);
                    // Render command 5 carries the chosen filter to the render engine's queue.
                    // Position 0 gets the other filter icon.
                    RenderCommand command = new RenderCommand(5);
                    command.payload = effect;
                    engine.commandQueue.offer(command);
                    ((MainView) MainPresenter.this.mView).setFilterIcon(position != 0 ? 2131231418 : 2131231417);
                    MobclickAgent.onEvent(MainPresenter.this.mContext, "event14");
                }
            }
        };
        ((MainView) mView).setFilterAdapter(adapter);
        MVSplitScreenAdapter splitAdapter = new MVSplitScreenAdapter(mContext);
        splitScreenAdapter = splitAdapter;
        splitAdapter.onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MainPresenter.this.isPreviewing()) {
                    MainPresenter presenter = MainPresenter.this;
                    // Split screen is refused while any frame other than index 0 is selected.
                    if (presenter.frameAdapter.selectedIndex != 0) {
                        CommandHelper.showToast(presenter.mContext, 2131820824);
                        return;
                    }
                    ((MainView) presenter.mView).showHint(presenter.splitScreenAdapter.nameResIds[position]);
                    // Command 24 is sent only when the engine already has clips, but splitMode is
                    // updated either way.
                    if (MainPresenter.this.getRenderEngine().clipList.size() > 0) {
                        CommonHelper.logValue("mvScreenAdapter:", position, "MainPresenter");
                        RenderEngine engine = MainPresenter.this.getRenderEngine();
                        MediaClip clip = ClipRepository.clips.get(0);
                        Objects.requireNonNull(engine);
                        RenderCommand command = new RenderCommand(24);
                        command.payload = clip;
                        engine.commandQueue.offer(command);
                    }
                    MainPresenter.this.getRenderEngine().splitMode = position;
                }
            }
        };
        ((MainView) mView).setSplitScreenAdapter(splitAdapter);
        MVFrameAdapter frame = new MVFrameAdapter(mContext, screenWidth, screenHeight);
        frameAdapter = frame;
        frame.onFrameSelectListener = new MVFrameAdapter.OnFrameSelectListener() {};
        ((MainView) mView).setFrameAdapter(frame);
        ((MainView) mView).setPreviewTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (((MainView) MainPresenter.this.mView).isTouchControlMode()) {
                    Log.i("MainPresenter", CommonHelper.builder("onTouch: ").append(event.getAction()).toString());
                    int action = event.getAction();
                    // Only MotionEvent down (0), up (1) and move (2) are forwarded; other actions
                    // are not consumed.
                    if (action != 0) {
                        if (action != 1 && action != 2) {
                            return false;
                        }
                    } else if (CommandHelper.isFastClick()) {
                        Log.i("MainPresenter", "onTouch isFastClick");
                        // touch coordinates are scaled to the 1280x720 native frame
                        SDLActivity.nativeOnTouchEvent(3, (int) (event.getX() / MainPresenter.this.screenWidth * 1280.0F),
                                (int) (event.getY() / MainPresenter.this.screenHeight * 720.0F));
                        return true;
                    }
                    // Coordinates are scaled by screen size. For example, x = 540 on a 1080-wide
                    // screen becomes 640.
                    SDLActivity.nativeOnTouchEvent(event.getAction(), (int) (event.getX() / MainPresenter.this.screenWidth * 1280.0F),
                            (int) (event.getY() / MainPresenter.this.screenHeight * 720.0F));
                    return true;
                }
                return false;
            }
        });
        MVARAdapter ar = new MVARAdapter(mContext);
        arAdapter = ar;
        ar.onArSelectListener = new MVARAdapter.OnArSelectListener() {};
        ((MainView) mView).setArAdapter(ar);
    }

    public void setLogLevel(int level) {
        CommandHelper.sendConfig(tcpClient, CommandId.CMD_SET_LOG_LEVEL, "loglevel", level);
    }

    public final void initDevice() {
        Context context = mContext;
        CameraInfo info = cameraInfo;
        // linkType falls back to 0 when no camera info is known yet.
        deviceManager = DeviceManager.create(context, info == null ? 0 : info.linkType, mainHandler);
        mainHandler.sendEmptyMessage(4381);
        // This must come after the manager is created, because initJoysticks calls getDevice.
        initJoysticks();
    }

    public final void startUdp() {
        // Synchronized so that two callers cannot both start a UdpThread. A second call resumes
        // the existing one instead.
        synchronized (this) {
            if (isUdpStarted) {
                resumeUdp();
            } else {
                Log.i("MainPresenter", "udpStart");
                (udpThread = new UdpThread(this)).start();
            }
        }
    }

    public final void initJoysticks() {
        MainBaseSteerView leftView = ((MainView) mView).getLeftSteerView();
        // Both axes of both sticks report values from 0 to 255.
        leftView.minX = 0;
        leftView.maxX = 255;
        MainBaseSteerView leftView1 = ((MainView) mView).getLeftSteerView();
        leftView1.minY = 0;
        leftView1.maxY = 255;
        throttleStickHandler = new ThrottleStickHandler(getDevice(), this);
        MainBaseSteerView rightView = ((MainView) mView).getRightSteerView();
        rightView.minX = 0;
        rightView.maxX = 255;
        MainBaseSteerView rightView1 = ((MainView) mView).getRightSteerView();
        rightView1.minY = 0;
        rightView1.maxY = 255;
        // Both handlers must exist before updateJoystickMode assigns them to the sticks.
        attitudeStickHandler = new AttitudeStickHandler(getDevice(), this);
        ((MainView) mView).getLeftSteerView().setCanTouch(false);
        ((MainView) mView).getRightSteerView().setCanTouch(false);
        ((MainView) mView).getJoystickView().setLeftJoystickControlView(((MainView) mView).getLeftSteerView());
        ((MainView) mView).getJoystickView().setRightJoystickControlView(((MainView) mView).getRightSteerView());
        updateJoystickMode();
    }

    public final void startTakePhotoThread(boolean localFirst) {
        Log.d("MainPresenter", CommonHelper.builder("startTakePhotoThread:").append(isTakingPhoto).append(" / ").append(isPreviewing()).toString());
        // Shooting is refused when not previewing, when clicks come too often, and while a photo
        // or video is already in progress.
        if (isPreviewing() && !CommandHelper.isClickTooFrequent() && !isTakingPhoto && !isRecordingVideo) {
            SoundPlayer player = soundPlayer;
            player.play(player.shutterSound);
            mainHandler.sendEmptyMessage(82);
            // Camera type 0 sends no capture command and does not set isTakingPhoto, but it still
            // runs the photo thread below.
            if (cameraInfo.cameraType != 0) {
                getDevice().setCapturing(true);
                // Message 135 is queued to arrive 20 seconds later.
                mainHandler.sendEmptyMessageDelayed(135, 20000L);
                isTakingPhoto = true;
                CameraInfo info = cameraInfo;
                double version = info.version;
                // Protocol 1, product 105 at version 20001 or 20002 always sends the capture
                // command and skips the per-type rules.
                if (version != 20002.0 && version != 20001.0 || info.protocolType != 1 || info.productId != 105) {
                    int type = info.cameraType;
                    if (type == 6) {
                        // For type 6, localFirst combined with local capture sends no device
                        // command.
                        if (localFirst) {
                            if (!appSettings.isLocalCapture()) {
                                CommandHelper.sendCommand(tcpClient, CommandId.VID_ENC_CAPTURE, -1);
                            }
                        } else {
                            CommandHelper.sendCommand(tcpClient, CommandId.VID_ENC_CAPTURE, -1);
                        }
                        if (appSettings.isLocalCapture() && isCapturingLocally()) {
                            // At version 10108.08 or below, the busy flag is cleared at once. In
                            // both cases local capture returns before the photo thread is started.
                            if (cameraInfo.version <= 10108.08) {
                                isTakingPhoto = false;
                            }
                            return;
                        }
                    } else if (type != 7 && type != 8) {
                        if (type == 3) {
                            CommandHelper.sendCommand(tcpClient, CommandId.VID_ENC_CAPTURE, -1);
                        } else if (type != 0 && (!localFirst || !appSettings.isLocalCapture())) {
                            CommandHelper.sendCommand(tcpClient, CommandId.VID_ENC_CAPTURE, -1);
                        }
                    } else {
                        CommandHelper.sendCommand(tcpClient, CommandId.VID_ENC_CAPTURE, -1);
                        if (appSettings.isLocalCapture() && isCapturingLocally()) {
                            isTakingPhoto = false;
                            return;
                        }
                    }
                } else {
                    CommandHelper.sendCommand(tcpClient, CommandId.VID_ENC_CAPTURE, -1);
                }
            }
            // Any recording is stopped before the photo thread runs.
            if (getDevice().isRecording()) {
                getDevice().stopRecording();
            }
            photoThread = new TakePhotoThread(mainHandler);
            ThreadPool pool = ThreadPool.getInstance();
            TakePhotoThread thread = photoThread;
            pool.executor.submit(thread);
        }
    }

    public boolean isPreviewing() {
        // Preview is considered active exactly while sdlMain is non-null.
        return sdlMain != null;
    }

    public final void startTcpInitThread() {
        Log.d("MainPresenter",
                CommonHelper.builder("startTcpInitThread isLandscape():")
                .append(mContext.getResources().getConfiguration().orientation == 2).append("; isPreviewing:").append(isPreviewing())
                .toString());
        // Nothing happens while previewing. Otherwise a new ConnectThread is always started.
        if (!isPreviewing()) {
            Log.d("MainPresenter", "startTcpInitThread stopControl");
            ConnectThread thread = initThread;
            // stopControl runs whenever an earlier connect thread exists, whether or not it is
            // still running.
            if (thread != null) {
                if (thread.running) {
                    thread.running = true;
                    initThread = null;
                }
                stopControl();
            }
            Log.i("MainPresenter", "startTcpInitThread start");
            (initThread = new ConnectThread()).start();
        }
    }
}
