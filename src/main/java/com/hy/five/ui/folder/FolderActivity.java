/*
 * Lists photos and videos in two pager tabs and runs three modes on them: browsing, a select bar
 * for bulk delete, and a create bar that picks items for a new movie. Clicks, tab changes and the
 * pager adapter's FolderChangeListener all change the same state: the current page adapter's
 * selectMode, selectionLocked, viewMode and selection, plus the matching bars. Deleting sends
 * DEL_FILE batches through TaskExecutor, removes local copies and rebuilds the date-grouped rows.
 * Creating runs ExportThread, which writes the picked videos or photos into one temp file, fills
 * mvVideoInfo and posts MSG_DISMISS_PROGRESS so the main thread opens CreateAddActivity. Between
 * onResume and onPause the activity is a DeviceConnection listener and shows the temperature
 * reported through it.
 */
package com.hy.five.ui.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hy.five.R;
import com.hy.five.adapter.FolderTimeAdapter;
import com.hy.five.fragment.GalleryDialogFragment;
import com.hy.five.fragment.ProgressDialogFragment;
import com.hy.five.model.GalleryInfo;
import com.hy.five.model.MVEffectInfo;
import com.hy.five.model.MVVideoInfo;
import com.hy.five.ui.BaseActivity;

import app.adapter.headers.FolderPagerAdapter;
import app.adapter.headers.SaveFolderTask;
import app.command.CommandCode;
import app.gl.frame.JsonInfo;
import app.gl.frame.ViewTypeInfo;
import app.device.FlySendManager;
import app.fragment.FragmentStateRestorer;
import app.common.TaskExecutor;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.util2.FileUtils2;
import app.util2.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;
import org.libsdl.app.FrameInfo;
import org.libsdl.app.SDLActivity;

/**
 * Activity that owns all folder UI state; the selection and view-mode actions act on
 * folderPagerAdapter.getFolderBaseAdapter(), the adapter of the page that is showing.
 */
public class FolderActivity extends BaseActivity implements ResponseListener {
    public static final String TAG = FolderActivity.class.getSimpleName();

