/*
 * Builds a compound widget of an image, a second overlay image and a text label inside an inflated
 * inner LinearLayout, configured from XML attributes in the constructor. Afterwards the public
 * setters act directly on those inflated child views.
 */
package com.hy.five.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.five.R;

public class ImageLinearLayout extends LinearLayout {

    public Context context;
    public LinearLayout contentLayout;
    public ImageView mainImageView;
    public ImageView yellowImageView;
    public TextView textView;

    public ImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by position in the ImageViewWithText styleable array, so the numeric
        // indices must match that array's order. In each call, the second argument is the value
        // used when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViewWithText);

        int mainImageSrc = typedArray.getResourceId(1,-1);
        int mainImagePadding = (int) typedArray.getDimension(0,0f);
        int yellowImagePadding = (int) typedArray.getDimension(8,0f);
        // The default 8 equals View.GONE, so the second image is hidden unless the attribute says
        // otherwise.
        int yellowImageVisibility = typedArray.getInteger(9,8);
        int textSrc = typedArray.getResourceId(4,-1);
        float textSize = typedArray.getDimension(7,0.0f);
        int textPadding = (int) typedArray.getDimension(6,0.0f);
        int contentOrientation = typedArray.getInteger(2,0);
        int selected = typedArray.getInteger(3,0);
        int textHintSrc = typedArray.getResourceId(5,-1);

        typedArray.recycle();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this layout, which lets the
        // findViewById calls below find them.
        layoutInflater.inflate(R.layout.view_image_with_bottom_text,this);

        contentLayout = findViewById(R.id.contentLayout);
        // Only the value 1 gives a vertical inner layout; any other value, including the default
        // 0, gives a horizontal one.
        contentLayout.setOrientation(contentOrientation==1? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL );
        mainImageView = findViewById(R.id.mainImageView);
        yellowImageView = findViewById(R.id.yellowImageView);
        textView = findViewById(R.id.textView);

        mainImageView.setImageResource(mainImageSrc);
        textView.setText(textSrc);
        Log.d("Image","textSizeId:"+textSize+" / "+textView.getTextSize());
        // getDimension yields pixels, hence the pixel unit here; an absent attribute gives 0, and
        // the layout's own text size is kept.
        if (textSize>0){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textHintSrc!=-1){
            textView.setHint(textHintSrc);
        }
        textView.setPadding(textPadding,textPadding,textPadding,textPadding);
        mainImageView.setPadding(mainImagePadding,mainImagePadding,mainImagePadding,mainImagePadding);
        yellowImageView.setPadding(yellowImagePadding,yellowImagePadding,yellowImagePadding,yellowImagePadding);
        setYellowImgVisible(yellowImageVisibility);
        // Both views share one selected state, turned on only when the attribute equals 1.
        mainImageView.setSelected(selected==1);
        textView.setSelected(selected==1);
    }

    public ImageView getImageView() {
        return mainImageView;
    }

    @Override
    public int getOrientation() {
        return super.getOrientation();
    }

    public void setImageView(int resId){
        mainImageView.setImageResource(resId);
    }

    public void setText(int textId){
        textView.setText(textId);
    }

    public void setTextColor(int textColor){
        textView.setTextColor(textColor);
    }

    /**
     * Values other than the three View visibility constants are ignored, leaving the current
     * visibility unchanged.
     */
    public void setYellowImgVisible(int visible){
        switch (visible){
            case View.VISIBLE:
                yellowImageView.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                yellowImageView.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                yellowImageView.setVisibility(View.GONE);
                break;
        }
    }

    public void setText(CharSequence charSequence){
        textView.setText(charSequence);
    }

}
