/*
 * Looks up the avatar image and its selection marker in the item view of an
 * AvatarAdapter.AvatarHolder and stores them in the holder. The constructor throws if either id is
 * missing or has a different view type. unbind nulls both fields and the target; a second call
 * throws IllegalStateException.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class AvatarAdapter$AvatarHolder_ViewBinding implements Unbinder
{
    public AvatarAdapter.AvatarHolder target;

    @UiThread
    public AvatarAdapter$AvatarHolder_ViewBinding(AvatarAdapter.AvatarHolder target, View source) {
        this.target = target;

        target.avatar_img = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatar_img'", ImageView.class);
        target.avatar_img_select = Utils.findRequiredViewAsType(source, R.id.avatar_img_select, "field 'avatar_img_select'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarAdapter.AvatarHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar_img = null;
        target.avatar_img_select = null;
    }
}
