/*
 * Finds the title text, divider and selection marker of an AreaAdapter.AreaHolder by resource id
 * and stores them in the holder. The constructor throws if an id is missing from the item layout
 * or names a view of a different type. unbind nulls the three fields and the stored target.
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

public class AreaAdapter$AreaHolder_ViewBinding implements Unbinder
{
    public AreaAdapter.AreaHolder target;

    @UiThread
    public AreaAdapter$AreaHolder_ViewBinding(AreaAdapter.AreaHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.lineImg = Utils.findRequiredViewAsType(source, R.id.line_img, "field 'lineImg'", ImageView.class);
        target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AreaAdapter.AreaHolder target = this.target;
        // Because target is cleared below, a second unbind throws, so each binding may be unbound
        // at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.lineImg = null;
        target.selectImg = null;
    }
}
