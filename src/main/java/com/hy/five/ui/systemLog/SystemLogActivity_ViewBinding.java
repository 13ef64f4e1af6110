/*
 * Binds SystemLogActivity's back button, log list and optional user card by id, and clears them
 * again in unbind. Only backLayout gets a click listener, which forwards to onViewClicked with
 * debouncing. Its view is kept here so unbind can detach that listener.
 */
package com.hy.five.ui.systemLog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class SystemLogActivity_ViewBinding implements Unbinder {
  public SystemLogActivity target;

  public View backLayoutView;

  @UiThread
  public SystemLogActivity_ViewBinding(final SystemLogActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.systemlog_list, "field 'recyclerView'", RecyclerView.class);
    // Optional lookup that yields null when the layout has no user_cardview, matching the
    // @Nullable field.
    target.userCardView = Utils.findOptionalViewAsType(source, R.id.user_cardview, "field 'userCardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemLogActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.recyclerView = null;
    target.userCardView = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
  }
}
