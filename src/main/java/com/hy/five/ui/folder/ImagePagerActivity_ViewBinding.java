/*
 * Binds ImagePagerActivity in ButterKnife's generated form. The constructor looks up each required
 * view in source, casts it and stores it in the activity's field. It wires the back, delete,
 * share, download-panel and tv_letter views to the one onViewClicked, which switches on the view
 * id. The clickable views are also kept here so that unbind can detach their listeners after
 * emptying the activity's fields.
 */
package com.hy.five.ui.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.hy.five.R;
import com.hy.five.view.HackyViewPager;

public class ImagePagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    public ImagePagerActivity target;

    /**
     * Clickable views kept only so unbind can clear their listeners. tv_letter has no activity
     * field, so letterView is its only reference.
     */
    public View backImgView;
    public View deleteImgView;
    public View shareImgView;
    public View downloadLayoutView;
    public View letterView;

    @UiThread
    public ImagePagerActivity_ViewBinding(final ImagePagerActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type raises IllegalStateException naming the field, so
        // a layout that lacks any of these ids fails at bind time.
        target.indicator = Utils.findRequiredViewAsType(source, R.id.tv, "field 'indicator'", TextView.class);
        target.hackyViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'hackyViewPager'", HackyViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.iv_back, "field 'backImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener ignores repeat clicks that land before the main thread has
        // handled the first one, then calls doClick. Every listener here forwards to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'deleteImg' and method 'onViewClicked'");
        target.deleteImg = Utils.castView(view, R.id.iv_delete, "field 'deleteImg'", ImageView.class);
        deleteImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'shareImg' and method 'onViewClicked'");
        target.shareImg = Utils.castView(view, R.id.iv_share, "field 'shareImg'", ImageView.class);
        shareImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.roundProgress, "field 'downloadProgress'", RoundCornerProgressBar.class);
        target.downloadProgressTv = Utils.findRequiredViewAsType(source, R.id.pressProgress, "field 'downloadProgressTv'", TextView.class);
        target.sizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'sizeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_download, "field 'downloadLayout' and method 'onViewClicked'");
        target.downloadLayout = Utils.castView(view, R.id.layout_download, "field 'downloadLayout'", ConstraintLayout.class);
        downloadLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Only a listener is attached here, because no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.tv_letter, "method 'onViewClicked'");
        letterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePagerActivity target = this.target;
        // Clearing target first is what makes this guard reject a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.hackyViewPager = null;
        target.backImg = null;
        target.titleTv = null;
        target.deleteImg = null;
        target.shareImg = null;
        target.downloadProgress = null;
        target.downloadProgressTv = null;
        target.sizeTv = null;
        target.downloadLayout = null;

        // The anonymous listeners refer back to the activity, so they are removed from the views
        // before the references are dropped.
        backImgView.setOnClickListener(null);
        backImgView = null;
        deleteImgView.setOnClickListener(null);
        deleteImgView = null;
        shareImgView.setOnClickListener(null);
        shareImgView = null;
        downloadLayoutView.setOnClickListener(null);
        downloadLayoutView = null;
        letterView.setOnClickListener(null);
        letterView = null;
    }
}
