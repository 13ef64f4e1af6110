/*
 * Shows a menu fragment with a tabbed ViewPager, choosing its layout by whether video is playing.
 * onCreateView inflates the layout and wires the background and cancel button to dismiss. It also
 * builds a single VideoMenuFragment page with its title, which MenuPagerAdapter reads back from
 * pages and titles. onConfigurationChanged moves four guidelines in the dialog layout to suit
 * portrait or landscape.
 */
package app.folder.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.BaseFragment;

import com.hy.five.R;

import com.google.android.material.tabs.TabLayout;
import com.hy.five.fragment.VideoMenuFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoMenuDialogFragment extends BaseFragment implements View.OnClickListener {

    public ConstraintLayout dialogLayout;
    public ConstraintLayout cancelLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public List<Fragment> pages = new ArrayList<>();
    public String[] titles;
    public VideoMenuFragment.ParentCallback listener;
    public final boolean isPlaying;

    /**
     * isPlaying picks the layout and is passed on to the page, and listener is passed unchanged to
     * the VideoMenuFragment.
     */
    public VideoMenuDialogFragment(boolean isPlaying, VideoMenuFragment.ParentCallback
            listener) {
        super();
        this.isPlaying = isPlaying;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog background layout and the cancel button dismiss the dialog.
        if (view.getId() == R.id.cl_menu_dialog || view.getId() == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Cloning the current constraints keeps every other constraint, so only the four guideline
        // percents change. dialogLayout must already be set by onCreateView.
        ConstraintSet set = new ConstraintSet();
        set.clone(dialogLayout);
        // Guideline percents are fractions of the parent. Compared with landscape, portrait widens
        // the line1–line2 gap from 0.6 to 0.8 and narrows the line3–line4 gap from 0.8 to 0.45.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            set.setGuidelinePercent(R.id.line1, 0.1f);
            set.setGuidelinePercent(R.id.line2, 0.9f);
            set.setGuidelinePercent(R.id.line3, 0.25f);
            set.setGuidelinePercent(R.id.line4, 0.7f);
        } else {
            set.setGuidelinePercent(R.id.line1, 0.2f);
            set.setGuidelinePercent(R.id.line2, 0.8f);
            set.setGuidelinePercent(R.id.line3, 0.1f);
            set.setGuidelinePercent(R.id.line4, 0.9f);
        }
        set.applyTo(dialogLayout);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(isPlaying ? R.layout.dialog_video_menu_playing : R.layout.dialog_video_menu, container, false);
        initWindow();
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.vp_menu_pages);
        dialogLayout = view.findViewById(R.id.cl_menu_dialog);
        dialogLayout.setOnClickListener(this);
        cancelLayout = view.findViewById(R.id.btn_cancel);
        cancelLayout.setOnClickListener(this);

        // titles and pages must stay the same length for MenuPagerAdapter, and here each holds one
        // entry.
        titles = new String[]{getResources().getString(R.string.live_menu)};
        pages.add(new VideoMenuFragment(isPlaying, listener));

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED, and
        // the others stop at STARTED.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MenuPagerAdapter(this, getChildFragmentManager(), FragmentPagerAdapter
                .BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        // Passing false turns off auto-refresh, so the tabs are not rebuilt when the adapter's
        // data changes later.
        tabLayout.setupWithViewPager(viewPager, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
