/*
 * Copies the title text, selection marker and divider of a DropDownAdapter.DropDownHolder out of
 * its item view, looked up by resource id. The constructor throws if a view is missing or not of
 * the expected type. unbind clears the three fields and the stored target; a second call finds
 * target null and throws IllegalStateException.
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

public class DropDownAdapter$DropDownHolder_ViewBinding implements Unbinder
{
    public DropDownAdapter.DropDownHolder target;

    @UiThread
    public DropDownAdapter$DropDownHolder_ViewBinding(DropDownAdapter.DropDownHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
        target.lineImg = Utils.findRequiredViewAsType(source, R.id.line_img, "field 'lineImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DropDownAdapter.DropDownHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.selectImg = null;
        target.lineImg = null;
    }
}
