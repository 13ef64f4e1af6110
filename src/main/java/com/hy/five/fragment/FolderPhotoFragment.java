/*
 * Lists photo items and can copy one photo or video file into local SD storage while an overlay
 * shows the percentage. onCreateView picks a layout by the wide flag, binds the views and hands
 * the recycler to the base class. onItemAction submits a PhotoLoadThread to the shared executor,
 * and that thread reports back through downloadHandler. The handler updates the bar; at 100 it
 * adds the file to the media gallery, refreshes the adapter and tells folderListener the download
 * ended. View fields are null between onDestroyView and the next onCreateView, so the handler
 * checks them before use.
 */
package com.hy.five.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.hy.five.R;
import com.hy.five.model.GalleryInfo;
import com.hy.five.ui.folder.ImagePagerActivity;
import com.hy.five.ui.folder.ImagePagerPortActivity;

import app.util.StringUtils;
import app.common.TaskExecutor;
import app.folder.ui.FolderBaseFragment;
import app.folder.ui.PhotoLoadThread;
import app.util2.StorageManager;
import app.util.AppUtils;

import java.io.File;

public class FolderPhotoFragment extends FolderBaseFragment {

    public Unbinder unbinder;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.nothing_tv)
    public TextView nothingTv;

    @BindView(R.id.download_progress)
    public RoundCornerProgressBar downloadProgress;

    @BindView(R.id.download_progress_tv)
    public TextView downloadProgressTv;

    @BindView(R.id.download_layout)
    public ConstraintLayout downloadLayout;


    /**
     * When wide is true, the _port layout and the Port preview activities are used throughout.
     */
    public FolderPhotoFragment(boolean wide) {
        super(wide);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = wideLayout ? R.layout.fragment_folder_photo_port : R.layout.fragment_folder_photo;
        View v = inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Passes 1 here, where FolderVideoFragment passes 0, together with the empty-state label.
        setupRecycler(1, recyclerView, nothingTv);
        // Registering even an empty listener makes the overlay clickable, so taps on it are
        // consumed instead of reaching the list underneath.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    @Override
    public void onItemClick(final View v, int position) {
        super.onItemClick(v, position);
        // In select mode the tap is left to the base class handling, and no preview opens.
        if (adapter.selectMode) return;
        Intent intent = wideLayout ? new Intent(getActivity(), ImagePagerPortActivity.class)
                : new Intent(getActivity(), ImagePagerActivity.class);
        // Passes the clicked position together with the adapter's full lists, not just the single
        // item.
        openPreview(intent, position, adapter.galleryInfos, adapter.viewTypeInfos);
    }

    @Override
    public void onItemAction(View v, int position) {
        if (adapter.selectMode) return;
        GalleryInfo info = adapter.galleryInfos.get(position);
        // The return value is discarded; the call is made before the static getSdPath lookup.
        StorageManager.getInstance(getContext());
        String sdPath = StorageManager.getSdPath(1);
        // A file already present at "<sdPath>/<name>" is not fetched again.
        if (StringUtils.fileExists(StringUtils.concatToBuilder(sdPath, "/").append(info.name).toString())) {
            return;
        }
        // Any name containing ".jpg" anywhere is read from the photo directory, and every other
        // name from the video one: "a.jpg" gives "/mnt/photo/", while "a.mp4" gives "/mnt/video/".
        String type = info.name.contains(".jpg") ? "/mnt/photo/" : "/mnt/video/";
        PhotoLoadThread photoLoadThread = new PhotoLoadThread(this, position, type, info.name, sdPath, downloadHandler, 1);
        TaskExecutor.getInstance().executor.submit(photoLoadThread);
    }

    /**
     * Messages with what 1 carry a percentage in arg1, and at 100 they carry the finished File in
     * obj.
     */
    public Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // After unbind the labels are null, so a progress message that arrives late skips
                // the view update.
                if (downloadProgressTv != null) {
                    StringUtils.appendTo(new StringBuilder(), msg.arg1, "%", downloadProgressTv);
                    downloadProgress.setProgress(msg.arg1);
                }
                if (msg.arg1 == 100) {   // 下载完成
                    // 添加到媒体库
                    File f = (File) msg.obj;
                    if (downloadLayout != null) downloadLayout.setVisibility(View.GONE);
                    AppUtils.addImageToGallery(getContext(), f.getPath());
                    adapter.notifyDataSetChanged();
                    // folderListener hears false once, when the final message arrives.
                    folderListener.onChangeDownLoadStatus(false);
                } else {
                    // The visibility check means the overlay appears, and folderListener hears
                    // true, only on the first progress message of a download, not on every one.
                    if (downloadLayout != null && downloadLayout.getVisibility() != View.VISIBLE) {
                        downloadLayout.setVisibility(View.VISIBLE);
                        folderListener.onChangeDownLoadStatus(true);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets adapter view mode 0; the video fragment uses 3.
        adapter.setViewMode(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; a second unbind throws.
        unbinder.unbind();
    }


}
