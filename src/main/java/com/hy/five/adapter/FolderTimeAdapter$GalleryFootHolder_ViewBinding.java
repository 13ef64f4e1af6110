/*
 * Binds the footer holder's text view by looking it up by id in the item view, and clears that
 * field again on unbind; each binding can be unbound only once.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class FolderTimeAdapter$GalleryFootHolder_ViewBinding implements Unbinder {
  public FolderTimeAdapter.GalleryFootHolder target;

  @UiThread
  public FolderTimeAdapter$GalleryFootHolder_ViewBinding(FolderTimeAdapter.GalleryFootHolder target,
      View source) {
    this.target = target;

    target.footTv = Utils.findRequiredViewAsType(source, R.id.fold_foot_tv, "field 'footTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderTimeAdapter.GalleryFootHolder target = this.target;
    // A second unbind finds target already null and throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footTv = null;
  }
}
