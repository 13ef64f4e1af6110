/*
 * Keeps the settings activity passed to the constructor; the class body declares no callback
 * methods of its own.
 */
package app.setting.listener;

import com.hy.five.adapter.LanguageAdapter;
import com.hy.five.ui.setting.SettingActivity;

public final class LanguageSelectListener implements LanguageAdapter.OnLanguageChooseListener {

    public final SettingActivity activity;

    public LanguageSelectListener(SettingActivity act) {
        this.activity = act;
    }
}
