/*
 * Finds the help menu's views in a source view and stores them in PDFMenuActivity's @BindView
 * fields, connecting only the back image to the activity's no-argument onClick. unbind() may run
 * only once: it nulls target first, so a second call throws, and then clears the eight fields and
 * the back image's listener.
 */
package com.hy.five.ui.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.hy.five.R;

public class PDFMenuActivity_ViewBinding implements Unbinder {
    public PDFMenuActivity target;

    /**
     * Holds the back image separately so unbind() can remove its listener after the activity's
     * field has been nulled.
     */
    public View viewBackImg;

    @UiThread
    public PDFMenuActivity_ViewBinding(final PDFMenuActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
        viewBackImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The no-argument onClick does not need the tapped view, because the back image is
                // the only view wired here.
                target.onClick();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // downloadBg stays a plain View, so any widget type with that id is accepted.
        target.downloadBg = Utils.findRequiredView(source, R.id.downloadBg, "field 'downloadBg'");
        target.downloadTv = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'downloadTv'", TextView.class);
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", RoundCornerProgressBar.class);
        target.downloadProgressTv = Utils.findRequiredViewAsType(source, R.id.txt_download_progress, "field 'downloadProgressTv'", TextView.class);
        // downloadLayout only receives a field here; no click listener is attached to it.
        target.downloadLayout = Utils.findRequiredViewAsType(source, R.id.downloadLayout, "field 'downloadLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PDFMenuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.downloadBg = null;
        target.downloadTv = null;
        target.downloadProgress = null;
        target.downloadProgressTv = null;
        target.downloadLayout = null;

        viewBackImg.setOnClickListener(null);
        viewBackImg = null;
    }
}
