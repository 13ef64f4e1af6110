/*
 * Binds CheckDelayFragment's four views by id and routes clicks on the submit text and the
 * background layout to its onViewClicked(View). Binding must happen after the layout is inflated.
 * unbind clears the fields and both listeners, and it may run only once.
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

public class CheckDelayFragment_ViewBinding implements Unbinder {
    public CheckDelayFragment target;

    public View submitView;
    public View constraintView;

    @UiThread
    public CheckDelayFragment_ViewBinding(final CheckDelayFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        // The submit view is looked up once and used both as the field value and as the click
        // source.
        View view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        // Kept so unbind can remove the listener later.
        submitView = view;
        // The debouncing listener filters rapid repeated clicks before onViewClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraintLayout, "field 'constraintLayout' and method 'onViewClicked'");
        target.constraintLayout = Utils.castView(view, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        constraintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckDelayFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already nulled.
        this.target = null;

        target.titleTv = null;
        target.contentTv = null;
        target.submitTv = null;
        target.constraintLayout = null;

        submitView.setOnClickListener(null);
        submitView = null;
        constraintView.setOnClickListener(null);
        constraintView = null;
    }
}
