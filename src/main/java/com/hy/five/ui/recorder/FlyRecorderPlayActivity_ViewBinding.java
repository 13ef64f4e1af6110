/*
 * Binds the views of FlyRecorderPlayActivity from a root view and routes clicks on three of them
 * to the activity's onClick, and undoes all of it in unbind. Every lookup here is required, so a
 * layout missing any of these ids makes construction throw. The back, play and multiple views are
 * kept in fields so unbind can detach their listeners after it nulls the activity's fields. unbind
 * clears the target first, so calling it twice throws IllegalStateException.
 */
package com.hy.five.ui.recorder;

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

public class FlyRecorderPlayActivity_ViewBinding implements Unbinder {
    public FlyRecorderPlayActivity target;

    /**
     * Kept beyond the constructor only so unbind can remove the click listeners from the same view
     * objects.
     */
    public View backImgView;
    public View playView;
    public View multipleView;

    @UiThread
    public FlyRecorderPlayActivity_ViewBinding(final FlyRecorderPlayActivity target, View source) {
        this.target = target;

        target.modelIv = Utils.findRequiredViewAsType(source, R.id.model_iv, "field 'modelIv'", ImageView.class);
        target.modelTv = Utils.findRequiredViewAsType(source, R.id.model_tv, "field 'modelTv'", TextView.class);
        target.gpsIv = Utils.findRequiredViewAsType(source, R.id.gps_iv, "field 'gpsIv'", ImageView.class);
        target.gpsTv = Utils.findRequiredViewAsType(source, R.id.gps_tv, "field 'gpsTv'", TextView.class);
        target.batIv = Utils.findRequiredViewAsType(source, R.id.bat_iv, "field 'batIv'", ImageView.class);
        target.batTv = Utils.findRequiredViewAsType(source, R.id.bat_tv, "field 'batTv'", TextView.class);
        target.timeIv = Utils.findRequiredViewAsType(source, R.id.time_iv, "field 'timeIv'", TextView.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
        target.hSpeedTv = Utils.findRequiredViewAsType(source, R.id.h_speed_tv, "field 'hSpeedTv'", TextView.class);
        target.vSpeedTv = Utils.findRequiredViewAsType(source, R.id.v_speed_tv, "field 'vSpeedTv'", TextView.class);
        target.heightValueTv = Utils.findRequiredViewAsType(source, R.id.height_value_tv, "field 'heightValueTv'", TextView.class);
        target.distanceValueTv = Utils.findRequiredViewAsType(source, R.id.distance_value_tv, "field 'distanceValueTv'", TextView.class);
        target.hSpeedValueTv = Utils.findRequiredViewAsType(source, R.id.h_speed_value_tv, "field 'hSpeedValueTv'", TextView.class);
        target.vSpeedValueTv = Utils.findRequiredViewAsType(source, R.id.v_speed_value_tv, "field 'vSpeedValueTv'", TextView.class);
        // The view is looked up once, then cast for the field and given a listener, so the field
        // and the click source are the same view; the description names both uses in any error.
        backImgView = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(backImgView, R.id.back_img, "field 'backImg'", ImageView.class);
        // The debouncing listener drops further clicks on bound views until its posted re-enable
        // task has run, so a quick double tap reaches onClick once. onClick receives the view and
        // must tell the three sources apart by it.
        backImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ConstraintLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RoundCornerProgressBar.class);
        playView = Utils.findRequiredView(source, R.id.play_iv, "field 'playIv' and method 'onClick'");
        target.playIv = Utils.castView(playView, R.id.play_iv, "field 'playIv'", ImageView.class);
        playView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        multipleView = Utils.findRequiredView(source, R.id.multiple_iv, "field 'multipleIv' and method 'onClick'");
        target.multipleIv = Utils.castView(multipleView, R.id.multiple_iv, "field 'multipleIv'", TextView.class);
        multipleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", ConstraintLayout.class);
        target.droneIv = Utils.findRequiredViewAsType(source, R.id.drone_iv, "field 'droneIv'", ImageView.class);
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlyRecorderPlayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target before the fields means a repeated unbind throws above instead of
        // calling setOnClickListener on view fields that are already null.
        this.target = null;

        target.modelIv = null;
        target.modelTv = null;
        target.gpsIv = null;
        target.gpsTv = null;
        target.batIv = null;
        target.batTv = null;
        target.timeIv = null;
        target.heightTv = null;
        target.distanceTv = null;
        target.hSpeedTv = null;
        target.vSpeedTv = null;
        target.heightValueTv = null;
        target.distanceValueTv = null;
        target.hSpeedValueTv = null;
        target.vSpeedValueTv = null;
        target.backImg = null;
        target.topLayout = null;
        target.progress = null;
        target.playIv = null;
        target.multipleIv = null;
        target.bottomLayout = null;
        target.droneIv = null;
        target.mapLayout = null;

        // The anonymous listeners hold the activity, so detaching them lets these views stop
        // referencing it once the bindings are cleared.
        backImgView.setOnClickListener(null);
        backImgView = null;
        playView.setOnClickListener(null);
        playView = null;
        multipleView.setOnClickListener(null);
        multipleView = null;
    }
}
