package app.main.presenter;

import android.hardware.SensorManager;
import android.media.MediaCodec;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import app.audio.AudioRecordTask;
import app.base.BasePresenter;
import app.ble.BleModule;
import app.ble.CalibrateCallback1;
import app.ble.CalibrateCallback2;
import app.ble.CompassHelper;
import app.ble.MainMapModule;
import app.callback.ActivityBridge;
import app.callback.EventMarker;
import app.callback.ModeMarker;
import app.command.CommandCode;
import app.common.AppPreferences;
import app.common.LocationState;
import app.common.MusicPlayer;
import app.common.SoundEffectPlayer;
import app.config.AppConfig;
import app.device.settings.DeviceController;
import app.device.settings.DeviceManager;
import app.device.settings.FirmwareUpgrader;
import app.folder.ui.ActionDialogFragment;
import app.gl.frame.CameraInfo;
import app.gl.frame.CameraStyleInfo;
import app.gl.frame.ChannelModel;
import app.gl.frame.CruiseConfig;
import app.main.view.MainView;
import app.media.codec.DecodeCallback;
import app.music.MusicChangeListener;
import app.music.MusicListenerHolder;
import app.task.TaskRunner;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.touch.ArTouchListener;
import app.touch.RockerLeftMoveListener;
import app.touch.RockerRightMoveListener;
import app.udp.UdpReceiver;
import app.util.ActionCodes;
import app.util.AppUtils;
import app.util2.ContextHolder;
import com.hy.five.adapter.MVFilterAdapter;
import com.hy.five.adapter.MVSplitScreenAdapter;
import com.hy.five.mv2.MVMusicFragment3;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.libsdl.app.SDLActivity;

public class MainPresenter extends BasePresenter implements ResponseListener, ActivityBridge, ModeMarker, EventMarker, MusicChangeListener {
    public ArTouchListener arTouchListener;
    public MediaCodec codec;
    public long lastTime;
    public int mode;
    public String deviceName;
    public SensorManager sensorManager;
    public SoundEffectPlayer soundPlayer;
    public int cameraMode2;
    public String versionName;
    public DecodeCallback camera;
    public int cameraOrientation;
    public int bytesReceived;
    public byte[] audioBuffer;
    public float scale;
    public MusicPlayer musicPlayer;
    public float offset;
    public MusicListenerHolder musicListenerHolder;
    public FirmwareUpgrader firmwareUpgrader;
    public UdpReceiver dataStats;
    public DeviceConnection deviceHandle;
    public AppPreferences settings;
    public RockerRightMoveListener rightRockerListener;
    public WorkerThread workerThread;
    public RockerLeftMoveListener leftRockerListener;
    public int mediaCodecWidth;
    public MVMusicFragment3 musicFragment;
    public MVFilterAdapter filterAdapter;
    public int connectionState;
    public MVSplitScreenAdapter splitScreenAdapter;
    public LocationState locationState;
    public CameraInfo currentMedia;
    public ActionDialogFragment dialog;
    public int countdown;
    public int selectedIndex;
    public AudioRecordTask audioRecordTask;
    public View previewView;
    public int lastState = 0;
    public boolean started = false;
    public boolean stopped = false;
    public boolean paused = false;
    public boolean ready = false;
    public int retryCount = 0;
    /**
     * Counts the parameter sets seen since the last SPS (H.264) or VPS (H.265). onFrameReceived
     * holds back ordinary frames until this shows a full set, then passes only an IDR frame.
     */
    public long frameIndex = 0L;
    /**
     * Set by setPerspective for angles 1 and 2. onFrameReceived then drops frames until the next
     * IDR, and clears the flag there.
     */
    public boolean isFavorite = false;
    public boolean isSwitching = false;
    public int lastAngle = 0;
    public boolean reverseDirection = false;
    public boolean isCalibrated = false;
    public boolean isH265 = false;
    public boolean firstFrameShown = false;
    public boolean hasStarted = false;
    public String currentPath = "";
    public String currentName = "";
    public CameraStyleInfo frameSizeValue = new CameraStyleInfo(0, 0, 0);
    public boolean isConfirmed;
    public MainMapModule mapModule;
    public AppConfig appConfig;
    public CompassHelper locationHelper;
    public BleModule model;

    public void sendGimbalControl(int value) {
        DeviceController controller = getCameraController();
        int speedLevel = getCameraController().getSpeedLevel();
        // The controller must be a DeviceManager, otherwise this cast throws ClassCastException.
        DeviceManager manager = (DeviceManager) controller;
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
        // Direction goes in bits 2 and 3 and the speed level from bit 4 up. Example: value 70 with
        // speedLevel 2 gives (1 << 2) | (2 << 4) = 36.
        packet[4] = (byte) (packet[4] << 2 | speedLevel << 4);
        // checksum: XOR of bytes 1..4
        packet[5] = packet[1];
        for (int index = 2; index < 5; index++) {
            packet[5] ^= packet[index];
        }
        packet[5] &= 0xff;
        manager.sender.send(packet);
    }

