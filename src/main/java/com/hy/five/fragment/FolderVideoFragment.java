/*
 * Lists video items. Tapping an item flagged isSD either downloads its .mp4 into local SD storage
 * or, when the file is already there, opens the player. Downloads run as a VideoLoadThread on the
 * shared executor and report through downloadHandler. That handler drives the progress overlay,
 * adds the finished file to the media gallery as a video and refreshes the adapter. Items not
 * flagged isSD open the player directly, and the fragment reuses the photo layouts.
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
import com.hy.five.ui.folder.ScalePlayerActivity;
import com.hy.five.ui.folder.ScalePlayerPortActivity;

import app.util.StringUtils;
import app.common.TaskExecutor;
import app.folder.ui.FolderBaseFragment;
import app.folder.ui.VideoLoadThread;
import app.util2.StorageManager;
import app.util.AppUtils;

import java.io.File;

public class FolderVideoFragment extends FolderBaseFragment {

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

    public FolderVideoFragment(boolean wide) {
        super(wide);
    }

    @Nullable
    @Override
    public View onCreateView(@io.reactivex.annotations.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both modes reuse the photo layouts; wide selects the _port one.
        int layout = wideLayout ? R.layout.fragment_folder_photo_port : R.layout.fragment_folder_photo;
        View v = inflater.inflate(layout, container, false);
        unbinder = ButterKnife.bind(this, v);
        // Passes 0 here, against 1 in the photo fragment.
        setupRecycler(0, recyclerView, nothingTv);
        // The empty listener still makes the overlay consume taps that would otherwise reach the
        // list below.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return v;
    }

    /**
     * This action starts nothing for videos; downloads begin from onItemClick instead.
     */
    @Override
    public void onItemAction(View v, int position) {

    }

    @Override
    public void onItemClick(View v, int position) {
        super.onItemClick(v, position);
        // In select mode neither the player nor a download starts.
        if (adapter.selectMode) return;
        GalleryInfo info = adapter.galleryInfos.get(position);
        if (info.isSD) {
            StorageManager.getInstance(getContext());
            String sdPath = StorageManager.getSdPath(0);
            // The listed name ends in .jpg, while the file fetched is the .mp4 with the same base:
            // "clip.jpg" becomes "clip.mp4" and is looked up at "<sdPath>/clip.mp4". Every ".jpg"
            // occurrence in the name is replaced.
            String fName = info.name.replace(".jpg", ".mp4");
            // A missing file only starts the download, and the handler below does not open the
            // player when the download finishes.
            if (!StringUtils.fileExists(StringUtils.join(sdPath, "/", fName).toString())) {  // 文件不存在则下载
                VideoLoadThread videoLoadThread = new VideoLoadThread(this, position, "/mnt/video/", fName, sdPath, downloadHandler, 1);
                TaskExecutor.getInstance().executor.submit(videoLoadThread);
            } else {  // 文件存在则直接预览
                Intent intent = new Intent(getActivity(), wideLayout ? ScalePlayerPortActivity.class : ScalePlayerActivity.class);
                openPreview(intent, position, adapter.galleryInfos, adapter.viewTypeInfos);
            }
            // SD items never fall through to the generic preview below.
            return;
        }
        // Items not flagged isSD need no local copy and go straight to the player.
        Intent intent = new Intent(getActivity(), wideLayout ? ScalePlayerPortActivity.class : ScalePlayerActivity.class);
        openPreview(intent, position, adapter.galleryInfos, adapter.viewTypeInfos);
    }

    public Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // bound is read once; unbind nulls downloadLayout and downloadProgress together
                // with this label, so this one check covers them too.
                boolean bound = downloadProgressTv != null;
                if (bound) {
                    StringUtils.appendTo(new StringBuilder(), msg.arg1, "%", downloadProgressTv);
                    downloadProgress.setProgress(msg.arg1);
                }
                // Exactly 100 ends the download.
                if (msg.arg1 == 100) {   // 下载完成
                    // 添加到媒体库
                    File f = (File) msg.obj;
                    if (bound) downloadLayout.setVisibility(View.GONE);
                    // Registered as a video, where the photo fragment calls addImageToGallery.
                    AppUtils.addVideoToGallery(getContext(), f.getPath());
                    adapter.notifyDataSetChanged();
                    folderListener.onChangeDownLoadStatus(false);
                } else {
                    // Only the first message below 100 in a download shows the overlay and reports
                    // true to folderListener.
                    if (bound && downloadLayout.getVisibility() != View.VISIBLE) {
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
        // View mode 3, against 0 in the photo fragment.
        adapter.setViewMode(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; unbinding twice throws.
        unbinder.unbind();
    }
}
