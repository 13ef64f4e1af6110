/*
 * Builds one settings row by inflating view_setting_item into this ConstraintLayout. The
 * constructors call initView, which looks up the title and the two indicator images. It then reads
 * the title resource and initial selected flag from the setting_item attributes. setSelectedState
 * links the title's selected state to the visibility of both indicators.
 */
package com.hy.five.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hy.five.R;

public class SettingItemView extends ConstraintLayout  {

    public final void initView(Context iContext, AttributeSet attrs){
        View mView = ViewGroup.inflate(getContext(), R.layout.view_setting_item, this);
        titleView = mView.findViewById(R.id.setting_title);
        indicatorLeft = mView.findViewById(R.id.indicator_left);
        indicatorRight = mView.findViewById(R.id.indicator_right);

        // Index 3 holds the title string resource and falls back to R.string.setting_band; index 2
        // holds the initial selected flag and defaults to false. The array is recycled once both
        // are read.
        TypedArray typedArray = iContext.obtainStyledAttributes(attrs, R.styleable.setting_item);
        titleView.setText(typedArray.getResourceId(3, R.string.setting_band));
        setSelectedState(typedArray.getBoolean(2, false));
        typedArray.recycle();

    }

    public TextView titleView;
    public ImageView indicatorLeft;
    public ImageView indicatorRight;

    public SettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    public SettingItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }


    public void setSelectedState(boolean state){
         titleView.setSelected(state);
         // INVISIBLE, not GONE, keeps the indicators' space, so the row layout does not shift when
         // the selection toggles.
         if(state){
             indicatorLeft.setVisibility(View.VISIBLE);
             indicatorRight.setVisibility(View.VISIBLE);
         }else{
             indicatorLeft.setVisibility(View.INVISIBLE);
             indicatorRight.setVisibility(View.INVISIBLE);
         }
    }
}
