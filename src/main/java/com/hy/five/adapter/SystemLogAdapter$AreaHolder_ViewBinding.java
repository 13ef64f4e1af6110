/*
 * Points the four fields of a SystemLogAdapter.AreaHolder at the views with matching ids in its
 * row. Each view must exist and have the stated type, or the lookup fails. unbind nulls all four
 * fields and throws on a second call.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class SystemLogAdapter$AreaHolder_ViewBinding implements Unbinder {
    public SystemLogAdapter.AreaHolder target;

    @UiThread
    public SystemLogAdapter$AreaHolder_ViewBinding(SystemLogAdapter.AreaHolder target, View source) {
        this.target = target;

        // The field is called name but reads R.id.titleTv. Because SystemLogAdapter inflates
        // either of two row layouts, both must contain titleTv.
        target.name = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'name'", TextView.class);
        target.shareImg = Utils.findRequiredViewAsType(source, R.id.shareImg, "field 'shareImg'", ImageView.class);
        target.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemLogAdapter.AreaHolder target = this.target;
        // The target is cleared before its fields, so a repeated unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.shareImg = null;
        target.infoTv = null;
        target.linearLayout = null;
    }
}
