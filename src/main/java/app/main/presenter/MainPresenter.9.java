package app.main.presenter;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import com.hy.five.R;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.mv2.MVMusicFragment3;
import com.umeng.analytics.MobclickAgent;

import app.music.MusicListenerHolder;
import app.music.MusicChangeListener;
import app.ble.BleModule;
import app.ble.CompassHelper;
import app.ble.MainMapModule;
import app.main.model.MusicModule;
import app.util2.TimeUtils;
import app.util2.StorageManager;
import app.util2.DelayedFpsQueryTask;
import app.util.AppUtils;
import app.util.egl.EglConfigSpec;
import app.text.StringUtils;
import app.gl.frame.MVScaleParam;
import app.gl.frame.MusicManagerInfo;
import app.gl.frame.CameraInfo;
import app.main.view.MainView;
import app.presenter.BasePresenter;
import app.tcp.ResponseListener;
import app.tcp.DeviceConnection;
import app.callback.ActivityBridge;
import app.callback.ModeMarker;
import app.callback.EventMarker;
import app.command.CommandCode;
import app.touch.ArTouchListener;
import app.ar.render.ArRenderer;
import app.ar.render.RenderThread;
import app.gl.filter.GlFilter;
import app.gl.filter.TakePhotoListener;
import app.recording.FrameBuffer;
import app.recording.VideoEncoder;
import app.audio.AudioRecordTask;
import app.fringe.FilterManager;
import app.common.AppPreferences;
import app.common.MusicPlayer;
import app.common.SoundEffectPlayer;
import app.common.TaskExecutor;
import app.udp.UdpReceiver;
import app.device.settings.DeviceManager;
import app.camera.CameraHelper;
import app.camera.CameraConfig;
import java.nio.ByteBuffer;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLMain;

public class MainPresenter extends BasePresenter implements ResponseListener, ActivityBridge, ModeMarker, EventMarker, MusicChangeListener {
    public String currentPath;
    public String currentPath2;
    public ArTouchListener cameraConfig;
    public DeviceManager cameraHolder;
    public CameraInfo currentMedia;
    public MVFrameAdapter frameAdapter;
    public MVARAdapter arAdapter;
    public MVMusicFragment3 musicFragment;
    public SoundEffectPlayer helper;
    public BleModule model;
    public MusicModule musicPresenter;
    public int cameraMode2;
    public AppPreferences settings;
    public UdpReceiver dataStats;
    public int encodeLevel;
    public MusicPlayer dialogSet;

    public SDLMain sdlMain = null;
    public boolean controlRequested;
    public long connectTime;
    public MainMapModule mapPresenter;
    public ConnectThread tcpInitThread;
    public AudioRecordTask lightControl;
    public CompassHelper locationHelper;
    public int frameRate = 25;
    public FilterManager effectManager;
    public int connectionState;
    public int rotation;
    public TakePhotoThread photoThread;
    public SensorManager sensorManager;

    public View previewView;
    public String cameraName;
    public MusicManagerInfo locationListener;
    public MusicListenerHolder flightState;
    public DeviceConnection deviceHandle;
    public int videoWidth;
    public int videoHeight;
    public CameraHelper deviceInfo;

    public boolean finished = false;
    public boolean isTracking = false;
    public boolean isRtspStarted = false;
    public ByteBuffer outBuffer;
    public boolean pendingFlag;
    public int pendingMode;
    public PowerManager.WakeLock wakeLock;
    public int lastAngle = 0;
    public int lastEvent = -1;
    public int lastState = 0;
    public int mediaCodecHeight;
    public int mediaCodecWidth;
    public int dataSource;
    public int focusIndex;

    // 是否处于录制状态
    public boolean isDepthVisible = false;
    public boolean isPaused = false;
    public boolean flyInProgress = false;
    public boolean isFavorite = false;
    public boolean isConnected = false;
    public String bssid = "";
    public float bearing;
    public float azimuthOffset;
    public ByteBuffer frameBuffer;

    public int getCsiNumber() {
        // The current lastAngle is sent as csi_num and then returned. requestCsiConfig sends a
        // fixed 4 instead. Both ask for the SDP config with a delay of 200.
        AppUtils.sendCommandParam(deviceHandle, CommandCode.PERSPECTIVE, "csi_num", lastAngle);
        AppUtils.sendCommandDelayed(deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 200);
        return lastAngle;
    }

