/*
 * Finds the head screen's views inside a source view, casts each to its declared type and stores
 * it in a HeadActivity field. It also wires fifteen of them to the activity's single
 * onClick(View). The constructor does all binding at once, and unbind() undoes it exactly once by
 * nulling the activity's view fields and detaching every listener it set. The view* fields exist
 * only so unbind() can reach the clickable views, including one that has no field on the activity.
 * A missing or wrongly typed view fails in the constructor through ButterKnife's Utils, so the
 * layout and the field types must agree.
 */
package com.hy.five.ui.head.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.hy.five.R;
import com.hy.five.view.VideoFullScreen;

/**
 * Implements ButterKnife's Unbinder, so the binding can be handed back as an Unbinder and released
 * through unbind().
 */
public class HeadActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind() sets it to null, and that is how a second unbind() call
     * is detected.
     */
    public HeadActivity target;

    /**
     * Each view* field keeps the same view that received a click listener, so unbind() can clear
     * the listener after it has already nulled the activity's own fields.
     */
    public View viewVoiceImg;
    public View viewOperationGuideImg;
    public View viewOperationGuideTv;
    public View viewPersonalCenterImg;
    public View viewPersonalCenterTv;
    public View viewFlightCalibrationImg;
    public View viewFlightCalibrationTv;
    public View viewReadSelectImg;
    public View viewUserTermsTv;
    public View viewPrivacyAgreementTv;
    public View viewStartFly;
    public View viewVideoView;
    public View viewDownloadLayout;
    public View viewWifiSetting;
    public View viewMisc;

    /**
     * Touches views and installs listeners, so it runs on the UI thread; if an id is absent from
     * source, the exception stops binding and leaves earlier fields already assigned.
     */
    @UiThread
    public HeadActivity_ViewBinding(final HeadActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message raised when R.id.iv_voice is not
        // found, naming both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceImg' and method 'onClick'");
        // castView checks the found view against ImageView and throws with the field name on a
        // mismatch, so a change of widget type in the layout fails here rather than later.
        target.voiceImg = Utils.castView(view, R.id.iv_voice, "field 'voiceImg'", ImageView.class);
        viewVoiceImg = view;
        // DebouncingOnClickListener ignores further clicks on any view using this listener type
        // until the main thread has run a runnable posted after the accepted click, so a double
        // tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener forwards the clicked view itself, so onClick must tell the
                // sources apart by that view or its id; the anonymous class captures target, which
                // is why unbind() clears these listeners.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_operation_guide, "field 'operationGuideImg' and method 'onClick'");
        target.operationGuideImg = Utils.castView(view, R.id.iv_operation_guide, "field 'operationGuideImg'", ImageView.class);
        viewOperationGuideImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_operation_guide, "field 'operationGuideTv' and method 'onClick'");
        target.operationGuideTv = Utils.castView(view, R.id.tv_operation_guide, "field 'operationGuideTv'", TextView.class);
        viewOperationGuideTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_personal_center, "field 'personalCenterImg' and method 'onClick'");
        target.personalCenterImg = Utils.castView(view, R.id.iv_personal_center, "field 'personalCenterImg'", ImageView.class);
        viewPersonalCenterImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_center, "field 'personalCenterTv' and method 'onClick'");
        target.personalCenterTv = Utils.castView(view, R.id.tv_personal_center, "field 'personalCenterTv'", TextView.class);
        viewPersonalCenterTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flight_calibration, "field 'flightCalibrationImg' and method 'onClick'");
        target.flightCalibrationImg = Utils.castView(view, R.id.iv_flight_calibration, "field 'flightCalibrationImg'", ImageView.class);
        viewFlightCalibrationImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType combines lookup and cast for views that get a field but no click
        // handler, so no view* reference is kept for them.
        target.launchImg = Utils.findRequiredViewAsType(source, R.id.launchBg, "field 'launchImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_flight_calibration, "field 'flightCalibrationTv' and method 'onClick'");
        target.flightCalibrationTv = Utils.castView(view, R.id.tv_flight_calibration, "field 'flightCalibrationTv'", TextView.class);
        viewFlightCalibrationTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_read_select, "field 'readSelectImg' and method 'onClick'");
        target.readSelectImg = Utils.castView(view, R.id.iv_read_select, "field 'readSelectImg'", ImageView.class);
        viewReadSelectImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.readSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_read_select, "field 'readSelectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_terms, "field 'userTermsTv' and method 'onClick'");
        target.userTermsTv = Utils.castView(view, R.id.tv_user_terms, "field 'userTermsTv'", TextView.class);
        viewUserTermsTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.readAndTv = Utils.findRequiredViewAsType(source, R.id.tv_read_and, "field 'readAndTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "field 'privacyAgreementTv' and method 'onClick'");
        target.privacyAgreementTv = Utils.castView(view, R.id.tv_privacy_agreement, "field 'privacyAgreementTv'", TextView.class);
        viewPrivacyAgreementTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_fly, "field 'startFly' and method 'onClick'");
        target.startFly = Utils.castView(view, R.id.tv_start_fly, "field 'startFly'", TextView.class);
        viewStartFly = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view with this id must be VideoFullScreen or a subclass, otherwise castView throws.
        view = Utils.findRequiredView(source, R.id.videoView, "field 'videoView' and method 'onClick'");
        target.videoView = Utils.castView(view, R.id.videoView, "field 'videoView'", VideoFullScreen.class);
        viewVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.startBgIv = Utils.findRequiredViewAsType(source, R.id.startBgIv, "field 'startBgIv'", ImageView.class);
        // The four guidelines are bound without listeners and are only nulled again in unbind().
        target.line04 = Utils.findRequiredViewAsType(source, R.id.line04, "field 'line04'", Guideline.class);
        target.line18 = Utils.findRequiredViewAsType(source, R.id.line18, "field 'line18'", Guideline.class);
        target.line32 = Utils.findRequiredViewAsType(source, R.id.line32, "field 'line32'", Guideline.class);
        target.line46 = Utils.findRequiredViewAsType(source, R.id.line46, "field 'line46'", Guideline.class);
        // downloadBg is kept as a plain View, so no type check applies and any widget with this id
        // is accepted.
        target.downloadBg = Utils.findRequiredView(source, R.id.downloadBg, "field 'downloadBg'");
        target.downloadTv = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'downloadTv'", TextView.class);
        target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", RoundCornerProgressBar.class);
        target.downloadProgressTv = Utils.findRequiredViewAsType(source, R.id.txt_download_progress, "field 'downloadProgressTv'", TextView.class);
        // The whole download layout forwards taps to onClick like the buttons do, so touches on
        // the progress overlay reach the activity as well.
        view = Utils.findRequiredView(source, R.id.downloadLayout, "field 'downloadLayout' and method 'onClick'");
        target.downloadLayout = Utils.castView(view, R.id.downloadLayout, "field 'downloadLayout'", ConstraintLayout.class);
        viewDownloadLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.wifiLayoutBg = Utils.findRequiredViewAsType(source, R.id.wifilayoutBg, "field 'wifiLayoutBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_wifi_settings, "field 'wifiSetting' and method 'onClick'");
        target.wifiSetting = Utils.castView(view, R.id.iv_wifi_settings, "field 'wifiSetting'", ImageView.class);
        viewWifiSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.and = Utils.findRequiredViewAsType(source, R.id.tv_and, "field 'and'", TextView.class);
        target.rcSsid = Utils.findRequiredViewAsType(source, R.id.tv_rc_ssid, "field 'rcSsid'", TextView.class);
        target.droneSsid = Utils.findRequiredViewAsType(source, R.id.tv_drone_ssid, "field 'droneSsid'", TextView.class);
        target.wifiLayout = Utils.findRequiredViewAsType(source, R.id.wifiLayout, "field 'wifiLayout'", ConstraintLayout.class);
        target.logTv = Utils.findRequiredViewAsType(source, R.id.tv_demo_log, "field 'logTv'", TextView.class);
        target.logSv = Utils.findRequiredViewAsType(source, R.id.sv_demo_log, "field 'logSv'", ScrollView.class);
        // miscV gets a click handler but no field on the activity; viewMisc is the only reference
        // to it, which unbind() needs in order to remove the listener.
        view = Utils.findRequiredView(source, R.id.miscV, "method 'onClick'");
        viewMisc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadActivity target = this.target;
        // A repeated call throws instead of running again; the view* fields are already null by
        // then, and calling setOnClickListener on them would fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before any field is touched.
        this.target = null;

        // Nulling every bound field means the activity no longer holds references to the views
        // after unbinding.
        target.voiceImg = null;
        target.operationGuideImg = null;
        target.operationGuideTv = null;
        target.personalCenterImg = null;
        target.personalCenterTv = null;
        target.flightCalibrationImg = null;
        target.launchImg = null;
        target.flightCalibrationTv = null;
        target.readSelectImg = null;
        target.readSelectTv = null;
        target.userTermsTv = null;
        target.readAndTv = null;
        target.privacyAgreementTv = null;
        target.startFly = null;
        target.videoView = null;
        target.startBgIv = null;
        target.line04 = null;
        target.line18 = null;
        target.line32 = null;
        target.line46 = null;
        target.downloadBg = null;
        target.downloadTv = null;
        target.downloadProgress = null;
        target.downloadProgressTv = null;
        target.downloadLayout = null;
        target.wifiLayoutBg = null;
        target.wifiSetting = null;
        target.and = null;
        target.rcSsid = null;
        target.droneSsid = null;
        target.wifiLayout = null;
        target.logTv = null;
        target.logSv = null;

        // Removing each listener drops the reference that the anonymous listeners hold to the
        // activity through the captured target; only the fifteen clickable views need this step.
        viewVoiceImg.setOnClickListener(null);
        viewVoiceImg = null;
        viewOperationGuideImg.setOnClickListener(null);
        viewOperationGuideImg = null;
        viewOperationGuideTv.setOnClickListener(null);
        viewOperationGuideTv = null;
        viewPersonalCenterImg.setOnClickListener(null);
        viewPersonalCenterImg = null;
        viewPersonalCenterTv.setOnClickListener(null);
        viewPersonalCenterTv = null;
        viewFlightCalibrationImg.setOnClickListener(null);
        viewFlightCalibrationImg = null;
        viewFlightCalibrationTv.setOnClickListener(null);
        viewFlightCalibrationTv = null;
        viewReadSelectImg.setOnClickListener(null);
        viewReadSelectImg = null;
        viewUserTermsTv.setOnClickListener(null);
        viewUserTermsTv = null;
        viewPrivacyAgreementTv.setOnClickListener(null);
        viewPrivacyAgreementTv = null;
        viewStartFly.setOnClickListener(null);
        viewStartFly = null;
        viewVideoView.setOnClickListener(null);
        viewVideoView = null;
        viewDownloadLayout.setOnClickListener(null);
        viewDownloadLayout = null;
        viewWifiSetting.setOnClickListener(null);
        viewWifiSetting = null;
        viewMisc.setOnClickListener(null);
        viewMisc = null;
    }
}
