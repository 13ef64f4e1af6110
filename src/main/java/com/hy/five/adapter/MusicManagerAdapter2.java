/*
 * Shows the song list followed by one footer row that reports the loading state. The row count is
 * musicList plus one, the last position gets view type 2 for the footer, and onCreateViewHolder
 * and onBindViewHolder branch on that type. Song rows show the name, duration, cover, collect
 * state, download state and play state, and each button gets a new listener built with this
 * adapter and the row position. Callers change musicList, loadState or playingPosition and then
 * notify the adapter, which rebinds rows from those fields.
 */
package com.hy.five.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import com.bumptech.glide.Glide;
import app.music.MusicItemInfo;
import app.music.ListState;
import app.music.MusicAdapterHost;
import app.adapter.headers.CollectClickListener;
import app.adapter.headers.DeleteClickListener;
import app.adapter.headers.DownloadClickListener;
import app.adapter.headers.ItemClickListener;
import app.common.MusicPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.libsdl.app.MusicInfo2;

/**
 * 音乐列表适配器
 */
public class MusicManagerAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 正在播放的歌曲
     */
    public int playingPosition = -1;

    public Context context;
    public MusicPlayer musicManager;
    public MusicAdapterHost actionListener;

    /**
     * Contains songs only. The footer is not an entry, so positions 0 to size-1 map straight to
     * this list.
     */
    public List<MusicItemInfo> musicList;

    /**
     * The footer switch in onBindViewHolder reads this by ordinal, so reordering the ListState
     * constants changes how the footer looks.
     */
    public ListState loadState = ListState.UN_INIT_LIST;

    public MusicManagerAdapter2(Context context, MusicAdapterHost actionListener) {
        this.context = context;
        this.musicManager = MusicPlayer.getInstance(context);
        this.actionListener = actionListener;
        musicList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. An empty musicList still gives one row, the footer alone.
        return musicList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer. For example, with 3 songs the count is 4, so position 3
        // returns 2 and positions 0 to 2 return 1.
        if (position + 1 == getItemCount()) {
            return 2;     //type 等于 2 为底部
        } else {
            return 1;     //type 等于 1 为子项
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager is changed. Under any other layout manager the footer simply
        // takes one ordinary item slot.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer spans the full grid width, and each song row takes one column.
                    return getItemViewType(position) == 2 ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * Silences the lint check on the String.format call with music_adding_text below.
     */
    @SuppressLint({"StringFormatInvalid"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MVMusicHolder) {
            MVMusicHolder musicHolder = (MVMusicHolder) holder;
            // Only song holders reach this branch, so position is always below musicList.size().
            MusicItemInfo musicInfo = musicList.get(position);
            musicHolder.musicTimeTv.setText(musicInfo.getDurationSeconds() + " s");
            musicHolder.musicNameTv.setText(musicInfo.getMusicName());
            // The tag records the bound position on the row view.
            musicHolder.itemView.setTag(position);
            musicHolder.musicCollectImg.setImageResource(musicInfo.isCollection ? R.drawable.collection_selected : R.drawable.collection_normal);

            if (musicInfo.hasLocalInfo()) {
                // Throws NullPointerException when hasLocalInfo reports true but localInfo is
                // null, which stops the bind at this point.
                Objects.requireNonNull(musicInfo.localInfo);
            }
            MusicInfo2 thumbInfo = musicInfo.musicInfo;
            // A missing MusicInfo2 and a missing thumbnail path are treated alike and lead to the
            // default image.
            String concatThumbPath = thumbInfo != null ? thumbInfo.getConcatThumbPath() : null;
            if (concatThumbPath != null) {
                Glide.with(context).load(concatThumbPath).placeholder(R.drawable.music_default_img).into(musicHolder.musicImg);
            } else {
                // Clearing first cancels any Glide request still pending for this recycled image
                // view, so a late load cannot replace the default image.
                Glide.with(context).clear(musicHolder.musicImg);
                musicHolder.musicImg.setImageResource(R.drawable.music_default_img);
            }

            // Each listener receives the current position and is replaced on every bind, so a
            // recycled row never keeps an old position.
            musicHolder.musicCollectImg.setOnClickListener(new CollectClickListener(this, position));

            //下载状态
            if (musicInfo.hasLocalFile()) {
                //当前已下载
                musicHolder.musicAddTv.setText(R.string.music_added_text);
                musicHolder.musicDelTv.setVisibility(View.VISIBLE);

            } else {
                // This branch runs only when there is no local file. It starts with delete hidden,
                // and only ordinal 4 shows it again.
                musicHolder.musicDelTv.setVisibility(View.INVISIBLE);
                // The mapping depends on constant order: 0 to add, 1 failed, 2 waiting, 3 in
                // progress, 4 added. Any other ordinal leaves the add text as the recycled view
                // last had it.
                switch (musicInfo.downloadState.ordinal()) {
                    case 0:
                        musicHolder.musicAddTv.setText(R.string.music_to_add_text);
                        break;

                    case 1:
                        musicHolder.musicAddTv.setText(R.string.music_add_fail_text);
                        break;

                    case 2:
                        musicHolder.musicAddTv.setText(R.string.music_add_wait_text);
                        break;

                    case 3:
                        // The progress value is filled into the music_adding_text format string.
                        String text = String.format(context.getResources().getString(R.string.music_adding_text), musicInfo.progress);
                        Log.d("MusicManagerAdapter", "updateDownloadState:text'" + text + " //// " + musicInfo.progress);
                        musicHolder.musicAddTv.setText(text);
                        break;

                    case 4:
                        musicHolder.musicAddTv.setText(R.string.music_added_text);
                        musicHolder.musicDelTv.setVisibility(View.VISIBLE);
                        break;
                }
            }

            musicHolder.musicAddTv.setOnClickListener(new DownloadClickListener(this, musicInfo, position));
            musicHolder.musicDelTv.setOnClickListener(new DeleteClickListener(this, position, musicInfo));

            //单击播放
            if (playingPosition == position) {
                musicHolder.musicPlayImg.setImageResource(R.drawable.music_stop);
            } else {
                musicHolder.musicPlayImg.setImageResource(R.drawable.music_play);
            }
            musicHolder.musicPlayImg.setOnClickListener(new ItemClickListener(this, position, musicInfo));

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Only ordinals 3, 4 and 5 change the footer. Any other state leaves the footer views
            // as they were.
            switch (loadState.ordinal()) {
                case 3:  //正在加载
                    footViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footViewHolder.loadingTv.setVisibility(View.VISIBLE);
                    footViewHolder.loadingMaxTv.setVisibility(View.GONE);
                    break;

                case 4:
                    // INVISIBLE keeps the space for the spinner and text, while GONE for the max
                    // text removes its space.
                    footViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    footViewHolder.loadingTv.setVisibility(View.INVISIBLE);
                    footViewHolder.loadingMaxTv.setVisibility(View.GONE);
                    break;

                case 5:
                    footViewHolder.progressBar.setVisibility(View.GONE);
                    footViewHolder.loadingTv.setVisibility(View.GONE);
                    // The max text is shown only once at least 10 songs are listed. For example,
                    // with 9 songs it stays GONE, and with 10 it becomes VISIBLE.
                    footViewHolder.loadingMaxTv.setVisibility(musicList.size() < 10 ? View.GONE : View.VISIBLE);
                    break;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come only from getItemViewType, which returns 1 or 2. Any other type would return
        // null.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(context).inflate(R.layout.item_music_local_layout, parent, false);
                return new MVMusicHolder(view);

            case 2:
                // The footer inflates with the parent's context, while song rows use the adapter's
                // context.
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_more, parent, false);
                return new FootViewHolder(view2);
        }
        return null;
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, so they are ready
     * before the first onBindViewHolder.
     */
    public class MVMusicHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.music_name_tv)
        public TextView musicNameTv;
        @BindView(R.id.music_img)
        public ImageView musicImg;
        @BindView(R.id.music_img_collect)
        public ImageView musicCollectImg;
        @BindView(R.id.music_play_img)
        public ImageView musicPlayImg;
        @BindView(R.id.music_time_tv)
        public TextView musicTimeTv;
        @BindView(R.id.music_add_tv)
        public TextView musicAddTv;
        @BindView(R.id.music_del_tv)
        public TextView musicDelTv;

        public MVMusicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * This holder is used only for the last row and is set up entirely by the loadState switch in
     * onBindViewHolder.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_bar)
        public ProgressBar progressBar;
        @BindView(R.id.loading_tv)
        public TextView loadingTv;
        @BindView(R.id.loading_max_tv)
        public TextView loadingMaxTv;

        public FootViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
