package app.main.presenter;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import app.audio.AudioRecordTask;
import app.base.BasePresenter;
import app.callback.ActivityBridge;
import app.callback.EventMarker;
import app.callback.ModeMarker;
import app.command.CommandCode;
import app.common.AccountHolder;
import app.common.SoundEffectPlayer;
import app.device.settings.DeviceManager;
import app.folder.ui.ActionDialogFragment;
import app.gl.frame.CameraInfo;
import app.ble.BleModule;
import app.ble.CompassHelper;
import app.ble.MainMapModule;
import app.main.view.MainView;
import app.media.codec.DecodeCallback;
import app.music.MusicChangeListener;
import app.music.MusicListenerHolder;
import app.net.AccessoryPresenter;
import app.net.Frame;
import app.net.Head;
import app.net.ShortHead;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.touch.ArTouchListener;
import app.udp.SyslogReceiver;
import app.udp.UdpReceiver;
import com.hy.five.R;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVFrameAdapter;
import com.hy.five.fragment.SlideUnlockFragment;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import lib.util.Utils;
import org.libsdl.app.SDLActivity;

/**
 * Presenter for the live view: it builds the video decoder, asks the device for a stream, tears
 * playback down, and shows the unlock and confirm dialogs.
 */
public class MainPresenter extends BasePresenter<MainView> implements ResponseListener, ActivityBridge, ModeMarker, EventMarker, MusicChangeListener {
    public boolean isPaused = false;
    public boolean isPaused2 = false;
    public boolean isTracking = false;
    public boolean isH265 = false;
    public long frameIndex = 0L;
    public boolean finished = false;
    public int cameraMode2;
    public int mediaCodecWidth;
    public int mediaCodecHeight;
    public int videoWidth;
    public int lastOrientation;
    public String bssid = "";
    public String ssid = "";
    public String deviceId;
    public long connectTime;
    /**
     * Default rate given to the decode callback as fps; only the first decoder path copies it.
     */
    public int frameRate = 25;

    // Sends the stream request over the accessory link when it is ready, otherwise starts live555 via SDL
    public final void startStream(int platform, String bssid, boolean force) {
        if (config.ready) {
            String url = "";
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
            head.totalLength = (shortHead.dataLength = url.getBytes().length) + 21;
            Frame frame = new Frame(head);
            frame.shortHead = shortHead;
            byte[] data = frame.toBytes();
            if (data != null) {
                config.send(data);
            }
        } else {
            SDLActivity.liveInit(platform, bssid, force);
        }
    }

    /**
     * Synchronized so two stop calls cannot interleave. isPaused2 selects the decoder teardown
     * over the UDP receiver teardown. The preview is stopped in both cases.
     */
    public final synchronized void stopPlayback() {
        if (isPaused2) {
            stopLive();
        } else if (dataStats != null) {
            Log.i("MainPresenter", "udpStop");
            // Detach the listener and set every stop flag before interrupting, then drop the
            // reference so a later start makes a new receiver.
            dataStats.listener = null;
            dataStats.stopped = true;
            dataStats.exit = true;
            dataStats.running = false;
            dataStats.interrupt();
            dataStats = null;
        }
        stopPreview();
    }

    /**
     * This only flags the thread as cancelled and drops the reference. It neither interrupts nor
     * joins, so the thread may still be running when this returns.
     */
    public final void stopTcpInitThread() {
        if (tcpInitThread != null) {
            Log.v("MainPresenter", "stopTcpInitThread");
            tcpInitThread.cancelled = true;
            tcpInitThread = null;
        } else {
            Log.v("MainPresenter", "stopTcpInitThread xxxx");
        }
    }

    public MediaCodec codec;
    public Thread decodeThread;
    public File outputFile;
    public DecodeCallback camera;

    /**
     * Does nothing unless codec is null and currentMedia is set. A second call while a decoder
     * exists only logs.
     */
    public final void startDecoder() {
        if (codec == null && currentMedia != null) {
            try {
                checkHevcSupport();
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
                    codec = MediaCodec.createByCodecName("OMX.google.hevc.decoder");
                }

                // This AVC decoder is also swapped for the software H.264 decoder, whatever isH265
                // says.
                if (codec.getCodecInfo().getName().equals("OMX.qcom.video.decoder.avc")) {
                    codec = MediaCodec.createByCodecName("OMX.google.h264.decoder");
                }
                Log.i("MainPresenter", " live555 Start mediaCodecWidth:" + mediaCodecWidth + " " + mediaCodecHeight + "; isH265:" + isH265 + "; " + codec.getCodecInfo().getName());

                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
                // Platform 4, or a non-zero curCsi, takes the second csd-0 blob. Both cases use
                // the same csd-1.
                if (currentMedia.platform != 4 && currentMedia.curCsi == 0) {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(Utils.hexStringToBytes("00000001674d001fe5402802d880")));
                } else {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(Utils.hexStringToBytes("00000001674d001fe540780b62")));
                }
                format.setByteBuffer("csd-1", ByteBuffer.wrap(Utils.hexStringToBytes("0000000168ee3112")));
                codec.configure(format, null, null, 0);
                camera = new DecodeCallback(codec, currentMedia.platform, 52, messageHandler, this);
                camera.passThrough = isH265;
                camera.fps = frameRate;
                // The decode thread starts before the codec, so it is already running when the
                // first callbacks arrive.
                decodeThread = new Thread(camera);
                decodeThread.start();
                codec.setCallback(camera);
                codec.start();

