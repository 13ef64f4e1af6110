/*
 * Draws a vertical slider whose thumb image, decoded from a mipmap resource, rises as progress
 * goes from 0 to max. Touches pass from onTouchEvent into handleTouch, which maps the finger's Y
 * to progress, redraws and reports to the listener. onDraw then turns progress into the thumb's
 * top edge, using the geometry cached in trackLength and thumbHeight. With resetCenter set,
 * lifting the finger animates progress toward max / 2 instead.
 */
package com.hy.five.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.hy.five.R;

import app.ui.widget.VerticalSeekBarListener;

public class MainVerticalSeekBar extends View {
    public interface OnProgressChangeListener{
        void onProgress(int progress);
    }

    public OnProgressChangeListener listener;
    public Bitmap bitmap;
    public Rect bitmapRect;
    public RectF thumbRect;
    public ValueAnimator animator;

    public boolean resetCenter = false;
    public int progress = 0;
    public int max = 100;


    public float trackLength = 0;
    public float thumbHeight;
    public Paint paint;


    /**
     * With force (finger lifted) and resetCenter, a 200 ms ValueAnimator runs from the current
     * progress to max / 2 with a VerticalSeekBarListener as its update listener. The listener is
     * told max / 2 at once, not when the animation ends. Otherwise, including a lift without
     * resetCenter, the finger's Y sets progress.
     */
    public final void handleTouch(MotionEvent event, boolean force){
        if(force && resetCenter){
            animator = new ValueAnimator();
            animator.setFloatValues(progress, max / 2);
            animator.setDuration(200);
            animator.start();
            animator.addUpdateListener(new VerticalSeekBarListener(this));
            if(listener != null){
                listener.onProgress(max / 2);
            }

        }else{
            // Y is measured from the top, so it is inverted: with height 400 and max 100, a touch
            // at Y 100 gives temp 0.25 and progress 75. A finger dragged above or below the view
            // gives values past max or below 0, which the next lines clamp.
            float temp = event.getY() / getHeight();
            progress = (int) ((1 - temp) * max);
            Log.d(MainVerticalSeekBar.class.getName(), "event.getY():" + event.getY() + " progress:" + progress);
            if(progress >= max){
                progress = max;
            }else if(progress <= 0){
                progress = 0;
            }
            invalidate();
            if(listener != null){
                listener.onProgress(progress);
            }
        }
    }


    public final void initResources(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.game_volume_seekbar);
        bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        thumbRect = new RectF();
        int bottom = bitmapRect.bottom;
    }

    public MainVerticalSeekBar(Context context){
        this(context, null);
    }

    public MainVerticalSeekBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
        initResources();
    }

    public MainVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initResources();
    }


    public int getMax(){
        return max;
    }


    public OnProgressChangeListener getOnSeekBarChangeListener(){
        return listener;
    }


    public int getProgress(){
        return progress;
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        // onDetachedFromWindow recycles and nulls the bitmap, so a view that is attached again
        // decodes it anew before onDraw uses it.
        if(bitmap == null){
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.game_volume_seekbar);
        }
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        // A trackLength of 0 means the geometry is not set yet. It is computed on the first
        // draw and again after each size change.
        if(trackLength == 0){
            thumbRect.top    = bitmapRect.top;
            thumbRect.bottom = bitmapRect.bottom;
            // The thumb spans the middle five sevenths of the width and is drawn as a square of
            // that side: with width 70 and height 300, thumbHeight is 50 and trackLength is 250.
            thumbRect.left   = getWidth() * 1 / 7f;
            thumbRect.right  = getWidth() * 6 / 7f;

            thumbHeight = getWidth() * 5 / 7f;
            trackLength = getHeight() - thumbHeight;
        }
        // Progress max puts the thumb at the top and 0 at the bottom: with the numbers above and
        // progress 75 of 100, top is 0.25 * 250 = 62.5 and bottom is 112.5.
        thumbRect.top = (max - progress) * 1f / max * trackLength;
        thumbRect.bottom = thumbRect.top + thumbHeight;
        canvas.drawBitmap(bitmap, bitmapRect, thumbRect, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        trackLength = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Down and move drag the thumb, and up releases it. Other actions, such as cancel, are
        // ignored. Returning true keeps the rest of the gesture coming to this view.
        switch(event.getAction() & MotionEvent.ACTION_MASK){
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            handleTouch(event, false);
            break;
        case MotionEvent.ACTION_UP:
            handleTouch(event, true);
            break;
        }
        return true;
    }

    public void setMax(int max){
        this.max = max;
    }


    public void setOnSeekBarChangeListener(OnProgressChangeListener l){
        listener = l;
    }


    /**
     * Stores p as given, without clamping it to 0..max and without calling the listener.
     */
    public void setProgress(int p){
        progress = p;
        invalidate();
    }

    public void setResetCenter(boolean center){
        resetCenter = center;
    }
}
