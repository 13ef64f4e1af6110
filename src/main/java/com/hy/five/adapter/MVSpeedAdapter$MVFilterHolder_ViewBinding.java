/*
 * Connects the three views of a speed-list row to the fields of its holder, and later releases
 * them. The constructor finds each id under the source view and fails at once if a view is missing
 * or has the wrong type. unbind nulls the same fields, so the holder no longer keeps those views
 * reachable.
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

public class MVSpeedAdapter$MVFilterHolder_ViewBinding implements Unbinder {
  public MVSpeedAdapter.MVFilterHolder target;

  @UiThread
  public MVSpeedAdapter$MVFilterHolder_ViewBinding(MVSpeedAdapter.MVFilterHolder target,
      View source) {
    this.target = target;

    target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MVSpeedAdapter.MVFilterHolder target = this.target;
    // Once target has been cleared, a second unbind call lands here and throws, so each binding
    // can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameImg = null;
    target.selectImg = null;
    target.nameTv = null;
  }
}
