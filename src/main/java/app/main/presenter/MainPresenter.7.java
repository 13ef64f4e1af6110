package app.main.presenter;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import com.hy.five.adapter.MVARAdapter;
import com.hy.five.adapter.MVSplitScreenAdapter;
import com.hy.five.mv2.MVMusicFragment3;
import com.umeng.analytics.MobclickAgent;

import app.audio.AudioRecordTask;
import app.base.BasePresenter;
import app.ble.BleModule;
import app.callback.ActivityBridge;
import app.callback.EventMarker;
import app.callback.ModeMarker;
import app.camera.CameraHelper;
import app.command.CommandCode;
import app.common.AppPreferences;
import app.common.LocationState;
import app.common.SoundEffectPlayer;
import app.device.settings.DeviceManager;
import app.folder.ui.ActionDialogFragment;
import app.fringe.FilterManager;
import app.gl.frame.CameraInfo;
import app.gl.frame.ConfigManager;
import app.gl.frame.MusicManagerInfo;
import app.ble.CompassHelper;
import app.ble.MainMapModule;
import app.main.view.MainView;
import app.music.MusicChangeListener;
import app.music.MusicItemInfo;
import app.music.MusicListenerHolder;
import app.net.AccessoryPresenter;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.touch.ArTouchListener;
import app.util.AppUtils;
import java.util.ArrayList;
import org.libsdl.app.MusicInfo;
import org.libsdl.app.MusicInfo2;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLMain;

public class MainPresenter extends BasePresenter implements ResponseListener, ActivityBridge, ModeMarker, EventMarker, MusicChangeListener {
    public MVARAdapter arAdapter;
    public ArTouchListener touchListener;
    public long connectTime;
    public String cameraName;
    public SoundEffectPlayer helper;
    public int cameraMode2;
    public int videoHeight;
    public String currentPath;
    public AudioRecordTask audioRecordTask;
    public byte[] audioBuffer;
    public Handler delayHandler;
    public TakePhotoThread photoThread;
    public float mergerIndex;
    public LocationState locationState;
    public MusicListenerHolder musicListenerHolder;
    public DeviceManager cameraHolder;
    public DeviceConnection deviceHandle;
    public AppPreferences settings;
    public int mediaCodecWidth;
    public MVMusicFragment3 musicFragment;
    public int batteryLevel;
    public MVSplitScreenAdapter splitScreenAdapter;
    public CameraInfo currentMedia;
    public MusicManagerInfo locationListener;
    public ActionDialogFragment dialog;
    public AccessoryPresenter accessoryPresenter;
    public String currentPath2;
    public int mediaCodecHeight;
    public FilterManager effectManager;
    public CameraHelper deviceInfo;
    public PowerManager.WakeLock wakeLock;
    public SDLMain sdlMain = null;
    public boolean isPaused = false;
    public boolean finished = false;
    public boolean connectRequested = false;
    public int cameraMode = 0;
    public boolean finishRequested = false;
    public boolean isStreaming = false;
    public boolean isConnected = false;
    public boolean isFirstFrame = false;
    public int lastAngle = 0;
    public boolean isDepthVisible = false;
    public boolean isTracking = false;
    public boolean isCalibrated = false;
    public String filterName = "";
    public String bssid = "";
    public int lastEvent = -1;
    public ArrayList<String> infoList = new ArrayList<>();
    public float[] gravity;
    public float[] geomagnetic;
    public SensorEventListener sensorListener;
    public int sensorAccuracy;
    public boolean isConfirmed;
    public float azimuthOffset;
    public MainMapModule mapPresenter;
    public BleModule bleModule;
    public CompassHelper compassHelper;

