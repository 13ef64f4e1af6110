/*
 * Serves the pages and tab titles held by VideoMenuDialogFragment to a ViewPager, reading the
 * owner's lists on every call so they match its current contents.
 */
package app.folder.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    public final VideoMenuDialogFragment owner;

    public MenuPagerAdapter(VideoMenuDialogFragment owner, FragmentManager fm, int
            behavior) {
        super(fm, behavior);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.pages.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return owner.pages.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for each page, because a shorter array throws
        // ArrayIndexOutOfBoundsException.
        return owner.titles[position];
    }

}