    @BindView(R.id.toolBar)
    public Toolbar toolBar;
    @BindView(R.id.video_tv)
    public TextView videoTv;
    @BindView(R.id.photo_tv)
    public TextView photoTv;
    @BindView(R.id.select_iv)
    public ImageView selectIv;
    @BindView(R.id.back_img)
    public ImageView backImg;
    @BindView(R.id.cancel_img)
    public ImageView cancelImg;
    @BindView(R.id.cancel_tv)
    public TextView cancelTv;
    @BindView(R.id.create_back_tv)
    public TextView createBackTv;
    @BindView(R.id.cancel_create_img)
    public ImageView cancelCreateImg;
    @BindView(R.id.cancel_create_tv)
    public TextView cancelCreateTv;
    @BindView(R.id.create_num_tv)
    public TextView createNumTv;
    @BindView(R.id.create_next_tv)
    public TextView createNextTv;
    @BindView(R.id.select_all_img)
    public ImageView selectAllImg;
    @BindView(R.id.select_all_tv)
    public TextView selectAllTv;
    @BindView(R.id.delete_img)
    public ImageView deleteImg;
    @BindView(R.id.delete_tv)
    public TextView deleteTv;
    @BindView(R.id.select_back_tv)
    public TextView selectBackTv;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.create_tv)
    public LinearLayout createTv;
    @BindView(R.id.select_all_layout)
    public ConstraintLayout selectAllLayout;
    @BindView(R.id.delete_layout)
    public ConstraintLayout deleteLayout;
    @BindView(R.id.cancel_layout)
    public ConstraintLayout cancelLayout;
    @BindView(R.id.cancel_create_layout)
    public ConstraintLayout cancelCreateLayout;
    @BindView(R.id.p720_tv)
    public TextView p720Tv;
    @BindView(R.id.k2_tv)
    public TextView k2Tv;
    @BindView(R.id.p720_img)
    public ImageView p720Img;
    @BindView(R.id.k2_img)
    public ImageView k2Img;
    @BindView(R.id.p720_layout)
    public ConstraintLayout p720Layout;
    @BindView(R.id.k2_layout)
    public ConstraintLayout k2Layout;
    @BindView(R.id.center_line)
    public Guideline centerLine;
    @BindView(R.id.sd_iv)
    public ImageView sdIv;
    @BindView(R.id.hot_tv)
    public TextView hotTv;

    /**
     * True while tab position 1, the photo page, is showing; onTabSelected sets it. It picks the
     * photo rules over the video ones: a shown limit of 10 instead of 3, no view-mode filters, and
     * JPEG-to-YUV export instead of demuxing.
     */
    public boolean isPhotoTab = false;
    /**
     * Last value parsed from the temperature report in onResponse, shown by a runnable posted to
     * the UI thread.
     */
    public float temperature;
    /**
     * Shared connection singleton; this activity is added to its listeners in onResume and removed
     * in onPause.
     */
    public DeviceConnection connectionHolder;
    /**
     * Set through selectionListener.onChangeDownLoadStatus; while true, onBackPressed and
     * onViewClicked return at once.
     */
    public boolean isDownloading=false;

    /**
     * Created in onCreate, so every method that reaches the adapter depends on onCreate having
     * run.
     */
    public FolderPagerAdapter folderPagerAdapter;
    /**
     * Callbacks from FolderPagerAdapter that keep the download flag and the counters in step with
     * the list.
     */
    public FolderPagerAdapter.FolderChangeListener selectionListener = new FolderPagerAdapter.FolderChangeListener() {
        @Override
        public void onChangeDownLoadStatus(boolean isDownLoad) {
            Log.i(TAG, "onChangeDownLoadStatus inDownLoad:" + isDownLoad);
            isDownloading = isDownLoad;
        }

        @Override
        public void onChangeMode(boolean selectMode, int selectCount) {
            // Calls that report selectMode true change nothing here; only the false case refreshes
            // the counter.
            if (selectMode) return;
            FolderTimeAdapter adapter1 = folderPagerAdapter.getFolderBaseAdapter();
            // selectionLocked is set by setCreateLayoutVisibility and cleared by
            // setSelectLayoutVisibility, so it decides whether the create counter or the select
            // counter changes. In the select case, 5 of 5 selected marks the select-all icon and 4
            // of 5 clears it.
            if (adapter1.selectionLocked) {
                updateCreateCount(selectCount);
            } else {
                updateSelectedCount(selectCount);
                FolderTimeAdapter adapter = folderPagerAdapter.getFolderBaseAdapter();
                boolean isSelectAll = adapter.selectedCount == adapter.galleryInfos.size();
                if (isSelectAll) {
                    selectAllImg.setSelected(true);
                } else {
                    selectAllImg.setSelected(false);
                }
            }
        }
    };

    /**
     * Enters or leaves the select bar. Entering hides the create entry, shows the bar, turns on
     * selectMode and shows a count of 0; leaving clears the selection before turning selectMode
     * off and hiding the bar.
     */
    public void setSelectMode(boolean selectMode) {
        selectIv.setSelected(selectMode);
        if (selectMode) {
            setCreateTabVisibility(View.INVISIBLE);
            setSelectLayoutVisibility(View.VISIBLE);
            setEditing(true);
            updateSelectedCount(0);
        } else {
            setCreateTabVisibility(View.VISIBLE);
            folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
            setEditing(false);
            setSelectLayoutVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns to plain browsing from either bar: both bars are hidden, selection is unlocked and
     * cleared, selectMode turns off, and the video page goes back to view mode 3 with its rows
     * rebuilt.
     */
    public final void exitEditMode() {
        setCreateTabVisibility(View.VISIBLE);
        setCreateLayoutVisibility(View.INVISIBLE);
        setSelectLayoutVisibility(View.INVISIBLE);
        folderPagerAdapter.getFolderBaseAdapter().selectionLocked = false;
        folderPagerAdapter.getFolderBaseAdapter().selectMode = false;
        if (!isPhotoTab) {
            folderPagerAdapter.getFolderBaseAdapter().setViewMode(3);
            folderPagerAdapter.getFolderBaseAdapter().rebuildDisplayItems();
        }
        folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
        folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
        // An empty page then shows the pager's title view as an empty-state message.
        if (folderPagerAdapter.getFolderBaseAdapter().galleryInfos.size() == 0) {
            TextView textView = folderPagerAdapter.getTitleView();
            textView.setVisibility(View.VISIBLE);
            textView.setText(R.string.there_is_nothing);
        }
    }

    /**
     * Fills the create_num_1 format with the plain selected count, for example 3 when three items
     * are picked.
     */
    public final void updateSelectedCount(int selectedCount) {
        String countFormat = getResources().getString(R.string.create_num_1);
        String countStr = String.format(countFormat, selectedCount);
        createNumTv.setText(countStr);
    }

    public final void updateCreateCount(int selectedCount) {
        String countFormat = getResources().getString(R.string.create_num_2);
        // The second format argument is the limit shown to the user: 10 on the photo page, 3 on
        // the video page. Here it is only displayed.
        String countStr = String.format(countFormat, selectedCount, (isPhotoTab ? 10 : 3));
        createNumTv.setText(countStr);
        // The next button takes the selected color once at least one item is picked; with zero it
        // keeps the normal tab color.
        if (selectedCount == 0) {
            createNextTv.setTextColor(getResources().getColor(R.color.folder_tab_normal));
        } else {
            createNextTv.setTextColor(getResources().getColor(R.color.folder_tab_selected));
        }
    }

    /**
     * Turns the adapter's selectMode on or off and redraws the list so the rows show or hide their
     * selection state.
     */
    public void setEditing(boolean editing) {
        folderPagerAdapter.getFolderBaseAdapter().selectMode = editing;
        folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
    }

    public final void setCreateLayoutVisibility(int visibility) {
        // Portrait only toggles the cancel area; landscape also toggles the back label, counter,
        // next button and resolution layouts.
        if (isPortrait) {
            cancelCreateLayout.setVisibility(visibility);
        } else {
            selectBackTv.setVisibility(visibility);
            cancelCreateLayout.setVisibility(visibility);
            createNumTv.setVisibility(visibility);
            // When hidden, the next button is GONE instead of INVISIBLE and gives up its space;
            // the other views keep theirs.
            createNextTv.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
            p720Layout.setVisibility(visibility);
            k2Layout.setVisibility(visibility);
            // The resolution icons and labels are set INVISIBLE whatever visibility is passed,
            // while their layouts follow the argument.
            p720Img.setVisibility(View.INVISIBLE);
            p720Tv.setVisibility(View.INVISIBLE);
            k2Img.setVisibility(View.INVISIBLE);
            k2Tv.setVisibility(View.INVISIBLE);
        }
        // Each call, showing or hiding, locks selection for create counting. When a caller also
        // calls setSelectLayoutVisibility, whichever of the two runs last sets selectionLocked.
        if (folderPagerAdapter.getFolderBaseAdapter() != null) {
            folderPagerAdapter.getFolderBaseAdapter().selectionLocked = true;
        }
    }

    /**
     * Shows or hides the select bar, resets the select-all icon and unlocks selection so
     * onChangeMode updates the plain counter.
     */
    public final void setSelectLayoutVisibility(int visibility) {
        selectAllLayout.setVisibility(visibility);
        deleteLayout.setVisibility(visibility);
        cancelLayout.setVisibility(visibility);
        selectAllImg.setSelected(false);
        if (folderPagerAdapter.getFolderBaseAdapter() != null) {
            folderPagerAdapter.getFolderBaseAdapter().selectionLocked = false;
        }
    }

    /**
     * The create entry is only toggled in landscape. selectIv is shown here on VISIBLE but never
     * hidden; the create_tv click hides it directly.
     */
    public final void setCreateTabVisibility(int visibility) {
        if (!isPortrait) {
            createTv.setVisibility(visibility);
        }
        if (visibility == View.VISIBLE) {
            selectIv.setVisibility(visibility);
        }
    }

    /**
     * While a download runs, back does nothing; in select or create mode it only leaves that mode;
     * otherwise the activity closes.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed downLoad:" + isDownloading);
        if (isDownloading) {
            return;
        }
        if (folderPagerAdapter.getFolderBaseAdapter().selectMode) {
            exitEditMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_folder_port;
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_folder;
    }

    public Timer timer;

    /**
     * Views are bound first because the pager, tabs and labels below are ButterKnife fields. The
     * pager adapter gets selectionListener, so list changes come back to this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        timer = new Timer();
        connectionHolder = DeviceConnection.getInstance(this);
        mediaManager = FlySendManager.getInstance();
        boolean showHead = false;
        folderPagerAdapter = new FolderPagerAdapter(getSupportFragmentManager(), selectionListener, showHead, isPortrait);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);  //标签的模式
        viewPager.setAdapter(folderPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        photoTv.setSelected(true);
        videoTv.setSelected(false);
        // On each tab change: leave edit mode, record the page in currentPosition, restyle the
        // labels, then reset selection, bars and the empty title for the new page.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (folderPagerAdapter != null) {
                    if (folderPagerAdapter.getFolderBaseAdapter().selectMode) {
                        exitEditMode();
                    }
                    folderPagerAdapter.currentPosition = tab.getPosition();
                    // Position 1 is the photo page and position 0 the video page, matching the
                    // pages that the photo_tv and video_tv clicks select.
                    isPhotoTab = tab.getPosition() == 1;
                    if (!isPhotoTab) {
                        photoTv.setTextColor(getResources().getColor(R.color.folder_tab_normal));
                        photoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        videoTv.setTextColor(getResources().getColor(R.color.folder_tab_selected));
                        videoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        // A video page left in filter mode 1 or 2 goes back to mode 3, with the
                        // 720 radio marked on again.
                        if (folderPagerAdapter.getFolderBaseAdapter().viewMode != 3) {
                            folderPagerAdapter.getFolderBaseAdapter().setViewMode(3);
                            folderPagerAdapter.getFolderBaseAdapter().rebuildDisplayItems();
                            folderPagerAdapter.getTitleView().setVisibility(folderPagerAdapter.getFolderBaseAdapter().headerTexts.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                            p720Img.setImageResource(R.drawable.mv_radio_on);
                            k2Img.setImageResource(R.drawable.mv_radio_off);
                        }
                    } else {
                        photoTv.setTextColor(getResources().getColor(R.color.folder_tab_selected));
                        photoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        videoTv.setTextColor(getResources().getColor(R.color.folder_tab_normal));
                        videoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    setCreateTabVisibility(View.VISIBLE);
                    setEditing(false);
                    folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                    folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                    // setCreateLayoutVisibility runs after setSelectLayoutVisibility, so
                    // selectionLocked ends up true after a tab change.
                    setSelectLayoutVisibility(View.INVISIBLE);
                    setCreateLayoutVisibility(View.INVISIBLE);
                    // This runs last, so the title visibility after a tab change depends on
                    // galleryInfos here and not on the headerTexts check above: an empty page
                    // shows the title.
                    folderPagerAdapter.getTitleView().setVisibility(folderPagerAdapter.getFolderBaseAdapter().galleryInfos.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                } else {
                    Log.e(TAG, "folderPagerAdapter NULL!!");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Undoes onResume: stops sending, leaves the connection's listeners, drops pending handler
     * messages and cancels the timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        mediaManager.stopSending();
        connectionHolder.listeners.remove(this);
        // This also drops a pending MSG_DISMISS_PROGRESS; onResume posts it again when the export
        // has finished.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
    }

    public FlySendManager mediaManager;

    /**
     * Registers for device responses again and resumes sending before the dismiss check below.
     */
    @Override
    public void onResume() {
        super.onResume();
        connectionHolder.listeners.add(this);
        mediaManager.resumeSending(null);
        // Re-sends the dismiss message for an export that finished while the activity was not
        // resumed, because handleMessage ignores it in that state.
        if (progressDialog != null && progressDialog.isVisible() && exportFinished) {
            handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
        }
    }

    public MVVideoInfo mvVideoInfo; // 当前视频的所有参数

    /**
     * Static, so every FolderActivity instance shares it. create_next_tv resets it before each
     * export and ExportThread sets it at the end.
     */
    public static boolean exportFinished = false;
    public ExportThread exportThread;

    /**
     * One handler for every toolbar and bar button; each case switches between browse, select and
     * create modes by changing bar visibility and the adapter's selectMode, selection and
     * viewMode.
     */
    @OnClick({R.id.select_iv, R.id.select_all_tv, R.id.delete_tv, R.id.cancel_tv, R.id.create_back_tv, R.id.select_back_tv,
            R.id.p720_img, R.id.p720_tv,
            R.id.k2_img, R.id.k2_tv, R.id.sd_iv,
            R.id.back_img,
            R.id.delete_img, R.id.cancel_img, R.id.select_all_img,
            R.id.photo_tv, R.id.video_tv, R.id.create_tv, R.id.create_next_tv, R.id.cancel_create_img, R.id.cancel_create_tv})
    public void onViewClicked(View view) {
        if (isDownloading) {
            return;
        }
        switch (view.getId()) {
            case R.id.select_iv:// 编辑按钮
                // The select bar's visibility is the toggle state: if it is visible, the tap
                // leaves select mode.
                if (selectAllLayout.getVisibility() == View.VISIBLE) {
                    setSelectMode(false);
                } else {
                    setSelectMode(true);
                }
                break;
            case R.id.select_all_img:
            case R.id.select_all_tv: {
                FolderTimeAdapter adapter = folderPagerAdapter.getFolderBaseAdapter();
                // If every item is selected the tap clears the selection, otherwise it selects
                // all; an empty page counts as 0 of 0, which is all. For example, with 2 of 6
                // selected the tap selects all 6 and the counter shows 6.
                boolean isSelectAll = adapter.selectedCount == adapter.galleryInfos.size();
                if (isSelectAll) {
                    folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                    folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                    selectAllImg.setSelected(false);
                } else {
                    folderPagerAdapter.getFolderBaseAdapter().setAllSelected(true);
                    selectAllImg.setSelected(true);
                    folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                }
                updateSelectedCount(folderPagerAdapter.getFolderBaseAdapter().selectedCount);
                break;
            }
            case R.id.cancel_img:
            case R.id.cancel_tv:
                setSelectMode(false);
                break;
            case R.id.delete_img: //删除
            case R.id.delete_tv: {
                Log.d(TAG, "delete_img :" + folderPagerAdapter.getFolderBaseAdapter().selectedCount);
                // With nothing selected, a toast asks for a selection instead. One file uses the
                // singular prompt; with 4 files the plural prompt is filled with 4.
                if (folderPagerAdapter.getFolderBaseAdapter().selectedCount > 0) {
                    String prompt = "";
                    if (folderPagerAdapter.getFolderBaseAdapter().selectedCount > 1) {
                        prompt = getString(R.string.delete_files, folderPagerAdapter.getFolderBaseAdapter().selectedCount);
                    } else {
                        prompt = getString(R.string.delete_file);
                    }
                    Bundle params = new Bundle();
                    params.putString("extra_dialog_title_key", prompt.toString());
                    params.putBoolean("extra_dialog_cancelable", false);
                    FragmentStateRestorer dialogFactory = this.mDialogFactory;
                    // onSubmit runs after confirmation: it collects the selection, notifies the
                    // device in batches, deletes local files, then rebuilds the row lists.
                    // onCancel changes nothing.
                    GalleryDialogFragment.GalleryDialogListener listener = new GalleryDialogFragment.GalleryDialogListener() {

                        @Override
                        public void onSubmit() {
                            // Works on the adapter of the fragment at currentPosition, the page
                            // showing when the user confirmed.
                            FolderTimeAdapter adapter = folderPagerAdapter.fragments.get(folderPagerAdapter.currentPosition).adapter;
                            Log.i("FolderTimeAdapter", "deleteSelected start");
                            ArrayList<GalleryInfo> selectedInfos = new ArrayList<>();
                            ArrayList<ViewTypeInfo> selectedViewTypes = new ArrayList<>();
                            int selected = 0;
                            // selectedPositions is read by index in step with galleryInfos, so the
                            // two must stay the same length and order.
                            for (int index = 0; index < adapter.galleryInfos.size(); index++) {
                                if (adapter.selectedPositions.valueAt(index)) {
                                    selectedInfos.add(adapter.galleryInfos.get(index));
                                    selected++;
                                }
                            }
                            // Pairs each selected file with its type-0 row. The loop below reads
                            // selectedViewTypes with the same index as selectedInfos, so both
                            // lists must come out in the same order and length.
                            for (int index = 0; index < adapter.viewTypeInfos.size(); index++) {
                                if (adapter.viewTypeInfos.get(index).type == 0
                                        && adapter.selectedPositions.valueAt(adapter.viewTypeInfos.get(index).index)) {
                                    selectedViewTypes.add(adapter.viewTypeInfos.get(index));
                                }
                            }
                            // 通知设备删除，每批最多10个文件
                            if (selected > 0) {
                                ArrayList<GalleryInfo> batch = new ArrayList<>();
                                for (int index = 0; index < selectedInfos.size(); index++) {
                                    GalleryInfo info = selectedInfos.get(index);
                                    // The batch is sent with the type of the file that closed it:
                                    // 1 for photos, 2 for videos, as the viewers send them.
                                    int fileType = info.isJpeg() ? 1 : 2;
                                    Log.i("FolderTimeAdapter", "deleteSelected galleryInfo:" + info.toString());
                                    batch.add(info);
                                    Log.i("FolderTimeAdapter", "deleteSelected deleteGalleryInfos size:" + batch.size()
                                            + ", tempGalleryInfos.size():" + selectedInfos.size() + ", i=" + index);
                                    // A batch is sent when it reaches 10 files or at the last
                                    // file. For 23 selected files, batches close at indexes 9, 19
                                    // and 22, with sizes 10, 10 and 3.
                                    if (batch.size() >= 10 || index == selectedInfos.size() - 1) {
                                        CommandCode command = CommandCode.DEL_FILE;
                                        // The files are copied into a new list because batch is
                                        // cleared right after submitting, while SaveFolderTask
                                        // runs later on the executor.
                                        ArrayList<GalleryInfo> files = new ArrayList<>();
                                        for (GalleryInfo item : batch) {
                                            files.add(item);
                                        }
                                        // The Thread is handed to the executor only as a Runnable;
                                        // the executor's worker runs SaveFolderTask.
                                        Thread thread = new Thread(new SaveFolderTask(adapter, command, fileType, files));
                                        TaskExecutor.getInstance().executor.submit(thread);
                                        batch.clear();
                                    }
                                }
                            }
                            // 删除本地文件及对应的列表项
                            for (int index = 0; index < selectedInfos.size(); index++) {
                                // Both the file at info.path and the downloaded copy of the same
                                // name in the SD folder (photo or video) are removed when they
                                // exist.
                                GalleryInfo info = selectedInfos.get(index);
                                String path = info.path;
                                if (path != null) {
                                    File file = new File(path);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                // The SD folder is chosen with 1 for JPEG files and 0 for other
                                // files, and the file's name is appended to it.
                                StorageManager.getInstance(null);
                                String localPath = StorageManager.getSdPath(info.isJpeg() ? 1 : 0) + "/" + info.name;
                                if (localPath != null) {
                                    File file = new File(localPath);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                                // Each file leaves galleryInfos and its row leaves viewTypeInfos.
                                // If the row before it is a type-2 date header and the row now in
                                // its place is not a file row, that header has no files left and
                                // is removed too.
                                adapter.galleryInfos.remove(info);
                                ViewTypeInfo viewTypeInfo = selectedViewTypes.get(index);
                                int indexOf = adapter.viewTypeInfos.indexOf(viewTypeInfo);
                                Log.i("FolderTimeAdapter", "deleteSelected viewTypeList index:" + indexOf);
                                adapter.viewTypeInfos.remove(viewTypeInfo);
                                ArrayList<ViewTypeInfo> viewTypes = adapter.viewTypeInfos;
                                int previous = indexOf - 1;
                                // 日期标题下已无文件时一并移除
                                if (viewTypes.get(previous).type == 2 && adapter.viewTypeInfos.get(indexOf).type != 0) {
                                    adapter.viewTypeInfos.remove(previous);
                                }
                            }
                            // All row lists are then cleared and rebuilt from the remaining
                            // galleryInfos, and the mode-3 copies are refilled from the result.
                            adapter.headerTexts.clear();
                            adapter.modeThreeLabels.clear();
                            adapter.viewTypeInfos.clear();
                            adapter.modeThreeItems.clear();
                            adapter.modeThreeInfos.clear();
                            int dateIndex = 0;
                            int itemIndex = 0;
                            for (GalleryInfo info : adapter.galleryInfos) {
                                String name = info.name;
                                // Names start with eight date digits, so YYYYMMDD becomes the
                                // header text YYYY-MM-DD. A name shorter than 8 characters makes
                                // substring throw.
                                String date = name.substring(0, 4) + "-" + name.substring(4, 6) + "-" + name.substring(6, 8);
                                // A header is added the first time a date is seen. Files on dates
                                // A, A, B give addItem calls (0,2), (0,0), (1,0), (1,2), (2,0),
                                // then (0,1) after the loop.
                                if (!adapter.headerTexts.contains(date)) {
                                    adapter.headerTexts.add(date);
                                    adapter.addItem(dateIndex, 2);
                                    dateIndex++;
                                }
                                adapter.addItem(itemIndex, 0);
                                itemIndex++;
                            }
                            adapter.addItem(0, 1);
                            adapter.modeThreeItems.addAll(adapter.viewTypeInfos);
                            adapter.modeThreeLabels.addAll(adapter.headerTexts);
                            adapter.modeThreeInfos.addAll(adapter.galleryInfos);
                            adapter.notifyDataSetChanged();
                            // After the rebuild the page leaves select mode the same way the
                            // cancel button does.
                            setCreateTabVisibility(View.VISIBLE);
                            folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                            setEditing(false);
                            setSelectLayoutVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onCancel() {

                        }
                    };
                    // Looks up an earlier dialog tagged confirm, gives the listener to
                    // dialogFactory.holder, then shows a new GalleryDialogFragment.
                    // executePendingTransactions makes the show take effect at once.
                    FragmentTransaction transaction = dialogFactory.fragmentManager.beginTransaction();
                    Fragment fragment = dialogFactory.fragmentManager.findFragmentByTag("confirm");
                    if (fragment != null) {
                        transaction.remove(fragment);
                    }
                    dialogFactory.holder.setTarget(listener);
                    GalleryDialogFragment dialogFragment = new GalleryDialogFragment();
                    dialogFragment.setArguments(params);
                    dialogFragment.show(dialogFactory.fragmentManager, "confirm");
                    dialogFactory.fragmentManager.executePendingTransactions();
                } else {
                    Toast.makeText(this, R.string.select_files, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Goes through onBackPressed, so the download and edit-mode rules apply here too.
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.cancel_create_img: //x退出新建
            // Leaves create mode: back to view mode 3 with rows rebuilt and nothing selected,
            // selectMode off, and the create bar hidden. The video page is rebuilt again and the
            // 720 radio is marked on.
            case R.id.cancel_create_tv: {
                setCreateTabVisibility(View.VISIBLE);
                folderPagerAdapter.getFolderBaseAdapter().setViewMode(3);
                folderPagerAdapter.getFolderBaseAdapter().rebuildDisplayItems();
                folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                setEditing(false);
                setCreateLayoutVisibility(View.INVISIBLE);
                if (!isPhotoTab) {
                    folderPagerAdapter.getFolderBaseAdapter().setViewMode(3);
                    folderPagerAdapter.getFolderBaseAdapter().rebuildDisplayItems();
                    folderPagerAdapter.getTitleView().setVisibility(folderPagerAdapter.getFolderBaseAdapter().headerTexts.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                }
                p720Img.setImageResource(R.drawable.mv_radio_on);
                k2Img.setImageResource(R.drawable.mv_radio_off);
                break;
            }
            // Switches from the select bar to the create bar. The create call runs last, so
            // selectionLocked is true and the counter shows 0 out of the page's limit.
            case R.id.create_back_tv: //新建按钮
                setSelectLayoutVisibility(View.INVISIBLE);
                createNumTv.setVisibility(View.INVISIBLE);
                setCreateLayoutVisibility(View.VISIBLE);
                updateCreateCount(0);
                folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                break;
            // Enters create mode from browsing: hides the create entry and edit icon, shows the
            // create bar (which locks selection) and turns on selectMode.
            case R.id.create_tv:
                setCreateTabVisibility(View.INVISIBLE);
                selectIv.setVisibility(View.INVISIBLE);
                setCreateLayoutVisibility(View.VISIBLE);
                setEditing(true);
                updateSelectedCount(0);
                break;
            case R.id.create_next_tv: {//新建下一步
                // Starts ExportThread on the adapter's selectedInfos and shows a non-cancelable
                // progress dialog. The dismiss message goes through the main-thread handler, so it
                // is handled after this click returns, when progressDialog is already set.
                if (folderPagerAdapter.getFolderBaseAdapter().selectedCount > 0) {
                    ArrayList<GalleryInfo> list1 = folderPagerAdapter.getFolderBaseAdapter().selectedInfos;
                    exportFinished = false;
                    exportThread = new ExportThread(this, isPhotoTab, list1);
                    exportThread.start();
                    // 显示进度条
                    progressDialog = new ProgressDialogFragment(isPortrait);
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("extra_dialog_cancelable", false);
                    progressDialog.setArguments(arguments);
                    progressDialog.show(getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
                } else {
                    Toast.makeText(this, R.string.select_files, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Goes back from create to select. The select call runs last, so selectionLocked ends
            // false, and the page returns to view mode 3 with nothing selected.
            case R.id.select_back_tv:
                setCreateLayoutVisibility(View.INVISIBLE);
                setSelectLayoutVisibility(View.VISIBLE);
                updateSelectedCount(0);
                folderPagerAdapter.getFolderBaseAdapter().setViewMode(3);
                folderPagerAdapter.getTitleView().setVisibility(folderPagerAdapter.getFolderBaseAdapter().galleryInfos.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                folderPagerAdapter.getFolderBaseAdapter().rebuildDisplayItems();
                folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                break;
            // Styles the photo label as active and moves the pager to position 1; onTabSelected
            // then does the rest.
            case R.id.photo_tv:
                photoTv.setTextColor(getResources().getColor(R.color.folder_tab_selected));
                photoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                videoTv.setTextColor(getResources().getColor(R.color.folder_tab_normal));
                videoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                viewPager.setCurrentItem(1, true);
                break;
            // Styles the video label as active and moves the pager to position 0.
            case R.id.video_tv:
                photoTv.setTextColor(getResources().getColor(R.color.folder_tab_normal));
                photoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                videoTv.setTextColor(getResources().getColor(R.color.folder_tab_selected));
                videoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewPager.setCurrentItem(0, true);
                break;
            // On the video page, switches to view mode 1 if it is not already active: resets the
            // create counter and selection, and shows the empty title when modeOneInfos is empty.
            case R.id.p720_img:
            case R.id.p720_tv:
                if (!isPhotoTab) {
                    if (folderPagerAdapter.getFolderBaseAdapter().viewMode != 1) {
                        updateCreateCount(0);
                        folderPagerAdapter.getFolderBaseAdapter().setViewMode(1);
                        folderPagerAdapter.getFolderBaseAdapter().rebuildDisplayItems();
                        folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                        folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                        folderPagerAdapter.getTitleView().setVisibility(folderPagerAdapter.getFolderBaseAdapter().modeOneInfos.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                        p720Img.setImageResource(R.drawable.mv_radio_on);
                        k2Img.setImageResource(R.drawable.mv_radio_off);
                    }
                }
                break;
            case R.id.k2_img:
            case R.id.k2_tv:
                // The 2K filter (view mode 2) only applies on the video page. The icons are swapped
                // to mark 2K as active.
                if (!isPhotoTab && folderPagerAdapter.getFolderBaseAdapter().viewMode != 2) {
                    updateCreateCount(0);
                    folderPagerAdapter.getFolderBaseAdapter().setViewMode(2);
                    folderPagerAdapter.getFolderBaseAdapter().rebuildDisplayItems();
                    folderPagerAdapter.getFolderBaseAdapter().setAllSelected(false);
                    folderPagerAdapter.getFolderBaseAdapter().notifyDataSetChanged();
                    folderPagerAdapter.getTitleView().setVisibility(folderPagerAdapter.getFolderBaseAdapter().modeTwoInfos.size() > 0 ? View.INVISIBLE : View.VISIBLE);
                    p720Img.setImageResource(R.drawable.mv_radio_off);
                    k2Img.setImageResource(R.drawable.mv_radio_on);
                }
                break;
            case R.id.sd_iv:
                break;
        }
    }

    /**
     * The only message the handler acts on; ExportThread and onResume send it.
     */
    private static final int MSG_DISMISS_PROGRESS = 0;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages from ExportThread are handled on the main looper.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Closes the progress dialog, passes the exported mvVideoInfo to CreateAddActivity
            // with no music and start 0, and leaves edit mode before navigating. It runs only
            // while resumed; otherwise onResume resends it.
            if (msg.what == MSG_DISMISS_PROGRESS && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                // Clearing progressDialog after dismissing stops onResume from sending the message
                // a second time.
                progressDialog.dismiss();
                progressDialog = null;
                Bundle bundle = new Bundle();
                bundle.putParcelable("MV_VIDEO_INFO", mvVideoInfo);
                Log.i(TAG, "MSG_DISMISS_PROGRESS getBundle:" + ((mvVideoInfo == null) ? " xxx" : mvVideoInfo.toString()));
                bundle.putSerializable("MV_MUSIC_INFO", null);
                bundle.putInt("MV_MUSIC_START", 0);
                Intent intent;
                intent = new Intent(FolderActivity.this, CreateAddActivity.class);
                intent.putExtras(bundle);
                // Edit mode is left before the next activity starts, so the list is back in browse
                // state on return.
                exitEditMode();
                startActivity(intent);
            }
        }
    };

    public ProgressDialogFragment progressDialog;

    /**
     * Raw byte updates from the connection are not used here.
     */
    @Override
    public void update(byte[] data) {
    }

    /**
     * A report of 0 is ignored. Otherwise the command is picked by ordinal: from report when cmd
     * is -1, else from cmd; cmd -1 with report 5 uses CommandCode.values()[5]. An ordinal outside
     * the enum throws.
     */
    @Override
    public void onResponse(JsonInfo jsonInfo) {
        if (jsonInfo.report == 0x0){
            return;
        }
        CommandCode type = jsonInfo.cmd == -1 ? CommandCode.values()[jsonInfo.report] : CommandCode.values()[jsonInfo.cmd];
        // 设备温度上报
        if (type.ordinal() == 136) {
            // The data string in the param JSON is parsed as a float. A parse failure is caught
            // and printed before the assignment, so temperature keeps its old value.
            try {
                JSONObject json = new JSONObject(jsonInfo.param);
                temperature = Float.valueOf(json.optString("data"));
                // The label update is posted with runOnUiThread, so it runs on the main thread
                // whatever thread delivered the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hotTv.setText(temperature + "℃");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Background export of the picked items into one temp file, described by mvVideoInfo: video
     * clips are demuxed natively and photos become raw YUV frames. When it ends it posts the
     * dismiss message that opens the editor.
     */
    public class ExportThread extends Thread {
        public boolean isPhoto;
        public ArrayList<GalleryInfo> galleryInfos;
        public Context context;
        public List<Integer> positions; // 视频开始标志位置列表

        public ExportThread(Context _context, boolean _isPhoto, ArrayList<GalleryInfo> _list) {
            this.context = _context;
            this.isPhoto = _isPhoto;
            this.galleryInfos = _list;
        }

        /**
         * Writes a new mvVideoInfo on this thread; the handler reads it only after the dismiss
         * message, which is posted at the very end.
         */
        @Override
        public void run() {
            super.run();
            ArrayList<FrameInfo> frameList = new ArrayList<>();
            StorageManager sm = StorageManager.getInstance(context);
            int sumCount = 0;
            int videoIndex = 0;
            mvVideoInfo = new MVVideoInfo();

            if (!isPhoto) {
                int[] frameIndexes;
                // Holds, per clip: the source mp4, the shared H264 output, and the clip's aac, sps
                // and pps outputs, in the order the native demuxer receives them.
                String[] files = new String[5];
                String destPath = "";
                int timeOffset = 0;
                positions = new ArrayList<>();
                ArrayList<String> spss = new ArrayList<>(); // sps列表用于存储所有spss的数据
                ArrayList<String> ppss = new ArrayList<>(); // pps列表用于存储所有ppss的数据

                // One entry per picked clip, each holding a running frame total.
                frameIndexes = new int[galleryInfos.size()];

                for (int fileIndex = 0; fileIndex < galleryInfos.size(); fileIndex++) {
                    String path = galleryInfos.get(fileIndex).path;
                    files[0] = path;
                    // Removes any leftover /.videoTmp/ folder named after the clip before writing
                    // new outputs.
                    StorageManager.deleteRecursive(new File(path.replace(".mp4", "").replace("/videos/", "/.videoTmp/")));
                    // A timestamp before .mp4 gives the outputs a new name: x.mp4 becomes
                    // x<millis>.mp4, and the derived .h264, .aac, .sps and .pps paths are then
                    // moved into /.videoTmp/.
                    String newPath = path.replace(".mp4", System.currentTimeMillis() + ".mp4");//源路径到新路径，避免与源文件同名

                    // 所有视频的H264数据写入同一个文件
                    if (fileIndex == 0) {
                        // Only the first clip sets this path; later clips keep files[1], so every
                        // clip names the same H264 file.
                        destPath = newPath.replace(".mp4", ".h264");
                        destPath = destPath.replace("/videos/", "/.videoTmp/");
                        files[1] = destPath;
                        File videoFile = new File(destPath);
                        try {
                            // The empty file is created only when deleteRecursively reports
                            // success.
                            if (FileUtils2.deleteRecursively(videoFile)) {
                                // Create a new file after deletion
                                videoFile.createNewFile();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    files[2] = newPath.replace(".mp4", ".aac").replace("/videos/", "/.videoTmp/");
                    files[3] = newPath.replace(".mp4", ".sps").replace("/videos/", "/.videoTmp/");
                    files[4] = newPath.replace(".mp4", ".pps").replace("/videos/", "/.videoTmp/");

                    // Returns one FrameInfo slot per frame; slots can be null and are skipped
                    // below.
                    FrameInfo[] frameInfos = (FrameInfo[]) SDLActivity.nativeDemuxMp4ToH264AndAAC(files, true);
                    // One SPS and one PPS per clip, as hex text, in the same order as
                    // galleryInfos.
                    String sps = FileUtils2.readFileAsHex(files[3]);
                    String pps = FileUtils2.readFileAsHex(files[4]);
                    spss.add(sps);
                    ppss.add(pps);
                    Log.i(TAG, "nativeDemuxMp4ToH264AndAAC " + files[0] + " " + files[1] + " " + files[2] + " " + files[3] + " " + files[4] + "; sps:" + sps + "; pps:" + pps);
                    Log.i(TAG, "frameInfos.length:" + frameInfos.length);
                    for (int i = 0; i < frameInfos.length; i++) {
                        FrameInfo frameInfo = frameInfos[i];
                        if (frameInfo != null) {
                            // Starts are running byte offsets and times step by 40 within a clip.
                            // A first clip with frame sizes 100, 200 and 150 gets starts 0, 100
                            // and 300 and times 0, 40 and 80.
                            frameInfo.setStart(sumCount);
                            frameInfo.setTime(i * 40 + timeOffset); // 设置播放时间

                            sumCount += frameInfo.getSize();
                            frameList.add(frameInfo);
                        }
                    }
                    if (mvVideoInfo.mvStoryboardInfos.size() > 0) {
                        positions.add(timeOffset);
                    }
                    // The next clip's times begin after every frame kept so far: 3 kept frames
                    // give an offset of 120.
                    timeOffset = frameList.size() * 40;
                    mvVideoInfo.gpuImageFilterIndex = 0;
                    // videoIndex also counts null slots, so frameIndexes holds running totals:
                    // clips with 3 and 5 frames give [3, 8].
                    videoIndex += frameInfos.length;
                    frameIndexes[fileIndex] = videoIndex;
                }
                Log.i("demuxH264AACFromMp4", "fileCounts:" + Arrays.toString(frameIndexes));

                // For video exports both counts are zero, and partCountList gets the total frame
                // count as a single part with one MVEffectInfo(0) storyboard entry.
                mvVideoInfo.pendingCount = 0;
                mvVideoInfo.doneCount = 0;
                mvVideoInfo.partCountList.add(videoIndex);
                mvVideoInfo.mvStoryboardInfos.add(new MVEffectInfo(0));
                mvVideoInfo.videoPath = destPath;
                mvVideoInfo.frameInfoList = frameList;
                mvVideoInfo.spss = spss;
                mvVideoInfo.ppss = ppss;
                mvVideoInfo.frameIndexes = frameIndexes;
                Log.i("demuxH264AACFromMp4", "mvVideoInfo:" + mvVideoInfo.spss + " " + mvVideoInfo.ppss);
            } else {
                // 临时文件地址
                StorageManager.clearDirectoryContents(new File(StorageManager.getVideoTmpPath()));
                // The cache /.tmp/ folder is removed here and created again below before the
                // output is written.
                StorageManager.deleteRecursive(new File(sm.context.getCacheDir().getAbsolutePath().concat("/.tmp/")));
                // The output path comes from createOutputFilePath(0) and becomes a .tmp file in
                // /.videoTmp/; any folder with the same base name there is removed first.
                String videoPath = sm.createOutputFilePath(0);
                StorageManager.deleteRecursive(new File(videoPath.replace(".mp4", "").replace("/videos/", "/.videoTmp/"))); // 在创建之前就删除
                videoPath = videoPath.replace(".mp4", ".tmp");
                videoPath = videoPath.replace("/videos/", "/.videoTmp/");
                File jpgFile = new File(videoPath);
                File directory = new File(sm.context.getCacheDir().getAbsolutePath().concat("/.tmp/"));
                try {
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // Create the output file if it doesn't exist
                    if (!jpgFile.exists()) {
                        jpgFile.createNewFile();
                    }

                    // Prepare to write the YUV data to the file
                    try (FileOutputStream fos = new FileOutputStream(jpgFile)) {

                    // One 1280x720 YUV420 frame is 1280*720*3/2 = 1,382,400 bytes. The same buffer
                    // is refilled for each photo and written before the next one.
                    byte[] yuvData = new byte[1280 * 720 * 3 / 2]; // YUV420 格式的大小
                    int startPos = 0;

                    // Frames start at multiples of the frame size and their times step by 40:
                    // three photos give starts 0, 1382400 and 2764800 and times 0, 40 and 80.
                    for (GalleryInfo galleryInfo : galleryInfos) {
                        Log.i(TAG, "galleryInfo.getPath():" + galleryInfo.path);
                        // 调用 nativeSetJPGToYUV 将图片转换为 YUV 数据
                        SDLActivity.nativeSetJPGToYUV(galleryInfo.path, yuvData, 1280, 720);
                        // 写入 YUV 数据到文件
                        fos.write(yuvData);
                        // 保存帧信息
                        frameList.add(new FrameInfo(yuvData.length, videoIndex * 40 + 0, true, startPos));
                        videoIndex++;
                        startPos += yuvData.length;
                    }
                    fos.flush();
                    fos.close();
                    }
                } catch (IOException e) {
                    // An I/O failure is logged, and the export still finishes with whatever frames
                    // were collected.
                    e.printStackTrace();
                    Log.e(TAG, "'nativeSetJPGToYUV:" + e.toString());
                }

                // For photo exports these fields hold the same 1280 and 720 passed to
                // nativeSetJPGToYUV, and partCountList gets the photo count.
                mvVideoInfo.pendingCount = 1280;
                mvVideoInfo.doneCount = 720;
                mvVideoInfo.gpuImageFilterIndex = 0;
                mvVideoInfo.partCountList.add(galleryInfos.size());
                mvVideoInfo.mvStoryboardInfos.add(new MVEffectInfo(0));
                mvVideoInfo.videoPath = videoPath;
                mvVideoInfo.frameInfoList = frameList;

            }
            // exportFinished is set before posting, so onResume can send the message again if this
            // one is ignored while the activity is paused.
            exportFinished = true;
            if (handler != null) {
                handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
            }
        }
    }
}