    /**
     * Runs only while previewing. Analytics fire only when music has been chosen.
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
     * The checks run in priority order: calibration, then stabilization, then cameraMode2 1. -1
     * clears the icon.
     */
    public final void refreshPlayIcon() {
        if (isCalibrated) {
            ((MainView) mvpView).setStatusIcon(2131231778);
        } else if (settings.getStabilitation() > 0) {
            ((MainView) mvpView).setStatusIcon(2131231076);
        } else if (cameraMode2 == 1) {
            ((MainView) mvpView).setStatusIcon(2131231530);
        } else {
            ((MainView) mvpView).setStatusIcon(-1);
        }
    }

    /**
     * This flips whatever orientation the view reports. Analytics fire only when rotation is
     * enabled.
     */
    public void toggleRotation() {
        if (isPreviewing()) {
            if (((MainView) mvpView).isLandscape()) {
                SDLActivity.setRotate(false);
                ((MainView) mvpView).setRotationEnabled(false);
            } else {
                SDLActivity.setRotate(true);
                ((MainView) mvpView).setRotationEnabled(true);
                MobclickAgent.onEvent(context, "event11");
            }
        }
    }

    /**
     * Everything that reads currentMedia is inside this null check. The two calls at the end run
     * even when currentMedia is null.
     */
    public final void applyPlayerState() {
        if (currentMedia != null) {
            if (AppUtils.isTypeOp13Sub104(currentMedia)) {
                ((MainView) mvpView).refreshHeader();
            }

            // This condition must stay the same as the ones before the list refill and the send.
            // Otherwise the handler gets a list built for another layout.
            if (!((MainView) mvpView).isPortrait() && !((MainView) mvpView).getLeftLayout()) {
                infoList.clear();
                infoList.add("720P@25FPS" + filterName);
                infoList.add("2K@25FPS" + bssid);
            }

            ((MainView) mvpView).updateCameraInfo((currentMedia.function & 32) != 0, currentMedia.hasFunction8(), currentMedia.curCsi);

            // Only the first matching branch runs, so a media type that matches two checks takes
            // only the earlier one's setup.
            if (AppUtils.isTypeOp0Sub100to105(currentMedia)) {
                ((MainView) mvpView).setLimitedMode(true);
            } else if (currentMedia.protoVersion == 1004) {
                ((MainView) mvpView).setLimitedMode(true);
            } else if (AppUtils.isCommandTypeA(currentMedia) && currentMedia.platform == 6) {
                // Waiting is set here for commandTypeA on platform 6. showExitDialog does not
                // clear it for that same pair.
                getCameraController().setWaiting(true);
            } else if (AppUtils.isTypeOp17(currentMedia) || AppUtils.isTypeOp21(currentMedia)) {
                ((MainView) mvpView).applyNoviceMode(settings.isNoviceMode(), true, false);
                if (AppUtils.isTypeOp21(currentMedia)) {
                    ((MainView) mvpView).setAdvancedPanelVisible(true);
                    ((MainView) mvpView).setAdvancedMenuVisible(true);
                    ((MainView) mvpView).setAdvancedButtonsVisible(true);
                }
                ((MainView) mvpView).setControlsEnabled(true);
                ((MainView) mvpView).resetControls();
                ((MainView) mvpView).refreshControls();

                if (!((MainView) mvpView).isPortrait() && !((MainView) mvpView).getLeftLayout()) {
                    // For op17 and op21 this replaces the two entries added earlier, so the list
                    // always holds exactly two lines when sent.
                    infoList.clear();
                    infoList.add(context.getString(2131821005));
                    infoList.add(context.getString(2131821007));
                }
                ((MainView) mvpView).clearTips();
                if (currentMedia.wifiMode != 9) {
                    ((MainView) mvpView).refreshLayout();
                }
            } else if (AppUtils.isMessageType118(currentMedia)) {
                ((MainView) mvpView).clearTips();
                ((MainView) mvpView).applyNoviceMode(AppPreferences.preferences.getBoolean("KEY_NOVICE_MODE", true), true, false);
            } else if (AppUtils.isTypeOp0Sub115(currentMedia)) {
                ((MainView) mvpView).showHelpDialog();
            }
            if (!((MainView) mvpView).isPortrait() && !((MainView) mvpView).getLeftLayout()) {
                // The message holds a reference to infoList, not a copy. A later clear() or add()
                // before the handler runs changes what the handler sees.
                messageHandler.sendMessage(messageHandler.obtainMessage(152, lastEvent, 0, infoList));
                if (currentMedia.hasFunction8000000()) {
                    AppUtils.submitTaskT(deviceHandle, 0);
                }
            }

            // The status bar is not refreshed for message type 118, op0 sub 100–105, commandType 0
            // with child 109, or protoVersion 1004.
            if (!AppUtils.isMessageType118(currentMedia) && !AppUtils.isTypeOp0Sub100to105(currentMedia)) {
                CameraInfo cameraInfo = currentMedia;
                if (!(cameraInfo != null && cameraInfo.commandType == 0 && cameraInfo.child == 109)
                        && cameraInfo.protoVersion != 1004) {
                    ((MainView) mvpView).updateStatusBar();
                }
            }

            if ((currentMedia.function & 0x400000) != 0) {
                ((MainView) mvpView).showDepthHint();
            }
            // Either function bit shows help, except for op17, op21, commandTypeA, and commandType
            // 1 with child 100.
            if ((currentMedia.hasFunction10000000() || currentMedia.hasFunction20000000()) && !AppUtils.isTypeOp17(currentMedia) && !AppUtils.isTypeOp21(currentMedia) && !AppUtils.isCommandTypeA(currentMedia)) {
                if (currentMedia.commandType != 1 || currentMedia.child != 100) {
                    ((MainView) mvpView).showHelpDialog();
                }
            }

            // && binds tighter than ||, so the dial shows on platform 7 unless the drone is "KY"
            // or "YT" with a firmware minor version below 1. Example: "KY" with minor 0 hides it,
            // "KY" with minor 1 shows it, and any other drone shows it.
            if (currentMedia.platform == 7
                    && (!settings.getDrone().equals("KY") && !settings.getDrone().equals("YT")
                    || AppUtils.getMinorVersion(settings.getFwVersion()) >= 1)) {
                ((MainView) mvpView).setDialVisible(true);
            } else {
                ((MainView) mvpView).setDialVisible(false);
            }

            if (currentMedia.platform != 7 && currentMedia.platform != 8 && currentMedia.platform != 5) {
                ((MainView) mvpView).setModeSwitchVisible(true);
            } else {
                ((MainView) mvpView).setModeSwitchVisible(false);
            }

            // The map is hidden on platforms 4, 6, 7 and 8. Platform 5 hides the gyro instead, and
            // only once configJson is loaded.
            if (currentMedia.platform == 6 || currentMedia.platform == 7 || currentMedia.platform == 8) {
                ((MainView) mvpView).setMapVisible(false);
            } else if (currentMedia.platform == 4) {
                ((MainView) mvpView).setMapVisible(false);
            } else if (currentMedia.platform == 5) {
                if (ConfigManager.getInstance().configJson != null) {
                    ((MainView) mvpView).setGyroVisible(false);
                }
            }

            // Card info is requested on every platform except 5.
            if (currentMedia.platform != 5) {
                AppUtils.submitTaskA(deviceHandle, CommandCode.CARD_INFO_GET, -1, 500);
            }

            // wifiMode 6 or 7 hides the map whatever the platform branch above decided.
            if (currentMedia.wifiMode == 6 || currentMedia.wifiMode == 7) {
                ((MainView) mvpView).setMapVisible(false);
            }
            // The path message is queued before the controller reset, so the handler sees it after
            // reset() has already run.
            messageHandler.sendMessage(messageHandler.obtainMessage(149, currentPath2));
            getCameraController().reset();

            ((MainView) mvpView).refreshFeatureState();
        }
        setAdaptiveBitRate(false, true);
        setBinocularObstacle(true, false);
    }

