/*
 * Lets the user upgrade a device's firmware from a local .bin file and read back its version
 * labels. The user picks a file through MyLFilePickerActivity, onActivityResult saves its path in
 * shared preferences, and loadFirmwarePath reads it back into firmwarePath and the edit box. The
 * check-update button sends a 45-byte request frame, built from the file name and size, through
 * the FirmwareUpgrader's port. The handler drives the rest: message 4505 reads the file and starts
 * a PacketSender thread, while the other codes show, update or dismiss the progress dialog and
 * write results or version text to the labels. updater is fetched in onCreate and again in
 * onResume, each time with handler, and the device is paused in onPause.
 */
package com.hy.five.ui.eptz_update;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.fragment.DetectionFragment;
import com.hy.five.fragment.ProgressDialogFragment;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.select.MyLFilePickerActivity;
import com.leon.lfilepickerlibrary.model.ParamEntity;

import app.util.AppUtils;
import app.common.AppPreferences;
import app.common.DeviceInfo;
import app.device.settings.DeviceManager;
import app.device.settings.FirmwareUpgrader;
import app.device.settings.PacketSender;
import app.gl.frame.CameraInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EptzUpdateActivity extends BaseActivity {
    @BindView(R.id.check_update)
    public Button checkUpdate;
    @BindView(R.id.path_btn)
    public Button pathBtn;
    @BindView(R.id.path_edit)
    public EditText pathEdit;
    @BindView(R.id.path_title)
    public TextView pathTitle;
    @BindView(R.id.result_tv)
    public TextView resultTv;
    @BindView(R.id.check_version)
    public Button checkVersion;
    @BindView(R.id.BOOT_version)
    public TextView bootVersion;
    @BindView(R.id.software_version)
    public TextView softwareVersion;
    @BindView(R.id.hardware_version)
    public TextView hardwareVersion;
    @BindView(R.id.equipment_type)
    public TextView equipmentType;

    /**
     * Path of the chosen firmware image, set by loadFirmwarePath from preferences; both the
     * check_update click and message 4505 read it.
     */
    public String firmwarePath;
    public File firmwareFile;
    /**
     * Created on message 4609 and set back to null on 4613, so every other case checks it for null
     * and isAdded before use.
     */
    public DetectionFragment progressDialog;
    /**
     * Reassigned on every onResume, not only in onCreate, so code should read the field rather
     * than keep its own copy.
     */
    public DeviceManager updater;

    public AppPreferences settings;
    public CameraInfo device;

    /**
     * Built on the main thread during construction with the no-argument constructor, so it runs on
     * the main looper and every case may touch views. Case 4610 expects msg.obj to be a Boolean
     * and 4480 a CharSequence.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4609:
                    // A fresh non-cancelable dialog is made for each upload, titled with
                    // drone_update_tips0 and shown under the ProgressDialogFragment tag.
                    progressDialog = new DetectionFragment();
                    Bundle args = new Bundle();
                    args.putString("extra_dialog_title_key", getResources().getString(R.string.drone_update_tips0));
                    args.putBoolean("extra_dialog_cancelable", false);
                    progressDialog.setArguments(args);
                    progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                    break;
                case 4610:
                    if (progressDialog != null && progressDialog.isAdded()) {
                        progressDialog.showContent();
                        // Unboxing assumes obj is a Boolean; only a success is also written to
                        // resultTv, while a failure shows only in the dialog.
                        boolean succeed = (boolean) msg.obj;
                        if (succeed) {
                            progressDialog.setStatusText(R.string.drone_update_tips2);
                            resultTv.setText(R.string.drone_update_tips2);
                        } else
                            progressDialog.setStatusText(R.string.drone_update_fail);
                    }
                    break;
                case 4613:
                    if (progressDialog != null && progressDialog.isAdded()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    break;
                case 4611:
                    // Each label takes a DeviceInfo singleton field exactly as named here, for
                    // example softwareVersion shows serverPort.
                    DeviceInfo deviceInfo = DeviceInfo.getInstance();
                    bootVersion.setText("BOOTVersion:" + deviceInfo.firmwareVersion);
                    softwareVersion.setText("SoftwareVersion:" + deviceInfo.serverPort);
                    hardwareVersion.setText("HardwareVersion:" + deviceInfo.serverHost);
                    equipmentType.setText("EquipmentType:" + deviceInfo.rawData);
                    break;
                case 4608:
                    if (progressDialog != null && progressDialog.isAdded())
                        progressDialog.setStatusText(R.string.drone_update_tips1);
                    break;
                case 4505:
                    // The upgrade only runs when updater.device is a FirmwareUpgrader.
                    FirmwareUpgrader controller = (FirmwareUpgrader) updater.device;
                    // The file is checked again here because it may have been removed after
                    // check_update sent its frame; a missing file only posts message 4480 to the
                    // controller's handler.
                    File file = new File(firmwarePath);
                    if (!file.exists()) {
                        controller.handler.sendMessage(controller.handler.obtainMessage(4480, "本地固件文件不存在！"));
                    } else if (!controller.sending) {
                        controller.sending = true;
                        controller.handler.sendEmptyMessage(4609);
                        // whole firmware image is read into memory before sending
                        byte[] data = new byte[(int) Math.max(204800L, file.length())];
                        int length = 0;
                        try (FileInputStream stream = new FileInputStream(file)) {
                            byte[] buffer = new byte[1024];
                            int read;
                            while ((read = stream.read(buffer)) != -1) {
                                System.arraycopy(buffer, 0, data, length, read);
                                length += read;
                            }
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a read error the flag is cleared and the dialog dismissed so the
                            // user can retry; return leaves handleMessage before any thread
                            // starts.
                            controller.sending = false;
                            controller.handler.sendEmptyMessage(4613);
                            controller.handler.sendMessage(controller.handler.obtainMessage(4480, "本地固件读取失败！"));
                            return;
                        }
                        // The list is created lazily and emptied, so each upload starts with no
                        // entries left from an earlier attempt.
                        if (controller.receivedIndices == null) {
                            controller.receivedIndices = new ArrayList<>();
                        }
                        controller.receivedIndices.clear();
                        // Sending runs off the main thread; PacketSender gets the controller, the
                        // real byte count and the padded buffer.
                        new Thread(new PacketSender(controller, (long) length, data)).start();
                    }
                    break;
                case 4480:
                    resultTv.setText((CharSequence) msg.obj);
                    break;
            }
        }
    };

    @OnClick({R.id.check_update, R.id.path_btn, R.id.check_version})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_update:
                // An empty path stops here with a toast; the file's existence is not checked
                // before the frame is built.
                if (firmwarePath.length() < 1) {
                    AppUtils.showToastText(this, "固件地址为空!");
                    return;
                }
                firmwareFile = new File(firmwarePath);
                // Only the first 38 characters of the file name (fewer if it is shorter) are
                // used. They must split on underscores into at least three parts.
                String fileName = firmwareFile.getName();
                String[] split = fileName.substring(0, Math.min(38, fileName.length())).split("_");
                if (split.length < 3) {
                    AppUtils.showToastText(this, "固件文件名无效!");
                    return;
                }
                // For example, AB_CD_EF.bin gives AB, CD and EF.bin, so the third part keeps the
                // extension and any parts after the third are ignored.
                String t1 = split[0];
                String t2 = split[1];
                String t3 = split[2];
                long firmwareSize = firmwareFile.length();
                FirmwareUpgrader controller = (FirmwareUpgrader) updater.device;
                // Name bytes that no part reaches stay zero, because a new Java array is
                // zero-filled.
                byte[] frame = new byte[45];
                frame[0] = (byte) 0xAA;
                frame[1] = 0x7E;
                frame[2] = (byte) 40;
                frame[3] = (byte) 0;
                // name parts go to offsets 4, 16 and 28
                for (int i = 0; i < t1.length(); i++) {
                    // Each char is cast to a byte, so only its low 8 bits are sent.
                    frame[i + 4] = (byte) t1.charAt(i);
                }
                for (int i = 0; i < t2.length(); i++) {
                    frame[i + 16] = (byte) t2.charAt(i);
                }
                for (int i = 0; i < t3.length(); i++) {
                    frame[i + 28] = (byte) t3.charAt(i);
                }
                // file size, little-endian
                frame[40] = (byte) (int) (firmwareSize & 0xffL);
                frame[41] = (byte) (int) (firmwareSize >> 8 & 0xffL);
                frame[42] = (byte) (int) (firmwareSize >> 16 & 0xffL);
                frame[43] = (byte) (int) (firmwareSize >> 24 & 0xffL);
                // XOR checksum of bytes 1..43
                frame[44] = frame[1];
                for (int i = 2; i < 44; i++) {
                    frame[44] ^= frame[i];
                }
                frame[44] &= 0xff;
                // Only the request frame is sent here; the upload itself runs from the 4505 case
                // of handler.
                controller.port.sendDelayedAsync(frame);
                break;
            case R.id.path_btn:
                // Opens the picker limited to .bin files under shared storage with filterLimit 10
                // * 1024 * 1024 = 10485760; the choice comes back to onActivityResult under
                // request code 0x3E8 (1000).
                int color = R.style.LFileTheme;
                int textStyle = R.style.LFileToolbarTextStyle;
                Intent intent = new Intent(this, MyLFilePickerActivity.class);
                ParamEntity configuration = new ParamEntity();
                configuration.title = null;
                configuration.theme = color;
                configuration.backgroundColor = null;
                configuration.titleStyle = textStyle;
                configuration.confirmText = null;
                configuration.multiMode = true;
                configuration.noSelectionText = null;
                configuration.maxCount = 0;
                configuration.fileTypes = new String[]{".bin"};
                configuration.titleColor = null;
                configuration.iconStyle = 1;
                configuration.fileMode = true;
                configuration.startPath = "/storage/emulated/0/";
                configuration.filterLimit = 1024 * 1024 * 10;
                configuration.filterFlag = false;
                Bundle bundle = new Bundle();
                bundle.putSerializable("param", configuration);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0x3E8);
                break;
            case R.id.check_version:
                ((FirmwareUpgrader) updater.device).sendStatusRequest();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        settings = AppPreferences.getInstance(this);
        device = settings.getCameraInfo();
        // A missing CameraInfo falls back to protocol version 0.
        updater = DeviceManager.getInstance(this, device == null ? 0 : device.protoVersion, handler);
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_eptz_update;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_eptz_update;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with updater.device.onResume in onResume.
        updater.device.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause took the handler from the device (FlightStateManager.onPause); attaching gives
        // it back, as the calibration screens do, so replies after the file picker arrive here
        updater = DeviceManager.getInstance(this, device == null ? 0 : device.protoVersion, handler);
        updater.device.onResume();
        // Reloading here picks up a path saved by onActivityResult while the picker was open.
        loadFirmwarePath();
    }

    public final void loadFirmwarePath() {
        // firmwarePath is set even when the file is missing; only the edit box is limited to
        // existing files, so check_update can still use a stale path.
        firmwarePath = settings.prefs.getString("KEY_FIRMWARE_PATH", "0000000168ea43cb");
        if (firmwarePath != null && !firmwarePath.isEmpty() && new File(firmwarePath).exists()) {
            pathEdit.setText(firmwarePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; a cancelled picker or any other request code is ignored.
        if (resultCode != -1 || requestCode != 0x3E8) {
            return;
        }
        // 返回多个文件的选择
        List<String> list = intent.getStringArrayListExtra("paths");
        String path = intent.getStringExtra("path");
        // Only the first selected path is used, although the picker allows several.
        File file = new File(list.get(0));
        // The check matches .bin anywhere in the path, not only as the extension; commit writes
        // synchronously, so loadFirmwarePath then reads the new value.
        if (file.getAbsolutePath().contains(".bin")) {
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putString("KEY_FIRMWARE_PATH", file.getAbsolutePath());
            editor.commit();
            loadFirmwarePath();
        }
    }
}
