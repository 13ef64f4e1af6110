/*
 * Drives a RecyclerView drop-down of string options, some of which can be disabled. disabledFlags
 * holds one entry per item and starts at all 0. A value of 1 greys that row out and removes its
 * click listener. Clicking an enabled row records it as selectedPosition, reports it to the
 * listener and then rebinds all rows so the check mark moves.
 */
package com.hy.five.adapter;

import android.annotation.SuppressLint;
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

import java.util.List;

public class DropDownAdapter extends RecyclerView.Adapter implements View.OnClickListener
{

    public final  List<String>   items;
    public final  Context        context;
    /**
     * disabledFlags must have at least as many entries as items, because onBindViewHolder indexes
     * it by position; any value other than 1 counts as enabled.
     */
    public        int            selectedPosition = 0, disabledFlags[];
    public final OnItemClickListener listener;

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DropDownHolder dropDownHolder = (DropDownHolder) holder;

        if (position == items.size() - 1) {
            dropDownHolder.lineImg.setVisibility(View.INVISIBLE);
        } else {
            dropDownHolder.lineImg.setVisibility(View.VISIBLE);
        }

        // A disabled row shows grey text and no mark, even if it is the selected position; its tag
        // and text are still set below.
        if (disabledFlags[position] == 1) {
            dropDownHolder.titleTv.setTextColor(0xFF888888);
            dropDownHolder.itemView.setOnClickListener(null);
            dropDownHolder.selectImg.setVisibility(View.GONE);
        } else {
            if (selectedPosition == position) {
                dropDownHolder.selectImg.setVisibility(View.VISIBLE);
            } else {
                dropDownHolder.selectImg.setVisibility(View.GONE);
            }
            // Restores the click listener that a disabled bind may have removed from this reused
            // view.
            dropDownHolder.itemView.setOnClickListener(this);
            // -1 is 0xFFFFFFFF, which is opaque white.
            dropDownHolder.titleTv.setTextColor(-1);
        }

        dropDownHolder.itemView.setTag(position);
        dropDownHolder.titleTv.setText(items.get(position));
    }

    @Override
    public void onClick(View v) {
        // selectedPosition is updated before the listener call, so the listener already sees the
        // new position; the redraw follows.
        selectedPosition = (int) v.getTag();
        // listener is final and used without a null check, so the constructor must receive a
        // non-null one.
        listener.onItemClick(v, (int) v.getTag());
        notifyDataSetChanged();
    }

    public int getItemCount() { return items.size(); }

    /**
     * disabledFlags is sized from the item count at this point; Java zero-fills it, so every
     * option starts enabled.
     */
    public DropDownAdapter(List<String> items, Context context, OnItemClickListener listener) {
        this.items = items;
        this.context = context;
        disabledFlags = new int[items.size()];
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.dropdown_item_layout,
                        parent, false);
        itemView.setOnClickListener(this);
        return new DropDownHolder(itemView);
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }

    /**
     * Static, unlike the other adapters' holders, so it does not reference its adapter.
     */
    public static class DropDownHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.title_tv) public TextView  titleTv;
        @BindView(R.id.line_img) public ImageView lineImg;
        @BindView(R.id.select_img) public ImageView selectImg;

        public DropDownHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