    public void dismissPanel() {
        if (!isTracking) {
            setAwaitingStart(false);
            MobclickAgent.onEvent(context, "event13");
        }
    }

    /**
     * Photos are allowed only with every effect, zoom and overlay at its default. scale must be
     * exactly 1.0F, and arAdapter.selectedIndex may be -1 or 0.
     */
    public final boolean canTakePhoto() {
        return !getEffectQueue().flipped
                && effectManager.currentIndex == 0
                && splitScreenAdapter.selectedPosition == 0
                && deviceInfo == null
                && touchListener.scale == 1.0F
                && arAdapter.selectedIndex <= 0
                && settings.getStabilitation() <= 0
                && !((MainView) mvpView).isMapVisible()
                && (!((MainView) mvpView).getLeftLayout() && !((MainView) mvpView).isPortrait() || mediaCodecWidth < batteryLevel);
    }

    /**
     * clearAll runs on every call, whatever the progress.
     */
    public void resumePlayback() {
        if (getCameraController().getProgress() == 4) {
            getCameraController().setCompressed(true);
        }
        mapPresenter.clearAll();
    }

    /**
     * Nothing happens while progress is 3.
     */
    public void showAdjustDialog() {
        if (getCameraController().getProgress() == 3) {
            return;
        }
        int[] ids = new int[]{2131297456, 2131297130, 2131296454, 2131297544};
        ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, 2131492966, ids);
        // The listed layouts are hidden for the "KY" and "YT" drones and shown for all others.
        final int i2 = !settings.getDrone().equals("KY") && !settings.getDrone().equals("YT") ? View.VISIBLE : View.GONE;
        int[] iArr2 = new int[]{2131297252, 2131297456, 2131297130, 2131297457, 2131297133, 2131297253, 2131297254};
        Bundle arguments = dialog.getArguments();
        arguments.putIntArray("setVisibleLayoutID", iArr2);
        arguments.putInt("setVisible", i2);
        dialog.setArguments(arguments);
        ((SeekBar) dialog.findView(2131297252)).setProgress(5);
        ((SeekBar) dialog.findView(2131297252)).setOnSeekBarChangeListener(new SeekBarListener(this, dialog));
        dialog.clickListener = new DialogClickListener(this, dialog);
        dialog.showDialog();
    }

    /**
     * Checks run in order, and progress 2 returns without any message. A commandTypeA device
     * without the HkA17 drone passes every check yet gets no dialog.
     */
    public void showPlayDialog() {
        if (getCameraController().getProgress() == 2) {
            return;
        }
        if (!getCameraController().isValid()) {
            ((MainView) mvpView).showMessage(2131821112);
        } else if (locationState.accuracy > 15.0F) {
            ((MainView) mvpView).showMessage(2131821153);
        } else if (getCameraController().getQueueSize() == 1 && getCameraController().isValid()) {
            if (!AppUtils.isCommandTypeA(currentMedia) || settings.isHkA17Drone()) {
                int[] ids = new int[]{2131296454, 2131297544};
                int layoutResId = ((MainView) mvpView).isPortrait() ? 2131492980 : 2131492979;
                ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, layoutResId, ids);
                dialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View view, int eventId, ActionDialogFragment actionDialogFragment) {
                        if (eventId == 2131297544) {
                            // Confirming sets waiting first, then posts message 97 two seconds
                            // later.
                            getCameraController().setWaiting(true);
                            messageHandler.sendEmptyMessageDelayed(97, 2000L);
                            MobclickAgent.onEvent(context, "event38");
                        }
                        // The tip sound and dismiss run for any button, not only confirm.
                        helper.playSound(helper.soundTip);
                        actionDialogFragment.dismiss();
                    }
                };
                dialog.showDialog();
            }
        } else {
            AppUtils.showToastRes(context, 2131820840);
        }
    }

    /**
     * A nonzero retry count wins over every progress value.
     */
    public void showExitDialog() {
        if (getCameraController().getRetryCount() != 0) {
            getCameraController().setCompressed(true);
        } else if (getCameraController().getProgress() == 0 || getCameraController().getProgress() > 4) {
            if (!getCameraController().isValid()) {
                ((MainView) mvpView).showMessage(2131821111);
            } else {
                int[] ids = new int[]{2131296454, 2131297544};
                ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, 2131492965, ids);
                dialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View view, int eventId, ActionDialogFragment actionDialogFragment) {
                        if (eventId == 2131297544) {
                            Log.i("MainPresenter", "返航 onClickGoHome");
                            getCameraController().setLogging(true);
                            MobclickAgent.onEvent(context, "event40");
                        }
                        helper.playSound(helper.soundTip);
                        actionDialogFragment.dismiss();
                    }
                };
                dialog.setText(context.getString(2131820831), 2131296520);
                dialog.showDialog();
            }
        } else {
            // resId stays 0 only if progress is outside 1–4, which the branch above rules out.
            int resId = 0;
            switch (getCameraController().getProgress()) {
                case 1:
                    resId = 2131820637;
                    break;
                case 2: {
                    resId = 2131820638;
                    // This matches applyPlayerState, which sets waiting for commandTypeA on
                    // platform 6. That pair keeps it set here.
                    if (!AppUtils.isCommandTypeA(currentMedia) || currentMedia.platform != 6) {
                        getCameraController().setWaiting(false);
                    }
                    break;
                }
                case 3: {
                    resId = 2131820636;
                    break;
                }
                case 4: {
                    resId = 2131820639;
                    ((MainView) mvpView).setPreviewEnabled(false);
                    break;
                }
                default:
                    break;
            }
            ((MainView) mvpView).showMessage(resId);
            // Every progress message path ends by setting compressed, the same as the retry path.
            getCameraController().setCompressed(true);
        }
    }

    /**
     * Replaces locationListener on every change. Once any music is picked, pausePlayback's
     * analytics check is true.
     */
    @Override
    public void onMusicChanged(MusicItemInfo item) {
        MusicInfo musicInfo = new MusicInfo();
        MusicInfo2 selectedItemValue2Data = item.musicInfo;

        MusicManagerInfo locationData = new MusicManagerInfo();
        // Network fields are copied only when the item has no local info and musicInfo is
        // non-null. Otherwise locationData.musicInfo is not assigned here.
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
        // These three fields are set on both paths, so local items still carry their path and
        // localInfo.
        locationData.isLocal = item.hasLocalInfo();
        locationData.aacInfo = item.localInfo;
        locationData.localPath = item.getLocalPath();
        locationListener = locationData;
        musicFragment.dismiss();
        ((MainView) mvpView).setMusicName(item.getMusicName());
    }

    public void sendMapPoints() {
        // Points already held by the controller are not resent. The same message is shown as on a
        // fresh send.
        if (getCameraController().hasPoints()) {
            ((MainView) mvpView).showMessage(2131821222);
            return;
        }
        if (mapPresenter.points.size() > 0) {
            // The controller gets the presenter's own points list, not a copy.
            getCameraController().setPoints(mapPresenter.points);
            ((MainView) mvpView).showMessage(2131821222);
            MobclickAgent.onEvent(context, "event37");
        } else {
            ((MainView) mvpView).showMessage(2131821156);
        }
    }

    public void confirmStop() {
        // A queue size of exactly 1 blocks the stop confirmation with a toast.
        if (getCameraController().getQueueSize() == 1) {
            AppUtils.showToastRes(context, 2131821126);
        } else {
            int[] ids = new int[]{2131296454, 2131297544};
            ActionDialogFragment dialog = ActionDialogFragment.newInstance(context, 2131492965, ids);
            dialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                @Override
                public void onDialogClick(View view, int eventId, ActionDialogFragment actionDialogFragment) {
                    if (eventId == 2131297544) {
                        MobclickAgent.onEvent(context, "event9");
                        getCameraController().setSkipErrors(true);
                    }
                    helper.playSound(helper.soundTip);
                    actionDialogFragment.dismiss();
                }
            };
            dialog.setText(context.getString(2131821508), 2131296520);
            dialog.showDialog();
        }
    }

    /**
     * The menu opens only when the controller is not finished, not visible and not full.
     */
    public void showMoreMenu() {
        if (!getCameraController().isFinished()
                && !getCameraController().isVisible()
                && !getCameraController().isFull()) {
            int layoutResId = ((MainView) mvpView).isPortrait() ? 2131492995 : 2131492994;

            // 2131296515 has no case below, so it only plays the sound and closes the menu.
            final int[] ids = new int[]{2131296515, 2131296653, 2131296654, 2131296655};
            ActionDialogFragment dialog0 = ActionDialogFragment.newInstance(context, layoutResId, ids);

            dialog0.clickListener = new ActionDialogFragment.ButtonClickListener() {
                @Override
                public void onDialogClick(View view, int eventId, final ActionDialogFragment dialog) {
                    // Each gimbal option opens its own confirm dialog. That dialog is created from
                    // context, so it stays after this menu is dismissed.
                    switch (eventId) {
                        case 2131296653: {
                            if (!getCameraController().isValid()) {
                                ((MainView) mvpView).showMessage(2131821112);
                            } else {
                                ActionDialogFragment dialog2 = ActionDialogFragment.newInstance(context, 2131492965, new int[]{2131296454, 2131297544});
                                dialog2.clickListener = new ActionDialogFragment.ButtonClickListener() {
                                    @Override
                                    public void onDialogClick(View view, int which, ActionDialogFragment dialog1) {
                                        if (which == 2131297544) {
                                            centerGimbal();
                                        }
                                        helper.playSound(helper.soundTip);
                                        dialog1.dismiss();
                                    }
                                };
                                dialog2.setText(context.getString(2131820771), 2131296520);
                                dialog2.showDialog();
                            }
                        }
                        break;

                        case 2131296654: {
                            if (!getCameraController().isValid()) {
                                ((MainView) mvpView).showMessage(2131821112);
                            } else {
                                ActionDialogFragment dialog2 = ActionDialogFragment.newInstance(context, 2131492965, new int[]{2131296454, 2131297544});
                                dialog2.clickListener = new ActionDialogFragment.ButtonClickListener() {
                                    @Override
                                    public void onDialogClick(View view, int w, ActionDialogFragment dialog1) {
                                        if (w == 2131297544) {
                                            calibrateGimbal();
                                        }
                                        helper.playSound(helper.soundTip);
                                        dialog1.dismiss();
                                    }
                                };
                                dialog2.setText(context.getString(2131821251), 2131296520);
                                dialog2.showDialog();
                            }
                        }
                        break;

                        case 2131296655: {
                            if (!getCameraController().isValid()) {
                                ((MainView) mvpView).showMessage(2131821112);
                            } else {
                                ActionDialogFragment dialog2 = ActionDialogFragment.newInstance(context, 2131492965, new int[]{2131296454, 2131297544});
                                dialog2.clickListener = new ActionDialogFragment.ButtonClickListener() {
                                    @Override
                                    public void onDialogClick(View view, int eventId2, ActionDialogFragment dialog1) {
                                        if (eventId2 == 2131297544) {
                                            restartRegistration();
                                        }
                                        helper.playSound(helper.soundTip);
                                        dialog1.dismiss();
                                    }
                                };
                                dialog2.setText(context.getString(2131821494), 2131296520);
                                dialog2.showDialog();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    // This runs after every click, including one that opened a nested dialog.
                    // Confirming there plays the tip sound a second time.
                    helper.playSound(helper.soundTip);
                    dialog.dismiss();
                }
            };
            dialog0.showDialog();
        }
    }
}
