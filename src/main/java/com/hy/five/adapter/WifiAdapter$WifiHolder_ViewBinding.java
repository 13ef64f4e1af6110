/*
 * Attaches the titleTv field of a WifiAdapter.WifiHolder to the titleTv view in its row and clears
 * it on unbind. A second unbind throws because target is already null.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class WifiAdapter$WifiHolder_ViewBinding implements Unbinder {
    public WifiAdapter.WifiHolder target;

    @UiThread
    public WifiAdapter$WifiHolder_ViewBinding(WifiAdapter.WifiHolder target, View source) {
        this.target = target;

        // The view must exist and be a TextView, or binding fails at once.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiAdapter.WifiHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
    }
}
