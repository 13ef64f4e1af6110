package app.setting.listener;

import android.view.View;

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
            // In portrait, two view IDs lead to each action, and the style entries are handled
            // here too.
            switch (v.getId()) {
                case 2131297389:
                case 2131297393:
                    activity.selectMenu(1);
                    break;
                case 2131297421:
                case 2131297424:
                    activity.selectMenu(2);
                    break;
                case 2131297396:
                case 2131297399:
                    activity.selectMenu(3);
                    break;
                case 2131297417:
                case 2131297420:
                    activity.selectMenu(4);
                    break;
                case 2131297426:
                case 2131297429:
                    activity.selectMenu(5);
                    break;
                case 2131297528:
                case 2131297529:
                    activity.updateStyleIcons(1);
                    break;
                case 2131297530:
                case 2131297531:
                    activity.updateStyleIcons(2);
                    break;
                case 2131297532:
                case 2131297533:
                    activity.updateStyleIcons(3);
                    break;
                case 2131297534:
                case 2131297535:
                    activity.updateStyleIcons(4);
                    break;
            }
        } else {
            // In landscape, each menu has one ID and style clicks are ignored. Any ID not listed
            // falls through with no action.
            switch (v.getId()) {
                case 2131297391:
                    activity.selectMenu(1);
                    break;
                case 2131297423:
                    activity.selectMenu(2);
                    break;
                case 2131297398:
                    activity.selectMenu(3);
                    break;
                case 2131297419:
                    activity.selectMenu(4);
                    break;
                case 2131297428:
                    activity.selectMenu(5);
                    break;
            }
        }
    }
}
