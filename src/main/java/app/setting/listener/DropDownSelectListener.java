package app.setting.listener;

import android.view.View;

import com.hy.five.adapter.DropDownAdapter;
import com.hy.five.ui.setting.SettingActivity;

import app.common.AppPreferences;

/**
 * DropDownSelectListener — applies the style picked from the drop-down list.
 */
public final class DropDownSelectListener implements DropDownAdapter.OnItemClickListener {
    public final SettingActivity activity;
    public DropDownSelectListener(SettingActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(View v, int position) {
        // The list position is used directly as the style id, so reordering the list changes the
        // saved ids.
        int idx = position;
        activity.updateStyleIcons(idx);
        // hide the style layout after selection
        activity.styleRvLayout.setVisibility(View.GONE);
        // save the selected style
        AppPreferences.getInstance(activity).setStyleId(idx);
    }
}
