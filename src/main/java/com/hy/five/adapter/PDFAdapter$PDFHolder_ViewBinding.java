/*
 * Attaches the two TextViews of a PDFAdapter.PDFHolder, found by id in its row view, and detaches
 * them on unbind. unbind works once for each binding.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class PDFAdapter$PDFHolder_ViewBinding implements Unbinder {
    public PDFAdapter.PDFHolder target;

    @UiThread
    public PDFAdapter$PDFHolder_ViewBinding(PDFAdapter.PDFHolder target, View source) {
        this.target = target;

        target.pdfName = Utils.findRequiredViewAsType(source, R.id.pdfName, "field 'pdfName'", TextView.class);
        target.checkTv = Utils.findRequiredViewAsType(source, R.id.checkTv, "field 'checkTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PDFAdapter.PDFHolder target = this.target;
        // The target is cleared before the fields are nulled, so a repeated unbind fails at this
        // check and does not touch the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfName = null;
        target.checkTv = null;
    }
}
