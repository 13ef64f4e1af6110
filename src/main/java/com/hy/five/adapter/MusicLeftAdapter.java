/*
 * Lists MusicCategory values as tabs and highlights the selected one with accent text, an
 * underline and a background image. The categories are read once from the enum in declaration
 * order. Each bind attaches a LeftItemClickListener holding this adapter and the row's category,
 * so click handling lives there. isPlaying turns off all highlighting while it is true, whatever
 * selectedPosition holds.
 */
package com.hy.five.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import app.music.MusicCategory;

import app.adapter.headers.LeftItemClickListener;

import java.util.Arrays;
import java.util.List;

public class MusicLeftAdapter extends RecyclerView.Adapter {

    public final Context context;
    public List<MusicCategory> categories;

    public OnCategorySelectListener selectListener;

    public int selectedPosition = 0;
    public boolean isPlaying = false;

    public MusicLeftAdapter(@NonNull Context context, OnCategorySelectListener selectListener) {
        this.context = context;
        // Arrays.asList returns a fixed-size view of the enum array, so adding to or removing from
        // categories throws.
        categories = Arrays.asList(MusicCategory.values());
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        // Leaves out the last enum constant. For example, with six constants, five tabs are shown,
        // and the last one is never bound.
        return categories.size() - 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MVMusicHolder mvMusicHolder = (MVMusicHolder) holder;
        MusicCategory category = categories.get(position);

        mvMusicHolder.titleTv.setText(category.resId);
        // Both conditions are needed. While isPlaying is true, every row takes the plain branch,
        // including the selected one.
        if (selectedPosition == position && !isPlaying) {
            mvMusicHolder.titleTv.setTextColor(context.getResources().getColor(R.color.colorAccent));
            mvMusicHolder.bottomImg.setVisibility(View.VISIBLE);
            mvMusicHolder.bgImg.setImageResource(R.drawable.music_left_bg_selected);
        } else {
            mvMusicHolder.titleTv.setTextColor(context.getResources().getColor(R.color.white));
            mvMusicHolder.bottomImg.setVisibility(View.INVISIBLE);
            // Clearing the drawable matters because rows are recycled. Without it, a reused view
            // could keep the selected background.
            mvMusicHolder.bgImg.setImageDrawable(null);
        }
        // A new listener is created on every bind, so it always carries the category currently
        // shown in that row.
        mvMusicHolder.bgImg.setOnClickListener(new LeftItemClickListener(this, category));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mv_music_layout, parent, false);

        return new MVMusicHolder(view);
    }

    /**
     * Declares no methods, so it only serves as a type for the object passed to the constructor.
     */
    public interface OnCategorySelectListener {
    }

    public class MVMusicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mv_bg_img)
        public ImageView bgImg;
        @BindView(R.id.tv_music_left_title)
        public TextView titleTv;
        @BindView(R.id.bottom_img)
        public ImageView bottomImg;


        public MVMusicHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
