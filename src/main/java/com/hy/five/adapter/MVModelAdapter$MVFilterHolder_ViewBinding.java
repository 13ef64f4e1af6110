/*
 * Connects an MVModelAdapter.MVFilterHolder to its row layout for ButterKnife. The constructor
 * finds five views under source by id, checks each against its expected class and fills the holder
 * fields, with the pb_loading view going to progressBar. unbind clears target and the five fields,
 * once per instance.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class MVModelAdapter$MVFilterHolder_ViewBinding implements Unbinder {
    public MVModelAdapter.MVFilterHolder target;

    @UiThread
    public MVModelAdapter$MVFilterHolder_ViewBinding(MVModelAdapter.MVFilterHolder target, View source) {
        this.target = target;

        target.nameImg = Utils.findRequiredViewAsType(source, R.id.name_img, "field 'nameImg'", ImageView.class);
        target.selectImg = Utils.findRequiredViewAsType(source, R.id.select_img, "field 'selectImg'", ImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTv'", TextView.class);
        // The layout id pb_loading differs from the field name progressBar, so renaming either
        // side means updating this lookup and its description string.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MVModelAdapter.MVFilterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameImg = null;
        target.selectImg = null;
        target.nameTv = null;
        target.durationTv = null;
        target.progressBar = null;
    }
}
