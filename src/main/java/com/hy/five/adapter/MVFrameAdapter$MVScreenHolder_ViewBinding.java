/*
 * Connects an MVFrameAdapter.MVScreenHolder to its row layout for ButterKnife. The constructor
 * finds four views under source by id, checks each against the expected class and stores it in the
 * matching holder field. unbind later clears target and all four fields, and each instance allows
 * only one unbind.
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
import com.hy.five.view.MVCircularProgressView;

public class MVFrameAdapter$MVScreenHolder_ViewBinding implements Unbinder {
    public MVFrameAdapter.MVScreenHolder target;

    @UiThread
    public MVFrameAdapter$MVScreenHolder_ViewBinding(MVFrameAdapter.MVScreenHolder target, View source) {
        this.target = target;

        target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
        target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", MVCircularProgressView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is set to null before the fields are cleared, so a second unbind finds it null
        // and throws IllegalStateException instead of clearing anything twice.
        MVFrameAdapter.MVScreenHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameImg = null;
        target.selectImg = null;
        target.nameTv = null;
        target.progressView = null;
    }
}
