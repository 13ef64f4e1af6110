/*
 * Joystick-style view: a base bitmap plus a thumb bitmap that follows the finger inside a circle
 * and animates back to the centre on release. Touches arrive either as MotionEvents or as
 * RangeParams through dispatchTouch. Both paths move the thumb, start reset animations on release,
 * and report the position to moveListener mapped into rangeMinX..rangeMaxX and
 * rangeMinY..rangeMaxY. onSizeChanged sets the centre, radius and deadZone. onMeasure forces a
 * square, then, after layout, probes the clamped thumb at the top and bottom to learn minY and
 * maxY, which both mappings divide by. Subclasses choose the base image through applyDirection,
 * which initView calls before decoding it.
 */
package com.hy.five.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.hy.five.R;

import app.touch.RockerMoveListener;
import app.ui.widget.RockerTbListener;
import app.gl.frame.RangeParams;

public abstract class MainBaseSteerView extends View {

    public static final int INITIAL_VALUE = 0;
    public RockerMoveListener moveListener;
    public Context context;
    public Paint backgroundPaint;
    public Paint ringPaint;
    public Paint thumbPaint;
    public float centerX;
    public float centerY;
    public float currentX;
    public float currentY;
    public float maxDistance; // 小球可移动的最大距离
    /**
     * Set to side/3.5 in onSizeChanged; a mapped value closer than deadZone/2 to 128 is reported
     * as 128.
     */
    public float deadZone; // 设置死区
    public float strokeWidth;
    /**
     * When false, onTouchEvent ignores events and returns false; dispatchTouch does not check it.
     */
    public boolean canTouch = true;
    /**
     * On release, true animates both axes back to centre and false only the X axis.
     */
    public boolean canReset = true;
    public boolean isLeft,touching;
    public DisplayMetrics displayMetrics;
    public float thumbRadius; // 设置小球的半径

    public int rangeMinX; // X的最小值
    public int rangeMaxX; // X的最大值
    public int rangeMinY; // Y的最小值
    public int rangeMaxY; // Y的最大值
    /**
     * The thumb's clamped y at the top and bottom of the view, measured by the runnable posted in
     * onMeasure.
     */
    public float minY,maxY;

    public Bitmap thumbBitmap;
    public Bitmap baseBitmap;
    public Rect baseSrcRect;
    public Rect baseDstRect;
    public Rect thumbSrcRect;
    public RectF thumbBounds;
    public float minGap;
    public float halfMinGap;

    /**
     * Index 0 is used when isLeft is true, index 1 otherwise.
     */
    public int[] bitmapResIds = {R.drawable._steer_view_base_l, R.drawable.steer_view_base};

    /**
     * This constructor does not call initView, so the paints, bitmaps and thumbBounds stay null
     * until initView runs.
     */
    public MainBaseSteerView(Context context) {
        super(context);
        displayMetrics = getResources().getDisplayMetrics();
        minGap = 2 * displayMetrics.density;
        strokeWidth = 4 * displayMetrics.density;
        halfMinGap = minGap / 2;
        touching = false;
        isLeft = false;
        this.context = context;
    }

    /**
     * initView calls applyDirection before any subclass constructor body has run, so an override
     * can only set fields of this class, as MainLeftSteerView does with isLeft.
     */
    public MainBaseSteerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        minGap = 2 * displayMetrics.density;
        strokeWidth = 4 * displayMetrics.density;
        halfMinGap = minGap / 2;
        touching = false;
        isLeft = false;

