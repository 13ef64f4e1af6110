/*
 * An image view that paints its number field as a white percentage label centred over the image,
 * and draws nothing extra while the number is 0.
 */
package com.hy.five.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hy.five.R;

public class ImageNumberView extends AppCompatImageView {
    public Paint textPaint;
    public int number;
    public ImageNumberView(Context context) {
        super(context);
        initPaint();
    }

    public ImageNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ImageNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint(){
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.medium_text));
        textPaint.setStrokeWidth(12f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (number!=0){
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Shifts the baseline so the glyph box is vertically centred: with top -40 and bottom
            // 10, dy = 25 - 10 = 15, so the baseline sits 15 pixels below the view's middle.
            float dy = (fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.bottom;
            float y = getHeight()/2f+dy;
            // The text alignment is CENTER, so x is the horizontal middle; for example, the number
            // 42 is drawn as 42%.
            canvas.drawText(Integer.toString(number)+"%",getWidth()/2f,y,textPaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getWidth();
        getHeight();

    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    /**
     * Only stores the value; it appears on the view's next draw pass.
     */
    public void setNumber(int number) {
        this.number = number;
    }
}
