/*
 * Binds FolderVideoFragment: the constructor assigns its five view fields from the layout, and
 * unbind clears them again.
 */
package com.hy.five.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.hy.five.R;

public class FolderVideoFragment_ViewBinding implements Unbinder {
  public FolderVideoFragment target;

  @UiThread
  public FolderVideoFragment_ViewBinding(FolderVideoFragment target, View source) {
    this.target = target;

    // Throws at once if the layout lacks an id or holds a different view type; the message names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.nothingTv = Utils.findRequiredViewAsType(source, R.id.nothing_tv, "field 'nothingTv'", TextView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'downloadProgress'", RoundCornerProgressBar.class);
    target.downloadProgressTv = Utils.findRequiredViewAsType(source, R.id.download_progress_tv, "field 'downloadProgressTv'", TextView.class);
    target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.download_layout, "field 'downloadLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns a repeated unbind into an exception.
    this.target = null;

    // These nulls are what the fragment's bound check in downloadHandler relies on.
    target.recyclerView = null;
    target.nothingTv = null;
    target.downloadProgress = null;
    target.downloadProgressTv = null;
    target.downloadLayout = null;
  }
}
