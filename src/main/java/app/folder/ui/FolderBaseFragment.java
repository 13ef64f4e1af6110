/*
 * Fragment base that shows local and remote media in a grid and handles tap-to-select.
 * setupRecycler must supply the RecyclerView and tip view before onResume reloads, because the
 * reload writes to tipView. Each reload registers with the shared DeviceConnection, clears every
 * adapter list and posts message 0. That message runs a load on an io thread, keeps only image and
 * video paths, and lets FolderLoadObserver finish on the main thread. scanLocalFolder and
 * loadRemoteFiles append straight to adapter.galleryInfos, which the observer and onItemClick then
 * read.
 */
package app.folder.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hy.five.R;
import com.hy.five.adapter.FolderTimeAdapter;
import com.hy.five.model.GalleryInfo;

import app.adapter.headers.FolderPagerAdapter.FolderChangeListener;
import app.common.AppPreferences;
import app.common.GalleryStore;
import app.file.FtpManager;
import gallery.GalleryLoader;
import app.gl.frame.CameraInfo;
import app.gl.frame.JsonInfo;
import app.gl.frame.ViewTypeInfo;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.util.StringUtils;
import app.ui.widget.GridScrollFixListener;
import app.ui.widget.GridSpacingDecoration;
import app.ui.widget.ItemActionListener;
import app.util.AppUtils;
import app.util2.StorageManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public abstract class FolderBaseFragment extends Fragment implements ResponseListener, ItemActionListener {
    public ArrayList<GalleryInfo> galleryList;
    public FolderTimeAdapter adapter;
    public GridLayoutManager layoutManager;
    public GridScrollFixListener scrollHelper;
    public GalleryLoader loader;
    public StorageManager storageManager;
    public DeviceConnection connection;
    public FolderChangeListener folderListener;
    /**
     * Replaced by the folder_margin_top dimension in setupRecycler.
     */
    public float spacing = 10.0f;
    public boolean initialized;
    public CameraInfo cameraInfo;
    /**
     * Grid position FolderLoadObserver scrolls back to after a load; -1 means no scroll.
     */
    public int selectedPosition = -1;
    /**
     * After the first load, onResume reloads only in modes 0 and 1; other modes are just redrawn.
     */
    public int viewMode = 1;
    public TextView tipView;
    public RecyclerView recyclerView;
    /**
     * Columns per row: onCreate sets 4 for the wide layout and 6 otherwise.
     */
    public int spanCount = 6;
    public final boolean wideLayout;

    public FolderBaseFragment(boolean needLayout) {
        this.wideLayout = needLayout;
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The fully qualified app.folder.ui.GalleryLoader is the emitting source here.
                    // It is a different class from the gallery.GalleryLoader held in the loader
                    // field.
                    Observable.create(new app.folder.ui.GalleryLoader(FolderBaseFragment.this))
                            .filter(new GalleryFilterPredicate(FolderBaseFragment.this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FolderLoadObserver(FolderBaseFragment.this));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void update(byte[] data) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connection = DeviceConnection.getInstance(getContext());
        adapter = new FolderTimeAdapter(getActivity(), this, wideLayout);
        loader = new GalleryLoader();
        cameraInfo = AppPreferences.getInstance(getContext()).getCameraInfo();
        if (wideLayout) {
            spanCount = 4;
        } else {
            spanCount = 6;
        }
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        galleryList = new ArrayList<>();
        // Seeds one placeholder entry per column, built with GalleryInfo(true).
        for (int i = 0; i < spanCount; i++) {
            galleryList.add(new GalleryInfo(true));
        }
        storageManager = StorageManager.getInstance(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the shared connection so responses stop reaching a paused fragment.
        // onResume adds it back.
        connection.listeners.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        connection.listeners.add(this);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (initialized && viewMode != 1 && viewMode != 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        // A reload while items are selected would drop the selection, so the reload is skipped in
        // select mode.
        if (adapter.selectMode) {
            return;
        }
        initialized = true;
        tipView.setText(R.string.loading);
        tipView.setVisibility(View.VISIBLE);

        // reset every list held by the adapter before reloading
        adapter.galleryInfos.clear();
        adapter.modeOneInfos.clear();
        adapter.modeTwoInfos.clear();
        adapter.modeThreeInfos.clear();
        adapter.modeTwoLabels.clear();
        adapter.modeOneLabels.clear();
        adapter.modeThreeLabels.clear();
        adapter.headerTexts.clear();
        adapter.modeOneItems.clear();
        adapter.modeTwoItems.clear();
        adapter.modeThreeItems.clear();
        adapter.viewTypeInfos.clear();
        adapter.notifyDataSetChanged();
        // The load starts 100 ms later through the handler, after the cleared adapter has been
        // redrawn.
        handler.sendEmptyMessageDelayed(0, 100);
    }

    /**
     * Outside select mode a tap is reported with true. In select mode it toggles the item and
     * reports false with the new count to folderListener.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (adapter.selectMode) {
            // When the selection is locked, items stored on the device's SD card cannot be
            // toggled.
            if (adapter.selectionLocked && adapter.galleryInfos.get(position).isSD) {
                AppUtils.showToastRes(getContext(), R.string.cant_operate);
                return;
            }
            boolean selected = !adapter.selectedPositions.get(position);
            int selectedCount = adapter.selectedCount;
            int newCount = selected ? selectedCount + 1 : selectedCount - 1;
            // With the lock on, the count may not pass adapter.spanCount. With 6 columns and 6
            // items selected, a seventh tap gives 7 and is ignored, though the redraw and report
            // below still run. Deselecting never raises the count, so it is always accepted.
            if (!adapter.selectionLocked || newCount <= adapter.spanCount) {
                adapter.selectedCount = newCount;
                if (selected) {
                    adapter.selectedInfos.add(adapter.galleryInfos.get(position));
                    GalleryInfo galleryInfo = adapter.galleryInfos.get(position);
                    Log.i("FolderTimeAdapter", StringUtils.prefixOf("add galleryInfo.getPath():")
                            .append(galleryInfo.path).append("; position:").append(position).toString());
                } else {
                    adapter.selectedInfos.remove(adapter.galleryInfos.get(position));
                }

                adapter.selectedPositions.put(position, selected);
            }
            // Looks for the viewTypeInfos position whose type-0 entry points at this data index.
            // The last match wins, and the value stays -1 when none matches.
            int selectedHeaderPosition = -1;
            for (int i = 0; i < adapter.viewTypeInfos.size(); i++) {
                ViewTypeInfo viewTypeInfo = adapter.viewTypeInfos.get(i);
                if (viewTypeInfo.type == 0 && viewTypeInfo.index == position) {
                    selectedHeaderPosition = i;
                }
            }
            Log.d("onItemClick", "onItemClick " + position + " " + selectedHeaderPosition);
            // Redraws the row found above, not the tapped data index itself.
            adapter.notifyItemChanged(selectedHeaderPosition);
            folderListener.onChangeMode(false, adapter.selectedCount);
        } else {
            // Outside select mode a tap reports true with the current count.
            folderListener.onChangeMode(true, adapter.selectedCount);
        }
    }

    /**
     * Only the index travels in the Intent. The lists are handed over through fields of the
     * GalleryStore singleton, which the next call overwrites.
     */
    public void openPreview(Intent intent, int position, ArrayList<GalleryInfo> galleryListShare,
                               ArrayList<ViewTypeInfo> items) {
        Bundle bundle = new Bundle();
        bundle.putInt("image_index", position);
        intent.putExtras(bundle);
        GalleryStore store = GalleryStore.instance;
        store.galleries = galleryListShare;
        store.items = items;
        startActivity(intent);
    }

    public void setupRecycler(int mode, RecyclerView recyclerView, TextView tipView) {
        viewMode = mode;
        this.recyclerView = recyclerView;
        this.tipView = tipView;
        recyclerView.setLayoutManager(layoutManager);
        spacing = getResources().getDimension(R.dimen.folder_margin_top);
        scrollHelper = new GridScrollFixListener(recyclerView, layoutManager);
        recyclerView.addOnScrollListener(scrollHelper);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this.spacing));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
        // Forces the next onResume to run a full reload whatever viewMode is.
        initialized = false;
    }

    /**
     * Returns true when the folder has any entries at all, even if none of them is media. A
     * missing folder gives null from listFiles and returns false.
     */
    public final boolean scanLocalFolder(String folderPath) {
        boolean isNotEmpty = false;
        File folder = new File(folderPath);
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            isNotEmpty = true;
            for (int i = 0; i < files.length; i++) {
                // Matches by substring, so a name like a.jpg.txt is also listed.
                if (files[i].getName().contains(".mp4") || files[i].getName().contains(".jpg")) {
                    // gallery initial
                    GalleryInfo galleryInfo = new GalleryInfo();
                    galleryInfo.path = files[i].getAbsolutePath();
                    galleryInfo.setTypeFromPath(files[i].getAbsolutePath());
                    galleryInfo.name = files[i].getName();
                    galleryInfo.lastModified = files[i].lastModified();
                    adapter.galleryInfos.add(galleryInfo);
                }
            }
        }

        return isNotEmpty;
    }

    /**
     * Lists remote thumbnails and adds those not yet downloaded as SD-card items. It returns false
     * on an IOException, but entries added before the failure stay in the list.
     */
    public final boolean loadRemoteFiles(boolean isPhoto) {
        FtpManager ftpManager = FtpManager.getInstance(getContext());
        try {
            String folderPath;
            String remoteFolderPath;
            if (isPhoto) {
                folderPath = StorageManager.getInstance(null).getSdPath(1);
                remoteFolderPath = "/mnt/thumb/photo/";
            } else {
                folderPath = StorageManager.getInstance(null).getSdPath(0);
                remoteFolderPath = "/mnt/thumb/video/";
            }
            List<FTPFile> ftpFiles = ftpManager.listFiles(remoteFolderPath);

            for (int i = 0; i < ftpFiles.size(); i++) {
                // Video thumbnails are named .jpg, while downloads are stored as .mp4. A remote
                // video thumbnail clip01.jpg is therefore checked as clip01.mp4 in the local video
                // folder.
                String localFilePath = folderPath + "/" + (isPhoto ? ftpFiles.get(i).getName()
                        : ftpFiles.get(i).getName().replace(".jpg", ".mp4"));
                File localFile = new File(localFilePath);
                Log.i("FolderBaseFragment", "filePath:" + localFilePath + "; file.exists():"  + localFile.exists());

                // only list remote thumbnails that are not downloaded yet
                if (!localFile.exists()) {
                    GalleryInfo galleryInfo = new GalleryInfo();

                    galleryInfo.isSD = true;
                    // Only the extension is given, so the type follows the folder, not the remote
                    // file name.
                    galleryInfo.setTypeFromPath(isPhoto ? ".jpg" : ".mp4");

                    galleryInfo.name = ftpFiles.get(i).getName();
                    // Keeps the remote path for fetching later; path stays unset for these
                    // entries.
                    galleryInfo.ftpPath = remoteFolderPath + ftpFiles.get(i).getName();
                    galleryInfo.lastModified = ftpFiles.get(i).getTimestamp().getTimeInMillis();

                    adapter.galleryInfos.add(galleryInfo);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onResponse(JsonInfo jsonInfo) {
    }
}
