/*
 * Connects RegisterCheckActivity's annotated fields to views found in the layout and routes clicks
 * on the back image and register view to its onClick. The constructor fails at once if a required
 * view is missing or of the wrong type. unbind reverses everything: it nulls the fields, detaches
 * both click listeners and refuses to run twice.
 */
package com.hy.five.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class RegisterCheckActivity_ViewBinding implements Unbinder {
  public RegisterCheckActivity target;

  /**
   * The two clickable views are held here so unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  public View backImgView;

  public View registerTvView;

  @UiThread
  public RegisterCheckActivity_ViewBinding(final RegisterCheckActivity target, View source) {
    this.target = target;

    View view;
    target.line031 = Utils.findRequiredViewAsType(source, R.id.line_0_31, "field 'line031'", Guideline.class);
    target.line36 = Utils.findRequiredViewAsType(source, R.id.line_0_36, "field 'line36'", Guideline.class);
    target.line76 = Utils.findRequiredViewAsType(source, R.id.line_0_76, "field 'line76'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from sending two
    // registration requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.email_edt, "field 'passwordEt'", EditText.class);
    target.passwordEt1 = Utils.findRequiredViewAsType(source, R.id.email_edt1, "field 'passwordEt1'", EditText.class);
    target.phoneEmailEt = Utils.findRequiredViewAsType(source, R.id.phone_email_edt, "field 'phoneEmailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onClick'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.loginTypeTv = Utils.findRequiredViewAsType(source, R.id.port_title, "field 'loginTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterCheckActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line031 = null;
    target.line36 = null;
    target.line76 = null;
    target.backImg = null;
    target.passwordEt = null;
    target.passwordEt1 = null;
    target.phoneEmailEt = null;
    target.registerTv = null;
    target.loginTypeTv = null;

    // Listeners are removed so the detached views no longer hold a reference back to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
  }
}
