/*
 * Runs the app's home screen: a looping launch video with a mute toggle, links to the profile,
 * calibration, guide and main flying screens, a policy-acceptance checkbox, a download-progress
 * panel and a hidden admin panel. onCreate binds the views, starts the video and builds the
 * HeadPresenter, filling it with shared singletons, loaded sounds, a background accessory handler
 * and the current USB state, and sends activation, online and version requests when privacy
 * consent is stored. onResume and onPause add and remove the presenter as a device-connection
 * listener, and onResume requests parameters and the relay firmware version.
 * onConfigurationChanged rebuilds the layout for the new orientation, and onDestroy tears down the
 * link threads, services, receiver and sound pool before exiting the app.
 */
package com.hy.five.ui.head.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.google.gson.Gson;
import com.hy.five.HyApplication;
import com.hy.five.location.MyLocationService;
import com.hy.five.network.AppService;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.network.PlatformService;
import com.hy.five.network.RetrofitManager;
import com.hy.five.network.VersionService;
import com.hy.five.tcp.RelayTcpManager;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.calibrate.CalibrationActivity;
import com.hy.five.ui.calibrate.CalibrationPortActivity;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.center.CenterPortActivity;
import com.hy.five.ui.help.PDFMenuActivity;
import com.hy.five.ui.help.PDFMenuPortActivity;
import com.hy.five.ui.main.view.MainActivity;
import com.hy.five.ui.main.view.MainPortActivity;
import com.hy.five.view.VideoFullScreen;

