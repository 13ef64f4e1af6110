/*
 * Feeds a RecyclerView with gallery photos and videos, grouped under text header rows and with
 * footer rows. Callers fill three prepared mode sets of items, labels and infos.
 * rebuildDisplayItems then copies the set chosen by viewMode into viewTypeInfos, headerTexts and
 * galleryInfos, and every count, type and bind reads those lists. Each ViewTypeInfo points into
 * headerTexts or galleryInfos through its index. Binding a remote entry with no cached thumbnail
 * submits a download task, and uiHandler rebinds that row when a completion message arrives.
 * Clicks go to the ItemActionListener with the item's index, and long clicks toggle select mode
 * through the hosting FolderActivity.
 */
package com.hy.five.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hy.five.R;
import com.hy.five.model.GalleryInfo;
import com.hy.five.ui.folder.FolderActivity;

import app.adapter.headers.FolderTimeClickListener;
import app.common.TaskExecutor;
import app.file.FtpManager;
import app.gl.frame.ViewTypeInfo;
import app.util2.StorageManager;
import app.ui.widget.ItemActionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片或视频分目录显示adapter
 */

public class FolderTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Must be a FolderActivity when long clicks are used, since onLongClick casts it.
     */
    public Context context;
    /**
     * Holds the current mode's items only; gallery ViewTypeInfo indexes point into this list, and
     * rebuildDisplayItems refills it.
     */
    public ArrayList<GalleryInfo> galleryInfos;
    public RequestOptions glideOptions;
    public boolean selectMode = false;
    /**
     * Chooses the list-row layout over the grid cell, and suppresses the gray overlay on selected
     * items.
     */
    public boolean isCompact;
    public boolean selectionLocked = false;
    public int selectedCount = 0;
    /**
     * Selection flags are read with valueAt(index), that is by entry order, which matches the item
     * index once setAllSelected has put keys 0 to size-1.
     */
    public SparseBooleanArray selectedPositions;
    public ItemActionListener clickListener;
    public ArrayList<GalleryInfo> selectedInfos = new ArrayList<>();
    /**
     * A value of 0 leaves the display empty after rebuildDisplayItems; 1, 2 and 3 pick the
     * matching mode lists.
     */
    public int viewMode = 0;
    public class GalleryFootHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fold_foot_tv)
        public TextView footTv;
        public GalleryFootHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fold_main_layout)
        public ConstraintLayout foldMainLayout;
        @BindView(R.id.fold_pic_img)
        public ImageView galleryImg;
        @BindView(R.id.gray_img)
        public ImageView grayImg;
        @BindView(R.id.fold_play_img)
        public ImageView playImg;
        @BindView(R.id.fold_select_img)
        public ImageView selectImg;
        @BindView(R.id.fold_duration_tv)
        public TextView durationTv;
        @BindView(R.id.file_status_tv)
        public TextView galleryTv;
        @BindView(R.id.file_download_img)
        public ImageView downloadImg;

        public GalleryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class GalleryHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fold_head_tv)
        public TextView headTv;
        public GalleryHeadHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Creates every list empty, so getItemCount is 0 until the mode lists are filled and
     * rebuildDisplayItems runs. Glide shows a grid placeholder while loading and a fail image on
     * error, and caches both source and transformed images on disk.
     */
    public FolderTimeAdapter(Context context, ItemActionListener clickListener, boolean isCompact) {
        this.context = context;
        glideOptions = new RequestOptions()
                .placeholder(R.drawable.icon_mv_grid)
                .error(R.drawable.image_load_fail)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        this.clickListener = clickListener;
        this.isCompact = isCompact;
        galleryInfos = new ArrayList<>();
        modeOneInfos = new ArrayList<>();
        modeTwoInfos = new ArrayList<>();
        modeThreeInfos = new ArrayList<>();
        modeTwoLabels = new ArrayList<>();
        modeOneLabels = new ArrayList<>();
        modeThreeLabels = new ArrayList<>();
        headerTexts = new ArrayList<>();
        modeOneItems = new ArrayList<>();
        modeTwoItems = new ArrayList<>();
        modeThreeItems = new ArrayList<>();
        viewTypeInfos = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return viewTypeInfos.size();
    }

    // view types: 0 = gallery item, 1 = footer, 2 = header
    @Override
    public int getItemViewType(int position) {
        return viewTypeInfos.get(position).type;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalLookup = gridLayoutManager.getSpanSizeLookup();
            // Header and footer rows take the whole row width; gallery items use the previous
            // lookup when one existed, otherwise one span. With a span count of 3, a header
            // returns 3 and a photo returns 1.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads viewTypeInfos at call time, so the lookup follows later rebuilds
                    // without being reinstalled.
                    int viewType = viewTypeInfos.get(position).type;
                    switch (viewType) {
                        case 2:
                        case 1:
                            return gridLayoutManager.getSpanCount();
                        case 0:
                            if (originalLookup != null){
                                return originalLookup.getSpanSize(position);
                            }
                    }
                    return 1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.i("FolderTimeAdapter", "onCreateViewHolder:" + position + " " + viewTypeInfos.get(position)
                +" "+viewTypeInfos.get(position).type);

        int viewType = viewTypeInfos.get(position).type;
        switch (viewType) {
            case 1:
                ((GalleryFootHolder) holder).footTv.setText(R.string.file_end);
                break;
            case 2:
                // For header rows the index points into headerTexts, not galleryInfos.
                int headPosition = viewTypeInfos.get(position).index;
                ((GalleryHeadHolder) holder).headTv.setText(headerTexts.get(headPosition));
                break;
            case 0:
                GalleryHolder galleryHolder = (GalleryHolder) holder;
                int index = viewTypeInfos.get(position).index;
                // The tag set next carries this galleryInfos index, which onClick passes to the
                // listener; header and footer views never get a tag here, so their clicks are
                // ignored.
                GalleryInfo galleryInfo = galleryInfos.get(index);

                //给对应位置设值
                holder.itemView.setTag(index);

                // Non-SD entries already hold a loadable path; SD entries need a cached thumbnail,
                // which is fetched first if absent.
                if (!galleryInfo.isSD) {
                    //加载图片
                        Glide.with(context).load(galleryInfo.path).apply(glideOptions).into(galleryHolder.galleryImg);
                } else {
                    String thumbPath = "";
                    String uri = "";
                    // Photos use getThumbPath(1) and the remote photo thumbnail folder; videos use
                    // getThumbPath(0) and the video folder.
                    if (galleryInfo.isJpeg()){
                        thumbPath = StorageManager.getInstance(context).getThumbPath(1);
                        uri = "/mnt/thumb/photo/";
                    }else {
                        thumbPath = StorageManager.getInstance(context).getThumbPath(0);
                        uri = "/mnt/thumb/video/";
                    }
                    // When the cached file is missing, nothing is loaded now. The download task
                    // gets the adapter position so uiHandler can rebind this row, and the next
                    // bind finds the file and takes the else branch.
                    if (!new File(thumbPath + "/" + galleryInfo.name).exists()){
                        ThumbnailThread thread = new ThumbnailThread(context, position, uri, galleryInfo.name, thumbPath, uiHandler, 1);
                        TaskExecutor.getInstance().executor.submit(thread);
                    }else {
                        // Overwrites path with the local thumbnail file; isSD stays true, so later
                        // binds still go through this branch.
                        galleryInfo.path = thumbPath + "/" + galleryInfo.name;
                        Glide.with(context).load(galleryInfo.path).apply(glideOptions).into(galleryHolder.galleryImg);
                    }
                }

                //判断是否需要多选
                if (selectMode) {
                    //使用Recyclerview做多选，使用SparseBooleanArray标记已选中的位置
                    if (galleryHolder.selectImg.getVisibility() != View.VISIBLE) {
                        galleryHolder.selectImg.setVisibility(View.VISIBLE);
                    }
                    // Requires selectedPositions to be non-null, with an entry at position index
                    // in key order, as setAllSelected provides.
                    if (selectedPositions.valueAt(index)) {
                        // Compact rows show only the check image; grid cells are also grayed out.
                        if (!isCompact){
                            galleryHolder.grayImg.setVisibility(View.VISIBLE);
                        }
                        galleryHolder.selectImg.setImageResource(R.drawable.ic_select);
                    } else {
                        galleryHolder.grayImg.setVisibility(View.INVISIBLE);
                        galleryHolder.selectImg.setImageResource(R.drawable.ic_unselect);
                    }
                } else {
                    // Both images are hidden only when selectImg was still visible, so rows
                    // already in normal mode skip the calls.
                    if (galleryHolder.selectImg.getVisibility() != View.INVISIBLE) {
                        galleryHolder.selectImg.setVisibility(View.INVISIBLE);
                        galleryHolder.grayImg.setVisibility(View.INVISIBLE);
                    }
                }
                if (galleryInfo.isJpeg()){
                    Log.i("FolderTimeAdapter", "galleryInfo:" + galleryInfo.toString());
                    galleryHolder.durationTv.setVisibility(View.INVISIBLE);
                    galleryHolder.playImg.setVisibility(View.INVISIBLE);

                    // If the full photo is already stored locally, the entry switches to that
                    // local file: isSD becomes false and the next bind loads it directly with
                    // Glide.
                    if (galleryInfo.isSD){
                        String path = StorageManager.getInstance(context).getSdPath(1) + "/" + galleryInfo.name;
                        if (new File(path).exists()){
                            galleryInfo.isSD = false;
                            galleryInfo.path = path;
                            galleryHolder.downloadImg.setImageResource(R.drawable.up_complete_ic);
                            galleryHolder.downloadImg.setOnClickListener(null);
                            galleryHolder.galleryTv.setText(R.string.project_done);
                            galleryHolder.galleryTv.setVisibility(View.VISIBLE);
                        }else {
                            galleryHolder.downloadImg.setImageResource(R.drawable.up_download_ic);
                            galleryHolder.downloadImg.setTag(index);
                            // The download image carries the index in its tag and gets a new
                            // FolderTimeClickListener on every bind.
                            galleryHolder.downloadImg.setOnClickListener(new FolderTimeClickListener(this));
                            galleryHolder.galleryTv.setVisibility(View.GONE);
                        }
                        galleryHolder.downloadImg.setVisibility(View.VISIBLE);
                    }else {
                        // For local entries, a path under /SD/ is marked done and any other path
                        // outside /thumb/ is marked local. A /thumb/ path changes neither status
                        // view.
                        if (galleryInfo.path.contains("/SD/")){
                            galleryHolder.downloadImg.setImageResource(R.drawable.up_complete_ic);
                            galleryHolder.downloadImg.setVisibility(View.VISIBLE);
                            galleryHolder.galleryTv.setText(R.string.project_done);
                            galleryHolder.galleryTv.setVisibility(View.VISIBLE);
                        }else {
                            if (!galleryInfo.path.contains("/thumb/")){
                                galleryHolder.galleryTv.setText(R.string.project_local);
                                galleryHolder.galleryTv.setVisibility(View.VISIBLE);
                                galleryHolder.downloadImg.setVisibility(View.GONE);
                            }
                        }
                    }
                }else {
                    if (galleryInfo.isSD){
                        // SD videos are listed under their .jpg thumbnail name, but the local copy
                        // is looked up as .mp4, so v1.jpg is checked as getSdPath(0) plus /v1.mp4.
                        String name = galleryInfo.name.replace(".jpg", ".mp4");
                        String path = StorageManager.getInstance(context).getSdPath(0)+"/"+name;
                        if (new File(path).exists()){
                            galleryInfo.isSD = false;
                            galleryInfo.path = path;
                            galleryHolder.playImg.setImageResource(R.drawable.playicon);
                            galleryHolder.galleryTv.setText(R.string.project_done);
                            galleryHolder.galleryTv.setVisibility(View.VISIBLE);
                        }else {
                            // A different play image is shown while no local copy exists.
                            galleryHolder.playImg.setImageResource(R.drawable.up_blue_play_ic);
                            galleryHolder.galleryTv.setVisibility(View.GONE);
                        }
                    }else {
                        //播放小图标
                        galleryHolder.playImg.setImageResource(R.drawable.playicon);
                        if (galleryInfo.path.contains("/SD/")){
                            galleryHolder.galleryTv.setText(R.string.project_done);
                            galleryHolder.galleryTv.setVisibility(View.VISIBLE);
                        }else {
                            if (!galleryInfo.path.contains("/thumb/")){
                                galleryHolder.galleryTv.setText(R.string.project_local);
                                galleryHolder.galleryTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Videos always show the play image and never the download button.
                    galleryHolder.playImg.setVisibility(View.VISIBLE);
                    galleryHolder.downloadImg.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only stores the mode and a span count of 10 for mode 0, or 3 otherwise; rebuildDisplayItems
     * must be called to change what is shown.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
        spanCount = mode == 0 ? 10 : 3;
    }
    /**
     * Resets the flags for keys 0 to size-1 in order, which keeps valueAt(i) aligned with item i.
     * Deselecting also empties selectedInfos, while selecting leaves it as it was. Nothing is
     * redrawn here, so the caller must notify the adapter. While selectedPositions is still null,
     * the call does nothing.
     */
    public void setAllSelected(boolean toSelectAll) {
        if (selectedPositions == null) return;

        //全选无需从后台获取数据
        selectedPositions.clear();
        for (int i = 0; i < galleryInfos.size(); i++) {
            selectedPositions.put(i, toSelectAll);
        }
        if (toSelectAll == true) {
            selectedCount = galleryInfos.size();
        } else {
            selectedCount = 0;
            if (selectedInfos.size() > 0) selectedInfos.clear();
        }
    }
    @Override
    public void onClick(View v) {
        // The tag is the galleryInfos index set during bind, not the adapter position, so header
        // rows placed before an item do not shift it.
        if (v == null || v.getTag() == null) {
            return;
        }
        clickListener.onItemClick(v, (Integer) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 becomes a footer and type 2 a header; any other type gets a gallery cell, compact
        // or full by isCompact, with both click and long-click handlers.
        if (viewType == 1) {
            View footView = LayoutInflater.from(context).inflate(R.layout.layout_fold_foot, parent, false);
            footView.setOnClickListener(this);
            return new GalleryFootHolder(footView);
        }
        if (viewType == 2){
            View headView = LayoutInflater.from(context).inflate(R.layout.layout_fold_head, parent, false);
            headView.setOnClickListener(this);
            return new GalleryHeadHolder(headView);
        }
        int layout = isCompact ?
                R.layout.layout_fold_list_item : R.layout.layout_fold_item;
        View itemView = LayoutInflater.from(context).inflate(layout, parent, false);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);

        return new GalleryHolder(itemView);
    }

    @Override
    public boolean onLongClick(View v) {
        // Always returns true, so a long press is consumed and never also fires a click, even when
        // it is ignored.
        if (v == null || v.getTag() == null) {
            return true;
        }
        // The context is the FolderActivity that hosts the pages. The selection state is read
        // from the pager's current adapter, not from this instance.
        FolderActivity activity = (FolderActivity) context;
        //未锁定选择时，长按切换多选模式
        if (!activity.folderPagerAdapter.getFolderBaseAdapter().selectionLocked) {
            // Whether the long press enters or leaves select mode depends on the current page's
            // adapter; the activity receives the flipped value.
            if (activity.folderPagerAdapter.getFolderBaseAdapter().selectMode) {
                activity.setSelectMode(false);
            } else {
                activity.setSelectMode(true);
            }
        }
        return true;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        int type = viewTypeInfos.get(position).type;
        if (type != 0) {
            //防止出现在瀑布流模式下，在设置setSpanCount后 viewType 为Footer或Header占用一列的情况（横向布局）
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                //设置占用1整行  也就是宽占用满
                params.setFullSpan(true);
            }
        }
    }
    public ArrayList<ViewTypeInfo> viewTypeInfos;
    public ArrayList<ViewTypeInfo> modeOneItems;
    public ArrayList<ViewTypeInfo> modeTwoItems;
    public ArrayList<ViewTypeInfo> modeThreeItems;
    public ArrayList<GalleryInfo> modeOneInfos;
    public ArrayList<GalleryInfo> modeTwoInfos;
    public ArrayList<GalleryInfo> modeThreeInfos;
    public List<String> modeOneLabels;
    public List<String> modeTwoLabels;
    public List<String> modeThreeLabels;
    public List<String> headerTexts;

    /**
     * Appends straight to the displayed list; rebuildDisplayItems clears that list, so entries
     * added here last only until the next rebuild.
     */
    public void addItem(int type, int index){
        viewTypeInfos.add(new ViewTypeInfo(type, index));
    }
    /**
     * Replaces the three displayed lists with copies of the mode set chosen by viewMode. The
     * GalleryInfo objects are shared, so path and isSD changes made during bind also show in the
     * mode lists. Modes other than 1 to 3 leave everything empty, and no change is notified here.
     */
    public void rebuildDisplayItems(){
        viewTypeInfos.clear();
        galleryInfos.clear();
        headerTexts.clear();

        switch (viewMode){
            case 1:
                viewTypeInfos.addAll(modeOneItems);
                headerTexts.addAll(modeOneLabels);
                galleryInfos.addAll(modeOneInfos);
                break;
            case 2:
                viewTypeInfos.addAll(modeTwoItems);
                headerTexts.addAll(modeTwoLabels);
                galleryInfos.addAll(modeTwoInfos);
                break;
            case 3:
                viewTypeInfos.addAll(modeThreeItems);
                headerTexts.addAll(modeThreeLabels);
                galleryInfos.addAll(modeThreeInfos);
            // Mode 3 reaches default after its copies, where nothing further happens.
            default:
                break;
        }
    }
    public int spanCount;
    /**
     * Submitted to the shared executor as a Runnable, so run executes on a pool thread rather than
     * starting this Thread itself.
     */
    public class ThumbnailThread extends Thread{
        public Context context;
        public int position;
        public String thumbDir;
        public String baseDir;
        public String fileName;
        public Handler handler;
        public int type;

        public ThumbnailThread(Context context, int position, String thumbDir, String fileName, String baseDir, Handler handler, int type){
            this.context = context;
            this.position = position;
            this.thumbDir = thumbDir;
            this.baseDir = baseDir;
            this.fileName = fileName;
            this.handler = handler;
            this.type = type;
        }

        @Override
        public void run() {
            super.run();
            try {
                // An IOException is only printed, so nothing here posts to the handler, and the
                // row shows no thumbnail until a later bind tries again.
                FtpManager.getInstance(context).download(position, thumbDir, fileName, baseDir, handler, type);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Created without a looper argument, so it runs on the thread that built the adapter. A
     * message with what 1 and arg1 100 rebinds the adapter position in arg2, the position the
     * thumbnail download is given.
     */
    public Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                int command = msg.arg1;
                if(command == 100){
                    int position = msg.arg2;
                    notifyItemChanged(position);
                }

            }
        }
    };
}
