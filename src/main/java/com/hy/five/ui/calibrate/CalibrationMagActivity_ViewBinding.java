/*
 * Binds CalibrationMagActivity's layout. It assigns the two GIF views into the activity's fields
 * and attaches debouncing listeners that forward clicks on the skip, calibrate and back views to
 * onViewClicked. Each lookup fails when its ID is absent, and the error carries the quoted
 * description. unbind works once: it nulls target first so a repeated call throws, then clears the
 * GIF fields and detaches every listener.
 */
package com.hy.five.ui.calibrate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

import pl.droidsonroids.gif.GifImageView;

public class CalibrationMagActivity_ViewBinding implements Unbinder {
  public CalibrationMagActivity target;

  public View viewSkip;

  public View viewCalibrate;

  public View viewBack;

  @UiThread
  public CalibrationMagActivity_ViewBinding(final CalibrationMagActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the found view is a GifImageView before it is
    // assigned.
    target.gifView1 = Utils.findRequiredViewAsType(source, R.id.gif_view1, "field 'gifView1'", GifImageView.class);
    target.gifView2 = Utils.findRequiredViewAsType(source, R.id.gif_view2, "field 'gifView2'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calibrate, "method 'onViewClicked'");
    viewCalibrate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for nulling its GIF fields after this.target is
    // cleared.
    CalibrationMagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifView1 = null;
    target.gifView2 = null;

    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewCalibrate.setOnClickListener(null);
    viewCalibrate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
