/*
 * Binds the header holder's title text view from its layout id when constructed, and nulls it on
 * unbind so the holder no longer points at the view.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class FolderTimeAdapter$GalleryHeadHolder_ViewBinding implements Unbinder {
  public FolderTimeAdapter.GalleryHeadHolder target;

  @UiThread
  public FolderTimeAdapter$GalleryHeadHolder_ViewBinding(FolderTimeAdapter.GalleryHeadHolder target,
      View source) {
    this.target = target;

    target.headTv = Utils.findRequiredViewAsType(source, R.id.fold_head_tv, "field 'headTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderTimeAdapter.GalleryHeadHolder target = this.target;
    // Target is cleared before the field, so any later unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTv = null;
  }
}
