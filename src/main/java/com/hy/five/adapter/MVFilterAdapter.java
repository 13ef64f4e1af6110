/*
 * Lists filters from FilterManager and reports taps to an ItemClickListener. Each row has an
 * image, a name and a selection mark. Rows carry their index as a tag. A tap passes that index to
 * the listener, stores it as selectedIndex and redraws every row so that only that row shows its
 * mark.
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

import app.fringe.FilterManager;
import app.listener.ItemClickListener;

/**
 * Adapter for the list of filters.
 */
public class MVFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    public ItemClickListener listener;
    /**
     * Row 0 is marked until a tap changes it.
     */
    public int selectedIndex = 0;

    public MVFilterAdapter(Context context) {
        this.context = context;
        filterManager = FilterManager.getInstance(this.context);
    }

    @Override
    public int getItemCount() {
        // The row count comes from nameIds. filterIds is read at the same positions, so it must
        // hold at least as many entries.
        return filterManager.nameIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vhHolder, final int position) {
        MVFilterHolder holder = (MVFilterHolder) vhHolder;
        // onClick reads this tag back as the row index.
        holder.itemView.setTag(position);

        holder.nameTv.setText(filterManager.nameIds[position]);
        holder.nameImg.setImageResource(filterManager.filterIds.get(position));

        // Every bind sets the mark both ways, so a recycled view never keeps the mark from its
        // previous row.
        if (selectedIndex == position) {
            holder.selectImg.setVisibility(View.VISIBLE);
        } else {
            holder.selectImg.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_mv_filter_layout, parent, false);
        itemView.setOnClickListener(this);
        return new MVFilterAdapter.MVFilterHolder(itemView);
    }

    public class MVFilterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mv_img)
        public ImageView nameImg;
        @BindView(R.id.mv_select)
        public ImageView selectImg;
        @BindView(R.id.mv_name)
        public TextView nameTv;

        public MVFilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != listener) {
            // With no listener the tap is ignored entirely, and the selection does not move.
            int tagIndex = (Integer) v.getTag();

            // The listener runs before selectedIndex changes, so during the call the adapter still
            // reports the previous row. A tap on the row that is already selected still calls the
            // listener and redraws.
            listener.onItemClick(v, tagIndex);
            selectedIndex = tagIndex;
            notifyDataSetChanged();
        }
    }

    public Context context;
    public FilterManager filterManager;

}
