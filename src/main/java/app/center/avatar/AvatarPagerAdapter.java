/*
 * Feeds the activity's pageGroups array to a ViewPager: the count is the array length, and each
 * position returns the fragment at that index. The array is read on every call, so it must be
 * filled before the pager asks for pages.
 */
package app.center.avatar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hy.five.ui.center.avatar.AvatarChangeActivity;

/**
 * 更换头像
 */
public class AvatarPagerAdapter extends FragmentPagerAdapter {

    public final AvatarChangeActivity avatarActivity;

    public AvatarPagerAdapter(AvatarChangeActivity avatarActivity, @NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.avatarActivity = avatarActivity;
    }

    @Override
    public int getCount() {
        return avatarActivity.pageGroups.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return avatarActivity.pageGroups[position];
    }
}
