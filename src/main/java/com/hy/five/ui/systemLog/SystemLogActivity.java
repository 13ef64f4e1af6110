/*
 * Lists the files in StorageManager's database directory as cards and opens the one tapped.
 * onCreate reads the directory, sorts it with LogFileComparator, pads the list to a minimum length
 * and hands it to SystemLogAdapter, with this activity as its item click listener. onItemClick
 * then passes the matching entry of logFiles to openFile. openFile shares media directly and hands
 * text-like files to ShareActivity.
 */
package com.hy.five.ui.systemLog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hy.five.R;
import com.hy.five.adapter.SystemLogAdapter;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.share.ShareActivity;

import app.listener.ItemClickListener;
import app.systemlog.compare.LogFileComparator;
import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SystemLogActivity extends BaseActivity implements ItemClickListener {
    @BindView(R.id.backLayout)
    public LinearLayout backLayout;
    @BindView(R.id.systemlog_list)
    public RecyclerView recyclerView;
    @BindView(R.id.user_cardview)
    @Nullable
    public CardView userCardView;
    public static final int DEFAULT_INDEX = 0;
    /**
     * The same list the adapter displays, so adapter positions index straight into it.
     */
    public List<File> logFiles;
    public SystemLogAdapter adapter;
    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_system_log;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_system_log_port;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StorageManager.getInstance(this);
        String localDir=StorageManager.getDbPath();
        // listFiles returns null when the path is not a readable directory; the list then starts
        // empty.
        File[] files=new File(localDir).listFiles();
        List<File> all=new ArrayList<>();
        if (null!=files)
            all.addAll(Arrays.asList(files));

        Collections.sort(all,LogFileComparator.INSTANCE);

        // Pad the list with empty placeholder files
        int cardNum = 6;
        // The loop runs while the size is at most 6, so the list ends with at least 7 entries. For
        // example, 2 real files get 5 placeholders, while 7 or more files get none.
        while (all.size() <= cardNum) {
            all.add(new File(""));
        }
        logFiles = all;
        // isPortrait is inherited from BaseActivity and is passed on to the adapter.
        adapter = new SystemLogAdapter(all,this,isPortrait);
        adapter.clickListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        // userCardView is touched only in portrait, since it may be null in other layouts.
        if (isPortrait && adapter.getItemCount() > 0) {
            userCardView.setVisibility(View.VISIBLE);
        }

    }

    public void openFile(String eventName, String filePath) {
        File file = new File(filePath);
        if (filePath.contains(".mp4") || filePath.contains(".MP4")) {
            AppUtils.shareFile(this, file, "video/*", eventName);
        } else if (filePath.contains(".jpg") || filePath.contains(".JPG")
                || filePath.contains(".jpeg") || filePath.contains(".JPEG")) {
            AppUtils.shareFile(this, file, "image/*", eventName);
        } else if (filePath.contains(".txt") || filePath.contains(".db") || filePath.contains(".Log")) {
            Intent intent = new Intent(this, ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("file_path", file.getAbsolutePath());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    @OnClick({R.id.backLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLayout:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes logFiles, so it can land on a padding entry rather than a real file.
        openFile("", logFiles.get(position).getAbsolutePath());
    }
}
