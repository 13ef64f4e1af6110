/*
 * Connects UpdateDialogFragment's annotated fields and click method to the views under a given
 * root. The constructor looks up each view by id, casts it into the matching field and wires
 * submitTv, cancelTv and downloadTv to onViewClicked. It keeps those three views so unbind can
 * later detach their listeners. unbind clears the fragment's fields and the listeners and can
 * succeed only once per instance.
 */
package com.hy.five.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;
import com.hy.five.view.CircularProgressView;

public class UpdateDialogFragment_ViewBinding implements Unbinder {
  public UpdateDialogFragment target;

  /**
   * The three clickable views, held only so unbind can remove their listeners.
   */
  public View submitView;
  public View cancelView;
  public View downloadView;

  /**
   * Every lookup here is required, so a layout missing any of the seven ids makes ButterKnife's
   * Utils throw during construction; the string passed with each id only labels that error.
   */
  @UiThread
  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    // A clickable view is found once as a plain View, cast into the field, and the same View is
    // kept for removing its listener later.
    View view = Utils.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = Utils.castView(view, R.id.submitTv, "field 'submitTv'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onViewClicked'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadTv, "field 'downloadTv' and method 'onViewClicked'");
    target.downloadTv = Utils.castView(view, R.id.downloadTv, "field 'downloadTv'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
    target.progressCenterTv = Utils.findRequiredViewAsType(source, R.id.progressCenterTv, "field 'progressCenterTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialogFragment target = this.target;
    // A second unbind finds target already null and throws rather than touching the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to it.
    target.progressView = null;
    target.contentTv = null;
    target.submitTv = null;
    target.cancelTv = null;
    target.downloadTv = null;
    target.bottomTv = null;
    target.progressCenterTv = null;

    // Removing the listeners drops the views' references, through the anonymous listeners, to the
    // fragment.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
