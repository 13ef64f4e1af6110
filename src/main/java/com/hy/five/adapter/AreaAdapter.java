/*
 * Lists areas in a RecyclerView from a table of string rows, using each row's second entry as its
 * label. One row shows a selection marker. Each row view stores its position as a tag, so a single
 * shared click handler can report which row was tapped to an ItemClickListener. This adapter only
 * reads selectedPosition; tapping a row does not move the marker.
 */
package com.hy.five.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.listener.ItemClickListener;

import com.hy.five.R;

public class AreaAdapter extends RecyclerView.Adapter implements View.OnClickListener
{

    /**
     * Every row needs at least two entries because index 1 is the label; index 0 is not read here.
     */
    public String       data[][];
    public int          selectedPosition = 0;
    public ItemClickListener listener;

    public AreaAdapter(String[][] data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AreaHolder areaHolder = (AreaHolder) holder;
        // Entries not marked as 2.4G are labelled as 5G
        if (data[position][1].contains("2.4G")) {
            areaHolder.titleTv.setText(data[position][1]);
        } else {
            // Example: the label "CH1" is shown as "CH1(5G)". contains matches anywhere in the
            // text, so "A 2.4G" is shown unchanged.
            areaHolder.titleTv.setText(data[position][1] + "(5G)");
        }
        if (position == selectedPosition) {
            areaHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            areaHolder.selectImg.setVisibility(View.GONE);
        }
        // Reset on every bind because holders are reused for other positions. onClick unboxes this
        // Integer.
        areaHolder.itemView.setTag(position);
        // The divider is hidden only under the last row. INVISIBLE keeps its space, so every row
        // keeps the same height.
        if (position == data.length - 1) {
            areaHolder.lineImg.setVisibility(View.INVISIBLE);
        } else {
            areaHolder.lineImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dropdown_item_layout, parent, false);
        itemView.setOnClickListener(this);
        return new AreaHolder(itemView);
    }

    public class AreaHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.title_tv) public TextView  titleTv;
        @BindView(R.id.line_img) public ImageView lineImg;
        @BindView(R.id.select_img) public ImageView selectImg;

        public AreaHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
