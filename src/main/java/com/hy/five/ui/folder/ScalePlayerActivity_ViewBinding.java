/*
 * Wires ScalePlayerActivity to its layout: the constructor looks up each required view in source,
 * casts it into the activity's field, and sends clicks from the six control buttons to
 * onViewClicked. unbind undoes this by clearing the activity's view fields and the click
 * listeners. The View fields here exist only so unbind can detach those listeners. target is
 * nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.hy.five.ui.folder;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;
import com.hy.five.view.ScaleTextureView;

public class ScalePlayerActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    public ScalePlayerActivity target;

    /**
     * Kept only so unbind can remove each button's click listener.
     */
    public View backView;
    public View controlView;
    public View deleteView;
    public View nextView;
    public View shareView;
    public View infoView;

    @UiThread
    public ScalePlayerActivity_ViewBinding(ScalePlayerActivity target, View source) {
        this.target = target;

        // One temporary reused for each clickable view while its listener is attached.
        View view;
        // The quoted text names the field in the error raised when the view is missing or of the
        // wrong type.
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.localvideo_tx, "field 'mTextureView'", ScaleTextureView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'titleTv'", TextView.class);
        target.videoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.control_back, "field 'backImg' and method 'onViewClicked'");
        target.backImg = Utils.castView(view, R.id.control_back, "field 'backImg'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.control_play, "field 'controlImg' and method 'onViewClicked'");
        target.controlImg = Utils.castView(view, R.id.control_play, "field 'controlImg'", ImageView.class);
        controlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.control_delete, "field 'deleteImg' and method 'onViewClicked'");
        target.deleteImg = Utils.castView(view, R.id.control_delete, "field 'deleteImg'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.control_next, "field 'nextImg' and method 'onViewClicked'");
        target.nextImg = Utils.castView(view, R.id.control_next, "field 'nextImg'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.control_share, "field 'shareImg' and method 'onViewClicked'");
        target.shareImg = Utils.castView(view, R.id.control_share, "field 'shareImg'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The info button has no field in the activity, only a listener, so unbind clears just its
        // listener.
        view = Utils.findRequiredView(source, R.id.control_info, "method 'onViewClicked'");
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScalePlayerActivity target = this.target;
        // Checked before clearing, so a second call fails at once instead of touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextureView = null;
        target.titleTv = null;
        target.videoSeekbar = null;
        target.backImg = null;
        target.timeTv = null;
        target.controlImg = null;
        target.deleteImg = null;
        target.nextImg = null;
        target.shareImg = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the activity.
        backView.setOnClickListener(null);
        backView = null;
        controlView.setOnClickListener(null);
        controlView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        infoView.setOnClickListener(null);
        infoView = null;
    }
}
