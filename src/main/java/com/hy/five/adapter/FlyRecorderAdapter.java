/*
 * Shows stored flight records in a RecyclerView, as either a compact portrait row or a detailed
 * landscape row. It keeps a per-position selection that is used to delete records from both the
 * list and the fly_table database table. During binding, every clickable child is tagged with its
 * adapter position and routed to this adapter's onClick, which forwards to the hosting
 * FlyRecorderActivity through listener. selection must hold one entry per position 0..n-1: the
 * constructor, selectAll and deleteSelected rebuild it, and both binding and deletion read it by
 * index with valueAt.
 */
package com.hy.five.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;
import com.hy.five.ui.recorder.FlyRecorderActivity;

import app.fly.db.FlyDbHelper;
import app.fly.db.FlyRecord;
import app.listener.EmptyListener;

import java.util.ArrayList;
import java.util.List;

public class FlyRecorderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * When set, this must be a FlyRecorderActivity, because onClick casts it to that type; while
     * it is null, clicks do nothing.
     */
    public EmptyListener  listener;
    /**
     * item存储数据集    */
    public List<FlyRecord> records;
    /**
     * 数据库操作类    */
    public FlyDbHelper    dbHelper;
    /**
     * 选中item下标    */
    public SparseBooleanArray selection;
    /**
     * 选中item总数    */
    public  int             selectedCount;
    /**
     * 是否使用竖屏布局    */
    public boolean            portrait;

    /**
     * Keeps the caller's list itself rather than a new one, so changes made through records are
     * seen by the caller. selection starts with one false entry per record, and nothing is
     * selected.
     */
    public FlyRecorderAdapter(List<FlyRecord> dataList, FlyDbHelper dbHelper, boolean portrait) {
        this.records = dataList;
        this.dbHelper = dbHelper;
        // 利用SparseBooleanArray记录被选中的item
        int records_size = dataList.size();
        Log.i("FlyRecorderAdapter", "setSparseBooleanArray:" + records_size);
        // The size is only an initial capacity; the loop below creates the keys. For example,
        // three records give keys 0, 1 and 2, all false.
        selection = new SparseBooleanArray(records_size);
        for (int i = 0; i < records_size; i++) {
            selection.put(i, false);
        }
        selectedCount = 0;
        this.portrait = portrait;
    }

    /**
     * 删除选中记录
     */
    public void deleteSelected() {
        // Selected records are collected first and removed afterwards, so removing from records
        // cannot shift positions while selection is still being read.
        List<FlyRecord> tempGalleryInfos = new ArrayList<>();
        Log.i("FlyRecorderAdapter", "deleteSelected: " + selection.size() + " / " + records.size());
        int sum = 0;//选中总个数
        for (int i = 0; i < records.size(); i++) {
            Log.d("FlyRecorderAdapter", "deleteSelected:" + i + " " + selection.valueAt(i));
            // valueAt(i) returns the i-th entry in key order. It matches position i only because
            // the keys run 0..n-1 without gaps.
            if (selection.valueAt(i)) {
                tempGalleryInfos.add(records.get(i));
                sum++;
            }
        }
        Log.i("FlyRecorderAdapter", "deleteSelected tempGalleryInfos.size():" + tempGalleryInfos.size() + " /" + sum);
        // When every record is selected, the table is emptied with no where clause instead of
        // listing ids. An empty list also takes this branch (0 == 0) and deletes all rows of
        // fly_table.
        if (sum == records.size()) {
            records.clear();
            // 清空数据库表
            synchronized (FlyDbHelper.class) {
                // The in-memory list has already changed by this point; if FlyDbHelper.instance is
                // null, only the list changes and the database is left as it was.
                SQLiteOpenHelper openHelper = FlyDbHelper.instance;
                if (openHelper != null) {
                    SQLiteDatabase db = openHelper.getWritableDatabase();
                    db.delete("fly_table", null, null);
                    db.close();
                }
            }
        } else {
            // sum equals tempGalleryInfos.size(), so the loop below fills every slot.
            String[] whereArgs = new String[sum];
            for (int i = 0; i < tempGalleryInfos.size(); i++) {
                FlyRecord tempGalleryInfo = tempGalleryInfos.get(i);
                // Removal is by object, so the order in which records were collected does not
                // matter.
                records.remove(tempGalleryInfo);
                whereArgs[i] = tempGalleryInfo.id + "";
            }
            // 按id删除选中的记录
            synchronized (FlyDbHelper.class) {
                SQLiteOpenHelper openHelper = FlyDbHelper.instance;
                if (openHelper != null) {
                    SQLiteDatabase db = openHelper.getWritableDatabase();
                    // Builds one placeholder per selected id. With sum = 3 the clause becomes id=?
                    // or id=? or id=?, bound to the three ids in whereArgs.
                    StringBuilder whereClause = new StringBuilder("id=?");
                    for (int i = 1; i < sum; i++) {
                        whereClause.append(" or id=?");
                    }
                    Log.i("FlyDBHelper", "deleteData whereClause:" + whereClause);
                    db.delete("fly_table", whereClause.toString(), whereArgs);
                    db.close();
                }
            }
        }
        // Rebuilds selection for the shorter list, all false with selectedCount 0. It must come
        // after the removals, because it sizes itself from records.
        selectAll(false);
        // A full refresh is needed because the remaining rows may have moved, and their position
        // tags must be bound again.
        notifyDataSetChanged();
    }

    /**
     * 是否全选全不选标记
     *
     * @param bl true：全选，false：全不选
     */
    public void selectAll(boolean bl) {
        Log.d("FlyRecorderAdapter", "sparseSelectAll:" + selection.size() + " / " + bl);
        // Rebuilds selection from scratch over the current records, so its keys always end as
        // 0..n-1. selectedCount becomes n or 0; for example, 5 records with bl true give 5.
        selection.clear();
        for (int i = 0; i < records.size(); i++) {
            selection.put(i, bl);
        }
        if (bl) {
            selectedCount = records.size();
        } else {
            selectedCount = 0;
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Landscape row holder; ButterKnife.bind in the constructor fills its nullable fields.
     */
    public class FlyRecorderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_iv_select)
        @Nullable
        public  ImageView             item_iv_select;
        @BindView(R.id.item_main)
        @Nullable
        public  ConstraintLayout      item_main;
        @BindView(R.id.item_tv_data)
        @Nullable
        public  TextView              item_tv_data;
        @BindView(R.id.item_tv_location)
        @Nullable
        public  TextView              item_tv_location;
        @BindView(R.id.item_tv_time)
        @Nullable
        public  TextView              item_tv_time;
        @BindView(R.id.item_tv_distance)
        @Nullable
        public  TextView              item_tv_distance;
        @BindView(R.id.item_tv_altitude)
        @Nullable
        public  TextView              item_tv_altitude;
        @BindView(R.id.item_tv_speed)
        @Nullable
        public  TextView              item_tv_speed;
        @BindView(R.id.item_tv_photo)
        @Nullable
        public  TextView              item_tv_photo;
        @BindView(R.id.item_tv_video)
        @Nullable
        public  TextView              item_tv_video;

        public FlyRecorderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Portrait row holder, with only the time text, the go image and the select icon.
     */
    public class FlyRecorderPortHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_time)
        @Nullable
        public  TextView              item_tv_time;
        @BindView(R.id.go_img)
        @Nullable
        public  ImageView             goImg;
        @BindView(R.id.item_iv_select)
        @Nullable
        public  ImageView             item_iv_select;

        public FlyRecorderPortHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used: the portrait flag alone picks the layout and holder.
        // onBindViewHolder casts on the same flag, so portrait must not change while holders
        // exist.
        if (portrait) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fly_recorder_port, parent, false);
            return new FlyRecorderPortHolder(mView);
        } else {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fly_recorder, parent, false);
            // Only the landscape row gets a whole-row listener; portrait rows are clickable only
            // through the child views wired in onBindViewHolder.
            mView.setOnClickListener(this);
            return new FlyRecorderHolder(mView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (portrait) {
            FlyRecorderPortHolder flyRecorderHolder = (FlyRecorderPortHolder) holder;
            FlyRecord record = records.get(position);
            // Each '-' in the stored date becomes '/' for display.
            String date = record.date.replaceAll("-","/");
            flyRecorderHolder.item_tv_time.setText(date);
            // onClick reads back the positions stored as tags, and binding a recycled holder
            // overwrites them with its new position.
            flyRecorderHolder.itemView.setTag(position);
            // The selection entry at this index decides whether the select icon shows as selected.
            if (selection.valueAt(position)) {
                flyRecorderHolder.item_iv_select.setSelected(true);
            } else {
                flyRecorderHolder.item_iv_select.setSelected(false);
            }
            flyRecorderHolder.item_iv_select.setTag(position);
            flyRecorderHolder.goImg.setTag(position);
            // Listeners are set again on every bind; they always point to this same adapter.
            flyRecorderHolder.goImg.setOnClickListener(this);
            flyRecorderHolder.item_tv_time.setTag(position);
            flyRecorderHolder.item_tv_time.setOnClickListener(this);
            flyRecorderHolder.item_iv_select.setOnClickListener(this);
        } else {
            FlyRecorderHolder flyRecorderHolder = (FlyRecorderHolder) holder;
            FlyRecord record = records.get(position);
            flyRecorderHolder.item_tv_data.setText(record.date);
            flyRecorderHolder.item_tv_location.setText(record.location);
            flyRecorderHolder.item_tv_time.setText(record.duration);
            // Numeric record values are joined with an empty string so that setText receives text.
            flyRecorderHolder.item_tv_distance.setText(record.distance + "");
            flyRecorderHolder.item_tv_altitude.setText(record.altitude + "");
            flyRecorderHolder.item_tv_speed.setText(record.speed + "");
            flyRecorderHolder.item_tv_photo.setText(record.photoCount + "");
            flyRecorderHolder.item_tv_video.setText(record.videoCount + "");
            flyRecorderHolder.itemView.setTag(position);
            flyRecorderHolder.item_iv_select.setTag(position);
            flyRecorderHolder.item_iv_select.setOnClickListener(this);

            // Row backgrounds alternate by position parity: even positions use the first colour
            // and odd positions the second.
            if (position % 2 == 0) {
                flyRecorderHolder.item_main.setBackgroundColor(Color.parseColor("#3D3D3D"));
            } else {
                flyRecorderHolder.item_main.setBackgroundColor(Color.parseColor("#161616"));
            }

            if (selection.valueAt(position)) {
                flyRecorderHolder.item_iv_select.setSelected(true);
            } else {
                flyRecorderHolder.item_iv_select.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set.
        if (listener != null) {
            if (portrait) {
                switch (v.getId()) {
                    // In either layout, the select icon toggles that position in the activity.
                    case R.id.item_iv_select:
                        ((FlyRecorderActivity) listener).toggleSelection((Integer) v.getTag());
                        break;
                    // The go image swaps the list for the detail card. The title shows the clicked
                    // record's date, the list and delete bar are hidden, and tvLocationCount shows
                    // activity.lenghts at that position; the other counts come from activity
                    // fields rather than from this record.
                    case R.id.go_img: {
                        // 显示该条飞行记录的详情
                        int position = (Integer) v.getTag();
                        FlyRecorderActivity activity = (FlyRecorderActivity) listener;
                        // The record is read through the activity's adapter field, not through
                        // this adapter's records.
                        FlyRecord record = activity.adapter.records.get(position);
                        activity.tvTitle.setText(record.date.replaceAll("-", "/"));
                        activity.userCardView.setVisibility(View.VISIBLE);
                        activity.flyRecorderRv.setVisibility(View.GONE);
                        activity.deleteLayout.setVisibility(View.GONE);
                        activity.tvLocationCount.setText("" + String.valueOf(activity.lenghts.get(position)));
                        activity.tvTimeCount.setText(activity.totalMinutes + "min");
                        activity.tvDistanceCount.setText(activity.totalDistance + "m");
                        activity.tvAltitudeMax.setText(activity.maxAltitude + "m");
                        activity.tvSpeedMax.setText(activity.maxSpeed + "m/s");
                        activity.tvPhotoCount.setText(activity.photoCount + "");
                        activity.tvVideoCount.setText(activity.videoCount + "");
                        break;
                    }
                    // In portrait, the only other view with this listener is item_tv_time, so a
                    // click on the time text opens the item.
                    default:
                        ((FlyRecorderActivity) listener).onItemClick(v, (Integer) v.getTag());
                        break;
                }
            } else {
                // Landscape: the select icon toggles, and any other click (the whole row) opens
                // the item at the row's tag position.
                if (v.getId() == R.id.item_iv_select) {
                    ((FlyRecorderActivity) listener).toggleSelection((Integer) v.getTag());
                } else {
                    ((FlyRecorderActivity) listener).onItemClick(v, (Integer) v.getTag());
                }
            }
        }
    }
}
