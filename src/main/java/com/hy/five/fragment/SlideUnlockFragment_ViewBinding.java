/*
 * Binds SlideUnlockFragment: it fills three view fields, wires the close button to onViewClicked,
 * and undoes both in unbind.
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
import com.hy.five.view.SlideUnlockView;

public class SlideUnlockFragment_ViewBinding implements Unbinder {
  public SlideUnlockFragment target;

  public View viewClose;

  @UiThread
  public SlideUnlockFragment_ViewBinding(final SlideUnlockFragment target, View source) {
    this.target = target;

    View view;
    target.tvSlideTitle = Utils.findRequiredViewAsType(source, R.id.tv_slide_title, "field 'tvSlideTitle'", TextView.class);
    target.tvSlideContext = Utils.findRequiredViewAsType(source, R.id.tv_slide_context, "field 'tvSlideContext'", TextView.class);
    target.slideunlock = Utils.findRequiredViewAsType(source, R.id.slideunlock, "field 'slideunlock'", SlideUnlockView.class);
    // The close button has no field; viewClose keeps the view only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_colse, "method 'onViewClicked'");
    viewClose = view;
    // The debouncing wrapper lets a fast double tap reach onViewClicked just once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideUnlockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tvSlideTitle = null;
    target.tvSlideContext = null;
    target.slideunlock = null;

    // Detaching the listener keeps a late tap from calling dismiss on a fragment whose views are
    // gone.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
