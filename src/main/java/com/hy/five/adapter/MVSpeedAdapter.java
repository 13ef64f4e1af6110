/*
 * Shows a fixed list of five speed choices and marks one of them as selected. The constructor
 * pairs each value in effectValues with the label string at the same index of nameResIds, and the
 * resulting effectInfos list sets the row count. Each bound row stores its position as the view
 * tag. A click reads that tag back, reports it to itemClickListener, saves it as selectedPosition
 * and rebinds every row so that the mark moves.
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
import com.hy.five.model.MVEffectInfo;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MVSpeedAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public List<MVEffectInfo> effectInfos;
    /**
     * Parallel to nameResIds by index, so both arrays must keep the same length. The loop walks
     * nameResIds, so a shorter effectValues would throw ArrayIndexOutOfBoundsException.
     */
    public int[] effectValues = new int[]{0, 2, 4, 8, 256};
    public int[] nameResIds = new int[]{R.string.speed_norm_text, R.string.speed1_text, R.string.speed2_text, R.string.speed3_text, R.string.speed4_text};
    /**
     * The first row, value 0 with speed_norm_text, starts out marked.
     */
    public int selectedPosition = 0;

    public Context context;
    public ItemClickListener itemClickListener;

    public MVSpeedAdapter(Context context) {
        this.context = context;
        effectInfos = new ArrayList<>();
        for (int i = 0; i < nameResIds.length; i++) {
            effectInfos.add(new MVEffectInfo(effectValues[i], context.getResources().getString(nameResIds[i])));
        }
    }

    @Override
    public int getItemCount() {
        return effectInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MVFilterHolder filterHolder = (MVFilterHolder) holder;
        filterHolder.nameTv.setText(effectInfos.get(position).name);
        filterHolder.selectImg.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        // onClick reads this tag back as an int, so every row must be bound before it can be
        // clicked.
        filterHolder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        // If no listener is set, the click is ignored completely, and the selection does not
        // change either.
        if (itemClickListener != null) {
            int position = (int) v.getTag();
            // The listener runs before selectedPosition is updated, so inside the callback the
            // field still holds the previous choice.
            itemClickListener.onItemClick(v, position);
            selectedPosition = position;
            // Rebinding every row is what hides the old mark. Only the row whose position equals
            // selectedPosition gets VISIBLE, and all others get INVISIBLE, which keeps the row
            // layout the same.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mv_speed_layout, parent, false);
        // One adapter instance handles clicks for all rows and tells them apart only by the tag
        // set in onBindViewHolder.
        view.setOnClickListener(this);
        return new MVFilterHolder(view);
    }

    public class MVFilterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_img)
        public ImageView nameImg;
        @BindView(R.id.select_img)
        public ImageView selectImg;
        @BindView(R.id.name_tv)
        public TextView nameTv;

        public MVFilterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
