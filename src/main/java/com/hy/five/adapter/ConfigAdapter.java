/*
 * Lists key/value pairs from A9ConfigInfo items as rows with an editable value, and writes edits
 * back into the items list. The constructor keeps the list reference it is given. Each bind stores
 * the row position as the EditText's tag and hands a new ConfigTextWatcher to a
 * ConfigFocusListener. The watcher reads that tag on each text change to find the item to update.
 * Every created holder is also recorded in holders.
 */
package com.hy.five.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.headers.ConfigFocusListener;
import app.gl.frame.A9ConfigInfo;

import com.hy.five.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigAdapter extends RecyclerView.Adapter
{
    /**
     * Edited in place; an item's content follows whatever is typed in its row.
     */
    public List<A9ConfigInfo> items;

    public Context context;

    /**
     * Each holder that onCreateViewHolder builds is appended here in creation order.
     */
    public List<ConfigHolder> holders;

    public ConfigAdapter(Context context, List<A9ConfigInfo> items) {
        this.context = context;
        this.items = items;
        holders = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConfigHolder configHolder = (ConfigHolder) holder;
        A9ConfigInfo item = items.get(position);
        configHolder.configNameTv.setText(item.key);
        // This text is set before the new watcher exists. The watcher is only passed to the focus
        // listener below and is not added to the field here.
        configHolder.configEt.setText(item.content);
        // Updated on every bind, because a reused EditText would otherwise send edits to its
        // previous row.
        configHolder.configEt.setTag(position);
        ConfigTextWatcher watcher = new ConfigTextWatcher(configHolder.configEt);
        configHolder.configEt.setOnFocusChangeListener(new ConfigFocusListener(this, configHolder, watcher));

        // Hides the divider under the last row; with 4 items, only position 3 gets INVISIBLE.
        if (position == items.size() - 1) {
            configHolder.dividerImg.setVisibility(View.INVISIBLE);
        } else {
            configHolder.dividerImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.config_item_layout, parent, false);
        ConfigHolder configHolder = new ConfigHolder(itemView);
        holders.add(configHolder);
        return configHolder;
    }

    public class ConfigHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.config_name_tv) public TextView  configNameTv;
        @BindView(R.id.config_et) public EditText configEt;
        @BindView(R.id.divider_img) public ImageView dividerImg;

        public ConfigHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Writes edited text back into the item at the EditText's tagged position.
     */
    public class ConfigTextWatcher implements TextWatcher
    {

        public EditText editText;

        /**
         * Takes a View, but any view that is not an EditText throws ClassCastException when the
         * watcher is built.
         */
        public ConfigTextWatcher(View view) {
            super();
            if (view instanceof EditText) {
                this.editText = (EditText) view;
            } else {
                throw new ClassCastException("view must be an instance Of TextView");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unboxes the Integer tag set in onBindViewHolder; a missing tag would throw
            // NullPointerException here.
            int p = (int) editText.getTag();
            // Replaces the whole content string on each change; the list size stays the same.
            items.get(p).content = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
