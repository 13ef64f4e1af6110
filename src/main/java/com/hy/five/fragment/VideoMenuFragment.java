/*
 * Runs a settings submenu for delayed recording, delayed capture, portrait mode and the
 * delay-record count. onCreateView picks the portrait or landscape layout, binds views, loads
 * sounds and restores each toggle and the count highlight from AppPreferences. If the layout has a
 * videoView, it is pointed at delay.mp4 in the app files dir and given prepared, completion and
 * error listeners built from this fragment. onClick flips a toggle and saves it. For the
 * delay-record and portrait toggles it also reaches the MainActivity behind host to update that
 * activity's views, layout and orientation. Portrait changes also send a resolution setting
 * through DeviceConnection.
 */
package com.hy.five.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hy.five.R;
import com.hy.five.ui.main.view.MainActivity;

import app.util.AppUtils;
import app.tcp.DeviceConnection;
import app.folder.ui.VideoPreparedListener;
import app.folder.ui.VideoCompletionListener;
import app.folder.ui.VideoErrorListener;
import app.common.AppPreferences;
import app.common.SoundEffectPlayer;

import java.io.File;

import org.libsdl.app.SDLActivity;

public class VideoMenuFragment extends Fragment {
    /**
     * Supplied by the creator; onClick casts it to MainActivity.Callback, so any other
     * ParentCallback fails with ClassCastException when the delay-record or portrait toggle is
     * clicked.
     */
    public ParentCallback host;
    @BindView(R.id.videoView)
    @Nullable
    public VideoView videoView;
    @BindView(R.id.portIv)
    public ImageView portIv;
    @BindView(R.id.mainLayout)
    public ConstraintLayout mainLayout;
    @BindView(R.id.portraitTv)
    public TextView portraitTv;
    @BindView(R.id.delayRecordTv)
    public TextView delayRecordTv;
    @BindView(R.id.delayTakeTv)
    public TextView delayTakeTv;
    @BindView(R.id.delayRecordIv)
    public ImageView delayRecordIv;
    @BindView(R.id.delayTakeImg)
    public ImageView delayTakeImg;
    @BindView(R.id.portraitIv)
    public ImageView portraitIv;
    @BindView(R.id.configTv1)
    public TextView configTv1;
    @BindView(R.id.configTv2)
    public TextView configTv2;
    @BindView(R.id.configTv3)
    public TextView configTv3;
    /**
     * Chooses the layout in onCreateView and forces portraitIv on there even when the saved
     * preference is off.
     */
    public boolean portrait;
    public DeviceConnection sessionHelper;
    public AppPreferences prefs;
    /**
     * Set in onCreateView to the files dir, a file separator and delay.mp4.
     */
    public String delayVideoPath;
    public Unbinder unbinder;
    public SoundEffectPlayer sdkManager;

    public VideoMenuFragment(boolean portrait, ParentCallback host) {
        this.portrait = portrait;
        this.host = host;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The _v layout is used when portrait is true; every field bound next must exist in both
        // layouts except videoView, which is optional.
        View view = inflater.inflate(portrait ? R.layout.activity_main_submenu_v : R.layout.activity_main_submenu, container, false);
        unbinder = ButterKnife.bind(this, view);
        sdkManager = SoundEffectPlayer.getInstance(getContext());
        sdkManager.loadBasicSounds();
        prefs = AppPreferences.getInstance(getContext());
        delayRecordIv.setSelected(prefs.isDelayRecord());
        delayTakeImg.setSelected(prefs.isDelayTake());
        // The toggle shows portrait if either the saved flag or the constructor flag is set.
        portraitIv.setSelected(prefs.isPortrait() || portrait);
        String filesDir = getActivity().getFilesDir().getAbsolutePath();
        delayVideoPath = filesDir + File.separator + "delay.mp4";
        // videoView is null when the inflated layout has no view with that id, so each use of it
        // is guarded.
        if (videoView != null) {
            videoView.setVideoPath(delayVideoPath);
            videoView.setOnPreparedListener(new VideoPreparedListener(this));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
            videoView.setOnErrorListener(new VideoErrorListener(this));
        }
        // Reads the saved count straight from the static prefs, defaulting to 12, and highlights
        // its button.
        highlightConfig(AppPreferences.prefs.getInt("KEY_DELAY_RECORD_NUM", 12));
        sessionHelper = DeviceConnection.getInstance(getContext());
        return view;
    }

