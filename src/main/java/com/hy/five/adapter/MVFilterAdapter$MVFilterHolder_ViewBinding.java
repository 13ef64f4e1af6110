/*
 * Copies the filter row's icon, selection mark and name text out of an inflated item view into an
 * MVFilterAdapter.MVFilterHolder, and unbind sets the three fields back to null. Each lookup
 * throws at once when its id is missing or the view has another type, and the message names the
 * field.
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

public class MVFilterAdapter$MVFilterHolder_ViewBinding implements Unbinder {
  public MVFilterAdapter.MVFilterHolder target;

  @UiThread
  public MVFilterAdapter$MVFilterHolder_ViewBinding(MVFilterAdapter.MVFilterHolder target,
      View source) {
    this.target = target;

    target.nameImg = Utils.findRequiredViewAsType(source, R.id.mv_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.mv_select, "field 'selectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.mv_name, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVFilterAdapter.MVFilterHolder target = this.target;
    // The first unbind nulls target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
    target.nameTv = null;
  }
}
