/*
 * Connects the progress bar and the two loading texts of the list footer to the fields of its
 * holder. The constructor fails at once if progress_bar, loading_tv or loading_max_tv is missing
 * under the source view or has the wrong type. unbind clears them again and may succeed only once.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class MusicManagerAdapter2$FootViewHolder_ViewBinding implements Unbinder {
  public MusicManagerAdapter2.FootViewHolder target;

  @UiThread
  public MusicManagerAdapter2$FootViewHolder_ViewBinding(MusicManagerAdapter2.FootViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTv'", TextView.class);
    target.loadingMaxTv = Utils.findRequiredViewAsType(source, R.id.loading_max_tv, "field 'loadingMaxTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicManagerAdapter2.FootViewHolder target = this.target;
    // A null target means the views are already released, so the call throws rather than repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loadingTv = null;
    target.loadingMaxTv = null;
  }
}
