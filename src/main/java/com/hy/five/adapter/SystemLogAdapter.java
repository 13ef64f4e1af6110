/*
 * Lists files in a RecyclerView: each row shows a file's name, an info line with its last-modified
 * time and size, and a share icon. The row layout is fixed once in the constructor by isCut. Every
 * bind tags the share icon with the row position and attaches a new SystemLogClickListener built
 * from this adapter. Whole-row clicks go to onClick, which is empty.
 */
package com.hy.five.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import app.adapter.headers.SystemLogClickListener;
import app.util2.TimeUtils;
import app.listener.ItemClickListener;

import java.io.File;
import java.util.Date;
import java.util.List;

public class SystemLogAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<File> files;

    public ItemClickListener clickListener;

    public int layoutId;

    /**
     * isCut true selects the cut-area row layout and false the find-area layout. Either one must
     * hold every view that AreaHolder binds.
     */
    public SystemLogAdapter(List<File> objects, Context context, boolean isCut) {
        this.layoutId = 0;
        this.files = objects;
        this.context = context;
        if (isCut) {
            this.layoutId = R.layout.cut_area_item_layout;
        } else {
            this.layoutId = R.layout.find_area_item_layout;
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AreaHolder areaHolder = (AreaHolder) holder;
        // When the name is empty, only the info text and share icon are hidden. The name text is
        // not set in that branch, so it keeps whatever the recycled row last showed.
        if (!TextUtils.isEmpty(files.get(position).getName())) {
            areaHolder.name.setText(files.get(position).getName());
            areaHolder.infoTv.setVisibility(View.VISIBLE);
            areaHolder.shareImg.setVisibility(View.VISIBLE);
            // The length is held as a float so the divisions below keep fractions. For example,
            // 3,145,728 bytes gives 3.0 in the MB branch and 512,000 bytes gives 500.0 in the KB
            // branch.
            float length = files.get(position).length();
            // At 1,048,576 bytes or more, the size goes into full_log_msg in MB. Below that, it
            // goes into full_log_msg_KB in KB.
            if (length >= 1024 * 1024) {
                long lastModified = files.get(position).lastModified();
                // Both branches write the time into the shared TimeUtils.date. The text itself
                // formats a new Date through TimeUtils.dateFormat.
                TimeUtils.date.setTime(lastModified);
                areaHolder.infoTv.setText(String.format(context.getResources().getString(R.string.full_log_msg), TimeUtils.dateFormat.format(new Date(lastModified)), length / (1024 * 1024)));
            } else {
                long lastModified = files.get(position).lastModified();
                TimeUtils.date.setTime(lastModified);
                areaHolder.infoTv.setText(String.format(context.getResources().getString(R.string.full_log_msg_KB), TimeUtils.dateFormat.format(new Date(lastModified)), (length / 1024.0f)));
            }
            // The icon carries its row position as a tag and gets a fresh listener on every bind.
            areaHolder.shareImg.setTag(position);
            areaHolder.shareImg.setOnClickListener(new SystemLogClickListener(this));
        } else {
            areaHolder.infoTv.setVisibility(View.INVISIBLE);
            areaHolder.shareImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //打开的是RecyclerView item界面, new ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Rows get this adapter as their click listener, but onClick does nothing with a row tap.
        view.setOnClickListener(this);
        return new AreaHolder(view);
    }

    public class AreaHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        public TextView name;
        @BindView(R.id.shareImg)
        public ImageView shareImg;
        @BindView(R.id.infoTv)
        public TextView infoTv;
        @BindView(R.id.linearLayout)
        public LinearLayout linearLayout;

        public AreaHolder(View view) {
            //将该view传给基类ViewHolder
            super(view);
            //ButterKnife具体实现
            ButterKnife.bind(this, view);
        }
    }
}
