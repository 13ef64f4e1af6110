/*
 * Connects RegisterActivity's annotated fields and click method to the inflated views. The
 * constructor finds each view in source, assigns it to the target's public fields, and gives the
 * five clickable views a debouncing listener that forwards to target.onClick. It keeps those five
 * views so that unbind can detach their listeners. unbind clears every field it set and works only
 * once, because the cleared target is the guard.
 */
package com.hy.five.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class RegisterActivity_ViewBinding implements Unbinder{
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are already
     * released.
     */
    public RegisterActivity target;

    /**
     * Each lookup throws if the id is missing, and the quoted description names the field in that
     * error; lookups run in order, so a missing view stops the binding at that point.
     */
    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        target.line031 = Utils.findRequiredViewAsType(source, R.id.line_0_31, "field 'line031'", Guideline.class);
        target.line36 = Utils.findRequiredViewAsType(source, R.id.line_3_6, "field 'line36'", Guideline.class);
        target.line76 = Utils.findRequiredViewAsType(source, R.id.line_7_6, "field 'line76'", Guideline.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_register_back, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(view, R.id.iv_register_back, "field 'backImg'", ImageView.class);
        // Kept so unbind can remove the listener from this exact view.
        backImgClickView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap does not send two code
        // requests or submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five clickable views call the same onClick, which picks the action by view
                // id.
                target.onClick(v);
            }
        });
        target.phoneEmailEt = Utils.findRequiredViewAsType(source, R.id.et_register_phone_email, "field 'phoneEmailEt'", EditText.class);
        target.verificationEt = Utils.findRequiredViewAsType(source, R.id.et_register_verification, "field 'verificationEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register_getverification, "field 'getVerificationTv' and method 'onClick'");
        target.getVerificationTv = Utils.castView(view, R.id.tv_register_getverification, "field 'getVerificationTv'", TextView.class);
        getVerificationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "field 'registerTv' and method 'onClick'");
        target.registerTv = Utils.castView(view, R.id.tv_register, "field 'registerTv'", TextView.class);
        registerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.loginInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_register_email_info, "field 'loginInfoTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_register_type_right, "field 'loginTypeRightImg' and method 'onClick'");
        target.loginTypeRightImg = Utils.castView(view, R.id.iv_register_type_right, "field 'loginTypeRightImg'", ImageView.class);
        loginTypeRightImgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_type_right, "field 'loginTypeRightTv' and method 'onClick'");
        target.loginTypeRightTv = Utils.castView(view, R.id.tv_register_type_right, "field 'loginTypeRightTv'", TextView.class);
        loginTypeRightTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.loginTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_register_type, "field 'loginTypeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared after the shared reference is nulled.
        RegisterActivity target = this.target;
        if (target == null) {
            // A second unbind fails here instead of clearing fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.line031 = null;
        target.line36 = null;
        target.line76 = null;
        target.backImg = null;
        target.phoneEmailEt = null;
        target.verificationEt = null;
        target.getVerificationTv = null;
        target.registerTv = null;
        target.loginInfoTv = null;
        target.loginTypeRightImg = null;
        target.loginTypeRightTv = null;
        target.loginTypeTv = null;

        // Each listener holds the target, so removing the listeners releases the activity from
        // views that may outlive it.
        backImgClickView.setOnClickListener(null);
        backImgClickView = null;
        getVerificationClickView.setOnClickListener(null);
        getVerificationClickView = null;
        registerClickView.setOnClickListener(null);
        registerClickView = null;
        loginTypeRightImgClickView.setOnClickListener(null);
        loginTypeRightImgClickView = null;
        loginTypeRightTvClickView.setOnClickListener(null);
        loginTypeRightTvClickView = null;
    }
    /**
     * Non-null only between construction and unbind, and set only for views that have click
     * handlers.
     */
    public View backImgClickView;
    public View getVerificationClickView;
    public View registerClickView;
    public View loginTypeRightImgClickView;
    public View loginTypeRightTvClickView;

}
