/*
 * Copies the AR row's icon, selection mark, name text and circular progress view out of an
 * inflated item view into an MVARAdapter.MVScreenHolder, and unbind clears all four fields again.
 * Each lookup throws at once if its id is absent or has another view type, and the message names
 * the field.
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
import com.hy.five.view.MVCircularProgressView;

public class MVARAdapter$MVScreenHolder_ViewBinding implements Unbinder {
  public MVARAdapter.MVScreenHolder target;

  @UiThread
  public MVARAdapter$MVScreenHolder_ViewBinding(MVARAdapter.MVScreenHolder target, View source) {
    this.target = target;

    target.nameImg = Utils.findRequiredViewAsType(source, R.id.mv_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.mv_select, "field 'selectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.mv_name, "field 'nameTv'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.mv_progress, "field 'progressView'", MVCircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVARAdapter.MVScreenHolder target = this.target;
    // Target is nulled just below, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
    target.nameTv = null;
    target.progressView = null;
  }
}
