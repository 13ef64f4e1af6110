/*
 * Pages between a video folder fragment and a photo folder fragment. Both are created once in the
 * constructor and share one FolderChangeListener. currentPosition, which callers set, chooses
 * which page's adapter and tip view are returned. Because getItemPosition returns POSITION_NONE,
 * the pager treats every page as changed on each notifyDataSetChanged.
 */
package app.adapter.headers;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hy.five.adapter.FolderTimeAdapter;
import com.hy.five.fragment.FolderPhotoFragment;
import com.hy.five.fragment.FolderVideoFragment;

import app.folder.ui.FolderBaseFragment;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FolderPagerAdapter extends FragmentPagerAdapter {
    public List<FolderBaseFragment> fragments;
    /**
     * Index into fragments; only 0 (video) and 1 (photo) exist, and no bounds check is made.
     */
    public int currentPosition;

    /**
     * Logs the chosen fragment and position, then returns that page's FolderTimeAdapter.
     */
    public FolderTimeAdapter getFolderBaseAdapter() {
        StringUtils.appendAndLog(new StringBuilder("getFolderBaseAdapter: ").append(fragments.get(currentPosition))
                .append("; position:"), currentPosition, "FolderPagerAdapter");
        return fragments.get(currentPosition).adapter;
    }

    public TextView getTitleView() {
        return fragments.get(currentPosition).tipView;
    }

    /** Tells the activity about downloads and selection changes on either page. */
    public interface FolderChangeListener {
        void onChangeDownLoadStatus(boolean isDownLoad);

        void onChangeMode(boolean selectMode, int selectCount);
    }

    public FolderPhotoFragment photoFragment;
    public FolderVideoFragment videoFragment;

    public FolderPagerAdapter(FragmentManager fm, FolderChangeListener callback, boolean hasFile, boolean isWideScreen) {
        super(fm);
        photoFragment = new FolderPhotoFragment(isWideScreen);
        videoFragment = new FolderVideoFragment(isWideScreen);
        fragments = new ArrayList<>();
        // Insertion order fixes the page indices: video is 0 and photo is 1.
        fragments.add(videoFragment);
        fragments.add(photoFragment);
        fragments.get(0).folderListener = callback;
        fragments.get(1).folderListener = callback;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.i("FolderPagerAdapter", "getItemId:" + position);
        // The id comes from the fragment instance's hashCode, so FragmentPagerAdapter keys the
        // page by that instance rather than by index.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Log.i("FolderPagerAdapter", "getItemPosition");
        return POSITION_NONE;
    }
}
