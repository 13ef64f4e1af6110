/*
 * Wires DeregisterFragment's cancel and submit views to a single onViewClicked(View) handler,
 * which tells them apart by id; no view fields are bound. unbind removes both listeners and throws
 * if called twice.
 */
package com.hy.five.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class DeregisterFragment_ViewBinding implements Unbinder {
    public DeregisterFragment target;

    public View cancelView;
    public View submitView;
    @UiThread
    public DeregisterFragment_ViewBinding(final DeregisterFragment target, View source) {
        this.target = target;

        // Only the click target is needed, so the view is found but not cast or stored in the
        // fragment.
        View view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onViewClicked'");
        submitView = view;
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
        DeregisterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind throw.
        this.target = null;

        // Removing the listeners stops a late click from reaching a fragment whose binding is
        // gone.
        cancelView.setOnClickListener(null);
        cancelView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
