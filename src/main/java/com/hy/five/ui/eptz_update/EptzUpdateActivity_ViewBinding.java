/*
 * Connects EptzUpdateActivity to its layout: the constructor looks up each bound view by ID and
 * stores it in the activity's field. For the three buttons it also installs a click listener that
 * forwards to the activity's onClick. Those button views are kept here so that unbind can detach
 * their listeners after clearing every field it set, and target is nulled so that a second unbind
 * throws.
 */
package com.hy.five.ui.eptz_update;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class EptzUpdateActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already released.
     */
    public EptzUpdateActivity target;

    public View checkUpdateView;
    public View pathBtnView;
    public View checkVersionView;

    @UiThread
    public EptzUpdateActivity_ViewBinding(EptzUpdateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the ID is absent from the layout, and the message names the
        // field and method.
        view = Utils.findRequiredView(source, R.id.check_update, "field 'checkUpdate' and method 'onClick'");
        target.checkUpdate = Utils.castView(view, R.id.check_update, "field 'checkUpdate'", Button.class);
        checkUpdateView = view;
        // The debouncing listener drops a click that arrives before the previous one is handled,
        // so a double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.path_btn, "field 'pathBtn' and method 'onClick'");
        target.pathBtn = Utils.castView(view, R.id.path_btn, "field 'pathBtn'", Button.class);
        pathBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one step.
        target.pathEdit = Utils.findRequiredViewAsType(source, R.id.path_edit, "field 'pathEdit'", EditText.class);
        target.pathTitle = Utils.findRequiredViewAsType(source, R.id.path_title, "field 'pathTitle'", TextView.class);
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.check_version, "field 'checkVersion' and method 'onClick'");
        target.checkVersion = Utils.castView(view, R.id.check_version, "field 'checkVersion'", Button.class);
        checkVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bootVersion = Utils.findRequiredViewAsType(source, R.id.BOOT_version, "field 'bootVersion'", TextView.class);
        target.softwareVersion = Utils.findRequiredViewAsType(source, R.id.software_version, "field 'softwareVersion'", TextView.class);
        target.hardwareVersion = Utils.findRequiredViewAsType(source, R.id.hardware_version, "field 'hardwareVersion'", TextView.class);
        target.equipmentType = Utils.findRequiredViewAsType(source, R.id.equipment_type, "field 'equipmentType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EptzUpdateActivity target = this.target;
        // A second call fails fast instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkUpdate = null;
        target.pathBtn = null;
        target.pathEdit = null;
        target.pathTitle = null;
        target.resultTv = null;
        target.checkVersion = null;
        target.bootVersion = null;
        target.softwareVersion = null;
        target.hardwareVersion = null;
        target.equipmentType = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // anonymous listeners.
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        pathBtnView.setOnClickListener(null);
        pathBtnView = null;
        checkVersionView.setOnClickListener(null);
        checkVersionView = null;
    }
}
