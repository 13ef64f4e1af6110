/*
 * Connects RetrievePasswordActivity's annotated fields and click method to its layout views, the
 * pairing that ButterKnife.bind sets up. The constructor finds each required view, casts it, and
 * stores it in the activity. It routes taps on the three clickable views through debounced
 * listeners to the single onClick. unbind reverses all of this once, clearing the activity's
 * fields and those listeners.
 */
package com.hy.five.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hy.five.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind, and set to null there to show the bindings are already cleared.
     */
    public RetrievePasswordActivity target;

    /**
     * References to the clickable views, kept so that unbind can remove their listeners.
     */
    public View backImgView;
    public View getVerificationTvView;
    public View registerTvView;

    @UiThread
    public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.retrieve_password_back_iv, "field 'backImg' and method 'onClick'");
        target.backImg = Utils.castView(view, R.id.retrieve_password_back_iv, "field 'backImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener ignores a tap that comes right after another, so repeated taps
        // do not send duplicate requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.phoneEmailEt = Utils.findRequiredViewAsType(source, R.id.retrieve_password_account_et, "field 'phoneEmailEt'", EditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.retrieve_password_password_et, "field 'passwordEt'", EditText.class);
        target.verificationEt = Utils.findRequiredViewAsType(source, R.id.retrieve_password_verification_et, "field 'verificationEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.retrieve_password_get_verification_tv, "field 'getVerificationTv' and method 'onClick'");
        target.getVerificationTv = Utils.castView(view, R.id.retrieve_password_get_verification_tv, "field 'getVerificationTv'", TextView.class);
        getVerificationTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.retrieve_password_register_tv, "field 'registerTv' and method 'onClick'");
        target.registerTv = Utils.castView(view, R.id.retrieve_password_register_tv, "field 'registerTv'", TextView.class);
        registerTvView = view;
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
        RetrievePasswordActivity target = this.target;
        // A second call throws instead of dereferencing the views that were already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backImg = null;
        target.phoneEmailEt = null;
        target.passwordEt = null;
        target.verificationEt = null;
        target.getVerificationTv = null;
        target.registerTv = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // hold it.
        backImgView.setOnClickListener(null);
        backImgView = null;
        getVerificationTvView.setOnClickListener(null);
        getVerificationTvView = null;
        registerTvView.setOnClickListener(null);
        registerTvView = null;
    }
}
