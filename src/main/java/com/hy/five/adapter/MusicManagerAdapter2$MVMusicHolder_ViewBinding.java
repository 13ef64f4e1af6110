/*
 * Connects the seven views of a song row to the fields of its holder: the name, cover image,
 * collect icon, play icon, duration, add text and delete text. Each lookup fails at once if its id
 * is missing under the source view or has the wrong type. unbind nulls all seven fields after
 * clearing target, and it refuses a second call with IllegalStateException.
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

public class MusicManagerAdapter2$MVMusicHolder_ViewBinding implements Unbinder {
  public MusicManagerAdapter2.MVMusicHolder target;

  @UiThread
  public MusicManagerAdapter2$MVMusicHolder_ViewBinding(MusicManagerAdapter2.MVMusicHolder target,
      View source) {
    this.target = target;

    target.musicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'musicNameTv'", TextView.class);
    target.musicImg = Utils.findRequiredViewAsType(source, R.id.music_img, "field 'musicImg'", ImageView.class);
    target.musicCollectImg = Utils.findRequiredViewAsType(source, R.id.music_img_collect, "field 'musicCollectImg'", ImageView.class);
    target.musicPlayImg = Utils.findRequiredViewAsType(source, R.id.music_play_img, "field 'musicPlayImg'", ImageView.class);
    target.musicTimeTv = Utils.findRequiredViewAsType(source, R.id.music_time_tv, "field 'musicTimeTv'", TextView.class);
    target.musicAddTv = Utils.findRequiredViewAsType(source, R.id.music_add_tv, "field 'musicAddTv'", TextView.class);
    target.musicDelTv = Utils.findRequiredViewAsType(source, R.id.music_del_tv, "field 'musicDelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicManagerAdapter2.MVMusicHolder target = this.target;
    // This guard makes a second unbind throw. Without it, the method would quietly null fields on
    // a holder that may since have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicNameTv = null;
    target.musicImg = null;
    target.musicCollectImg = null;
    target.musicPlayImg = null;
    target.musicTimeTv = null;
    target.musicAddTv = null;
    target.musicDelTv = null;
  }
}
