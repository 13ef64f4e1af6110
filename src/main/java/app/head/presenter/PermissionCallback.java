/*
 * Handles the permission result for PermissionConfig's list. Each branch (missing, granted or
 * denied) acts the same way: while PermissionConfig.pending is set, it clears pending and calls
 * showPermissionDialog. The dialog therefore appears at most once per result, on the first
 * permission, and later passes do nothing. Clearing pending also stops HeadClickListener from
 * requesting again.
 */
package app.head.presenter;

import app.command.PermissionConfig;
import permission.PermissionEntity;
import permission.PermissionManager;

import java.util.Map;

public class PermissionCallback implements PermissionManager.PermissionListener {
    public final HeadPresenter presenter;

    public PermissionCallback(HeadPresenter headPresenter) {
        this.presenter = headPresenter;
    }

    @Override
    public void onPermissionsResult(Map<String, PermissionEntity> map) {
        for (int i = 0; i < PermissionConfig.getPermissions().length; i++) {
            PermissionEntity permissionEntity = map.get(PermissionConfig.getPermissions()[i]);
            if (permissionEntity == null) {
                if (PermissionConfig.pending) {
                    PermissionConfig.pending = false;
                    presenter.showPermissionDialog();
                }
            } else if (permissionEntity.isGranted()) {
                if (PermissionConfig.pending) {
                    PermissionConfig.pending = false;
                    presenter.showPermissionDialog();
                }
            } else if (PermissionConfig.pending) {
                PermissionConfig.pending = false;
                presenter.showPermissionDialog();
            }
        }
    }
}
