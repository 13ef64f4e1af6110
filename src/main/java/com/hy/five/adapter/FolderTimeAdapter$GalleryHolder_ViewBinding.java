/*
 * Looks up the eight child views of a gallery grid or list cell by id and stores them in the
 * holder's fields. Construction fails if any id is absent or has a different view type. Unbind
 * nulls every field and the binding's own target, so the binding cannot be reused.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class FolderTimeAdapter$GalleryHolder_ViewBinding implements Unbinder {
  public FolderTimeAdapter.GalleryHolder target;

  @UiThread
  public FolderTimeAdapter$GalleryHolder_ViewBinding(FolderTimeAdapter.GalleryHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout, so both the compact and
    // the full item layouts need all eight ids.
    target.foldMainLayout = Utils.findRequiredViewAsType(source, R.id.fold_main_layout, "field 'foldMainLayout'", ConstraintLayout.class);
    target.galleryImg = Utils.findRequiredViewAsType(source, R.id.fold_pic_img, "field 'galleryImg'", ImageView.class);
    target.grayImg = Utils.findRequiredViewAsType(source, R.id.gray_img, "field 'grayImg'", ImageView.class);
    target.playImg = Utils.findRequiredViewAsType(source, R.id.fold_play_img, "field 'playImg'", ImageView.class);
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.fold_select_img, "field 'selectImg'", ImageView.class);
    target.durationTv = Utils.findRequiredViewAsType(source, R.id.fold_duration_tv, "field 'durationTv'", TextView.class);
    target.galleryTv = Utils.findRequiredViewAsType(source, R.id.file_status_tv, "field 'galleryTv'", TextView.class);
    target.downloadImg = Utils.findRequiredViewAsType(source, R.id.file_download_img, "field 'downloadImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderTimeAdapter.GalleryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of silently succeeding.
    this.target = null;

    target.foldMainLayout = null;
    target.galleryImg = null;
    target.grayImg = null;
    target.playImg = null;
    target.selectImg = null;
    target.durationTv = null;
    target.galleryTv = null;
    target.downloadImg = null;
  }
}
