/*
 * Shares one file as soon as the screen opens and closes once the user comes back. The file comes
 * either from GalleryStore's gallery list, picked by the "image_index" extra, or directly from the
 * "file_path" extra. onCreate fires the share button in code, which runs through onViewClicked to
 * shareFile, and loads the file into galleryImg with Glide. onResume counts resumes, so the second
 * one, after the share step, finishes the activity.
 */
package com.hy.five.ui.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.model.GalleryInfo;

import app.common.GalleryStore;
import app.share.listener.ShareImageListener;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

public class ShareActivity extends Activity {
    /**
     * Position in GalleryStore's galleries, or -1 when the caller passed a path instead.
     */
    public int imageIndex;
    public String filePath;
    public ArrayList<GalleryInfo> galleryInfos;


    @BindView(R.id.share_img)
    public ImageView shareImg;
    @BindView(R.id.delete_img)
    public ImageView deleteImg;
    @BindView(R.id.gallery_img)
    public ImageView galleryImg;

    public boolean resumedOnce = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ShareActivity","onCreate");
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // -1 is the default and means no index was given. A given index must exist in galleries,
        // or get throws.
        imageIndex = getIntent().getIntExtra("image_index", -1);
        if (imageIndex != -1) {
            galleryInfos = GalleryStore.instance.galleries;
            filePath = galleryInfos.get(imageIndex).path;
        } else
            filePath = getIntent().getStringExtra("file_path");
        // Called for its effect only; the returned instance is not kept.
        DeviceConnection.getInstance(this);
        // This runs after ButterKnife.bind, so the click listener is already attached and the
        // share starts at once through onViewClicked.
        shareImg.performClick();
        deleteImg.setVisibility(View.GONE);

        RequestBuilder request = Glide.with(this).load(filePath);
        ShareImageListener listener = new ShareImageListener(this);
        // Replace any earlier request listeners with the share listener
        request.listener(listener);
        request.into(galleryImg);
    }


    public void shareFile(String description, String filePath) {
        File file = new File(filePath);
        if (filePath.contains(".mp4") || filePath.contains(".MP4")) {
            AppUtils.shareFile(this, file, "video/*", description);
        } else if (filePath.contains(".jpg") || filePath.contains(".JPG") || filePath.contains(".jpeg") || filePath.contains(".JPEG")) {
            AppUtils.shareFile(this, file, "image/*", description);
        } else if (filePath.contains(".txt") || filePath.contains(".db") || filePath.contains(".Log")) {
            AppUtils.shareFile(this, file, "*/*", description);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ShareActivity","onResume");

        // Finish on every resume after the first one
        if (resumedOnce) {
            finish();
        } else {
            resumedOnce = true;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i("ShareActivity","onRestart");

    }

    @OnClick({R.id.back, R.id.share_img, R.id.delete_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.share_img:
                shareFile("", filePath);
                break;
            case R.id.delete_img:
                // Delete has no action; its button is also hidden in onCreate.
                break;
        }

    }
}
