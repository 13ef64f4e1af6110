/*
 * Copies the log row's text, divider and checkbox views out of an inflated item view into the
 * matching fields of a LogAdapter.TextHolder, and unbind sets those fields back to null. Each
 * lookup throws at once if its id is missing or the view has another type, and the message names
 * the field.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class LogAdapter$TextHolder_ViewBinding implements Unbinder {
  public LogAdapter.TextHolder target;

  @UiThread
  public LogAdapter$TextHolder_ViewBinding(LogAdapter.TextHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.log_text, "field 'name'", TextView.class);
    target.dividerImg = Utils.findRequiredViewAsType(source, R.id.log_divider, "field 'dividerImg'", ImageView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.log_check, "field 'checkbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogAdapter.TextHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.dividerImg = null;
    target.checkbox = null;
  }
}
