/*
 * Splits an int array of avatar entries into pages of at most 12 and shows them in a ViewPager,
 * with one AvatarPortraitFragment per page and a numbered tab per page. When there is more than
 * one page, a row of indicator dots is added. newInstance puts the array and base position in the
 * arguments that onCreateView reads back, and the listener is handed down to every page. Pager
 * swipes, tab taps and dot highlighting are kept in step by two listeners set up in onCreateView.
 */
package app.center.avatar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hy.five.R;

import java.util.ArrayList;
import java.util.List;

import app.listener.EmptyListener;

public class AvatarGroupFragment extends Fragment {
    public int[] data;
    public int basePosition;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public EmptyListener listener;
    /**
     * Page fragments in page order; index i holds entries i*12 up to i*12+11 of data.
     */
    public List<AvatarPortraitFragment> fragments;
    /**
     * Holds one dot per page, added only when there are at least two pages; dot i matches page i.
     */
    public LinearLayout indicatorLayout;

    public AvatarGroupFragment() {
    }

    /**
     * The listener goes into a field rather than the Bundle, so a fragment rebuilt by the system
     * from its arguments alone comes back with a null listener.
     */
    public static AvatarGroupFragment newInstance(int[] data, int currentPosition, EmptyListener listener) {
        Bundle b = new Bundle();
        b.putIntArray("data", data);
        b.putInt("basePosition", currentPosition);
        AvatarGroupFragment useFragment = new AvatarGroupFragment();
        useFragment.setArguments(b);
        useFragment.listener = listener;
        return useFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_avatar_group, container, false);
        tabLayout = rootView.findViewById(R.id.tab);
        viewPager = rootView.findViewById(R.id.view_pager);
        indicatorLayout = rootView.findViewById(R.id.indicator_layout);
        data = getArguments().getIntArray("data");
        basePosition = getArguments().getInt("basePosition");
        // one page per 12 avatars
        final int maxIndex = (data.length - 1) / 12;
        fragments = new ArrayList<>();
        for (int i = 0; i <= maxIndex; i++) {
            int size;
            int[] childData;
            // Full pages take 12 entries and the last page takes the rest: with 25 entries, page 2
            // gets 25 - 24 = 1.
            if (data.length - i * 12 > 12) {
                size = 12;
                childData = new int[size];
            } else {
                size = data.length - i * 12;
                childData = new int[size];
            }
            System.arraycopy(data, i * 12, childData, 0, size);
            Bundle childArgs = new Bundle();
            childArgs.putIntArray("data", childData);
            childArgs.putInt("basePosition", basePosition);
            // Each page gets the whole group's base position plus its own page index under
            // "selectIndex".
            childArgs.putInt("selectIndex", i);
            AvatarPortraitFragment childFragment = new AvatarPortraitFragment();
            childFragment.setArguments(childArgs);
            childFragment.listener = listener;
            fragments.add(childFragment);
            // Tab labels are the zero-based page index, so three pages show 0, 1 and 2.
            tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.item_avatar_group_tab));
            ((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).setText(i + "");
        }
        // setting view pager
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a page only when the child fragment manager holds
                // none for that position, and this hands back the prebuilt list entry.
                return fragments.get(position);
            }
        });
        // pager change calls
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Dots exist only when maxIndex > 0, so this guard keeps getChildAt from returning
                // null on a single page; super has already selected the matching tab.
                if (maxIndex > 0) {
                    for (int i = 0; i <= maxIndex; i++) {
                        indicatorLayout.getChildAt(i).setBackground(getResources().getDrawable(
                                i == viewPager.getCurrentItem() ?
                                        R.drawable.indicator_dot_selected : R.drawable.indicator_dot_normal));
                    }

                }
            }
        });
        // setting tab layout
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tapPosition = tab.getPosition();
                // Selecting a tab moves the pager, whose page listener then reselects the same
                // tab, so the two stay in step in either direction.
                viewPager.setCurrentItem(tapPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (maxIndex > 0) {
            indicatorLayout.setVisibility(View.VISIBLE);
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_dot_margin);
            int size = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_dot_size);
            // Every dot shares one square params object of indicator_dot_size, with the same
            // margin on all sides.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            ((LinearLayout.LayoutParams) params).setMargins(margin, margin, margin, margin);
            for (int i = 0; i <= maxIndex; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(params);
                // Right after the adapter is set, the current item is the first page, so dot 0
                // starts selected and the rest start normal.
                imageView.setBackground(getResources().getDrawable(
                        i == viewPager.getCurrentItem() ?
                                R.drawable.indicator_dot_selected : R.drawable.indicator_dot_normal));
                indicatorLayout.addView(imageView);
            }
        }
        return rootView;
    }
}