    /**
     * Selects exactly one of the three count buttons for 12, 25 or 50; any other value leaves all
     * three as they were, so a stored 30 at start leaves none selected.
     */
    public final void highlightConfig(int num){
        switch (num){
            case 12:
                configTv1.setSelected(true);
                configTv2.setSelected(false);
                configTv3.setSelected(false);
                break;
            case 25:
                configTv1.setSelected(false);
                configTv2.setSelected(true);
                configTv3.setSelected(false);
                break;
            case 50:
                configTv1.setSelected(false);
                configTv2.setSelected(false);
                configTv3.setSelected(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * All six clickable views share this handler and are told apart by id.
     */
    @OnClick({R.id.delayRecordIv, R.id.portraitIv, R.id.delayTakeImg,R.id.configTv1,R.id.configTv2,R.id.configTv3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delayRecordIv: {
                // Flips the toggle; the new state is then saved and mirrored on the activity's
                // delayCloseImg, which is visible only while delayed recording is on.
                if (delayRecordIv.isSelected()) {
                    delayRecordIv.setSelected(false);
                } else {
                    delayRecordIv.setSelected(true);
                }
                // Each of the two toggles brings its own preview forward: delay-record shows the
                // video and hides portIv, and portrait does the reverse.
                portIv.setVisibility(View.GONE);
                if (videoView != null) {
                    videoView.setVisibility(View.VISIBLE);
                }
                prefs.setDelayRecord(delayRecordIv.isSelected());
                boolean selected = delayRecordIv.isSelected();
                ((MainActivity.Callback) host).this$0.delayCloseImg.setVisibility(selected ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.portraitIv: {
                if (portraitIv.isSelected()) {
                    portraitIv.setSelected(false);
                    // Leaving portrait sends a mode based on camera platform: 6, 7 and 8 get "2.7K", 2
                    // and 3 get "2K_L". Any other platform, or no camera info, sends nothing.
                    if (prefs.getCameraInfo() != null) {
                        int type = prefs.getCameraInfo().platform;
                        if(type == 7 || type == 8 || type == 6){
                            AppUtils.submitCameraResoFpsSet(sessionHelper, 0, "2.7K", 25);
                        }else if(type == 2 || type == 3){
                            AppUtils.submitCameraResoFpsSet(sessionHelper, 0, "2K_L", 25);
                        }
                    }
                } else {
                    // Entering portrait sends 2K_V with the same 0 and 25 arguments as the
                    // landscape modes, whatever the camera platform.
                    portraitIv.setSelected(true);
                    AppUtils.submitCameraResoFpsSet(sessionHelper, 0, "2K_V", 25);
                }
                portIv.setVisibility(View.VISIBLE);
                if (videoView != null) {
                    videoView.setVisibility(View.GONE);
                }
                // Saves the new state under KEY_PORTRAIT and passes it to the native crop setting.
                AppPreferences.prefs.edit().putBoolean("KEY_PORTRAIT", portraitIv.isSelected()).apply();
                SDLActivity.nativeSetCropImage(portraitIv.isSelected());
                // update the host activity's layout and screen orientation
                boolean selected = portraitIv.isSelected();
                // The activity's portraitMode is set before updateLayout runs; in portrait the
                // screen follows the sensor, otherwise it is locked to landscape.
                MainActivity activity = ((MainActivity.Callback) host).this$0;
                activity.portraitMode = selected;
                activity.updateLayout();
                if (selected) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            }
            // Unlike delay-record, this toggle writes KEY_DELAY_TAKE directly and changes no other
            // view.
            case R.id.delayTakeImg:
                if (delayTakeImg.isSelected()) {
                    delayTakeImg.setSelected(false);
                } else {
                    delayTakeImg.setSelected(true);
                }
                AppPreferences.prefs.edit().putBoolean("KEY_DELAY_TAKE", delayTakeImg.isSelected()).apply();
                break;
            // Each count button saves its count and then re-highlights, so clicking configTv2
            // stores 25 and selects only configTv2.
            case R.id.configTv1:
                prefs.setDelayRecordNum(12);
                highlightConfig(12);
                break;
            case R.id.configTv2:
                prefs.setDelayRecordNum(25);
                highlightConfig(25);
                break;
            case R.id.configTv3:
                prefs.setDelayRecordNum(50);
                highlightConfig(50);
                break;
        }
    }

    /**
     * Has no methods; only the MainActivity.Callback implementation works with the casts in
     * onClick.
     */
    public interface ParentCallback {

    }
}