                // The SDP config request is sent only after a successful start in this path.
                Utils.sendCommand(deviceHandle, CommandCode.CMD_GET_CAMERA_SDP_CONF, -1, 500);
                Log.e("MainPresenter", "mCodec.start()");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("MainPresenter", "不支持硬解码" + " error:" + e.getMessage());

                // Only IOException is caught here. An error from configure or start in this retry
                // escapes to the caller.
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
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(Utils.hexStringToBytes("00000001674d001fe5402802d880")));
                    } else {
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(Utils.hexStringToBytes("00000001674d001fe540780b62")));
                    }
                    format.setByteBuffer("csd-1", ByteBuffer.wrap(Utils.hexStringToBytes("0000000168ee3112")));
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
            // The stream is requested even if neither decoder could be created. Platform 4 always
            // gets stream 1, whatever isH265 says. force is true unless bit 0x40000 of function is
            // set.
            boolean flag = (currentMedia.function & 0x40000) != 0;
            String bssid2 = AccountHolder.getInstance().token != null ? AccountHolder.getInstance().token
                    : "192.168.100.1";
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

    /**
     * Acts only while a codec exists. The SDL live session is shut down first, then queued input
     * frames are dropped.
     */
    public final void stopLive() {
        if (codec != null) {
            Log.d("MainPresenter", "liveStop");
            SDLActivity.liveShutDown();
            try {
                frameIndex = 0L;
                if (camera != null) {
                    if (camera.inputFrames != null) {
                        camera.inputFrames.clear();
                    }
                    camera = null;
                }

                // Join the decode thread before stopping the codec so it cannot touch the codec
                // after release. This blocks the caller until the thread ends.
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
                // Null the codec even when stop or release throws, so the next startDecoder builds
                // a fresh one.
                codec = null;
            }
            Log.d("MainPresenter", "liveStop end");
        }
    }

    /**
     * Shown only when cameraMode2 is 3.
     */
    public final void showConfirmDialog() {
        if (cameraMode2 == 3) {
            ActionDialogFragment confirmDialog = ActionDialogFragment.newInstance(context, R.layout.insert_alarm_stop_dialog,
                    new int[]{R.id.trigger_alarm_remaining_time, R.id.int_sub});
            confirmDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                @Override
                public void onDialogClick(View view, int resId, ActionDialogFragment dialog) {
                    // Only this button returns to idle, refreshes the stream state, clears the
                    // effect mode and closes the location helper. Every click plays the tip sound
                    // and dismisses.
                    if (resId == R.id.int_sub) {
                        MainPresenter.this.view.setIdleState(true);
                        cameraMode2 = getStreamState();
                        applyFollowState(cameraMode2);
                        getEffectQueue().effectMode = 0;
                        locationHelper.close();
                    }
                    effectPlayer.playSound(effectPlayer.soundTip);
                    dialog.dismiss();
                }
            };
            confirmDialog.setText(context.getString(R.string.connecting), R.id.title);
            confirmDialog.showDialog();
        }
    }

    public SlideUnlockFragment unlockFragment;

    public void requestPlay() {
        // 有视频效果时禁止进入回放
        if (getEffectQueue() != null && getEffectQueue().effectMode != 0) {
            view.showMessage(R.string.effect_playback_prohibit);
        } else {
            view.switchTo(2);
        }
    }

    public void showSlideUnlock() {
        // Offered only while the camera controller is paused. An active controller ends up
        // inverted after unlock. Otherwise it ends up locked, with custom text and no sound.
        if (getCameraController().isPaused()) {
            if (getCameraController().isActive()) {
                unlockFragment = new SlideUnlockFragment();
                unlockFragment.listener = new SlideUnlockFragment.SlideUnlockListener() {
                    @Override
                    public void onUnlocked() {
                        effectPlayer.playSoundIfEnabled(effectPlayer.effect5);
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

    public float longitude;

    public MusicListenerHolder musicInfo;

    public float bearing;
    public CompassHelper locationHelper;

    public AudioRecordTask audioRecordTask;
    public UdpReceiver dataStats;
    public SyslogReceiver syslogReceiver;
    public SoundEffectPlayer effectPlayer;

    public boolean recording;
    public ArTouchListener arTouchListener;

    public DeviceManager cameraHolder;

    public MainMapModule mapPresenter;
    public BleModule model;

    public MVFrameAdapter frameAdapter;
    public MVARAdapter arAdapter;

    public AccessoryPresenter config;
    public DeviceConnection deviceHandle;
    public ConnectThread tcpInitThread;

    public ActionDialogFragment dialog;
    public ActionDialogFragment alarmDialog;
    public CameraInfo currentMedia;
    public View previewView;
}
