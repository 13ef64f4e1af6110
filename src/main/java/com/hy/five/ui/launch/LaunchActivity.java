package com.hy.five.ui.launch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hy.five.R;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.head.view.HeadActivity;
import com.hy.five.ui.head.view.HeadPortActivity;

import app.command.PermissionConfig;
import app.common.AppPreferences;
import app.core.LocalizedText;
import app.folder.ui.ActionDialogFragment;
import app.util.AppUtils;
import launch.ui.LaunchClickListener;
import launch.ui.LaunchDataLoader;
import launch.ui.LocationUpdater;
import launch.ui.PermissionResultHandler;
import permission.PermissionManager;

/**
 * 启动页: the agreement and privacy dialog on first start, the permission request, then the
 * first-run install of the bundled resources; once they are in place, the home screen.
 */
public class LaunchActivity extends BaseActivity {

    public AppPreferences settings;

    public LocalizedText modelHelper;

    /**
     * 1: the resources are installed, go on to the home screen; 2: they could not be installed.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    startActivity(new Intent(LaunchActivity.this, isPortrait ? HeadPortActivity.class : HeadActivity.class));
                    finish();
                    break;
                case 2:
                    AppUtils.showToastRes(LaunchActivity.this, R.string.launch_resource_error);
                    break;
            }
        }
    };

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_launch;
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_launch;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = AppPreferences.getInstance(this);
        if (!settings.isPolicy()) {
            ActionDialogFragment dialog = ActionDialogFragment.newInstance(this, R.layout.entity_action_select,
                    new int[]{R.id.cb_policy, R.id.cb_privacy, R.id.tv2_policy, R.id.tv2_privacy, R.id.btn_privacy, R.id.btn_agree_and_go});
            dialog.clickListener = new LaunchClickListener(this);
            dialog.setCancelable(false);
            dialog.showDialog();
        } else if (settings.isPrivacy()) {
            checkPermissions();
        } else {
            startModelCopy();
        }
    }

    /**
     * The answer goes to PermissionResultHandler, which then starts the install.
     */
    public void checkPermissions() {
        PermissionConfig.pendingCheck = true;
        new PermissionManager(this).request(new PermissionResultHandler(this), PermissionConfig.getPermissions());
    }

    /**
     * Installs the bundled resources and records the phone's location, each on its own thread;
     * the loader reports on messageHandler.
     */
    public void startModelCopy() {
        new Thread(new LocationUpdater(this, this)).start();
        new Thread(new LaunchDataLoader(this, this)).start();
    }
}
