package app.module.main.ui.center.avatar;

import com.google.android.material.tabs.TabLayout;
import com.hy.five.ui.center.avatar.AvatarChangeActivity;

/**
 * Moves the avatar screen's pager to the tapped tab; the pager's TabLayoutOnPageChangeListener
 * moves the tab back on a swipe, so both show the same avatar group.
 */
public class AvatarTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final AvatarChangeActivity avatarActivity;

    public AvatarTabSelectedListener(AvatarChangeActivity avatarActivity) {
        this.avatarActivity = avatarActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        avatarActivity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
