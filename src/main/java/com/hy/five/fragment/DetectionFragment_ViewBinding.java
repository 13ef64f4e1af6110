/*
 * Binds DetectionFragment's progress view, text views and layout by id and connects the submit
 * text to the fragment's no-argument onViewClicked. unbind nulls all five fields and removes the
 * submit listener, and a second call throws.
 */
package com.hy.five.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;
import com.hy.five.view.CircularProgressView;

public class DetectionFragment_ViewBinding implements Unbinder {
    public DetectionFragment target;

    public View submitView;
    @UiThread
    public DetectionFragment_ViewBinding(DetectionFragment target, View source) {
        this.target = target;

        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        // The submit view is found once, then cast for the field and used as the click source.
        View view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on because the target handler takes no arguments.
                target.onViewClicked();
            }
        });
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetectionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail before touching any nulled field.
        this.target = null;

        target.progressView = null;
        target.contentTv = null;
        target.submitTv = null;
        target.constraintLayout = null;
        target.bottomTv = null;

        // Removing the listener keeps a late click from calling onViewClicked after the views are
        // gone.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
