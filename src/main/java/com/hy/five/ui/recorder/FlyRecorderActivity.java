/*
 * Shows the stored flight records in a list with summary totals, and handles selection, back
 * navigation and opening a record for playback. onCreate binds the views and starts a background
 * thread that calls loadRecords, and onResume calls it again. loadRecords reads the database once,
 * folds records of the same date together in portrait, sums the totals and sends message 1 to
 * uiHandler. The handler writes the totals into the summary views when not in portrait and
 * installs a new adapter over records. After the adapter's list changes, updateStatistics
 * recomputes the totals from it, and an item click starts FlyRecorderPlayActivity with that
 * record's track path.
 */
package com.hy.five.ui.recorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.hy.five.adapter.FlyRecorderAdapter;
import com.hy.five.ui.BaseActivity;

import app.util.StringUtils;
import app.fly.db.FlyDbHelper;
import app.fly.db.FlyRecord;
import app.listener.EmptyListener;
import app.recorder.listener.RecorderSelectClickListener;
import app.recorder.listener.RecorderToolbarClickListener;
import app.common.SoundEffectPlayer;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FlyRecorderActivity extends BaseActivity implements EmptyListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Shared between the loader thread and the main thread. It is null until the first database
     * query, and in portrait it holds one merged record per date once loading is done.
     */
    public List<FlyRecord> records;
    /**
     * Database helper obtained in onCreate; loadRecords reads every record from it with queryAll,
     * and it is also handed to each new adapter.
     */
    public FlyDbHelper recorde;
    public List<Integer> lenghts;
    /**
     * Replaced by a new instance on every message 1. toggleSelection and onItemClick read it, so
     * they need message 1 to have run at least once.
     */
    public FlyRecorderAdapter adapter;

    public static final int initialIndex = 0;

    @BindView(R.id.title)
    public TextView tvTitle;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @Nullable
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @Nullable
    @BindView(R.id.user_card_view)
    public CardView userCardView;
    @Nullable
    @BindView(R.id.delete_layout)
    public ConstraintLayout deleteLayout;
    @Nullable
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.fly_recorder_rv)
    public RecyclerView flyRecorderRv;
    @Nullable
    @BindView(R.id.tv_location_count)
    public TextView tvLocationCount;
    @Nullable
    @BindView(R.id.tv_time_count)
    public TextView tvTimeCount;
    @Nullable
    @BindView(R.id.tv_distance_count)
    public TextView tvDistanceCount;
    @Nullable
    @BindView(R.id.tv_altitude_max)
    public TextView tvAltitudeMax;
    @Nullable
    @BindView(R.id.tv_speed_max)
    public TextView tvSpeedMax;
    @Nullable
    @BindView(R.id.tv_photo_count)
    public TextView tvPhotoCount;
    @Nullable
    @BindView(R.id.tv_video_count)
    public TextView tvVideoCount;
    /**
     * Summary values written by loadRecords or updateStatistics and shown by the handler and
     * updateStatistics when not in portrait. Neither method resets maxAltitude or maxSpeed, so
     * these keep the largest value seen since the activity was created.
     */
    public int locationCount = 0;
    public int totalMinutes = 0;
    public float totalDistance = 0;
    public float maxAltitude = 0;
    public float maxSpeed = 0;
    public int photoCount = 0;
    public int videoCount = 0;

    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    if (!isPortrait) {
                        StringUtils.appendTo(new StringBuilder(), locationCount, "", tvLocationCount);
                        StringUtils.appendTo(new StringBuilder(), totalMinutes, "min", tvTimeCount);
                        StringUtils.appendFloatTo(new StringBuilder(), totalDistance, "m", tvDistanceCount);
                        StringUtils.appendFloatTo(new StringBuilder(), maxAltitude, "m", tvAltitudeMax);
                        StringUtils.appendFloatTo(new StringBuilder(), maxSpeed, "m/s", tvSpeedMax);
                        StringUtils.appendTo(new StringBuilder(), photoCount, "", tvPhotoCount);
                        StringUtils.appendTo(new StringBuilder(), videoCount, "", tvVideoCount);
                    }

                    adapter = new FlyRecorderAdapter(records, recorde, isPortrait);
                    adapter.listener = FlyRecorderActivity.this;
                    flyRecorderRv.setAdapter(adapter);
                    if (!isPortrait) {
                        // The parity of the record count picks the background color: for example,
                        // 4 records use fly_record_bg_even and 5 use fly_record_bg_odd.
                        flyRecorderRv.setBackgroundColor(getResources().getColor(records.size() % 2 == 0 ?
                                R.color.fly_record_bg_even : R.color.fly_record_bg_odd));
                    }
                    break;
                }
            }
        }
    };

    /**
     * Recomputes the summary totals from the adapter's current records.
     */
    public static void updateStatistics(FlyRecorderActivity activity) {
        // Takes over the adapter's list, so later loads and totals work on the same list the
        // adapter shows.
        activity.records = activity.adapter.records;
        activity.totalDistance = 0;
        activity.photoCount = 0;
        activity.videoCount = 0;
        // locationCount is not recomputed here, so the count written below stays the one set by
        // the last loadRecords.
        activity.totalMinutes = 0;
        for (int i = 0; i < activity.records.size(); i++) {
            FlyRecord record = activity.records.get(i);
            // Only the part before the first ':' counts, as in loadRecords: "12:30" adds 12.
            if (record.duration != null && !record.duration.isEmpty() && Integer.parseInt(record.duration.split(":")[0]) > 0) {
                activity.totalMinutes = Integer.parseInt(record.duration.split(":")[0]) + activity.totalMinutes;
            }
            activity.totalDistance += record.distance;
            if (record.altitude > activity.maxAltitude) {
                activity.maxAltitude = record.altitude;
            }
            if (record.speed > activity.maxSpeed) {
                activity.maxSpeed = record.speed;
            }
            activity.photoCount += record.photoCount;
            activity.videoCount += record.videoCount;
        }
        // Writes the views directly rather than through uiHandler, so callers must be on the main
        // thread.
        if (!activity.isPortrait) {
            StringUtils.appendTo(new StringBuilder(), activity.locationCount, "", activity.tvLocationCount);
            StringUtils.appendTo(new StringBuilder(), activity.totalMinutes, "min", activity.tvTimeCount);
            StringUtils.appendFloatTo(new StringBuilder(), activity.totalDistance, "m", activity.tvDistanceCount);
            StringUtils.appendFloatTo(new StringBuilder(), activity.maxAltitude, "m", activity.tvAltitudeMax);
            StringUtils.appendFloatTo(new StringBuilder(), activity.maxSpeed, "m/s", activity.tvSpeedMax);
            StringUtils.appendTo(new StringBuilder(), activity.photoCount, "", activity.tvPhotoCount);
            StringUtils.appendTo(new StringBuilder(), activity.videoCount, "", activity.tvVideoCount);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Logs the result code and, for a non-null result, the city and province of the
        // reverse-geocoded address.
        Log.i("FlyRecorderActivity", "result:" + i);
        if (regeocodeResult != null) {
            Log.i("FlyRecorderActivity", StringUtils.prefixOf("regeocodeResult:")
                    .append(regeocodeResult.getRegeocodeAddress().getCity())
                    .append(";")
                    .append(regeocodeResult.getRegeocodeAddress().getProvince())
                    .toString());
        }
    }

    /**
     * Started on a new thread from onCreate so the first database query happens off the main
     * thread.
     */
    public Runnable loadRecordsTask = new Runnable() {
        @Override
        public void run() {
            loadRecords();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the RecyclerView setup and the listener wiring below. A
        // required view that is missing from the layout makes the binding throw.
        ButterKnife.bind(this);

        recorde = FlyDbHelper.getInstance(this);

        flyRecorderRv.setLayoutManager(new LinearLayoutManager(this));
        flyRecorderRv.setHasFixedSize(true);
        flyRecorderRv.setNestedScrollingEnabled(false);
        // The thread delivers its results through uiHandler, so the adapter is attached later, not
        // within onCreate.
        new Thread(loadRecordsTask).start();

        soundPoolHelper = SoundEffectPlayer.getInstance(getApplicationContext());
        soundPoolHelper.loadBasicSounds();

        // Both delete views are optional bindings. Each branch uses only one of them, tvDelete in
        // portrait and ivDelete otherwise, so the other may be absent from that orientation's
        // layout.
        if (isPortrait) {
            RecorderToolbarClickListener listener = new RecorderToolbarClickListener(this);
            ivBack.setOnClickListener(listener);
            tvSelectAll.setOnClickListener(listener);
            ivSelect.setOnClickListener(listener);
            tvDelete.setOnClickListener(listener);
        } else {
            final RecorderSelectClickListener mListener = new RecorderSelectClickListener(this);
            ivBack.setOnClickListener(mListener);
            tvSelectAll.setOnClickListener(mListener);
            ivSelect.setOnClickListener(mListener);
            ivDelete.setOnClickListener(mListener);
        }
    }

    @Override
    public int getLayoutResIDLand() {
        return R.layout.activity_fly_recorder;
    }

    @Override
    public int getLayoutResIDPort() {
        return R.layout.activity_fly_recorder_port;
    }

    /**
     * The database is queried only while records is null. Later calls, such as from onResume,
     * reuse the in-memory list together with any earlier merges. In portrait, records sharing a
     * date are folded into the first record of that group.
     */
    public final synchronized void loadRecords() {
        boolean queried = records == null;
        if (queried) {
            records = recorde.queryAll();
        }

        // A null result from queryAll returns before any message is sent, so the list stays
        // without an adapter.
        if (records == null) {
            return;
        }

        // A list merged before is not grouped again, so lenghts keeps each day's count.
        if (isPortrait && queried) {
            ArrayList<FlyRecord> tempList = new ArrayList<>();
            // Maps each date to the index of its first record in records. Those indices stay valid
            // because removals only happen at the current index i, which is always past every
            // stored index.
            HashMap<String, Integer> groupKeyPosMap = new HashMap<String, Integer>();
            lenghts = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                String groupName = records.get(i).date;
                // HashMap accepts a null date, so all records without a date form one group.
                if (groupKeyPosMap.containsKey(groupName)) {

                    int pos = groupKeyPosMap.get(groupName);
                    FlyRecord oldFlyRecord = records.get(pos);
                    FlyRecord currentFlyRecord = records.get(i);
                    Objects.requireNonNull(oldFlyRecord);

                    // merge the current record into the first record of its group
                    if (!AppUtils.isEmptyCharSequence(currentFlyRecord.duration)) {
                        // The minutes before any ':' are added, for example "10" and "5:30" give
                        // "15". An empty current duration leaves the old value unchanged, and an
                        // empty old one counts as 0.
                        oldFlyRecord.duration = String.valueOf((AppUtils.isEmptyCharSequence(oldFlyRecord.duration) ? 0 : Integer.parseInt(oldFlyRecord.duration.split(":")[0]))
                                + Integer.parseInt(currentFlyRecord.duration.split(":")[0]));
                    }

                    // keep the largest values
                    oldFlyRecord.distance = Math.max(currentFlyRecord.distance, oldFlyRecord.distance);
                    oldFlyRecord.altitude = Math.max(currentFlyRecord.altitude, oldFlyRecord.altitude);
                    oldFlyRecord.speed = Math.max(currentFlyRecord.speed, oldFlyRecord.speed);

                    oldFlyRecord.photoCount = oldFlyRecord.photoCount + currentFlyRecord.photoCount;
                    oldFlyRecord.videoCount = oldFlyRecord.videoCount + currentFlyRecord.videoCount;


                    // Removing the merged record and stepping i back makes the next pass look at
                    // the element that moved into slot i. Example: dates A, B, A become A, B, with
                    // the third record's values folded into the first.
                    records.remove(i);
                    i--;
                    lenghts.add(pos, lenghts.get(pos) + 1);
                } else {
                    groupKeyPosMap.put(records.get(i).date, i);
                    tempList.add(records.get(i));
                    lenghts.add(1);
                }
            }
        }

        // Totals are rebuilt from the possibly merged list. In portrait, locationCount therefore
        // counts dates rather than flights: three flights on two dates give 2.
        totalDistance = 0;
        photoCount = 0;
        videoCount = 0;
        totalMinutes = 0;
        locationCount = records.size();

        for (int i = 0; i < records.size(); i++) {
            FlyRecord record = records.get(i);
            if (record.duration != null && !record.duration.isEmpty()) {
                String[] min = record.duration.split(":");
                // Only positive minute parts are added, so "0:45" contributes nothing. A
                // non-numeric part throws NumberFormatException and ends the load before the
                // message is sent.
                if (Integer.parseInt(min[0]) > 0) {
                    totalMinutes = totalMinutes + Integer.parseInt(min[0]);
                }
            }
            totalDistance = totalDistance + record.distance;
            if (record.altitude > maxAltitude) {
                maxAltitude = record.altitude;
            }
            if (record.speed > maxSpeed) {
                maxSpeed = record.speed;
            }
            photoCount += record.photoCount;
            videoCount += record.videoCount;
        }
        // Hands the display work to the main thread, since this method may be running on the
        // loader thread.
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onBackPressed() {
        // In portrait, when the user card is showing, Back hides it and shows the list and the
        // delete layout again instead of leaving the activity.
        if (isPortrait && userCardView.getVisibility() == View.VISIBLE) {
            userCardView.setVisibility(View.GONE);
            flyRecorderRv.setVisibility(View.VISIBLE);

            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    public void toggleSelection(int position) {
        // Flips the stored flag for this position and moves selectedCount with it. Example: with
        // selectedCount 2 and position 4 unselected, the flag becomes true and the count 3; a
        // second tap returns both to their earlier values.
        boolean selected = !adapter.selection.get(position);
        if (selected) { //select
            adapter.selectedCount++;
        } else {//cancel select
            adapter.selectedCount--;
        }
        Log.d("FlyRecorderAdapter", StringUtils.prefixOf("reversalSparseItem:")
                .append(adapter.selectedCount)
                .append(" / ")
                .append(selected)
                .append(" / ")
                .append(position)
                .toString());
        adapter.selection.put(position, selected);
        for (int i = 0; i < adapter.selection.size(); i++) {
            Log.d("FlyRecorderAdapter", StringUtils.prefixOf("sparseSelectAllxxx:")
                    .append(adapter.selection.valueAt(i))
                    .toString());
        }

        // Redraws all rows so the changed flag becomes visible.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first start the thread started in onCreate may still be loading; the two calls take
        // turns, and the second one reuses the list the first one loaded.
        loadRecords();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public void onItemClick(View v, int position) {
        // Clicks on a record without a track path, or whose file does not exist, are ignored.
        // Otherwise the path is passed to FlyRecorderPlayActivity as the "path" extra.
        FlyRecord flyRecorderInfo = adapter.records.get(position);
        Log.i("FlyRecorderActivity", StringUtils.prefixOf("flyRecorderInfo.getGpx():")
                        .append(flyRecorderInfo.gpxPath)
                .toString());
        if (flyRecorderInfo.gpxPath == null || flyRecorderInfo.gpxPath.isEmpty()) {
            return;
        }
        File gpxFile = new File(flyRecorderInfo.gpxPath);
        if (!gpxFile.exists()) {
            return;
        }
        Intent intent = new Intent(this, FlyRecorderPlayActivity.class);
        intent.putExtra("path", flyRecorderInfo.gpxPath);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
