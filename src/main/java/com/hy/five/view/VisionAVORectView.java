/*
 * Draws a green outlined box and a horizontally centred text label, and the box's horizontal
 * extent depends on the full flag. onSizeChanged stores the size and calls setFull, which
 * recomputes the centred 16:9 area that onDraw uses when not full.
 */
package com.hy.five.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.StringUtils;

import com.hy.five.R;

public class VisionAVORectView extends View {

    public int viewWidth;
    public int viewHeight;
    public int minWidth;
    public int marginLeft;

    public int textWidth;
    public String label;
    public Paint strokePaint;
    public Paint textPaint;
    public float strokeWidth;
    public boolean full = false;

    public VisionAVORectView(Context context) {
        super(context);
        initPaints();
    }

    public VisionAVORectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VisionAVORectView(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Text size is 12 scaled pixels plus 0.5. textWidth is measured only here, so assigning a
     * different label later keeps the old centring width.
     */
    public final void initPaints() {
        strokePaint = new Paint();

        strokeWidth = getResources().getDimension(R.dimen.vision_avo_border_width);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.GREEN);
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.GREEN);
        float scale = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(scale * 12 + 0.5f);
        label = getResources().getString(R.string.not_vision_avo);
        textWidth = (int) textPaint.measureText(label);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (full) {
            canvas.drawRect(
                    viewWidth * .3f,
                    viewHeight / 16f,
                    viewWidth * .7f,
                    viewHeight / 2f,
                    strokePaint
            );
        } else {
            // Takes the 30%–70% band of the 16:9 area instead of the whole view and shifts the box
            // down by h/16; e.g. 1920×720 gives x 704–1216 and y 45–405.
            canvas.drawRect(
                    marginLeft + minWidth * .3f,
                    viewHeight / 16f,
                    marginLeft + minWidth * .7f,
                    viewHeight / 16f + viewHeight / 2f,
                    strokePaint
            );
        }

        // The baseline sits at 1/8 of the height in both modes.
        canvas.drawText(label, viewWidth * .5f - textWidth / 2, viewHeight / 8f, textPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Values set by setFull before the first size change were computed from a zero size, so
        // they are refreshed here.
        setFull(full);
    }

    public void setFull(boolean full) {
        this.full = full;
        if (!full) {
            //宽高比为 16:9
            minWidth = (viewHeight * 16) / 9;
            // Centres the area; e.g. 1920×720 gives minWidth 1280 and marginLeft 320, and a view
            // narrower than the area gets a negative margin.
            marginLeft = (viewWidth - minWidth) / 2;
        }
        StringUtils.appendAndLog(StringUtils.prefixOf("width:").append(viewWidth).append("; height:").append(viewHeight)
                .append("; minWidth:").append(minWidth).append("; marginLeft:"), marginLeft, "test");
    }
}
