/*
 * Shows one page of avatar drawables and saves the user's choice. avatarIds holds only this page's
 * images, while startIndex and page place them within the full numbering. Tapping a row that is
 * not yet selected moves the marker and rebinds all rows. If a listener is set, the chosen image
 * is also shown on the avatar screen reached through the listener, and a one-based avatar number
 * is stored in the shared preferences.
 */
package com.hy.five.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.center.avatar.AvatarChangeCallback;
import app.common.AppPreferences;
import app.listener.EmptyListener;
import app.util.StringUtils;

import com.hy.five.R;

import java.util.Objects;

public class AvatarPortraitAdapter extends RecyclerView.Adapter implements View.OnClickListener
{

    /**
     * Offset of this adapter's first image, added to the tapped row's position.
     */
    public int                                     startIndex;
    public int                                     page;
    public int                                     avatarIds[];
    /**
     * -1 means no row is selected yet.
     */
    public int                                     selectedPosition = -1;
    public EmptyListener listener;

    public AvatarPortraitAdapter(int[] avatarIds, int startIndex, int page) {
        this.avatarIds = avatarIds;
        this.startIndex = startIndex;
        this.page = page;
    }

    @Override
    public int getItemCount() {
        return avatarIds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AvatarHolder areaHolder = (AvatarHolder) holder;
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
        // Repeated taps on the selected row do nothing.
        if (selectedPosition != (Integer) v.getTag()) {
            selectedPosition = (Integer) v.getTag();
            // Rows are redrawn even when no listener is set, but in that case nothing is saved.
            notifyDataSetChanged();
            if (listener != null) {
                int avatarId = avatarIds[selectedPosition];
                // Worked example: with page 1 and startIndex 0, tapping row 3 gives avatar 3, then
                // avatarNumber 1 * 12 + 3 = 15, which is stored as 16.
                int avatar = startIndex + selectedPosition;
                // Avatars are numbered across pages of 12
                int avatarNumber = page * 12 + avatar;
                // The listener must be an AvatarChangeCallback. Any other EmptyListener throws
                // ClassCastException.
                AvatarChangeCallback callback = (AvatarChangeCallback) listener;
                // The screen's image changes before the number is saved, so it updates even if the
                // null check below throws.
                callback.avatarActivity.avatarImg.setImageResource(avatarId);
                Objects.requireNonNull(callback.avatarActivity.userPrefs);
                // Stored one-based, so the first avatar of page 0 is saved as 1.
                StringUtils.putInt(AppPreferences.prefs, "KEY_USER_AVATAR", avatarNumber + 1);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_item_layout, parent, false);
        itemView.setOnClickListener(this);
        return new AvatarHolder(itemView);
    }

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