import app.net.AccessoryPresenter;
import app.common.ServiceStarter;
import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.folder.ui.ActionDialogFragment;
import app.tcp.DeviceConnection;
import app.core.base.link.LinkManager;
import app.core.base.link.map.MapManager;
import language.LocaleStrings;
import app.command.CommandCode;
import app.gl.frame.DeviceConfig;
import app.head.presenter.HeadMessageHandler;
import app.head.presenter.DialogButtonListener;
import app.head.presenter.HeadClickListener;
import app.head.presenter.HeadModelPreparer;
import app.head.presenter.HeadPresenter;
import head.HeadView;
import app.util2.AnimationLoader;
import app.core.base.util.SystemHelper;
import app.core.base.worker.WorkerManager;
import app.util.StringUtils;
import app.util.AppUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HeadActivity extends BaseActivity implements HeadView {

    /**
     * Set to true in onBackPressed just before the activity finishes, and never reset here;
     * onConfigurationChanged reads it and skips rebuilding the layout once the screen is on its
     * way out.
     */
    public boolean back = false;
    /**
     * Counts taps on the video in the onClick branch. It climbs to 10, is never reset, and from
     * then on each further tap opens the password dialog.
     */
    public int count = 0;
    /**
     * Assigned in onCreate after binding. It is read by onConnectStart, goToMain and the
     * calibration branch, so those must not run before onCreate has set it.
     */
    public AppPreferences preferences;

    /**
     * Built in onCreate and filled there with the connection, map, preference, sound and system
     * singletons. onResume, onPause, onDestroy and the dialog branches of onClick all dereference
     * those members.
     */
    public HeadPresenter presenter;

    public static final int unused = 0;

    @Override
    public void onConnectStart() {
        // Mirrors the stored policy-acceptance flag onto the checkbox image, setting both the
        // selected state and the drawable so that the two agree. It runs again on resume and after
        // each orientation rebuild, because those replace or refresh the bound view.
        if (preferences.isPolicy()) {
            readSelectImg.setSelected(true);
            readSelectImg.setImageResource(R.drawable.ic_read_selected);
        } else {
            readSelectImg.setSelected(false);
            readSelectImg.setImageResource(R.drawable.ic_read_unselected);
        }
    }


    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_head;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_head_port;
    }

    @Override
    public boolean isTetherEnabled() {
        // Reports tethering as enabled only while the activity is in the foreground, using the
        // flag kept by the base activity.
        return isInForeground;
    }

    @Override
    public void setDownloadProgress(int progress) {
        // Shows the percentage as text and on the bar. At exactly 100 the whole download panel is
        // hidden, so a value of 99 leaves the panel on screen.
        downloadProgressTv.setText(progress + "%");
        downloadProgress.setProgress(progress);
        if (progress == 100) {
            downloadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String url) {
        // Opens the given address in whatever app handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * View references filled by ButterKnife.bind. They are bound again after every orientation
     * change, because setContentView replaces the whole view tree and the old references would
     * point at detached views.
     */
    @BindView(R.id.line_04)
    public Guideline line04;
    @BindView(R.id.start_bg_iv)
    public ImageView startBgIv;
    @BindView(R.id.personal_center_img)
    public ImageView personalCenterImg;
    @BindView(R.id.personal_center_tv)
    public TextView personalCenterTv;
    @BindView(R.id.flight_calibration_img)
    public ImageView flightCalibrationImg;
    @BindView(R.id.flight_calibration_tv)
    public TextView flightCalibrationTv;
    @BindView(R.id.start_fly)
    public TextView startFly;
    @BindView(R.id.video_view)
    public VideoFullScreen videoView;
    @BindView(R.id.voice_img)
    public ImageView voiceImg;
    @BindView(R.id.operation_guide_tv)
    public TextView operationGuideTv;
    @BindView(R.id.operation_guide_img)
    public ImageView operationGuideImg;

    @BindView(R.id.log_sv)
    public ScrollView logSv;
    @BindView(R.id.log_tv)
    public TextView logTv;

    @BindView(R.id.launch_img)
    public ImageView launchImg;
    @BindView(R.id.line_18)
    public Guideline line18;
    @BindView(R.id.line_32)
    public Guideline line32;
    @BindView(R.id.line_46)
    public Guideline line46;

    /**
     * Policy-notice row. The checkbox image here is kept in step with the stored acceptance flag
     * by onConnectStart.
     */
    @BindView(R.id.and_tv)
    public TextView and;
    @BindView(R.id.privacy_agreement)
    public TextView privacyAgreementTv;
    @BindView(R.id.user_terms_tv)
    public TextView userTermsTv;
    @BindView(R.id.read_select_tv)
    public TextView readSelectTv;
    @BindView(R.id.read_and_tv)
    public TextView readAndTv;
    @BindView(R.id.read_select_img)
    public ImageView readSelectImg;

    /**
     * Download panel. setState makes it visible, and setDownloadProgress at 100, showToast and
     * hideToast hide it again.
     */
    @BindView(R.id.download_bg)
    public View downloadBg;
    @BindView(R.id.download_ly)
    public ConstraintLayout downloadLayout;
    @BindView(R.id.download_tv)
    public TextView downloadTv;
    @BindView(R.id.download_progress)
    public RoundCornerProgressBar downloadProgress;
    @BindView(R.id.download_progress_tv)
    public TextView downloadProgressTv;

    /**
     * Relay Wi-Fi panel showing the paired SSIDs. showDialog makes it visible and refreshView
     * hides it.
     */
    @BindView(R.id.wifiLayoutBg)
    public ImageView wifiLayoutBg;
    @BindView(R.id.wifiLayout)
    public ConstraintLayout wifiLayout;
    @BindView(R.id.rc_ssid)
    public TextView rcSsid;
    @BindView(R.id.drone_ssid)
    public TextView droneSsid;
    @BindView(R.id.wifiSetting)
    public ImageView wifiSetting;


    @Override
    public void showDialog(String rcName, String droneName) {
        // Makes the Wi-Fi panel visible and fills in the two SSID labels; the no-argument overload
        // below only makes the panel visible.
        wifiLayout.setVisibility(View.VISIBLE);
        rcSsid.setText(rcName);
        droneSsid.setText(droneName);
    }

    @Override
    public void postToUi(Runnable runnable) {
        // Lets the presenter and background handlers run view updates on the main thread.
        runOnUiThread(runnable);
    }

    @Override
    public void showToast(String text) {
        // A pending download panel is hidden first, so that the toast is not shown over a stale
        // progress display.
        if (downloadLayout.getVisibility() == View.VISIBLE) {
            downloadLayout.setVisibility(View.GONE);
        }
        AppUtils.showToastText(this, text);
    }

    @Override
    public void showDialog() {
        wifiLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToast() {
        downloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideDialog() {
        // Hiding the presenter's dialog restarts the launch video rather than changing any dialog
        // view.
        startLaunchVideo();
    }

    @Override
    public void refreshView() {
        wifiLayout.setVisibility(View.GONE);
    }

    @Override
    public void logMessage(String format) {
    }

    //出现启动视频
    public final void startLaunchVideo() {
        // The static start background is hidden so that the video and the launch image are the
        // visible layers.
        startBgIv.setVisibility(View.GONE);

        // Passing false only refreshes the speaker icon from the stored setting and does not flip
        // it, so calling it from here cannot loop back into this method.
        toggleVoice(false);

        AppPreferences.prefs.getString("KEY_APP_START_VIDEO", "");
        String video;
        // The video file is chosen by orientation from the app's private files directory, for
        // example startPort.mp4 in portrait and start.mp4 in landscape. The matching launch image
        // is set at the same time.
        if (isPortrait) {
            video = getFilesDir().getAbsolutePath() + File.separator + "startPort.mp4";
            launchImg.setImageResource(R.drawable.launch_image_port);
        } else {
            video = getFilesDir().getAbsolutePath() + File.separator + "start.mp4";
            launchImg.setImageResource(R.drawable.launch_image_land);
        }

        videoView.setVideoPath(video);
        // Playback starts only once the player is prepared. The mute setting is applied to that
        // player at this point, and it defaults to sound on when no value has been stored.
        videoView.setOnPreparedListener(mediaPlayer -> {
            AppPreferences.getInstance(HeadActivity.this);
            if (!AppPreferences.prefs.getBoolean("KEY_VIDEO_MUSIC", true)) {
                mediaPlayer.setVolume(0, 0);
            }
            videoView.start();


            // The launch image animates away only once; after the first run it is INVISIBLE, so
            // later restarts of the video skip this block.
            if (launchImg.getVisibility() == View.VISIBLE) {
                AnimationLoader instance = AnimationLoader.getInstance(HeadActivity.this);
                Animation animation;
                // Math.random() is below 1, so the index is 0 to 5, each equally likely. For
                // example 0.95 × 6 = 5.7 truncates to 5, which picks flipOut; index 0 falls to the
                // default, pushUp.
                int index = (int) (Math.random() * 6);
                switch (index) {
                    case 1:
                        animation = instance.pushDown;
                        break;
                    case 2:
                        animation = instance.dropIn;
                        break;
                    case 3:
                        animation = instance.dropOut;
                        break;
                    case 4:
                        animation = instance.flipIn;
                        break;
                    case 5:
                        animation = instance.flipOut;
                        break;
                    default:
                        animation = instance.pushUp;
                        break;
                }
                launchImg.startAnimation(animation);
                // Visibility is set right after the animation starts, so the image stays hidden
                // once the animation has ended.
                launchImg.setVisibility(View.INVISIBLE);
            }
        });
        videoView.setOnCompletionListener(mediaPlayer -> {
            // When playback completes, resume is called on the view so that the video keeps going.
            videoView.resume();
        });

        videoView.setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
            // Returning false marks the error as not handled, leaving it to the media framework's
            // default handling.
            return false;
        });
    }

    // 控制视频的声音
    public final void toggleVoice(boolean click) {
        // With click false, the stored flag only picks the icon. With click true, the flag is
        // flipped, saved and the video restarted, so that the new player picks up the volume.
        AppPreferences.getInstance(this);
        boolean sound = AppPreferences.prefs.getBoolean("KEY_VIDEO_MUSIC", true);
        if (click) {
            sound = !sound;
            AppPreferences.getInstance(this);
            // commit writes synchronously, so the restart below already reads the new value when
            // its prepared listener runs. For example, with the stored value true, a click saves
            // false and the new player is set to volume 0.
            AppPreferences.prefs.edit().putBoolean("KEY_VIDEO_MUSIC", sound).commit();
            startLaunchVideo();

        }
        if (sound) {
            voiceImg.setImageResource(R.drawable.ic_voice_on);
        } else {
            voiceImg.setImageResource(R.drawable.ic_voice_off);
        }
    }

    @Override
    public void setState(int state) {
        // Any download status update brings the panel back, then labels it with the download
        // string followed by the state number.
        if (downloadLayout.getVisibility() != View.VISIBLE) {
            downloadLayout.setVisibility(View.VISIBLE);
        }
        downloadTv.setText(getString(R.string.in_download_file) + " " + state);
    }

    public final void goToMain() {
        // Entering the main screen requires accepted terms. Otherwise only a reminder toast
        // appears and the video keeps playing.
        if (preferences.isPolicy()) {
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            // Clearing the animation stops any launch-image animation that is still running before
            // this screen is covered.
            launchImg.clearAnimation();

            Intent intent = new Intent(HeadActivity.this, isPortrait ? MainPortActivity.class : MainActivity.class);
            startActivity(intent);
        } else {
            AppUtils.showToastRes(HeadActivity.this, R.string.chick_policy_privacy_tips);
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is raised before super.onBackPressed so that a configuration change during
        // finishing does not rebuild the views.
        back = true;
        super.onBackPressed();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @OnClick(value = {
            R.id.personal_center_img,
            R.id.personal_center_tv,
            R.id.flight_calibration_img,
            R.id.flight_calibration_tv,
            R.id.start_fly,
            R.id.voice_img,
            R.id.operation_guide_tv,
            R.id.operation_guide_img,
            R.id.privacy_agreement,
            R.id.user_terms_tv,
            R.id.read_select_img,
            R.id.download_ly,
            R.id.wifiSetting,
            R.id.tv_fly_log,
            R.id.video_view,
    })
    public void onClick(View view) {
        // Dispatches each bound click by view id, and several ids share a branch.
        switch (view.getId()) {
            case R.id.iv_wifi_settings: {
                // The dialog is built only while settingsDialog is null, and its labels take the
                // paired SSIDs and the relay's version at that moment.
                if (this.presenter.settingsDialog == null) {
                    this.presenter.settingsDialog = ActionDialogFragment.newInstance(this.presenter.context, R.layout.dialog_relay_settings,
                            new int[]{R.id.close_iv, R.id.unband_tv, R.id.change_tv, R.id.update_tv});
                    this.presenter.settingsDialog.clickListener = new DialogButtonListener(this.presenter);
                    presenter.settingsDialog.setText2(this.presenter.context.getResources().getString(R.string.remote_ssid) + this.presenter.phoneSsid, R.id.remote_ssid_tv);
                    presenter.settingsDialog.setText2(this.presenter.context.getResources().getString(R.string.drone_ssid) + this.presenter.remoteDeviceSsid, R.id.drone_ssid_tv);
                    presenter.settingsDialog.setText2(this.presenter.context.getResources().getString(R.string.remote_ver) + this.presenter.lastData, R.id.remote_ver_tv);
                    this.presenter.settingsDialog.showDialog();
                }
            }
            break;
            // A voice tap flips and saves the sound setting and restarts the video.
            case R.id.iv_voice: {
                toggleVoice(true);
            }
            break;
            case R.id.iv_personal_center:
            case R.id.tv_personal_center: {
                // The profile screen opens without checking policy acceptance, in the variant for
                // the current orientation.
                if (isPortrait) {
                    startActivity(new Intent(this, CenterPortActivity.class));
                } else {
                    startActivity(new Intent(this, CenterActivity.class));
                }
            }
            break;
            case R.id.iv_flight_calibration:
            case R.id.tv_flight_calibration: {
                // Calibration needs accepted terms; otherwise the same reminder toast as goToMain
                // is shown.
                if (preferences.isPolicy()) {
                    if (isPortrait) {
                        startActivity(new Intent(this, CalibrationPortActivity.class));
                    } else {
                        startActivity(new Intent(this, CalibrationActivity.class));
                    }
                } else {
                    AppUtils.showToastRes(HeadActivity.this, R.string.chick_policy_privacy_tips);
                }
            }
            break;
            case R.id.tv_start_fly: {
                // The start-fly tap is ignored when isWithinOneSecond reports true, so that
                // repeated taps do not start the main screen twice.
                if (!AppUtils.isWithinOneSecond()) {
                    goToMain();
                }
            }
            break;
            case R.id.iv_operation_guide:
            case R.id.tv_operation_guide: {
                // The operation guide opens the PDF menu for the current orientation, with no
                // policy check.
                Intent intent = new Intent(this, isPortrait ? PDFMenuPortActivity.class : PDFMenuActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.tv_privacy_agreement:
            case R.id.iv_read_select:
            case R.id.tv_user_terms: {
                // 用户协议与隐私政策对话框
                ActionDialogFragment policyDialog = ActionDialogFragment.newInstance(this.presenter.context,
                        ((HeadView) this.presenter.view).isPortrait() ? R.layout.dialog_head_policy_port : R.layout.dialog_head_policy,
                        new int[]{R.id.user_select, R.id.privacy_select, R.id.user_terms_tv, R.id.privacy_agreement, R.id.submit_tv, R.id.cancel_tv});
                // The policy dialog opens with its two checkboxes showing the stored terms and
                // privacy acceptance. HeadClickListener then handles its buttons through the
                // presenter.
                policyDialog.findView(R.id.user_select).setSelected(this.presenter.appPreferences.isPolicy());
                policyDialog.findView(R.id.privacy_select).setSelected(this.presenter.appPreferences.isPrivacy());
                ((TextView) policyDialog.findView(R.id.privacy_agreement)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                ((TextView) policyDialog.findView(R.id.user_terms_tv)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                policyDialog.clickListener = new HeadClickListener(this.presenter);
                policyDialog.showDialog();
            }
            break;
            case R.id.miscV: {
                // This branch delegates entirely to the presenter's log display.
                this.presenter.showLog();
            }
            break;
            case R.id.videoView: {
                // 多次点击视频后弹出管理员密码对话框
                if (count < 10) {
                    count++;
                } else {
                    ActionDialogFragment dialog = ActionDialogFragment.newInstance(this, R.layout.dialog_administrator_password, new int[]{R.id.submit_tv});
                    dialog.clickListener = (view1, viewId, dialogFragment) -> {
                        if (viewId == R.id.submit_tv) {
                            String password = ((EditText) dialogFragment.findView(R.id.content_tv)).getText().toString();
                            // The typed text is compared with a fixed literal, and only a match
                            // opens the admin panel.
                            if ("ADMIN_PASSWORD".equals(password)) {
                                ActionDialogFragment dialog1 = ActionDialogFragment.newInstance(this, R.layout.dialog_admin_panel,
                                        new int[]{R.id.submit_tv, R.id.show_zitai_btn, R.id.show_shuangmu_btn, R.id.show_line_btn, R.id.tv_fly_log, R.id.show_udid_btn, R.id.show_rssi_tips_btn});
                                dialog1.clickListener = (v, value, dialogFragment1) -> {
                                    switch (value) {
                                        case R.id.show_rssi_tips_btn:
                                            // The RSSI-tips button toggles its own selected state
                                            // and stores the new state, so the setting outlasts
                                            // this dialog.
                                            v.setSelected(!v.isSelected());
                                            StringUtils.putBoolean(AppPreferences.prefs, "KEY_SHOW_RSSI_TIPS", v.isSelected());
                                            break;
                                        case R.id.submit_tv:
                                            this.soundPoolHelper.playSound(soundPoolHelper.soundTip);
                                            dialogFragment1.dismiss();
                                            break;
                                    }
                                };
                                // The toggle opens showing the stored value, which defaults to off
                                // when none has been saved.
                                boolean isCheck = AppPreferences.prefs.getBoolean("KEY_SHOW_RSSI_TIPS", false);
                                dialog1.findView(R.id.show_rssi_tips_btn).setSelected(isCheck);
                                dialog1.showDialog();
                            } else {
                                AppUtils.showToastText(this, "密码错误！");
                            }
                        }
                        // Runs after any button of the password dialog, whether the password
                        // matched or not: the tip sound plays and the password dialog closes.
                        this.soundPoolHelper.playSound(soundPoolHelper.soundTip);
                        dialogFragment.dismiss();
                    };
                    dialog.showDialog();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Relies on the activity handling orientation changes itself, so the views are rebuilt
        // here instead of the activity being recreated.
        super.onConfigurationChanged(newConfig);
        // 检查方向
        Log.i("HeadActivity", "HYAPP- onConfigurationChanged " + getResources().getConfiguration().orientation + "; back:" + back);

        // Once Back has been pressed the activity is finishing, so a rebuild would only redo work
        // on a screen that is going away.
        if (back) {
            return;
        }
        // Any orientation other than landscape or portrait leaves isPortrait unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }

        // Resources are refreshed before the layout is inflated, so the new views pick up the
        // current configuration.
        updateResources(this);
        if (isPortrait) {
            setContentView(getLayoutResIDPort());
        } else {
            setContentView(getLayoutResIDLand());
        }

        // The new view tree needs fresh bindings. Only then can the video restart and the policy
        // checkbox resync on the new views.
        ButterKnife.bind(this);
        startLaunchVideo();
        onConnectStart();

        // The application is told the new orientation, alongside the activity's own flag.
        HyApplication.instance.setPortrait(isPortrait);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.w("HeadActivity", "onCreate");
        // Set before super.onCreate runs, so any use of it during the base class setup already
        // sees true.
        isSensor = true;
        super.onCreate(savedInstanceState);
        // Binding has to follow the base class's onCreate, and startLaunchVideo below uses the
        // bound views.
        ButterKnife.bind(this);
        preferences = AppPreferences.getInstance(this);
        startLaunchVideo();

        // The presenter is created first and then filled with shared singletons, because the
        // network handlers, the accessory handler and the teardown below all use these members.
        this.presenter = new HeadPresenter(this, this);
        presenter.deviceConnection = DeviceConnection.getInstance(presenter.context);
        presenter.mapManager = MapManager.getInstance(presenter.context, 0, null);
        presenter.appPreferences = AppPreferences.getInstance(presenter.context);
        presenter.soundPlayer = SoundEffectPlayer.getInstance(presenter.context);
        presenter.systemHelper = SystemHelper.getInstance(presenter.context);
        presenter.soundPlayer.loadBasicSounds();
        // getVoiceTipType must be a valid LocaleStrings ordinal, or the array index throws.
        DeviceConfig soundSet = LocaleStrings.values()[presenter.appPreferences.getVoiceTipType()].strings;
        presenter.soundPlayer.loadPackSounds(soundSet);
        // HeadModelPreparer runs on its own thread with the presenter, so its work stays off the
        // main thread.
        new Thread(new HeadModelPreparer(presenter)).start();
        RetrofitManager.getInstance();
        // No network request is sent until privacy consent has been stored.
        if (presenter.appPreferences.isPrivacy()) {
            // 设备激活
            if (!presenter.appPreferences.getPlatformData().equals("N/A") && !presenter.appPreferences.getDeviceId().equals("N/A")
                    && !presenter.appPreferences.getFwVersion().equals("N/A")) {
                Context context = presenter.context;
                Handler handler = presenter.messageHandler;
                AppPreferences appPreferences = AppPreferences.getInstance(context);
                RequestBody body = null;
                try {
                    JSONObject params = new JSONObject();
                    params.put("message", appPreferences.getPlatformData());
                    params.put("uuid", appPreferences.getDeviceId());
                    params.put("cloudId", AppPreferences.prefs.getString("KEY_EPZ_UID", ""));
                    params.put("firmwareVersion", appPreferences.getFwVersion());
                    new Gson();
                    String paramsJson = params.toString();
                    JSONObject request = new JSONObject();
                    request.put("id", "12345678");
                    request.put("sign", "HFun Fly");
                    request.put("ver", "2.0");
                    // The device fields are serialised first and stored as a JSON string, not as a
                    // nested object. The body therefore holds "params":"{\"message\":…}" inside
                    // the outer envelope.
                    request.put("params", paramsJson);
                    String json = request.toString();
                    body = RequestBody.create(MediaType.parse("text/plain"), json);
                    Log.i("OKHttpUtil", "HeadPresenter activation " + json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The activation call is passed to postToHandler together with the presenter's
                // message handler and the codes 17 and 16.
                StringUtils.postToHandler(handler, 17, 16, ((PlatformService) StringUtils.getService(PlatformService.class)).activate(body));
            }
            // 上报在线
            if (presenter.appPreferences.getUserId() > 0) {
                Context context = presenter.context;
                Handler handler = presenter.messageHandler;
                AppPreferences appPreferences = AppPreferences.getInstance(context);
                RequestBody body = null;
                try {
                    new Gson();
                    Integer userId = appPreferences.getUserId();
                    JSONObject request = new JSONObject();
                    request.put("id", "123");
                    request.put("sign", "HFun Fly");
                    request.put("ver", "2.0");
                    request.put("params", userId);
                    String json = request.toString();
                    body = RequestBody.create(MediaType.parse("text/plain"), json);
                    Log.i("OKHttpUtil", "HeadPresenter appOnline " + json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Posts the online call in the same way, with code 25 in place of 17.
                StringUtils.postToHandler(handler, 25, 16, ((AppService) StringUtils.getService(AppService.class)).online(body));
            }
            // 检查版本
            if ("HFun Fly".equals(presenter.context.getString(R.string.app_name))) {
                Handler handler = presenter.messageHandler;
                RequestBody body = null;
                try {
                    new Gson();
                    JSONObject request = new JSONObject();
                    request.put("id", "12345678");
                    request.put("sign", "HFun Fly");
                    request.put("ver", "2.0");
                    String json = request.toString();
                    body = RequestBody.create(MediaType.parse("text/plain"), json);
                    Log.i("OKHttpUtil", "checkAppVersion " + json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StringUtils.postToHandler(handler, 40, 16,
                        ((VersionService) StringUtils.getService(VersionService.class)).checkVersion(body));
            }
        }
        // A dedicated looper thread runs HeadMessageHandler for the presenter. onResume hands this
        // handler to the accessory presenter.
        HandlerThread thread = new HandlerThread("HeadPresenter.AccessoryHandlerThread");
        thread.start();
        presenter.accessoryHandler = new Handler(thread.getLooper(), new HeadMessageHandler(presenter));
        AccessoryPresenter accessoryManager = AccessoryPresenter.getInstance();
        presenter.accessoryPresenter = accessoryManager;
        // 读取当前 USB 连接状态
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_STATE");
        // Registering a null receiver only returns the current sticky USB-state broadcast, if
        // there is one, without subscribing to later ones.
        Intent intent = presenter.context.registerReceiver(null, filter);
        if (intent != null) {
            accessoryManager.connected = intent.getBooleanExtra("connected", false);
            accessoryManager.lastRndis = accessoryManager.rndis = intent.getBooleanExtra("rndis", false);
            // A disconnected cable closes the accessory. A connected one that is not ready gets a
            // retry message (-12) scheduled, and any pending one is removed first so only one is
            // queued.
            if (!accessoryManager.connected) {
                accessoryManager.close();
            } else if (!accessoryManager.isReady()) {
                if (accessoryManager.handler.hasMessages(-12)) {
                    accessoryManager.handler.removeMessages(-12);
                }
                Handler usbHandler = accessoryManager.handler;
                // The message carries the RNDIS flag. The delay is 100 ms with RNDIS and 3000 ms
                // without it.
                usbHandler.sendMessageDelayed(usbHandler.obtainMessage(-12, Boolean.valueOf(accessoryManager.rndis)),
                        accessoryManager.rndis ? 100L : 3000L);
            }
        }
        // Background services start after the presenter and accessory wiring are in place.
        ServiceStarter.getInstance().startServices(presenter.context);
        DeviceConnection.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The link threads are told to stop through their stopped flags before their references
        // are dropped.
        LinkManager linkManager = LinkManager.getInstance();
        linkManager.readThread.stopped = true;
        linkManager.readThread = null;
        linkManager.writeThread.stopped = true;
        linkManager.writeThread = null;
        linkManager.heartbeatThread.stopped = true;
        linkManager.heartbeatThread = null;
        linkManager.connection.setListener(null);
        linkManager.executor.shutdownNow();
        // Clearing the singleton means the next getInstance cannot hand back this closed link.
        LinkManager.instance = null;
        linkManager.connected = false;
        // Each of the four services is stopped through an application-context intent, so the call
        // does not depend on this activity's context.
        presenter.context.stopService(new Intent(presenter.context.getApplicationContext(), TcpManager.class));
        presenter.context.stopService(new Intent(presenter.context.getApplicationContext(), RelayTcpManager.class));
        presenter.context.stopService(new Intent(presenter.context.getApplicationContext(), MyLocationService.class));
        presenter.context.stopService(new Intent(presenter.context.getApplicationContext(), MusicInfo2ThreadService.class));
        MapManager.mapView.onDestroy();
        AccessoryPresenter accessoryManager = presenter.accessoryPresenter;
        // The USB receiver is unregistered from the application context, so it is expected to have
        // been registered on that same context.
        HyApplication.appContext.unregisterReceiver(accessoryManager.usbReceiver);
        accessoryManager.close();
        WorkerManager workerManager = presenter.workerManager;
        if (workerManager != null) {
            workerManager.release();
        }
        SoundEffectPlayer sounds = presenter.soundPlayer;
        if (sounds != null) {
            // Each sound id uses -1 to mean not loaded. A loaded id is unloaded and the pool
            // released, then the id is reset to -1, which makes each block run at most once per
            // id.
            if (sounds.soundStart != -1) {
                sounds.soundPool.unload(sounds.soundStart);
                sounds.soundPool.release();
                sounds.soundStart = -1;
            }
            if (sounds.soundCountdown != -1) {
                sounds.soundPool.unload(sounds.soundCountdown);
                sounds.soundPool.release();
                sounds.soundCountdown = -1;
            }
            if (sounds.soundTip != -1) {
                sounds.soundPool.unload(sounds.soundTip);
                sounds.soundPool.release();
                sounds.soundTip = -1;
            }
            if (sounds.soundBeep != -1) {
                sounds.soundPool.unload(sounds.soundBeep);
                sounds.soundPool.release();
                sounds.soundBeep = -1;
            }
            if (sounds.soundCountdownEnd != -1) {
                sounds.soundPool.unload(sounds.soundCountdownEnd);
                sounds.soundPool.release();
                sounds.soundCountdownEnd = -1;
            }
            sounds.releaseSounds();
            // The shared instance is cleared along with the presenter's reference, so the next
            // getInstance starts from a new player.
            SoundEffectPlayer.instance = null;
            presenter.soundPlayer = null;
        }
        // Destroying this screen ends the whole app, after all the teardown above.
        HyApplication.instance.finishActivitiesAndExit();
        Log.d("HeadActivity", "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the add in onResume, so the presenter gets connection events only while this
        // screen is in front; the map view is paused with it.
        presenter.deviceConnection.listeners.remove(presenter);
        MapManager.mapView.onPause();
        Log.d("HeadActivity", "onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("HeadActivity", "onResume:--------------- ");
        // Everything in this block dereferences members that onCreate sets up on the presenter.
        if (this.presenter != null) {
            onConnectStart();
            presenter.accessoryPresenter.setUiHandler(presenter.accessoryHandler);
            MapManager.mapView.onResume();
            presenter.deviceConnection.listeners.add(presenter);
            // The requested flag is cleared first, then system parameters are requested after 500
            // ms and the relay firmware version is queued.
            presenter.paramsRequested = false;
            presenter.sendCommandDelayed(CommandCode.SYS_PARAM_GET, -1, 500);
            AppUtils.submitDelayedCommand(presenter.deviceConnection, CommandCode.CMD_RELAY_FIRWARE_VERSION, -1, -1);
        }
        // When the application is already ready, the splash is skipped; goToMain still checks
        // policy. The flag is spent here, so that Back from the main screen stays on this one.
        if (HyApplication.instance.ready) {
            // When the application is already ready, the splash is skipped; goToMain still checks
            // policy. The flag is spent here, so that Back from the main screen stays on this one.
            HyApplication.instance.ready = false;
            goToMain();
        }
    }
}
