/*
 * Draws a row of nine small dots, with a larger filled dot and a ring on the selected one, and
 * lets a released tap pick the dot under the finger. onSizeChanged derives every radius from the
 * view height and places the selection. onTouchEvent and setProgress move the selection, and each
 * of them computes its X as StringUtils.positionOf divided by 18.
 */
package com.hy.five.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hy.five.R;

import app.util.StringUtils;

public class QualityCountImage extends View {

    public interface OnSelectListener {
        public void onSelect(int progress);
    }

    public OnSelectListener listener;
    public int progress = 0;

    public Paint paint;


    public float dotRadius = 0;
    public float selectedRadius = 0;
    public float ringRadius = 0;
    public float selectedX = 0;

    public QualityCountImage(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        initPaint();
    }

    public QualityCountImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint(){
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.x3));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public int getProgress(){
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // The ring drawn below leaves the shared paint in STROKE mode, so each draw sets FILL
        // again before the dots.
        paint.setStyle(Paint.Style.FILL);
        for(int i = 0; i < 9; i++){
            float x = StringUtils.positionOf(i, 2, 1, getWidth()) / 18f;
            canvas.drawCircle(x, getHeight() / 2f, dotRadius, paint);
        }
        canvas.drawCircle(selectedX, getHeight() / 2f, selectedRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(selectedX, getHeight() / 2f, ringRadius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        // All sizes follow the height: with h 80, dots have radius 8, the selected dot 10, and the
        // ring 40 less the stroke width.
        dotRadius = h / 10F;
        selectedRadius = h / 8F;
        ringRadius = (h / 2f) - paint.getStrokeWidth();
        // Recomputed here because setProgress, if called before layout, works with a width of 0.
        selectedX = StringUtils.positionOf(progress, 2, 1, w) / 18f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_UP){
            // The width is cut into nine equal columns: with width 900, a release at X 450 gives
            // 4.5, which truncates to 4.
            int p = (int) (event.getX() / getWidth() * 9);
            // Keep the selection on one of the nine dots when released outside the view
            if(p < 0){
                p = 0;
            }else if(p > 8){
                p = 8;
            }
            // A release on the current dot does nothing, so the listener hears only real changes.
            if(p != progress){
                progress = p;
                selectedX = StringUtils.positionOf(progress, 2, 1, getWidth()) / 18f;
                invalidate();
                if(listener != null){
                    listener.onSelect(p);
                }
            }
        }
        // Returns true for every action so that the up event of the gesture is delivered.
        return true;
    }

    public void setOnSelectListener(OnSelectListener listener){
        this.listener = listener;
    }

    public void setProgress(int p){
        // The stored index is p + 4, so a p of 0 selects index 4, the middle of nine. getProgress
        // returns that index, not p, and no clamping is done here.
        progress = p + 4;
        selectedX = StringUtils.positionOf(progress, 2, 1, getWidth()) / 18f;
        invalidate();
    }
}
