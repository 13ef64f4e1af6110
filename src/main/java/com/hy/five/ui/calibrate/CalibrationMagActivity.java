/*
 * Runs the magnetic calibration step, using two GIF animations to guide the user, and then returns
 * to the main screen. onResume stops both animations, loads the CameraInfo and gets a
 * DeviceManager that posts to this activity's handler. The calibrate button sets calibrating,
 * calls setAlarm(true), shows a non-cancelable progress dialog, starts the first GIF and arms a 30
 * s timeout. Handler codes switch to the second animation, end the run, report success and
 * schedule navigation. While calibrating is set, the skip button is ignored.
 */
package com.hy.five.ui.calibrate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.fragment.ProgressDialogFragment;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.main.view.MainActivity;
import com.hy.five.ui.main.view.MainPortActivity;

import app.util.AppUtils;
import app.util2.AnimationLoader;
import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.tcp.DeviceConnection;
import app.gl.frame.CameraInfo;
import app.device.settings.DeviceManager;

import pl.droidsonroids.gif.GifDrawable;

import pl.droidsonroids.gif.GifImageView;

public class CalibrationMagActivity extends BaseActivity {

    @BindView(R.id.gif_view1)
    public GifImageView gifView1;
    @BindView(R.id.gif_view2)
    public GifImageView gifView2;
    public static final int defaultIndex = 0;

    public DeviceManager calibrator;
    /**
     * True from a connected calibrate click until case 4501 or onPause. While it is set, tv_skip
     * does nothing.
     */
    public boolean calibrating = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // soundPoolHelper is inherited but assigned here, and its basic sounds are loaded before
        // any click plays soundTip.
        soundPoolHelper = SoundEffectPlayer.getInstance(getApplicationContext());
        soundPoolHelper.loadBasicSounds();
        AnimationLoader.getInstance(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_calibration_mag;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_calibration_mag_port;
    }

    public CameraInfo deviceInfo;

