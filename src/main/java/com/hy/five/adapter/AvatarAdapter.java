/*
 * Shows a list of avatar drawables and lets the user pick one. Each row view carries its position
 * as a tag. The shared click handler compares that tag with selectedPosition, moves the selection,
 * rebinds every row so only the new row shows its marker, and then reports the new position to the
 * listener.
 */
package com.hy.five.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listener.ItemClickListener;

import com.hy.five.R;

public class AvatarAdapter extends RecyclerView.Adapter implements View.OnClickListener
{

    public int[]        avatarIds;
    /**
     * -1 means nothing is picked, so no marker is shown before the first tap.
     */
    public int          selectedPosition = -1;
    public ItemClickListener listener;

    public AvatarAdapter(int[] avatarIds) {
        this.avatarIds = avatarIds;
    }

    @Override
    public int getItemCount() {
        return avatarIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarHolder areaHolder = (AvatarHolder) holder;
        // avatarIds holds drawable resource ids, one per row, in display order.
        areaHolder.avatar_img.setImageResource(avatarIds[position]);
        if (selectedPosition == position) {
            areaHolder.avatar_img_select.setVisibility(View.VISIBLE);
        } else {
            areaHolder.avatar_img_select.setVisibility(View.GONE);
        }
        areaHolder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // Tapping the avatar that is already selected changes nothing and does not notify the
        // listener.
        if (selectedPosition != (Integer) v.getTag()) {
            selectedPosition = (Integer) v.getTag();
            // A full refresh makes the previously selected row rebind and hide its marker as well.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(v, selectedPosition);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_item_layout, parent, false);
        itemView.setOnClickListener(this);
        return new AvatarHolder(itemView);
    }

    /**
     * Inner, not static, so each holder keeps a reference to its adapter.
     */
    public class AvatarHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.avatar_img) public ImageView avatar_img;
        @BindView(R.id.avatar_img_select) public ImageView avatar_img_select;

        public AvatarHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
