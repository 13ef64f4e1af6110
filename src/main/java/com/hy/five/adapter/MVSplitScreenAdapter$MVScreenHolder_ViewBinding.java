/*
 * Connects the image, selection mark and label of a split-screen row to the fields of its holder.
 * The constructor fails at once if any of the three ids is missing under the source view or has
 * the wrong type. unbind clears the fields again and can succeed only once for each binding
 * object.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class MVSplitScreenAdapter$MVScreenHolder_ViewBinding implements Unbinder {
  public MVSplitScreenAdapter.MVScreenHolder target;

  @UiThread
  public MVSplitScreenAdapter$MVScreenHolder_ViewBinding(MVSplitScreenAdapter.MVScreenHolder target,
      View source) {
    this.target = target;

    target.screenImg = Utils.findRequiredViewAsType(source, R.id.screen_img, "field 'screenImg'", ImageView.class);
    target.screenSelectImg = Utils.findRequiredViewAsType(source, R.id.screen_select_img, "field 'screenSelectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVSplitScreenAdapter.MVScreenHolder target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenImg = null;
    target.screenSelectImg = null;
    target.nameTv = null;
  }
}