        this.context = context;
        initView();
    }

    public MainBaseSteerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        displayMetrics = getResources().getDisplayMetrics();
        minGap = 2 * displayMetrics.density;
        strokeWidth = 4 * displayMetrics.density;
        halfMinGap = minGap / 2;
        touching = false;
        isLeft = false;

        this.context = context;
        initView();
    }

    /**
     * Decodes a new bitmap on each call; isLeft must be set first to get the left image.
     */
    public void updateBaseBitmap() {
        baseBitmap = BitmapFactory.decodeResource(getResources(), isLeft ? bitmapResIds[0] : bitmapResIds[1]);
        invalidate();
    }

    /**
     * Linear map of currentX from the minY..maxY span onto min..max. Example: span 25..175, range
     * 0..255, currentX 100 gives 255*75/150 = 127.5, rounded to 128; with deadZone about 57.1,
     * results from 100 to 156 all become 128.
     */
    public int mapX(int min , int max) {
        Log.i("RockerControlView", "rangPoxXXX:" +  min + "  " + max + "  " + currentX + "  " + minY + "  " + maxY);
        float currentY = (max - min) * (currentX - minY) / (maxY - minY) + min;
        int value = Math.round(currentY);
        return Math.abs(value - 128 )< deadZone/2 ? 128 : value;
    }

    /**
     * Inverted: the top of the span maps to max and the bottom to min. Example: span 25..175,
     * range 0..255, y 25 gives 255 and y 175 gives 0.
     */
    public int mapY(int min , int max) {
        float currentY = (max - min) - (this.currentY - minY) * (max - min) / (maxY - minY) + min;
        int height = Math.round(currentY );
        Log.i("RockerControlView", "rangeY:" + height );
        return Math.abs(height - 128 )< deadZone/2 ? 128 : height;
    }

    public final void initView() {
        // Runs first so isLeft is set before updateBaseBitmap chooses the image.
        applyDirection();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setAlpha(125);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setColor(Color.WHITE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStyle(Paint.Style.STROKE);

        thumbPaint = new Paint();
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStrokeWidth(strokeWidth);
        thumbPaint.setStyle(Paint.Style.STROKE);

        updateBaseBitmap();
        // Source rects cover the whole bitmap, so each image is scaled to its destination when
        // drawn.
        baseSrcRect = new Rect(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());

        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable._rocker_view_thumb);
        thumbSrcRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        thumbBounds = new RectF();
    }

    public abstract void applyDirection();

    /**
     * A point outside the circle of radius maxDistance is pulled back along the same direction.
     * Example: centre (100, 100), maxDistance 75, touch (200, 100): distance 100, so x becomes
     * 175.
     */
    public void moveThumb(float x, float y) {
        currentX = x;
        currentY = y;
        // 计算当前触摸点与中心的距离,勾股定理
        double distance = Math.sqrt((currentY - centerY) * (currentY - centerY) + (currentX - centerX) * (currentX - centerX));

        // 如果距离大于最大距离，调整当前点的位置
        if (distance > maxDistance) {
            currentX = (float) (centerX + (currentX - centerX) * maxDistance / distance);
            currentY = (float) (centerY + (currentY - centerY) * maxDistance / distance);
        }

        invalidate();
    }


    public ValueAnimator resetXAnimator;
    public ValueAnimator resetYAnimator;

    /**
     * index 0 acts as a down, 1 as a release, and anything else moves the thumb to (params.min,
     * params.max). Unlike onTouchEvent, it skips the canTouch check and passes the index on
     * unchanged.
     */
    public boolean dispatchTouch(RangeParams params) {
        if (params.index == 0) {
            touching = true;
        }
        Log.d("RockerControlView", "onTouchEvent " + params.index);
        if (params.index == 1) {
            if (canReset) {
                Log.d("RockerControlView", "onTouchEvent ACTION_UP reset");
                resetVertical();
            } else {
                Log.d("RockerControlView", "onTouchEvent ACTION_UP resetLR");
                resetHorizontal();
            }
        } else {
            if (touching) {
                // Dropping the update listeners stops a running reset from overwriting the
                // position the finger is now setting; the animators themselves are not cancelled.
                if (resetXAnimator != null) {
                    resetXAnimator.removeAllUpdateListeners();
                }
                if (resetYAnimator != null) {
                    resetYAnimator.removeAllUpdateListeners();
                }
                Log.i("RockerControlView", "onTouchEvent move");
                moveThumb(params.min, params.max);
                Log.i("RockerControlView", "onTouchEvent move end");
            }
        }
        // On release the values are reported right away, before the reset animation has moved the
        // thumb back.
        if (moveListener != null) {
            moveListener.onRockerMove(params.index, mapX(rangeMinX, rangeMaxX) ,  mapY(rangeMinY, rangeMaxY));
        }


        Log.e("RockerControlView", "onTouchEvent_end " + params.index + " " + mapX(rangeMinX, rangeMaxX) + " " +  mapY(rangeMinY, rangeMaxY));
        return true;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getMax() {
        return maxY;
    }

    public float getMin() {
        return minY;
    }

    /**
     * Resets X as well, then animates Y from its current value to centreY over 200 ms, with
     * updates handled by RockerTbListener.
     */
    public void resetVertical() {
        resetHorizontal();
        Log.w("RockerControlView", "resetTB " +  currentY + "," + centerY);
        resetYAnimator = new ValueAnimator();
        resetYAnimator.setFloatValues(currentY, centerY);
        resetYAnimator.setDuration(200);
        resetYAnimator.start();
        resetYAnimator.addUpdateListener(new RockerTbListener(this));
    }

    /**
     * Animates currentX back to centreX over 200 ms and redraws on each frame; Y is left where it
     * is.
     */
    public final void resetHorizontal() {
        Log.w("RockerControlView", "resetLR " + currentX + "," + centerX);
        resetXAnimator = new ValueAnimator();
        resetXAnimator.setFloatValues(currentX, centerX);
        resetXAnimator.setDuration(200);
        resetXAnimator.start();
        resetXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentX = (float) animation.getAnimatedValue();
                Log.w("RockerControlView", "resetLR " + currentX +" centerX " + centerX);
                invalidate();
            }
        });
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Reloads bitmaps recycled on detach; the non-null source rects mean this happens only after
     * initView has run.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (thumbBitmap == null && thumbSrcRect != null) {
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable._rocker_view_thumb);
        }
        if (baseBitmap == null && baseSrcRect != null) {
            updateBaseBitmap();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The bitmaps are recycled and nulled so that onAttachedToWindow decodes them again.
        super.onDetachedFromWindow();
        if (thumbBitmap != null && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
            thumbBitmap = null;
        }

        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
    }

    /**
     * The base is stretched over the whole view; the thumb is drawn in a square of side
     * 2*thumbRadius centred on the current point. baseDstRect is sized once, on the first draw.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Log.d("RockerControlView", "onDraw " + currentX + " " + currentY);
        if (baseDstRect == null) {
            baseDstRect = new Rect(0, 0, getWidth(), getHeight());
        }

        thumbBounds.left = currentX - thumbRadius;
        thumbBounds.top = currentY - thumbRadius;
        thumbBounds.right = currentX + thumbRadius;
        thumbBounds.bottom = currentY + thumbRadius;

        canvas.drawBitmap(baseBitmap, baseSrcRect, baseDstRect, ringPaint);
        canvas.drawBitmap(thumbBitmap, thumbSrcRect, thumbBounds, thumbPaint);
    }

    /**
     * Uses the smaller given side, or 200 when a side is unspecified. The posted runnable runs
     * after layout: it moves the thumb to the top and bottom centre, where moveThumb clamps it,
     * records those y values, then puts the thumb back. Example: side 200 gives minY 25 and maxY
     * 175.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("onMeasure", "onMeasure");
        int defaultWidth = 200;
        int defaultHeight = 200;
        int widthSize = defaultWidth;
        int heightSize = defaultHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = defaultWidth;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = defaultHeight;
        }

        int widthAndHeight = Math.min(widthSize, heightSize);
        setMeasuredDimension(widthAndHeight, widthAndHeight);
        post(new Runnable() {
            @Override
            public void run() {
                float mCurrentX = currentX;
                float mCurrentY = currentY;
                moveThumb(getWidth() / 2 , 0);
                minY = currentY;
                moveThumb(getWidth() / 2 , getHeight());
                maxY = currentY;
                Log.i("onMeasure" , "maxY=" + maxY + ",minY=" + minY);
                moveThumb(mCurrentX , mCurrentY);
            }
        });

    }

    /**
     * Derived from the smaller side. Example: 200 gives thumbRadius 25, deadZone about 57.1,
     * centre (100, 100) and maxDistance 75, so the thumb stays inside horizontally.
     */
    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int widthAndHeight = Math.min(width, height);
        // 计算中心点
        int parentWidth = getWidth();
        int parentHeight = getHeight();

        thumbRadius = widthAndHeight / 8.0f;
        deadZone = widthAndHeight / 3.5f;
        centerX = parentWidth / 2.0f;
        centerY = parentHeight / 2.0f;
        currentX = centerX;
        currentY = centerY;
        maxDistance = centerX - thumbRadius;
        Log.d("RockerControlView", "onSizeChanged " +  centerX + "," + centerY);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the rest of the gesture is not delivered
        // to this view.
        if (!canTouch) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
        Log.d("RockerControlView", "onTouchEvent " + event.getAction());
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (canReset) {
                Log.d("RockerControlView", "onTouchEvent ACTION_UP reset");
                resetVertical();
            } else {
                Log.d("RockerControlView", "onTouchEvent ACTION_UP resetLR");
                resetHorizontal();
            }
        } else {
            if (touching) {
                if (resetXAnimator != null) {
                    resetXAnimator.removeAllUpdateListeners();
                }
                if (resetYAnimator != null) {
                    resetYAnimator.removeAllUpdateListeners();
                }
                Log.i("RockerControlView", "onTouchEvent move");
                moveThumb(event.getX(), event.getY());
                Log.i("RockerControlView", "onTouchEvent move end");
            }
        }
        if (moveListener != null) {
            // The listener gets the masked MotionEvent action code; a cancel is passed as an up,
            // so the listener centres the channels as it does when the finger lifts.
            int action = event.getActionMasked() == MotionEvent.ACTION_CANCEL ? MotionEvent.ACTION_UP : event.getActionMasked();
            moveListener.onRockerMove(action, mapX(rangeMinX, rangeMaxX) ,  mapY(rangeMinY, rangeMaxY));
        }
        Log.e("RockerControlView", "onTouchEvent_end " + event.getAction() + " " + mapX(rangeMinX, rangeMaxX) + " " +  mapY(rangeMinY, rangeMaxY));
        return true;
    }

    public void setOnMoveChangeListener(RockerMoveListener listener) {
        this.moveListener = listener;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setCanReset(boolean canReset) {
        this.canReset = canReset;
    }

    /**
     * Only stores the flag; the image changes after updateBaseBitmap is called.
     */
    public void setLeft(boolean isLeft) {
        this.isLeft = isLeft;
    }
}
