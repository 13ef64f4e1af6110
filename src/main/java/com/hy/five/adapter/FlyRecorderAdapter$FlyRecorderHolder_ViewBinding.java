/*
 * Binds the landscape flight-record row's child views into a FlyRecorderAdapter.FlyRecorderHolder,
 * and clears them again. The constructor looks up each view id inside the row's source view and
 * stores the result on the holder. unbind drops the holder reference and nulls every field it set,
 * so the holder no longer holds those views.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class FlyRecorderAdapter$FlyRecorderHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  public FlyRecorderAdapter.FlyRecorderHolder target;

  @UiThread
  public FlyRecorderAdapter$FlyRecorderHolder_ViewBinding(
      FlyRecorderAdapter.FlyRecorderHolder target, View source) {
    this.target = target;

    // These are optional lookups: a field is left null when the layout has no view with that id,
    // which is why the holder's fields are marked @Nullable.
    target.item_iv_select = Utils.findOptionalViewAsType(source, R.id.item_iv_select, "field 'item_iv_select'", ImageView.class);
    target.item_main = Utils.findOptionalViewAsType(source, R.id.item_main, "field 'item_main'", ConstraintLayout.class);
    target.item_tv_data = Utils.findOptionalViewAsType(source, R.id.item_tv_data, "field 'item_tv_data'", TextView.class);
    target.item_tv_location = Utils.findOptionalViewAsType(source, R.id.item_tv_location, "field 'item_tv_location'", TextView.class);
    target.item_tv_time = Utils.findOptionalViewAsType(source, R.id.item_tv_time, "field 'item_tv_time'", TextView.class);
    target.item_tv_distance = Utils.findOptionalViewAsType(source, R.id.item_tv_distance, "field 'item_tv_distance'", TextView.class);
    target.item_tv_altitude = Utils.findOptionalViewAsType(source, R.id.item_tv_altitude, "field 'item_tv_altitude'", TextView.class);
    target.item_tv_speed = Utils.findOptionalViewAsType(source, R.id.item_tv_speed, "field 'item_tv_speed'", TextView.class);
    target.item_tv_photo = Utils.findOptionalViewAsType(source, R.id.item_tv_photo, "field 'item_tv_photo'", TextView.class);
    target.item_tv_video = Utils.findOptionalViewAsType(source, R.id.item_tv_video, "field 'item_tv_video'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlyRecorderAdapter.FlyRecorderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call hits the check above and throws
    // instead of running again.
    this.target = null;
    target.item_iv_select = null;
    target.item_main = null;
    target.item_tv_data = null;
    target.item_tv_location = null;
    target.item_tv_time = null;
    target.item_tv_distance = null;
    target.item_tv_altitude = null;
    target.item_tv_speed = null;
    target.item_tv_photo = null;
    target.item_tv_video = null;
  }
}
