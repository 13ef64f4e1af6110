/*
 * Binds ShareActivity's views and click handlers by resource id in the ButterKnife style, and
 * undoes the binding in unbind. The constructor looks up each required view under source and
 * stores share_img, delete_img and gallery_img on the target. Clicks on share_img, delete_img and
 * back go to target.onViewClicked through debouncing listeners. The click views are kept here so
 * unbind can detach their listeners.
 */
package com.hy.five.ui.share;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  public ShareActivity target;

  public View shareImgView;

  public View deleteImgView;

  public View backView;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not found under source; the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onViewClicked'");
    target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
    shareImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_img, "field 'deleteImg' and method 'onViewClicked'");
    target.deleteImg = Utils.castView(view, R.id.delete_img, "field 'deleteImg'", ImageView.class);
    deleteImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // gallery_img is bound as a field only and gets no click handler.
    target.galleryImg = Utils.findRequiredViewAsType(source, R.id.gallery_img, "field 'galleryImg'", ImageView.class);
    // back is only a click target, so it is kept here but assigned to no field on the target.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareImg = null;
    target.deleteImg = null;
    target.galleryImg = null;

    shareImgView.setOnClickListener(null);
    shareImgView = null;
    deleteImgView.setOnClickListener(null);
    deleteImgView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
