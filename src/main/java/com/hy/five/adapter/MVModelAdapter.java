/*
 * Shows a list of MVModelInfo items. Each row has a text from textRId, an icon taken from imageIds
 * at the same position, a duration in whole seconds, a selection mark, and a loading bar shown
 * while loadLocalState is 1. A row tap goes to onClick, which reads the position stored in the
 * row's tag, hands it to the ItemClickListener and then redraws every row with the new selection.
 */
package com.hy.five.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import app.gl.frame.MVModelInfo;
import app.listener.ItemClickListener;

import java.util.List;
import java.util.Locale;

public class MVModelAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<MVModelInfo> items;
    public int selectedPosition = 0;
    public int languageIndex;
    public int imageIds[];

    public ItemClickListener listener;

    /**
     * language must not be null, since equals is called on it. Chinese maps to 0, German to 2,
     * French to 3, and any other code, such as "en", to 1.
     */
    public MVModelAdapter(Context context, List<MVModelInfo> items, String language, int[] imageIds) {
        this.context = context;
        this.items = items;

        if (language.equals(Locale.CHINESE.getLanguage())) {
            languageIndex = 0;
        } else if (language.equals(Locale.GERMAN.getLanguage())) {
            languageIndex = 2;
        } else if (language.equals(Locale.FRENCH.getLanguage())) {
            languageIndex = 3;
        } else {
            languageIndex = 1;
        }
        this.imageIds = imageIds;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        view.setOnClickListener(this);
        return new MVFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MVFilterHolder filterHolder = (MVFilterHolder) holder;
        MVModelInfo item = (MVModelInfo) items.get(position);

        // An item with textRId -1 stops binding with a NullPointerException instead of showing an
        // empty name.
        if (item.textRId != -1) {
            filterHolder.nameTv.setText(item.textRId);
        } else {
            throw new NullPointerException();
        }
        // imageIds must have at least items.size() entries, or binding a later row throws
        // ArrayIndexOutOfBoundsException.
        filterHolder.nameImg.setImageResource(imageIds[position]);

        if (selectedPosition == position) {
            filterHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            filterHolder.selectImg.setVisibility(View.INVISIBLE);
        }

        // duration is divided by 1000 with integer division, so 90500 shows as 90 and anything
        // under 1000 shows as 0.
        filterHolder.durationTv.setText(String.format(context.getResources().getString(R.string.model_update_duration), item.duration / 1000));
        if (item.loadLocalState == 1) {
            filterHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            filterHolder.progressBar.setVisibility(View.INVISIBLE);
        }

        filterHolder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int position = (int) v.getTag();
            // The listener runs before selectedPosition changes, so reading it inside the callback
            // still gives the previous row. A tap on the already selected row is forwarded again.
            listener.onItemClick(v, position);
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public class MVFilterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name_img)
        public ImageView nameImg;
        @BindView(R.id.select_img)
        public ImageView selectImg;
        @BindView(R.id.name_tv)
        public TextView nameTv;
        @BindView(R.id.duration_tv)
        public TextView durationTv;
        @BindView(R.id.pb_loading)
        public ProgressBar progressBar;

        public MVFilterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
