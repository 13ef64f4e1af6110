/*
 * Shows the app's language choices as a list, with a check image only on the row at
 * selectedPosition. Tapping a row stores that language through the settings activity reached via
 * the listener. It then updates the activity's label and restarts the app at its launch screen in
 * a fresh task.
 */
package com.hy.five.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.hy.five.ui.launch.LaunchActivity;
import com.hy.five.ui.setting.SettingActivity;

import language.AppLanguage;
import app.setting.listener.LanguageSelectListener;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Has no methods; onClick still requires the passed listener to be a LanguageSelectListener,
     * since it casts the listener to reach the settings activity.
     */
    public interface OnLanguageChooseListener{
    }

    public final Context context;
    public final List<AppLanguage> items;
    /**
     * Index of the row showing the check image; it starts at 0, so the first row is marked until a
     * tap changes it.
     */
    public int selectedPosition = 0;
    public final OnLanguageChooseListener listener;
    public LanguageAdapter(List<AppLanguage> items, Context context, OnLanguageChooseListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        //改变选中的状态
        DropDownHolder dropDownHolder = (DropDownHolder) holder;
        if (selectedPosition == i) {
            dropDownHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            dropDownHolder.selectImg.setVisibility(View.GONE);
        }
        // The row index travels in the tag, so the shared click handler knows which row was
        // tapped.
        dropDownHolder.itemView.setTag(i);
        dropDownHolder.itemView.setOnClickListener(this);
        dropDownHolder.titleTv.setText(items.get(i).nameResId);
    }

    @Override
    public void onClick(View v) {
        selectedPosition = (int) v.getTag();
        int position = (int) v.getTag();
        // Items are read from the activity's languageAdapter below, not from this adapter's own
        // list, so both must hold the same order.
        SettingActivity activity = ((LanguageSelectListener) listener).activity;
        //保存所选语言，并重新启动应用
        if (activity.languageAdapter.items.get(position).locale != null) {
            activity.settingsManager.setLanguage(activity.languageAdapter.items.get(position).locale.getLanguage());
        } else {
            activity.settingsManager.setLanguage("");
        }
        activity.languageChooseTv.setText(activity.languageAdapter.items.get(position).nameResId);
        Intent intent = new Intent();
        intent.setClass(activity, LaunchActivity.class);
        // NEW_TASK combined with CLEAR_TASK ends the current task's activities, so the relaunch
        // starts fresh from LaunchActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.language_dropdown_item,viewGroup,false);
            itemView.setOnClickListener(this);
            return new DropDownHolder(itemView);
    }


    public static class DropDownHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.language_dropdown_title_tv)
        public TextView titleTv;
        @BindView(R.id.fold_select_img)
        public ImageView selectImg;
        public DropDownHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
