/*
 * Binds CreateAddDialogFragment's progress view, two text views and layout by id, with no click
 * handlers, and unbind clears those four fields. The lookups throw if any id is missing or has the
 * wrong type, and a second unbind throws.
 */
package com.hy.five.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;
import com.hy.five.view.CircularProgressView;

public class CreateAddDialogFragment_ViewBinding implements Unbinder {
    public CreateAddDialogFragment target;

    @UiThread
    public CreateAddDialogFragment_ViewBinding(CreateAddDialogFragment target, View source) {
        this.target = target;

        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateAddDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind fail fast.
        this.target = null;

        target.progressView = null;
        target.contentTv = null;
        target.constraintLayout = null;
        target.bottomTv = null;
    }
}
