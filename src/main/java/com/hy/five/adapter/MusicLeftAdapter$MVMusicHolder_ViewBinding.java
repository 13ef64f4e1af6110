/*
 * Connects the background, title and underline views of a music-category tab to the fields of its
 * holder. The constructor throws at once if any id is missing under the source view or has the
 * wrong type. unbind nulls the three fields and rejects a second call.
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

public class MusicLeftAdapter$MVMusicHolder_ViewBinding implements Unbinder {
  public MusicLeftAdapter.MVMusicHolder target;

  @UiThread
  public MusicLeftAdapter$MVMusicHolder_ViewBinding(MusicLeftAdapter.MVMusicHolder target,
      View source) {
    this.target = target;

    target.bgImg = Utils.findRequiredViewAsType(source, R.id.mv_bg_img, "field 'bgImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_music_left_title, "field 'titleTv'", TextView.class);
    target.bottomImg = Utils.findRequiredViewAsType(source, R.id.bottom_img, "field 'bottomImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicLeftAdapter.MVMusicHolder target = this.target;
    // Clearing target before nulling the fields means a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImg = null;
    target.titleTv = null;
    target.bottomImg = null;
  }
}