    @Override
    public void onFrameReceived(byte[] frameData) {
        Log.w("MainPresenter", "live555 onGetFrame :" + frameData[0] + " " + frameData.length);

        // Every frame re-arms a single 10 s message 53. Removing the pending one first means it
        // fires only once the stream has been silent for 10 s.
        if (!this.appConfig.isWatchdogDisabled()) {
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
                    // A new SPS restarts the count, so a stream that resends parameter sets is
                    // held back again until its next IDR.
                    this.frameIndex = 1L;
                } else if ((((int) frameData[0]) & 0x1F) == 0x08) {
                    this.frameIndex++;
                } else {

                    // With SPS and PPS seen (frameIndex 2), or a camera switch pending, only an
                    // IDR frame gets through, and it moves frameIndex to 3. Example: SPS gives 1,
                    // PPS gives 2, a P-frame is dropped, an IDR gives 3, and later frames pass
                    // unchecked.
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

                    // The H.265 gate works the same way with one more parameter set. VPS, SPS and
                    // PPS bring frameIndex to 3, after which only IDR type 19 passes and moves it
                    // to 4. Below 2, frames are dropped.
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

                    // The latest H.264 SPS, with its start code, is kept in audioBuffer.
                    this.audioBuffer = bs;

                } else if (!this.isH265 && this.frameIndex < 3L) {
                    byte csi = bs[4];
                }

                DecodeCallback decoder = this.camera;
                if (decoder != null) {
                    try {
                        // An interrupt while queueing loses only this frame. Any other exception
                        // is logged below, and the callback keeps running for later frames.
                        decoder.frameQueue.put(bs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MainPresenter", "live555 printStackTrace:" + e.getMessage());
            }
        } else {

            // With no codec, every frame is discarded. At most once per 2 s, a SYS_PARAM_GET
            // request is sent while message 262 is pending.
            if (!this.messageHandler.hasMessages(262)) {
                this.messageHandler.sendEmptyMessageDelayed(262, 2000L);
                AppUtils.submitTaskZ(this.deviceHandle, CommandCode.SYS_PARAM_GET, -1);
                return;
            }
        }
    }

    public void setRgbLights(int color) {
        int red = ActionCodes.red(color);
        int green = ActionCodes.green(color);
        int blue = ActionCodes.blue(color);
        int alpha = ActionCodes.alpha(color);
        AppUtils.submitTaskV(this.deviceHandle, CommandCode.CMD_RGB_LIGHTS_SET, red, green, blue, alpha);
    }

    public final void parseWifiChannelInfo(String info) {
        Log.i("MainPresenter", "getWIFIChannelInfo str:" + info);
        String[] lines = info.split("\n");
        final List<ChannelModel> channels = new ArrayList<>();
        String currentChannel = "N/A";
        for (String line : lines) {
            Log.i("MainPresenter", "getWIFIChannelInfo lineText:" + line);
            // Lines that are empty, shorter than 5 characters, or contain "Ideal" are skipped.
            if (!line.isEmpty() && line.length() >= 5 && !line.contains("Ideal")) {
                if (line.contains("current channel")) {
                    String[] parts = line.split(" ");
                    if (parts.length > 2) {
                        currentChannel = parts[2];
                    }
                } else {
                    // split(" ") keeps empty tokens between repeated spaces, so the channel at
                    // index 4 and the usage at index 8 count those too. A non-numeric token throws
                    // NumberFormatException and aborts the whole parse.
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
        // The match is by string. If several channels match, the last one wins. With no match, or
        // with currentChannel still "N/A", the index stays -1.
        int currentIndex = -1;
        for (int index = 0; index < channels.size(); index++) {
            if (("" + channels.get(index).channel).equals(currentChannel)) {
                currentIndex = index;
            }
        }
        final int selected = currentIndex;
        // The list is finished before it is posted, so the view reads it on the handler's thread
        // after this method returns.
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

    public void startPreview(boolean mWorking) {
        // Does nothing unless previewing. mWorking is only logged.
        if (isPreviewing()) {

            int[] wh = computeViewSize(this.connectionState, this.lastState);
            int width = wh[0];
            int height = wh[1];

            // 17 is Gravity.CENTER.
            FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(width, height, 17);

            this.previewView.setLayoutParams(laParams);

            Log.i("MainPresenter", "previewStart: surfaceWidth:" + width + "; surfaceHeight:" + height + " isOriginal:" + mWorking + "; isPort:" + ((MainView) view).isPortrait());

            // A taller-than-wide surface forces portrait and state 10, and returns before the
            // pixel/fps request.
            if (width < height) {
                if (!((MainView) view).isPortrait())
                    ((MainView) view).setPortrait(true);
                applyFollowState(10);
                return;
            }
            applyFollowState(this.cameraMode2);

            AppUtils.submitTaskZ(this.deviceHandle, CommandCode.CMD_MAINCAMERA_PIXEL_FPS_GET, -1);

            if (currentMedia.hasFunction8000000())
                AppUtils.submitTaskT(this.deviceHandle, 0);

        }
    }

    public void updateRgbLights(int color) {
        int red = ActionCodes.red(color);
        int green = ActionCodes.green(color);
        int blue = ActionCodes.blue(color);
        int alpha = ActionCodes.alpha(color);
        AppUtils.submitTaskV(this.deviceHandle, CommandCode.CMD_RGB_LIGHTS_SET, red, green, blue, alpha);
    }

    public void applySpeedMode() {
        if (AppPreferences.prefs.getBoolean("KEY_MAX_SPEED", false)) {
            this.leftRockerListener.speedFactor = 1.0F;
            this.rightRockerListener.speedFactor = 1.0F;
        } else {
            // Without KEY_MAX_SPEED, both sticks run at 75 % speed.
            this.leftRockerListener.speedFactor = 0.75F;
            this.rightRockerListener.speedFactor = 0.75F;
        }
    }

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
            AppUtils.showToast(ContextHolder.getContext(), message);
            // each axis is centred on 128; a percentage moves it up to 128 either way
            DeviceController rollController = getCameraController();
            int leftFly = config.leftFly;
            rollController.setRoll(leftFly == 0 ? (int) (config.rightFly * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (leftFly * 1.0F / 100.0F * 128.0F));
            DeviceController pitchController = getCameraController();
            int backward = config.backward;
            pitchController.setPitch(backward == 0 ? (int) (config.forward * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (backward * 1.0F / 100.0F * 128.0F));
            DeviceController yawController = getCameraController();
            int leftYaw = config.leftYaw;
            yawController.setYaw(leftYaw == 0 ? (int) (config.rightYaw * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (leftYaw * 1.0F / 100.0F * 128.0F));
            DeviceController throttleController = getCameraController();
            int descend = config.descend;
            throttleController.setThrottle(descend == 0 ? (int) (config.ascend * 1.0F / 100.0F * 128.0F) + 128 : 128 - (int) (descend * 1.0F / 100.0F * 128.0F));
        } else {
            AppUtils.showToast(ContextHolder.getContext(), "\u5173\u95ed\u5b9a\u901f\u5de1\u822a");
            getCameraController().setRoll(128);
            getCameraController().setPitch(128);
            getCameraController().setYaw(128);
            getCameraController().setThrottle(128);
        }
        // Both branches end by setting verbose to the enabled flag and sending one control update
        // with the new axis values.
        getCameraController().setVerbose(enabled);
        getCameraController().sendControl();
    }

    public void setStabilize(boolean stabilize) {
        getCameraController().setVerbose(stabilize);
    }

    public void toggleCamera() {
        getCameraController().refresh();
    }

    public void setPerspective(int angle) {
        if (getEffectQueue() == null) return;
        this.frameSizeValue.droneCamera = angle;

        // frameSizeValue.droneCamera is updated before this check, so repeating the current angle
        // changes only that field.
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
                // Angle 4 hands over to requestCsiConfig and sends none of the commands below.
                requestCsiConfig();
                return;
            }
            // Values outside 0 to 4 leave lastAngle unchanged, so the commands below resend the
            // previous camera.
            default: {
                break;
            }
        }
        if (this.dataStats != null) this.dataStats.listener = null;
        // Order matters: detach the stats listener, queue message 145 for 1 s later, send the
        // camera switch, save it, then ask for the new SDP configuration.
        this.messageHandler.sendEmptyMessageDelayed(145, 1000L);
        AppUtils.submitTaskB(this.deviceHandle, CommandCode.PERSPECTIVE, "csi_num", this.lastAngle);
        this.settings.setCameraId(this.lastAngle);
        AppUtils.submitTaskA(this.deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 200);
    }

    public void setFollowModel(boolean follow) {
        if (follow) {
            // Follow mode is refused while stabilization is above 0.
            if (settings.getStabilitation() > 0) {
                ((MainView) view).showToast(2131821499);
                return;
            }
            if (this.mediaCodecWidth >= 2000) {
                AppUtils.submitTaskC(this.deviceHandle, CommandCode.FOLLOW_MODEL, 16, 1408, 800);
                ((MainView) view).showToast(2131821521);
            }
            enterState(false, true);
            applyFollowState(4);
            ((MainView) view).setFollowMode(true);
            MobclickAgent.onEvent(this.context, "event10");
        } else {
            // Leaving follow mode restores the stream state and undoes any SDL rotation.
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
     * Reverts only when the current mode matches the one expected: 4 when recording, 1 otherwise.
     * cameraMode2 is then reset to the stream state.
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

    public void resetCamera() {
        getCameraController().cancel();
    }

    public void setMapType(int type) {
        this.mapModule.mapView.getMap().setMapType(type);
    }

    public void startRotation() {
        getCameraController().resetControl();
        // Posted 20 ms later so the move runs after resetControl. reverseDirection flips the sign
        // of the speed.
        this.messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceController controller = MainPresenter.this.getCameraController();
                int speed = MainPresenter.this.reverseDirection ? -50 : 50;
                controller.move(speed, 100, 0, false);
            }
        }, 20L);
    }

    public void setRecordingMode(boolean isRecording) {
        // Acts only when the flag actually changes, so repeated calls neither restart calibration
        // nor reopen the dialog.
        if (this.isCalibrated != isRecording) {
            this.isCalibrated = isRecording;
            if (isRecording) {
                applyFollowState(4);

                BleModule module = this.model;
                TaskRunner.instance.executor.execute(new CalibrateCallback1(module), new CalibrateCallback2(module));

                if (this.model.stickWorking) {
                    ActionDialogFragment fragment = ActionDialogFragment.newInstance(this.context, 2131492965, new int[]{2131296454, 2131297544});
                    fragment.clickListener = new ActionDialogFragment.ButtonClickListener() {
                        @Override
                        public void onDialogClick(View view, int buttonId, ActionDialogFragment dialog2) {

                            // Only this button sets isConfirmed. Every button plays the tip sound
                            // and dismisses.
                            if (buttonId == 2131297544) {
                                MainPresenter.this.isConfirmed = true;
                            }
                            SoundEffectPlayer player = MainPresenter.this.soundPlayer;
                            player.playSound(player.soundTip);
                            dialog2.dismiss();

                        }
                    };
                    fragment.setText2(this.context.getString(2131821621), 2131296520);
                    fragment.showDialog();

                }
            } else {
                // Leaving calibration restores the stream state and closes the location helper.
                // Both paths then update the view and the take-photo state.
                applyFollowState(this.cameraMode2 = this.getStreamState());
                this.locationHelper.close();
            }
            ((MainView) view).setCalibrationMode(isRecording);

            this.updateTakePhotoState();
        }
    }

    @Override
    public void stopRecording() {
        getCameraController().setPaused(true);
        ((MainView) view).setRecording(false);

        // Also cancels any pending message 146.
        if (this.messageHandler.hasMessages(146))
            this.messageHandler.removeMessages(146);

    }

    public void setResolution(String videoQualit) {
        // Ignored while disconnected or when AppUtils.isWithinOneSecond() is true. The frame rate
        // defaults to 25.
        if (this.deviceHandle.isConnected() && !AppUtils.isWithinOneSecond()) {
            String resolution;
            int frameSpeed = 25;
            if (videoQualit.contains(",")) {
                String[] videoQualitys = videoQualit.split(",");

                if (videoQualitys[0].contains(this.context.getString(2131821007))) {
                    videoQualitys[0] = videoQualitys[0].replace(this.context.getString(2131821007), "2.7K");
                } else if (videoQualitys[0].contains(this.context.getString(2131821005))) {
                    videoQualitys[0] = videoQualitys[0].replace(this.context.getString(2131821005), "2K_L");
                }
                resolution = videoQualitys[0];

                String fps = videoQualitys[1];

                // The last three characters are dropped. Example: "30fps" gives 30, and a
                // non-numeric rest throws NumberFormatException.
                frameSpeed = Integer.parseInt(fps.substring(0, fps.length() - 3));

            } else {
                if (videoQualit.contains(this.context.getString(2131821007))) {
                    resolution = videoQualit.replace(this.context.getString(2131821007), "2.7K");

                } else if (videoQualit.contains(this.context.getString(2131821005))) {

                    // This label without a frame rate is sent as 2K_L at 50 fps.
                    resolution = videoQualit.replace(this.context.getString(2131821005), "2K_L");

                    frameSpeed = 50;

                } else if (videoQualit.contains(this.context.getString(2131821103))) {

                    resolution = "2K";
                } else {
                    resolution = videoQualit;
                }
            }

            // enterState runs before the new resolution and frame rate are sent.
            enterState(false, true);

            AppUtils.submitTaskP(this.deviceHandle, 0, resolution, frameSpeed);
        }
    }

}
