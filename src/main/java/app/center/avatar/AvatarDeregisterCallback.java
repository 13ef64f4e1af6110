/*
 * DeregisterFragment listener that only stores its AvatarChangeActivity; AvatarUploadCallback
 * reaches the activity's handler through this stored field.
 */
package app.center.avatar;

import com.hy.five.fragment.DeregisterFragment;
import com.hy.five.ui.center.avatar.AvatarChangeActivity;

public class AvatarDeregisterCallback implements DeregisterFragment.Listener {
    public final AvatarChangeActivity avatarActivity;

    public AvatarDeregisterCallback(AvatarChangeActivity avatarActivity) {
        this.avatarActivity = avatarActivity;
    }
}