    public final void startPreview() {
        Log.i("MainPresenter", "mWakeLock previewStart ");
        // sdlMain doubles as the "preview running" marker. A second call before stopPreview does
        // nothing, so the wake lock is acquired once per start.
        if (this.sdlMain == null) {
            // Removing before sending leaves exactly one message 3 queued.
            messageHandler.removeMessages(3);
            messageHandler.sendEmptyMessage(3);
            ((MainView) view).getPreviewLayoutParams();
            this.cameraMode2 = getStreamState();
            this.sdlMain = new SDLMain(this.resolveFollowState(this.cameraMode2));
            this.sdlMain.start();
            // connectionState and lastState hold the codec width and height here. getPreviewSize
            // maps them to the on-screen size.
            this.connectionState = mediaCodecWidth;
            this.lastState = mediaCodecHeight;
            int[] previewSize = getPreviewSize(this.connectionState, this.lastState);
            int i5 = previewSize[0];
            int i6 = previewSize[1];
            // Gravity 17 is CENTER, meaning horizontal 1 OR vertical 16.
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i5, i6, 17);
            // Portrait and landscape views always use follow state 10, whatever resolveFollowState
            // returned.
            if (((MainView) view).isLandscape() || ((MainView) view).isPortrait()) {
                applyFollowState(10);
            } else {
                applyFollowState(cameraMode2);
            }
            EglConfigSpec eglConfigSpec = new EglConfigSpec();
            eglConfigSpec.redSize = 8;
            eglConfigSpec.greenSize = 8;
            eglConfigSpec.blueSize = 8;
            eglConfigSpec.alphaSize = 8;
            StringUtils.logLine(new StringBuilder().append(pendingMode).append(",").append(dataSource).append("; mediaCodecWidth:").append(mediaCodecWidth).append("; mediaCodecHeight:").append(mediaCodecHeight).append("; ").append(i5).append(","), i6, "MainPresenter");
            // The size array order is codec width, codec height, view width, view height.
            this.previewView = ((MainView) view).createPreviewView(new ArRenderer(context, arAdapter.getSelectedEffect()), eglConfigSpec, new int[]{mediaCodecWidth, mediaCodecHeight, i5, i6});
            this.previewView.setLayoutParams(layoutParams2);
            this.cameraConfig = new ArTouchListener(this.getEffectQueue(), this.arAdapter, this.pendingMode, this.dataSource);
            this.cameraConfig.mode = this.cameraMode2;
            this.cameraConfig.callback = new ArTouchListener.TouchCallback() {
                @Override
                public void onScale(float scale, float x1, float x2) {
                    Log.i("MainPresenter", "onScale: " + scale + "; x:" + x1 + "; y:" + x2);
                    RenderThread effectQueue = getEffectQueue();
                    // Render-thread message codes used here: 9 carries a scale, 5 a photo filter,
                    // 7 an encoder to start, and 8 stops recording. They must match what
                    // RenderThread handles.
                    FrameBuffer message = new FrameBuffer(9);
                    message.data = new MVScaleParam(scale, x1, x2);
                    effectQueue.queue.offer(message);
                }
            };
            this.previewView.setOnTouchListener(this.cameraConfig);

            // 设置截图回调
            getEffectQueue().photoListener = new TakePhotoListener() {
                @Override
                public void onTakePhoto() {
                    RenderThread effectQueue = getEffectQueue();
                    GlFilter filter = effectManager.createFilter(context, 0);
                    FrameBuffer message = new FrameBuffer(5);
                    message.data = filter;
                    effectQueue.queue.offer(message);
                }
            };
            this.previewView.setAlpha(0.0f);
            ((MainView) view).previewStart(this.previewView);
            this.isTracking = true;
            this.wakeLock.acquire();
            AppUtils.sendCommand(this.deviceHandle, CommandCode.SYS_PARAM_GET, -1);
        }
    }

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

    @Override
    public void update(byte[] bArr) {
        Log.i("MainPresenter", StringUtils.prefixOf("live555 checkEncData:").append(AppUtils.bytesToSpacedHex(bArr)).
                append(" // ").append(bArr.length).append(" ").append(SDLActivity.isPassEnc()).toString());
        // Message 33 follows only when the check is not bypassed and the native check returns 0.
        // When isPassEnc() is true, the else branch always runs and sends 55.
        if (!SDLActivity.isPassEnc() && SDLActivity.checkEncData(bArr, bArr.length) == 0) {
            stopTcpInitThread();
            messageHandler.sendEmptyMessage(33);
            StringUtils.logBytes(bArr, new StringBuilder().append(" live555 checkEncData:"), "MainPresenter");
        } else {
            Log.w("MainPresenter", " live555 checkEncData:oh that is wrong!!");
            messageHandler.sendEmptyMessage(55);
        }
    }

    public void setAutoAwb(int i) {
        AppUtils.sendCommand(this.deviceHandle, CommandCode.AUTO_AWB_SET, i);
    }

    public void setRecordState(boolean record, boolean flag) {
        enterState(record, flag);
    }

    public final void stopPreview() {
        // Recording is stopped first, so the stop message is queued while the render thread still
        // exists.
        enterState(false, true);
        if (this.previewView != null) {
            ((MainView) view).removePreview();
            this.previewView = null;
        }
        if (this.sdlMain != null) {
            try {
                // join waits for the SDL thread to end, so it must be asked to quit first. The
                // reference is dropped even if the join is interrupted, so the next startPreview
                // builds a new SDLMain.
                SDLActivity.quitSDL();
                this.sdlMain.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.sdlMain = null;
        }
        // Released only if held, so calling this twice, or without a prior start, does not release
        // an unheld lock.
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
    }

    public void quitMaster() {
        Log.d("MainPresenter", "quitMaster");
        Handler handler = this.messageHandler;
        if (handler != null) {
            handler.sendEmptyMessage(58);
        }
    }

    public void requestCsiConfig() {
        AppUtils.sendCommandParam(this.deviceHandle, CommandCode.PERSPECTIVE, "csi_num", 4);
        AppUtils.sendCommandDelayed(this.deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 200);
    }

    public void restartRecord(boolean z) {
        startRecordTask(z, true);
    }

    public void startEncodingThread() {
        enterState(false, true);
        AppUtils.setResolution(this.deviceHandle, 0, "2K", 25);
        DeviceConnection deviceHandle = this.deviceHandle;
        // The executor calls the Thread's run() on a pool thread. The Thread object itself is
        // never started.
        Thread thread = new Thread(new DelayedFpsQueryTask(300, deviceHandle, 0));
        TaskExecutor.getInstance().executor.submit(thread);
    }

    public void startRecordWithFlags(boolean audio, boolean cc) {
        startRecordTask(audio, cc);
    }

    public void startDefaultRecord() {
        // A non-zero angle or a running recording refuses the switch with a toast.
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
        AppUtils.setResolution(this.deviceHandle, 0, "2K_V", 25);
        SDLActivity.nativeSetCropImage(true);
    }

    public void startRecordTask(boolean recordAudio, boolean flag) {
        // Only one recording at a time. A pending control request also blocks starting.
        if (isPreviewing() && !isDepthVisible && !controlRequested) {
            isDepthVisible = true;
            isRtspStarted = recordAudio;
            helper.playSound(helper.soundCountdown);
            boolean audioTaskStarted = false;
            if (currentMedia.platform != 0) {
                getCameraController().setOverlay(true);
                if (flag) {
                    if (recordAudio) {
                        int platform = currentMedia.platform;
                        // With audio, the device encoder starts only on platforms 3, 7 and 8.
                        // Without audio it starts on any non-zero platform. When flag is false, no
                        // start command is sent at all.
                        if (platform == 3 || platform == 7 || platform == 8) {
                            AppUtils.sendCommand(this.deviceHandle, CommandCode.VID_ENC_START, -1);
                        }
                    } else {
                        AppUtils.sendCommand(this.deviceHandle, CommandCode.VID_ENC_START, -1);
                    }
                }
            }
            if (getCameraController().isLocked()) {
                this.getCameraController().unlock();
            }
            // When no output path is available, the recording flag is cleared so a later start is
            // not blocked by the guard above.
            if (StorageManager.getInstance(this.context).createOutputFilePath(0) == null) {
                ((MainView) this.view).showErrorRes(R.string.tip_error_storage);
                this.isDepthVisible = false;
                return;
            }
            this.encodeLevel = 0;
            // This condition is the exact negation of the one enterState uses before queuing
            // message 8. A recording that only shows the not-ready tip never hands an encoder to
            // the render thread, and its stop never queues a message 8.
            if ((currentMedia.platform == 6 || currentMedia.platform == 7 || currentMedia.platform == 8) && settings.isSdcardStatus() && canTakePhoto() && !settings.isRecordAudio()) {
                ((MainView) view).showNotReadyTip();
            } else {
                VideoEncoder encoder;
                if (!((MainView) view).isVideoMode()) {
                    if (!((MainView) view).isPortrait() && !((MainView) view).isLandscape()) {
                        // Camera id 1 skips all stream-size logic and always records 1280x720.
                        boolean localAudioEnabled = settings.getCameraId() == 1;
                        if (!localAudioEnabled) {
                            // The first matching branch picks the encoder size. The stream size is
                            // used as given only when both sides are positive and the codec width
                            // is at most 1280. For example, 1280x720 keeps 1280x720, while
                            // 1920x1080 falls through to the later branches.
                            if (videoHeight > 0 && videoWidth > 0 && mediaCodecWidth <= 1280) {
                                encoder = new VideoEncoder(context, videoWidth, videoHeight, false, null, null, frameRate);
                            } else if (lastEvent >= 0) {
                                encoder = AppUtils.isTypeOp17(currentMedia) ? (new VideoEncoder(context, 2048, 1080, false, null, null, frameRate)) : (new VideoEncoder(context, mediaCodecWidth, mediaCodecHeight, false, null, null, frameRate));
                            } else if (currentMedia.userDesc == 0 && currentMedia.child == 109) {
                                encoder = new VideoEncoder(context, 2048, 1080, false, null, null, frameRate);
                            } else if (AppUtils.isMessageType118(currentMedia) || AppUtils.isTypeOp17(currentMedia)) {
                                encoder = new VideoEncoder(context, 2048, 1080, false, null, null, frameRate);
                            } else {
                                // Bit 4096 of function forces 1920x1080 before the codec-width
                                // test. Otherwise a codec width above 2000 gives 2048x1080,
                                // platform 5 gives 1280x720, and everything else gives 1920x1080.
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
                        // Portrait and landscape views record with width and height swapped, as
                        // 720x1280.
                        encoder = new VideoEncoder(context, 720, 1280, false, null, null, frameRate);
                    }
                    RenderThread effectQueue = this.getEffectQueue();
                    // Delayed recording makes the render thread skip frames at an interval read
                    // from preferences, 12 if unset. The counter is reset so each recording starts
                    // a fresh cycle.
                    boolean isDelay = settings.isDelayRecord();
                    int delayNum = AppPreferences.prefs.getInt("KEY_DELAY_RECORD_NUM", 12);
                    effectQueue.frameSkip = isDelay;
                    effectQueue.frameInterval = delayNum;
                    effectQueue.frameCounter = 0;
                    RenderThread recordQueue = this.getEffectQueue();
                    FrameBuffer message = new FrameBuffer(7);
                    message.data = encoder;
                    recordQueue.queue.offer(message);
                    if (settings.isRecordAudio()) {
                        Log.i("MainPresenter", "new RecordTask");
                        this.lightControl = new AudioRecordTask();
                        this.lightControl.execute(new Void[0]);
                        MobclickAgent.onEvent(this.context, "event34");
                        audioTaskStarted = true;
                    }
                } else {
                    if (((MainView) view).isPortrait() || ((MainView) view).isLandscape()) {
                        // In video mode the music source goes to the encoder. Its flag is true
                        // exactly when locationListener is non-null.
                        encoder = new VideoEncoder(this.context, 720, 1280, this.locationListener != null, this.locationListener, null, this.frameRate);
                    } else {
                        encoder = new VideoEncoder(this.context, 1280, 720, this.locationListener != null, this.locationListener, null, this.frameRate);
                    }
                    RenderThread recordQueue = this.getEffectQueue();
                    FrameBuffer message = new FrameBuffer(7);
                    message.data = encoder;
                    recordQueue.queue.offer(message);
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
            // Any pending tick is cleared first so that only one one-second chain of message 1
            // runs. enterState removes it on stop.
            if (this.messageHandler.hasMessages(1)) {
                this.messageHandler.removeMessages(1);
            }
            this.messageHandler.sendEmptyMessageDelayed(1, 1000L);
        }
    }

    public void setAdaptiveBitRate(boolean value, boolean defaultSet) {
        // defaultSet wins and sends 0. Otherwise true sends 1 and false sends 2.
        AppUtils.sendCommandParam(this.deviceHandle, CommandCode.CMD_ADAPTIVE_BIT_RATE_CONF, "adaptive_bit_rate_enable", defaultSet ? 0 : value ? 1 : 2);
    }

    public void pauseRecord(boolean b) {
        enterState(b, true);
    }

    /**
     * 根据网络情况，调整跟随状态
     */
    public final int resolveFollowState(int followState) {
        // Besides resolving the state, this shows or hides the network warning. When key_net_type
        // is unset it counts as 1, and -1 selects the no-network tip.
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
        // With no current media, or media without a description, the stream state is used instead
        // of the requested one.
        if (this.currentMedia != null && currentMedia.haveDesc) {
            // Bit 2 with state 0 or 7: netFirst keeps the state and posts message 56 after 3000
            // ms. A negative netType falls back to the stream state.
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

    public void enterState(boolean record, boolean flag) {
        // Everything here is gated on the recording flag, so calls made while not recording do
        // nothing. stopPreview, startEncodingThread and switchOrientation rely on this when they
        // call it unconditionally.
        if (isDepthVisible) {
            /*是否处于录制状态*/
            isDepthVisible = false;
            if (this.currentMedia.platform != 0) {
                getCameraController().setOverlay(false);
                // With firmware 10106 or later and record true, VID_ENC_STOP goes only to
                // platforms 3, 7 and 8. This matches startRecordTask, which sends VID_ENC_START
                // with audio only on those platforms. Older firmware always gets the stop when
                // flag is true.
                if (flag && ((currentMedia.firmwareVersion >= 10106.0 && (!record || currentMedia.platform == 3 || currentMedia.platform == 7 || currentMedia.platform == 8))
                        || currentMedia.firmwareVersion < 10106.0)) {
                    AppUtils.sendCommand(deviceHandle, CommandCode.VID_ENC_STOP, -1);
                }
                ((MainView) view).hideRecordIndicator();
            }
            // This is the negation of the check in startRecordTask. Message 8 is queued only when
            // that call queued an encoder (message 7), so the two conditions must change together.
            if ((currentMedia.platform != 6 && currentMedia.platform != 7 && currentMedia.platform != 8) || !settings.isSdcardStatus() || !canTakePhoto() || settings.isRecordAudio()) {
                RenderThread effectQueue = getEffectQueue();
                effectQueue.queue.offer(new FrameBuffer(8));
            }
            helper.playSound(helper.soundCountdown);
            messageHandler.removeMessages(1);
            ((MainView) view).resetRecordUi();
            // Video mode pauses the music player. Otherwise the audio task is told to stop through
            // its recording field.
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
        // Only a landscape view is switched here, and the choice is stored under KEY_PORTRAIT.
        // Platforms other than 2, 3, 6, 7 and 8 keep their resolution and any running recording.
        if (((MainView) view).isLandscape()) {
            ((MainView) view).setPortraitMode(false);
            StringUtils.putBoolean(AppPreferences.prefs, "KEY_PORTRAIT", false);
            if (currentMedia.platform == 7 || currentMedia.platform == 8 || currentMedia.platform == 6) {
                enterState(false, true);
                AppUtils.setResolution(deviceHandle, 0, "2.7K", 25);
            } else if (currentMedia.platform == 2 || currentMedia.platform == 3) {
                enterState(false, true);
                AppUtils.setResolution(deviceHandle, 0, "2K_L", 25);
            }
            SDLActivity.nativeSetCropImage(false);
        }
        // The follow state is re-derived on every call, even when the view was not landscape.
        cameraMode2 = getStreamState();
        applyFollowState(cameraMode2);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void releaseCamera() {
        CameraHelper cameraUtil = this.deviceInfo;
        if (cameraUtil != null) {
            Log.d("camera_util", "camera release.");
            // The configs are keyed by camera side, and only the side currently in use is
            // released.
            CameraConfig config = cameraUtil.cameraConfigs.get(cameraUtil.useBackCamera ? "CAMERA_BACK" : "CAMERA_FRONT");
            if (config != null) {
                // The session is closed only while its device is still open, but the reference is
                // cleared either way.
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
                // quitSafely lets messages already due run before the looper ends, and join waits
                // for that. If the join is interrupted, the thread and handler fields stay set,
                // but deviceInfo is still dropped.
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
}
