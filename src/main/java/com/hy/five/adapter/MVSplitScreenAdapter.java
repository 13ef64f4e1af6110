/*
 * Offers eleven split-screen layouts, each shown as a drawable with a label, and marks one as
 * selected. Row position indexes into both imageResIds and nameResIds, and imageResIds also sets
 * the row count. Rows carry their position as a tag. A click stores it in selectedPosition, tells
 * itemClickListener, and rebinds everything so that only the new choice shows the selection mark.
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

import app.listener.ItemClickListener;

public class MVSplitScreenAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public int[] imageResIds;
    /**
     * Holds eleven entries, the same count as nameResIds. Index 0, screen_default, pairs with
     * mv_no_screen_text.
     */
    public int[] screenResIds = new int[]{R.drawable.screen_default, R.drawable.screen_1_2, R.drawable.screen_1_3,
            R.drawable.screen_2_1, R.drawable.screen_3_1, R.drawable.screen_2_2, R.drawable.screen_3_3,
            R.drawable.screen_9grid_2, R.drawable.screen_9grid, R.drawable.screen_left_1, R.drawable.screen_left_2};
    public int[] nameResIds = new int[]{R.string.mv_no_screen_text, R.string.mv_screen1_text, R.string.mv_screen2_text,
            R.string.mv_screen3_text, R.string.mv_screen4_text, R.string.mv_screen5_text, R.string.mv_screen6_text,
            R.string.mv_screen7_text, R.string.mv_screen8_text, R.string.mv_screen9_text, R.string.mv_screen10_text};


    public int selectedPosition = 0;

    public Context context;
    public ItemClickListener itemClickListener;

    public MVSplitScreenAdapter(Context context) {
        this.context = context;
        // The two fields refer to the same array, and getItemCount follows imageResIds. Replacing
        // imageResIds with a longer array than nameResIds would make onBindViewHolder throw for
        // the extra positions.
        this.imageResIds = screenResIds;
    }

    @Override
    public int getItemCount() {
        return imageResIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MVScreenHolder screenHolder = (MVScreenHolder) holder;
        screenHolder.itemView.setTag(position);
        // The position tag is set before the views are filled, and onClick depends on it.
        screenHolder.screenImg.setImageResource(imageResIds[position]);
        if (selectedPosition == position) {
            screenHolder.screenSelectImg.setVisibility(View.VISIBLE);
        } else {
            screenHolder.screenSelectImg.setVisibility(View.INVISIBLE);
        }

        // Passes a string resource id, so the text view resolves the label itself.
        screenHolder.nameTv.setText(nameResIds[position]);
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            int position = (int) v.getTag();
            // Unlike the speed list, the selection is saved before the listener runs, so the
            // callback already sees the new value.
            selectedPosition = position;
            itemClickListener.onItemClick(v, position);
            // A full rebind turns off the mark on the row that was selected before.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mv_srceen_layout, parent, false);
        view.setOnClickListener(this);
        return new MVScreenHolder(view);
    }

    public class MVScreenHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.screen_img)
        public ImageView screenImg;
        @BindView(R.id.screen_select_img)
        public ImageView screenSelectImg;
        @BindView(R.id.name_tv)
        public TextView nameTv;

        public MVScreenHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
