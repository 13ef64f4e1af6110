/*
 * EmptyListener that keeps a reference to the AvatarChangeActivity passed in and declares no
 * methods beyond its constructor.
 */
package app.center.avatar;

import com.hy.five.ui.center.avatar.AvatarChangeActivity;

import app.listener.EmptyListener;

/**
 * 更换头像
 */
public class AvatarChangeCallback implements EmptyListener {

    public final AvatarChangeActivity avatarActivity;

    public AvatarChangeCallback(AvatarChangeActivity avatarActivity) {
        this.avatarActivity = avatarActivity;
    }
}
