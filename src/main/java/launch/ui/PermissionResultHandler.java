/*
 * Handles a permission request's result by walking every permission PermissionConfig lists. The
 * first entry seen while the shared pendingCheck flag is set clears it and calls startModelCopy,
 * so later entries and later results don't start copying again. Denied entries also set
 * KEY_REJECT_PREMISSION in preferences.
 */
package launch.ui;

import android.util.Log;

import com.hy.five.ui.launch.LaunchActivity;

import app.common.AppPreferences;
import app.command.PermissionConfig;

import permission.PermissionEntity;
import permission.PermissionManager;

import java.util.Map;

/**
 * 权限结果处理器
 */
public class PermissionResultHandler implements PermissionManager.PermissionListener {

    public final LaunchActivity activity;

    public PermissionResultHandler(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsResult(Map<String, PermissionEntity> permissionEntityMap) {
        // pendingCheck must already be true when results arrive, or no entry starts model copying.
        for (int i = 0; i < PermissionConfig.getPermissions().length; i++) {
            PermissionEntity permissionEntity = permissionEntityMap.get(PermissionConfig.getPermissions()[i]);
            if (permissionEntity != null) {
                Log.i("LaunchActivity", "permissionEntity.isGranted():" + permissionEntity.isGranted());
                if (permissionEntity.isGranted()) {
                    if (PermissionConfig.pendingCheck) {
                        PermissionConfig.pendingCheck = false;
                        activity.startModelCopy();
                    }
                } else {
                    // Set for each denied entry regardless of pendingCheck, and never cleared
                    // here.
                    AppPreferences.prefs.edit().putBoolean("KEY_REJECT_PREMISSION", true).apply();
                    if (PermissionConfig.pendingCheck) {
                        PermissionConfig.pendingCheck = false;
                        activity.startModelCopy();
                    }
                }
            } else if (PermissionConfig.pendingCheck) {
                PermissionConfig.pendingCheck = false;
                activity.startModelCopy();
            }
        }
    }
}