    @Override
    public void onPause() {
        super.onPause();
        calibrator.device.onPause();
        // Removes every pending message, including the timeout 7 and the navigation 9, so nothing
        // fires while paused.
        handler.removeCallbacksAndMessages(null);
        // The check uses isVisible and the reference is kept, so a later case 3 or 2 tests
        // visibility again.
        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
        }
        // Reset so that tv_skip works after returning, because the 4501 that would clear the flag
        // has just been removed.
        calibrating = false;
        if (handler.hasMessages(7)) handler.removeMessages(7);
        if (handler.hasMessages(8)) handler.removeMessages(8);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((GifDrawable) gifView1.getDrawable()).stop();
        ((GifDrawable) gifView2.getDrawable()).stop();
        deviceInfo = AppPreferences.getInstance(this).getCameraInfo();
        // The protocol version is 0 when no CameraInfo is stored. The handler is passed so the
        // manager can post codes here.
        calibrator = DeviceManager.getInstance(this, deviceInfo == null ? 0 : deviceInfo.protoVersion, handler);
        calibrator.device.onResume();
    }

    /**
     * Codes 4500, 4502, 8, 16 and 2 are not posted by this class. Codes 7, 9, 3 and 4501 are
     * queued here.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    break;
                case 4500:// first step done, show the second animation
                    ((GifDrawable) gifView1.getDrawable()).stop();
                    ((GifDrawable) gifView2.getDrawable()).start();
                    // The pending 30 s timeout 7 stays queued through this second stage.
                    AppUtils.showToastRes(CalibrationMagActivity.this, R.string.start_z_cali);
                    break;
                case 4501:// calibration ended
                    ((GifDrawable) gifView1.getDrawable()).stop();
                    ((GifDrawable) gifView2.getDrawable()).stop();
                    // Clearing the flag re-enables tv_skip. The progress dialog is left to case 3.
                    calibrating = false;
                    break;
                case 4502:// calibration succeeded, return to the main screen
                    AppUtils.showToastRes(CalibrationMagActivity.this, R.string.cali_success);
                    // Case 9 opens the main screen after 2000 ms. tv_skip removes this 9 if the
                    // user leaves sooner.
                    sendEmptyMessageDelayed(9, 2000L);
                    break;
                case 7:// calibration timed out
                    AppUtils.showToastRes(CalibrationMagActivity.this, R.string.cali_fail);
                    // The failure ends the run through 4501, which stops both GIFs and clears
                    // calibrating.
                    sendEmptyMessage(4501);
                    break;
                case 8:
                    // Drops the pending 30 s timeout, so a second failure toast does not follow.
                    removeMessages(7);
                    AppUtils.showToastRes(CalibrationMagActivity.this, R.string.cali_time_out);
                    sendEmptyMessage(4501);
                    break;
                case 3:// dismiss the progress dialog
                    if (progressDialog != null && progressDialog.isVisible()) {
                        progressDialog.dismiss();
                    }
                    break;
                case 9:
                    // isPortrait chooses between the portrait and landscape main activity.
                    startActivity(new Intent(CalibrationMagActivity.this, isPortrait ? MainPortActivity.class : MainActivity.class));
                    break;
                case 2:
                    if (progressDialog != null && progressDialog.isVisible()) {
                        progressDialog.showContent();
                        if (progressDialog.bottomTv.getVisibility() == View.VISIBLE) {
                            progressDialog.bottomTv.setText(R.string.cali_success);
                        } else {
                            progressDialog.contentTv.setText(R.string.cali_success);
                        }
                        handler.sendEmptyMessageDelayed(3, 800L);
                    }
                    break;
            }
        }
    };
    public ProgressDialogFragment progressDialog;


    @OnClick({R.id.tv_skip, R.id.btn_calibrate, R.id.backView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skipping is refused while calibrating or when AppUtils.isWithinOneSecond()
                // returns true. The click sound still plays in that case.
                if (calibrating || AppUtils.isWithinOneSecond()) {
                    break;
                }
                // Cancels the scheduled navigation, so the main screen is not opened twice.
                if (handler.hasMessages(9)) {
                    handler.removeMessages(9);
                }
                startActivity(new Intent(CalibrationMagActivity.this, isPortrait ? MainPortActivity.class : MainActivity.class));
                break;
            case R.id.backView:
                onBackPressed();
                break;
            case R.id.btn_calibrate:
                DeviceConnection tcpConnection = DeviceConnection.getInstance(this);
                // Without a connection, calibrating stays false and no dialog, animation or
                // timeout is started.
                if (!tcpConnection.isConnected()) {
                    AppUtils.showToastRes(CalibrationMagActivity.this, R.string.main_device_not_connected);
                    break;
                }
                calibrating = true;
                Log.i("CalibrationActivity", "calibrate:");
                Log.i("CalibrationActivity", "updateCalibrate:init ");
                // Sends setAlarm(true) through the manager obtained in onResume. Results come back
                // as handler codes.
                calibrator.device.setAlarm(true);
                Log.i("CalibrationActivity", "updateCalibrate:end");
                progressDialog = new ProgressDialogFragment(isPortrait);
                Bundle bundle = new Bundle();
                bundle.putString("extra_dialog_title_key", getResources().getString(R.string.calibrating));
                bundle.putBoolean("extra_dialog_cancelable", false);
                progressDialog.setArguments(bundle);
                progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                // Closes the dialog after 2000 ms whatever the result. Case 2 instead closes it
                // 800 ms after showing the success text.
                handler.sendEmptyMessageDelayed(3, 2000L);
                // The 30 000 ms timeout is armed for every device. It is removed in onPause or on failure.
                handler.sendEmptyMessageDelayed(7, 30000L);//30秒后校准超时
                ((GifDrawable) gifView1.getDrawable()).start();
                // The start_xy_cali toast marks the first stage. Case 4500 later shows
                // start_z_cali.
                AppUtils.showToastRes(CalibrationMagActivity.this, R.string.start_xy_cali);
                break;
        }
        // Plays on every click, including refused ones.
        soundPoolHelper.playSound(soundPoolHelper.soundTip);

    }


}
