/*
 * Lists a String array in a RecyclerView, one row per element, showing the text after the first
 * colon when there is one. Each row uses the adapter as its click listener. Bind stores the row
 * position as a tag, and onClick passes that position to clickListener when it has been assigned.
 */
package com.hy.five.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import app.listener.ItemClickListener;

public class WifiAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public String[] items;
    public ItemClickListener clickListener;

    public WifiAdapter(String[] objects) {
        this.items = objects;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WifiHolder Pdfholder = (WifiHolder) holder;
        // split drops trailing empty strings, so "SSID:" gives one part and the whole string is
        // shown. "a:b:c" shows only "b", and ":x" shows "x".
        String[] split = items[position].split(":");
        if (split.length > 1) {
            Pdfholder.titleTv.setText(split[1]);
        } else {
            Pdfholder.titleTv.setText(items[position]);
        }

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The cast relies on the Integer tag written in onBindViewHolder.
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_item_layout, parent, false);
        view.setOnClickListener(this);
        return new WifiHolder(view);
    }

    public class WifiHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.titleTv)
        public TextView titleTv;

        public WifiHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
