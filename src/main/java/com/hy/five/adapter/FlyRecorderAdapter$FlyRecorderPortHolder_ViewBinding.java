/*
 * Does the same binding work for the portrait row holder. It fills the select icon, the time text
 * and the go image from the row view, and clears them on unbind; a second unbind throws
 * IllegalStateException because target is already null.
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

public class FlyRecorderAdapter$FlyRecorderPortHolder_ViewBinding implements Unbinder {
  public FlyRecorderAdapter.FlyRecorderPortHolder target;

  @UiThread
  public FlyRecorderAdapter$FlyRecorderPortHolder_ViewBinding(
      FlyRecorderAdapter.FlyRecorderPortHolder target, View source) {
    this.target = target;

    target.item_iv_select = Utils.findOptionalViewAsType(source, R.id.item_iv_select, "field 'item_iv_select'", ImageView.class);
    target.item_tv_time = Utils.findOptionalViewAsType(source, R.id.item_tv_time, "field 'item_tv_time'", TextView.class);
    // The field name goImg differs from the layout id go_img, and this line maps one to the other.
    target.goImg = Utils.findOptionalViewAsType(source, R.id.go_img, "field 'goImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlyRecorderAdapter.FlyRecorderPortHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.item_iv_select = null;
    target.item_tv_time = null;
    target.goImg = null;
  }
}
