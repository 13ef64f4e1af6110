/*
 * Fills the name label, the editable value field and the divider of a ConfigAdapter.ConfigHolder
 * from its item view. The constructor throws if any id is missing or points at a view of another
 * type. unbind nulls these three fields and the target. Calling unbind again throws
 * IllegalStateException because target is already null.
 */
package com.hy.five.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hy.five.R;

public class ConfigAdapter$ConfigHolder_ViewBinding implements Unbinder
{
    public ConfigAdapter.ConfigHolder target;

    @UiThread
    public ConfigAdapter$ConfigHolder_ViewBinding(ConfigAdapter.ConfigHolder target, View source) {
        this.target = target;

        target.configNameTv = Utils.findRequiredViewAsType(source, R.id.config_name_tv, "field 'configNameTv'", TextView.class);
        target.configEt = Utils.findRequiredViewAsType(source, R.id.config_et, "field 'configEt'", EditText.class);
        target.dividerImg = Utils.findRequiredViewAsType(source, R.id.divider_img, "field 'dividerImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigAdapter.ConfigHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.configNameTv = null;
        target.configEt = null;
        target.dividerImg = null;
    }
}
