/*
 * Runs the first calibration step of a connected device, then hands off to the magnetic
 * calibration screen. onResume loads the saved CameraInfo and gets a DeviceManager tied to this
 * activity's handler. The calibrate button enables the device, shows a non-cancelable progress
 * dialog and queues its dismissal and a timeout. Results arrive as Message codes on the handler,
 * which closes the dialog, shows a toast and, on success, opens the magnetic screen two seconds
 * later. onPause and onDestroy clear pending messages so that no timeout or navigation fires after
 * the screen has gone.
 */
package com.hy.five.ui.calibrate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.fragment.ProgressDialogFragment;
import com.hy.five.ui.BaseActivity;

import app.util.AppUtils;
import app.tcp.DeviceConnection;
import app.common.AppPreferences;
import app.gl.frame.CameraInfo;
import app.device.settings.DeviceManager;

public class CalibrationActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    public DeviceManager calibrator;
    public ProgressDialogFragment progressDialog;

    /**
     * Cancels any queued 4496 or 4497, so a calibration that has ended or was paused does not
     * later toast a failure.
     */
    public final void removeTimeoutMessages() {
        if (handler.hasMessages(4496)) handler.removeMessages(4496);
        if (handler.hasMessages(4497)) handler.removeMessages(4497);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every queued message and callback, including a delayed 6, so no activity is
        // started after this one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_calibration;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_calibration_port;
    }

    /**
     * Reloaded from preferences on each onResume. When it is null, protocol version 0 is used and
     * the 30 s timeout is always armed.
     */
    public CameraInfo deviceInfo;

    @Override
    public void onPause() {
        Log.i("CalibrationActivity", "onPause");
        super.onPause();
        // calibrator was assigned in onResume, which always runs before onPause, so it is set
        // here.
        calibrator.device.onPause();
        this.removeTimeoutMessages();
        // The dialog is dismissed only if it is attached. The reference is then dropped, so a
        // later case 3 or 2 sees null and does nothing.
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        handler.sendEmptyMessage(4488);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("CalibrationActivity", "onResume");
        deviceInfo = AppPreferences.getInstance(this).getCameraInfo();
        // The protocol version comes from the stored CameraInfo, or 0 when none exists. Passing
        // handler lets the manager post results back to this activity.
        calibrator = DeviceManager.getInstance(this, deviceInfo == null ? 0 : deviceInfo.protoVersion, handler);
        calibrator.device.onResume();
    }

    /**
     * Codes 4489, 4497 and 2 are not posted by this class, while 3, 6 and 4496 are queued here.
     * Every case runs on the main thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4496:// calibration timed out
                    // dismiss the progress dialog now instead of waiting for the delayed message
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                        handler.sendEmptyMessage(3);
                    }
                    AppUtils.showToastRes(CalibrationActivity.this, R.string.cali_fail);
                    sendEmptyMessage(4488);
                    break;
                case 4497:
                    // Cancels the other timeout, so a pending 4496 cannot add a second failure
                    // toast.
                    removeTimeoutMessages();
                    // This early dismissal happens only while the 2000 ms dismissal 3 is still
                    // queued.
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                        handler.sendEmptyMessage(3);
                    }
                    AppUtils.showToastRes(CalibrationActivity.this, R.string.cali_time_out);
                    sendEmptyMessage(4488);
                    break;
                case 4489:// calibration finished, go on to the magnetic calibration
                    removeTimeoutMessages();
                    if (handler.hasMessages(3)) {
                        handler.removeMessages(3);
                        handler.sendEmptyMessage(3);
                    }
                    AppUtils.showToastRes(CalibrationActivity.this, R.string.cali_success);
                    // The 2000 ms delay keeps this screen up while the success toast shows.
                    // tv_switch removes this 6 so the next screen is not opened twice.
                    sendEmptyMessageDelayed(6, 2000L);
                    break;
                case 4488:
                case 4499:
                    break;
                case 6:
                    // isPortrait comes from BaseActivity and chooses which magnetic calibration
                    // class is started.
                    if (CalibrationActivity.this.isPortrait) {
                        startActivity(new Intent(CalibrationActivity.this, CalibrationMagPortActivity.class));
                    } else {
                        startActivity(new Intent(CalibrationActivity.this, CalibrationMagActivity.class));
                    }
                    break;
                case 3:// dismiss the progress dialog
                    if (progressDialog != null && progressDialog.isAdded()) {
                        // dismiss can throw IllegalStateException once fragment state has been
                        // saved. Catching it still lets the reference be cleared below.
                        try {
                            progressDialog.dismiss();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        progressDialog = null;
                    }
                    break;
                case 2:
                    // Switches the dialog to its content view and writes the success text into
                    // whichever text view is visible. It then queues case 3 to close the dialog
                    // 800 ms later.
                    if (progressDialog != null && progressDialog.isAdded()) {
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

    @OnClick({R.id.tv_switch, R.id.btn_calibrate, R.id.backView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                // Removes a pending automatic navigation, so the magnetic screen is not started a
                // second time two seconds later.
                if (handler.hasMessages(6)) {
                    handler.removeMessages(6);
                }
                if (this.isPortrait) {
                    startActivity(new Intent(this, CalibrationMagPortActivity.class));
                } else {
                    startActivity(new Intent(this, CalibrationMagActivity.class));
                }
                break;
            case R.id.backView:
                onBackPressed();
                break;
            case R.id.btn_calibrate:
                DeviceConnection tcpConnection = DeviceConnection.getInstance(this);
                // Without a live connection no command is sent and no dialog appears. The break
                // still reaches the click sound below.
                if (!tcpConnection.isConnected()) {
                    AppUtils.showToastRes(CalibrationActivity.this, R.string.main_device_not_connected);
                    break;
                }
                Log.i("CalibrationActivity", "calibrate:");
                // Enables the device through the manager obtained in onResume.
                calibrator.device.setEnabled(true);
                progressDialog = new ProgressDialogFragment(this.isPortrait);
                Bundle bundle = new Bundle();
                bundle.putString("extra_dialog_title_key", getResources().getString(R.string.calibrating));
                bundle.putBoolean("extra_dialog_cancelable", false);
                progressDialog.setArguments(bundle);
                progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                // Closes the dialog after 2000 ms even if no result has arrived. A result code
                // sends 3 sooner instead.
                handler.sendEmptyMessageDelayed(3, 2000L);
                // The 30000 ms timeout is skipped only when deviceInfo exists with userDesc 0x11
                // and child 101. With a null deviceInfo it is always armed.
                if (deviceInfo == null || (deviceInfo.userDesc != 0x11 || deviceInfo.child != 101)) {
                    handler.sendEmptyMessageDelayed(4496, 30000L);//30秒后校准超时
                }
                break;
        }
        // Plays on every click, including a refused calibrate. soundPoolHelper is inherited from
        // BaseActivity.
        soundPoolHelper.playSound(soundPoolHelper.soundTip);

    }


}
