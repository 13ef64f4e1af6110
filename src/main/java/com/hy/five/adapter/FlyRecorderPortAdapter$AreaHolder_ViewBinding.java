/*
 * Looks up the required TextView with id name for an AreaHolder; findRequiredViewAsType throws if
 * that view is missing or has another type. unbind has no target to clear and throws whenever it
 * is called.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class FlyRecorderPortAdapter$AreaHolder_ViewBinding implements Unbinder {
  @UiThread
  public FlyRecorderPortAdapter$AreaHolder_ViewBinding(FlyRecorderPortAdapter$AreaHolder target,
      View source) {
    TextView name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // AreaHolder has no field to receive the bound view
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
