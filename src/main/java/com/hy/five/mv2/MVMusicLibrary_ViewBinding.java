/*
 * Butter Knife binder for MVMusicLibrary that never finishes binding. Its constructor resolves the
 * back image view and then throws, and unbind throws on every call.
 */
package com.hy.five.mv2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

import java.util.Objects;

public class MVMusicLibrary_ViewBinding implements Unbinder {
    @UiThread
    public MVMusicLibrary_ViewBinding(MVMusicLibrary target, View source) {
        // Throws first if the layout has no music_back_img or if it is not an ImageView; otherwise
        // the view is held only in this local.
        ImageView musicBackImg = Utils.castView(Utils.findRequiredView(source, R.id.music_back_img, "field 'musicBackImg' and method 'onViewClicked'"), R.id.music_back_img, "field 'musicBackImg'", ImageView.class);
        Objects.requireNonNull(target);
        // the target has no field to receive this view, so binding always fails
        throw new NullPointerException();
    }

    @Override
    @CallSuper
    public void unbind() {
        // No target is ever stored, so every call takes the already-cleared path.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
