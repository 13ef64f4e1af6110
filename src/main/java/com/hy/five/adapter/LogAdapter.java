/*
 * Shows a list of LogItem rows and combines the masks of the checked rows into one int. Each row
 * has a title, a checkbox and a divider. Each bound checkbox carries its row index as a tag and
 * gets a LogCheckListener that holds this adapter. Only the last row's divider is hidden.
 */
package com.hy.five.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hy.five.R;

import app.adapter.headers.LogCheckListener;
import app.gl.frame.LogItem;

import java.util.List;

public class LogAdapter extends RecyclerView.Adapter {
    public List<LogItem> items;
    public LogAdapter(List<LogItem> items) {
        this.items = items;
    }

    /**
     * ORs together the masks of all checked items.
     */
    public int getCheckedMask() {
        // With no checked items, or an empty list, the result is 0. For example, checked masks 1
        // and 4 give 5, and a mask that repeats adds nothing.
        int mask = 0;
        List<LogItem> items = this.items;
        for (LogItem item : items) {
            if (item.checked) {
                mask |= item.mask;
            }
        }
        return mask;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextHolder vh = (TextHolder) holder;
        vh.name.setText(items.get(position).title);
        // The row index in the tag lets a click handler map the checkbox back to its entry in
        // items.
        vh.checkbox.setTag(position);
        vh.checkbox.setChecked(items.get(position).checked);
        // A new listener is made on every bind, so a recycled view never keeps the one from its
        // previous row.
        vh.checkbox.setOnClickListener(new LogCheckListener(this));
        vh.itemView.setTag(position);
        // INVISIBLE rather than GONE keeps the divider's space, so the last row's height does not
        // change.
        if (position == items.size() - 1) {
            vh.dividerImg.setVisibility(View.INVISIBLE);
        } else {
            vh.dividerImg.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_log, parent, false);
        return new LogAdapter.TextHolder(itemView);
    }

    public class TextHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.log_text)
        public TextView name;
        @BindView(R.id.log_divider)
        public ImageView dividerImg;
        @BindView(R.id.log_check)
        public CheckBox checkbox;
        public TextHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView before the holder is handed to
            // onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
