/*
 * Finds the language row's title text and selection check image in the inflated row and writes
 * them into the drop-down holder. Unbind releases both views and the target, and a second call
 * throws.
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

public class LanguageAdapter$DropDownHolder_ViewBinding implements Unbinder {
  public LanguageAdapter.DropDownHolder target;

  @UiThread
  public LanguageAdapter$DropDownHolder_ViewBinding(LanguageAdapter.DropDownHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.language_dropdown_title_tv, "field 'titleTv'", TextView.class);
    // This id is shared with the gallery cell's select image, so the language row layout must
    // contain it too.
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.fold_select_img, "field 'selectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageAdapter.DropDownHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.selectImg = null;
  }
}
