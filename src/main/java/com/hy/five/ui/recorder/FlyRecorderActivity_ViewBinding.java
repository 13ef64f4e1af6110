/*
 * Binds FlyRecorderActivity's view fields by looking up each id under the given root view and
 * casting it to the field's type, and undoes this in unbind. Five views must exist in the layout.
 * The delete controls, the user card and seven summary text views are optional and stay null when
 * absent. unbind clears the target reference before nulling every field, so a second call finds no
 * target and throws IllegalStateException.
 */
package com.hy.five.ui.recorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class FlyRecorderActivity_ViewBinding implements Unbinder {
    public FlyRecorderActivity target;

    @UiThread
    public FlyRecorderActivity_ViewBinding(FlyRecorderActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing from the layout or the view is not of the
        // given class; the quoted text names the field in that error.
        target.flyRecorderRv = Utils.findRequiredViewAsType(source, R.id.fly_recorder_rv, "field 'flyRecorderRv'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'",  TextView.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        // Optional lookups return null for an absent id instead of throwing. This is why the
        // activity marks these fields @Nullable and uses some of them in only one orientation.
        target.tvDelete = Utils.findOptionalViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        target.userCardView = Utils.findOptionalViewAsType(source, R.id.user_card_view, "field 'userCardView'", CardView.class);
        target.deleteLayout = Utils.findOptionalViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", ConstraintLayout.class);
        target.ivDelete = Utils.findOptionalViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.tvLocationCount = Utils.findOptionalViewAsType(source, R.id.tv_location_count, "field 'tvLocationCount'", TextView.class);
        target.tvTimeCount = Utils.findOptionalViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", TextView.class);
        target.tvDistanceCount = Utils.findOptionalViewAsType(source, R.id.tv_distance_count, "field 'tvDistanceCount'", TextView.class);
        target.tvAltitudeMax = Utils.findOptionalViewAsType(source, R.id.tv_altitude_max, "field 'tvAltitudeMax'", TextView.class);
        target.tvSpeedMax = Utils.findOptionalViewAsType(source, R.id.tv_speed_max, "field 'tvSpeedMax'", TextView.class);
        target.tvPhotoCount = Utils.findOptionalViewAsType(source, R.id.tv_photo_count, "field 'tvPhotoCount'", TextView.class);
        target.tvVideoCount = Utils.findOptionalViewAsType(source, R.id.tv_video_count, "field 'tvVideoCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlyRecorderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a repeated unbind throw above rather than null
        // the fields again.
        this.target = null;

        target.flyRecorderRv = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvSelectAll = null;
        target.ivSelect = null;
        target.tvDelete = null;
        target.userCardView = null;
        target.deleteLayout = null;
        target.ivDelete = null;
        target.tvLocationCount = null;
        target.tvTimeCount = null;
        target.tvDistanceCount = null;
        target.tvAltitudeMax = null;
        target.tvSpeedMax = null;
        target.tvPhotoCount = null;
        target.tvVideoCount = null;

    }
}
