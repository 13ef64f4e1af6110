/*
 * Connects the three clickable views of CalibrationActivity's layout to its onViewClicked method,
 * and later removes that wiring. The constructor looks up each view by ID and installs a
 * debouncing listener that forwards the click. The views are kept in fields so unbind can detach
 * their listeners. unbind works once: target doubles as the bound flag, so a second call throws.
 */
package com.hy.five.ui.calibrate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class CalibrationActivity_ViewBinding implements Unbinder {
  public CalibrationActivity target;

  public View viewSwitch;

  public View viewCalibrate;

  public View viewBack;

  @UiThread
  public CalibrationActivity_ViewBinding(final CalibrationActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description appears in the error raised when this ID is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_switch, "method 'onViewClicked'");
    viewSwitch = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewCalibrate.setOnClickListener(null);
    viewCalibrate = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
