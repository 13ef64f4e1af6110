/*
 * Routes clicks on the settings screen to the activity by view id, with a different id set for
 * each orientation. Portrait layouts pair an image and a text view for each entry, so both ids map
 * to the same action. Landscape uses one view per menu entry and offers no style buttons here. Ids
 * that are not listed are ignored.
 */
package app.setting.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.setting.SettingActivity;

/**
 * SettingClickListener — menu and style clicks of the settings screen.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public SettingClickListener(SettingActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // Click handler: performs menu navigation and, in portrait, style selection
        if (activity.isPortrait) {
            // Ids named band, style, cache, other and version map to menus 1 to 5, the same
            // numbering as in the landscape branch.
            switch (v.getId()) {
                case R.id.setting_band_img:
                case R.id.setting_band_tv:
                    activity.selectMenu(1);
                    break;
                case R.id.setting_style_img:
                case R.id.setting_style_tv:
                    activity.selectMenu(2);
                    break;
                case R.id.setting_cache_img:
                case R.id.setting_cache_tv:
                    activity.selectMenu(3);
                    break;
                case R.id.setting_other_img:
                case R.id.setting_other_tv:
                    activity.selectMenu(4);
                    break;
                case R.id.setting_version_img:
                case R.id.setting_version_tv:
                    activity.selectMenu(5);
                    break;
                // Style buttons pass 1 to 4 straight to updateStyleIcons, so only the portrait
                // layout can change the style from this listener.
                case R.id.style_1_img:
                case R.id.style_1_tv:
                    activity.updateStyleIcons(1);
                    break;
                case R.id.style_2_img:
                case R.id.style_2_tv:
                    activity.updateStyleIcons(2);
                    break;
                case R.id.style_3_img:
                case R.id.style_3_tv:
                    activity.updateStyleIcons(3);
                    break;
                case R.id.style_4_img:
                case R.id.style_4_tv:
                    activity.updateStyleIcons(4);
                    break;
            }
        } else {
            // isPortrait is read on each click, so the branch follows the activity's current flag.
            switch (v.getId()) {
                case R.id.setting_band_siv:
                    activity.selectMenu(1);
                    break;
                case R.id.setting_style_siv:
                    activity.selectMenu(2);
                    break;
                case R.id.setting_cache_siv:
                    activity.selectMenu(3);
                    break;
                case R.id.setting_other_siv:
                    activity.selectMenu(4);
                    break;
                case R.id.setting_version_siv:
                    activity.selectMenu(5);
                    break;
            }
        }
    }
}
