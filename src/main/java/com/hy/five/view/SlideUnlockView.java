/*
 * Draws a slide-to-unlock bar: a track or background bitmap, prompt text, an end icon and a
 * circular thumb the user drags horizontally. onMeasure fixes the size, the radius, the thumb's
 * start position and the text and icon positions that onDraw uses. onTouchEvent moves the thumb
 * while a drag started inside it. On release it either unlocks and animates to the far end, or
 * animates back. setState records every transition, and on a fresh unlock it calls the owning
 * fragment's listener and dismisses the fragment. A slideDirection of 1 moves from left to right
 * and 0 from right to left.
 */
package com.hy.five.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hy.five.R;
import com.hy.five.fragment.SlideUnlockFragment;

import app.folder.ui.SlideUnlockCallback;

/**
 * 滑动解锁控件
 **/
public class SlideUnlockView extends View {

    /**
     * 状态变化监听器
     */
    public interface StateChangeListener {

    }

    /**
     * 滑动方向
     */
    public int slideDirection = 1;

    /**
     * setState casts this listener to SlideUnlockCallback, so any listener set must be of that
     * type.
     */
    public StateChangeListener stateChangeListener;
    /**
     *初始化
     */
    public static final int STATE_IDLE = 0;
    /**
     * 解锁成功
     */
    public static final int STATE_UNLOCKED = 1;
    /**
     * 滑动中
     */
    public static final int STATE_DRAGGING = 2;

    public int state = STATE_IDLE;//当前滑块状态

    public int width;//控件宽
    public int height;//控件高
    public int radius = 0;//滑块半径,为高度一半
    public int circleX = 0, circleY = 0;//当前滑块中心坐标

    public TextPaint textPaint;//文字绘制画笔
    public String text = "";//解锁提示文字
    public int textColor;//文字颜色
    public float textSize;//文字大小
    public int textY = 0;

    public String iconText = "";
    public TextPaint iconTextPaint;
    public int iconX = 0,iconY = 0;

    public Paint thumbPaint;//滑块画笔
    public int thumbColor;//滑块颜色
    /**
     * 滑块背景图片
     */
    public Bitmap thumbBitmap;

    public Paint trackPaint;//滑块拖动轨迹绘制画笔
    public int trackColor;//拖动轨迹颜色
    public RectF trackRect;//轨迹绘制矩形
    public RectF tempRect;

    public Bitmap iconBitmap;//中心图标图片
    public boolean drawTrack = true;//是否绘制拖动轨迹

    public ValueAnimator animator;//动画控制器

    public boolean dragging = false;//是否正在拖动

    public Rect thumbRect;//滑块矩形
    public Context mContext;

    public int lastState = STATE_IDLE;

    public SlideUnlockView(Context context) {
        this(context, null);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes are read by styleable index. The state is accepted only from 0 to 2 and the
        // direction only from 0 to 1; otherwise the defaults stay. A missing text becomes "".
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideUnlockView);
            thumbColor = typedArray.getColor(0, Color.WHITE);
            trackColor = typedArray.getColor(4, Color.WHITE);
            textColor = typedArray.getColor(6, Color.BLACK);
            String tmpText = typedArray.getString(5);
            text = tmpText != null ? tmpText : "";
            textSize = typedArray.getDimension(7, spToPx(16));

            // A resource id of 0 means no bitmap, so drawing falls back to the track shape or the
            // icon text.
            int thumbResId = typedArray.getResourceId(3, 0);
            if (thumbResId != 0) {
                thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
            }
            int iconResId = typedArray.getResourceId(2, 0);
            if (iconResId != 0) {
                iconBitmap = BitmapFactory.decodeResource(getResources(), iconResId);
            }
            int tmpState = typedArray.getInteger(8, STATE_IDLE);

            if (tmpState >= STATE_IDLE && tmpState <= STATE_DRAGGING) {
                state = tmpState;
            }

            int tmpSlieDirection = typedArray.getInt(1, 1);

            if (tmpSlieDirection >= 0 && tmpSlieDirection <= 1) {
                slideDirection = tmpSlieDirection;
            }

            typedArray.recycle();
        }
        thumbPaint = new Paint();
        thumbPaint.setColor(thumbColor);
        thumbPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);

        iconTextPaint = new TextPaint();
        iconTextPaint.setColor(Color.WHITE);
        iconTextPaint.setAntiAlias(true);
        iconTextPaint.setTextSize(spToPx(20));
        iconTextPaint.setTextAlign(Paint.Align.CENTER);

        thumbRect = new Rect();
        trackRect = new RectF();
        tempRect = new RectF();
    }

    public final void setState(int state) {
        if (null != stateChangeListener) {
            // Fires only on a real change that also differs from the last settled state. On
            // unlock, onUnlocked runs first, then the fragment is dismissed.
            if (state != this.state && lastState!=state) {
                SlideUnlockCallback callback = (SlideUnlockCallback) stateChangeListener;
                if (state == SlideUnlockView.STATE_UNLOCKED) {
                    SlideUnlockFragment.SlideUnlockListener unlockListener = callback.fragment.listener;
                    if (unlockListener != null) {
                        unlockListener.onUnlocked();
                    }
                    callback.fragment.dismiss();
                }
            }
        }
        // The dragging state (2) never becomes lastState. For example, idle to dragging to
        // unlocked fires the unlock, but unlocked, then dragging, then unlocked again does not
        // fire, because lastState is still 1.
        if(state!=2){
            this.lastState = state;
        }
        this.state = state;
    }

    public int dpToPx(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 把sp转换成px
     */
    public int spToPx(float spValue) {
        final float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    //设置文字
    public void setTextString(String text) {
        this.text = text;
        invalidate();
    }

    public StateChangeListener getStateChangeListenter() {
        return this.stateChangeListener;
    }

    private void setCircleX(int circleX) {
        this.circleX = circleX;
        // The hit rectangle follows the thumb and spans the full height, so the next ACTION_DOWN
        // tests against the moved thumb.
        thumbRect.set(circleX - radius, 0, circleX + radius, height);
        invalidate();
    }

    public void setStateChangeListenter(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public final void animateCircleTo(int src, int target) {
        //如果动画正在运行
        if (animator != null) {
            //取消动画
            animator.cancel();
            animator = null;
        }
        animator = new ValueAnimator();
        animator.setIntValues(src, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
               // Each frame moves the thumb through setCircleX, which also moves the hit rectangle
               // and redraws.
               int x = ((Number) animation.getAnimatedValue()).intValue();
                updateCircleX(SlideUnlockView.this, x);
            }
        });
        animator.start();
    }

    /**
     * A static route into the private setCircleX, used by the animator's callback.
     */
    public static void updateCircleX(SlideUnlockView view, int x) {
        view.setCircleX(x);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#00000000"));
        // A thumb bitmap, if set, is drawn as the whole background instead of the rounded track.
        if (null != thumbBitmap) {
            canvas.drawBitmap(thumbBitmap, 0, 0, thumbPaint);
        } else {
            canvas.drawRoundRect(trackRect, radius, radius, trackPaint);
        }
        // The text is centered at two thirds of the width, and textY is a baseline computed in
        // onMeasure.
        canvas.drawText(text, width * 2 / 3, textY, textPaint);
        if (null != iconBitmap) {
            canvas.drawBitmap(iconBitmap, iconX, iconY, iconTextPaint);
        } else {
            canvas.drawText(iconText,iconX,iconY,iconTextPaint);
        }
        //绘制拖动轨迹
        if (drawTrack) {
            //如果是从左滑动到右
            if (slideDirection==1&&circleX >= (radius << 1)) {
                tempRect.set(0,0,circleX + radius,height);
                canvas.drawRoundRect(tempRect, radius, radius, trackPaint);
                canvas.drawCircle(circleX, circleY, radius, thumbPaint);
                return;
            } else if (slideDirection==0&&width - circleX >= (radius << 1)) {//如果是从右向左滑动
                // The mirror case: the trail runs from the thumb's left edge to the right end.
                tempRect.set(circleX - radius, 0, width, height);
                canvas.drawRoundRect(tempRect, radius, radius, trackPaint);
            }
        }        

        // The thumb is drawn last so that it sits on top of the trail.
        canvas.drawCircle(circleX, circleY, radius, thumbPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a thumb bitmap, the bitmap's size is used and the parent's constraints are ignored.
        if (null != thumbBitmap) {
            width = thumbBitmap.getWidth();
            height = thumbBitmap.getHeight();
        } else {
            //宽
            int defaultWidth = dpToPx(250);//默认宽度为250dp
            int specSize = MeasureSpec.getSize(widthMeasureSpec);

            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            //如果父视图不确定我们具体的大小时候, 使用默认大小
            switch (specMode) {
                // AT_MOST takes the smaller of the default and the limit, EXACTLY keeps the given
                // size, and UNSPECIFIED uses the default, e.g. 250 dp at density 2 gives 500 px.
                case MeasureSpec.AT_MOST: {
                    //父视图要求我们的大小不能超过specSize, 所以我们取specSize和DefaultSize中较小的
                    specSize = Math.min(defaultWidth, specSize);
                }
                break;
                case MeasureSpec.EXACTLY:
                    break;
                case MeasureSpec.UNSPECIFIED: {
                    // In UNSPECIFIED mode the default width is used.
                    specSize = defaultWidth;
                }
            }
            width = specSize;
            //高
            int defaultHeight = dpToPx(50);
            specSize = MeasureSpec.getSize(heightMeasureSpec);
            specMode = MeasureSpec.getMode(heightMeasureSpec);
            //如果父视图不确定我们具体的大小时候, 使用默认大小
            switch (specMode) {
                case MeasureSpec.AT_MOST: {
                    //父视图要求我们的大小不能超过specSize, 所以我们取specSize和DefaultSize中较小的
                    specSize = Math.min(defaultHeight, specSize);
                }
                break;
                case MeasureSpec.EXACTLY:
                    break;
                case MeasureSpec.UNSPECIFIED: {
                    specSize = defaultHeight;
                }
            }
            height = specSize;
        }
        setMeasuredDimension(width, height);
        //半径
        radius = height >> 1;
        //设置滑块默认中心点和矩形
        switch (state) {
            // An unlocked thumb rests at the far end of its direction; idle and dragging rest at
            // the start.
            case STATE_UNLOCKED:
                if(slideDirection==1){
                    circleX = width - radius;
                    circleY = radius;
                    thumbRect.set(0, 0, width-radius, height);
                }else{
                    circleX = radius;
                    circleY = radius;
                    thumbRect.set(0, 0, height, height);
                }
                break;
            case STATE_IDLE:
            case STATE_DRAGGING:
                if(slideDirection==1){
                    circleX = radius;
                    circleY = radius;
                    thumbRect.set(0, 0, height, height);
                }else{
                    circleX = width - radius;
                    circleY = radius;
                    thumbRect.set(width - height, 0, width, height);
                }
                break;
        }

        trackRect.set(0, 0, width, height);

        Paint.FontMetrics fm = textPaint.getFontMetrics();

        // fm.top is negative, so subtracting half of top and bottom moves the baseline to center
        // the glyphs vertically.
        textY = (int) ((height >> 1) - fm.top / 2 - fm.bottom / 2);

        if (iconBitmap != null) {
            // The icon sits at the unlock end, centered on where the thumb stops. Subtraction
            // binds before the shift, so iconY is (height - iconHeight) / 2.
            iconX = (slideDirection==1? (width - radius):radius) - (iconBitmap.getWidth() >> 1);
            iconY = height - iconBitmap.getHeight() >> 1;
        } else {
            iconX =  slideDirection==1? (width - radius):radius;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            iconY = (int) ((height >> 1) - fontMetrics.top / 2 - fontMetrics.bottom / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int x = (int) event.getX();
                int y = (int) event.getY();
                //判断是否点击在滑块矩形中
                if (thumbRect.contains(x, y)) {
                    dragging = true;
                } else {
                    dragging = false;
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    // The thumb center is clamped to the range radius to width - radius, so the
                    // circle never leaves the bar.
                    int mx = (int) event.getX();
                    //控制滑块x坐标在半径以上
                    if (mx < radius) {
                        mx = radius;
                    }
                    //控制x坐标在宽度以内
                    if (mx > width - radius) {
                        mx = width - radius;
                    }
                    //设置滑块x坐标
                    setCircleX(mx);
                    setState(STATE_DRAGGING);
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                dragging = false;

                if(slideDirection==1){
                    //如果抬起时候滑块x坐标超过宽度-半径-偏移量, 则判定为解锁成功
                    if (circleX > (width - radius) - dpToPx(10)) {
                        setState(STATE_UNLOCKED);
                        animateCircleTo(circleX, width - radius);
                    } else {//否则回到初始位置
                        setState(STATE_IDLE);
                        animateCircleTo(circleX, radius);
                    }
                }else{
                     //如果抬起时候滑块x坐标小于半径+偏移量, 则判定为解锁成功
                    if (circleX < ( radius) +dpToPx(10)) {
                        setState(STATE_UNLOCKED);
                        animateCircleTo(circleX,  radius);
                    } else
                    {//否则回到初始位置
                        setState(STATE_IDLE);
                        animateCircleTo(circleX, width - radius);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                // A cancelled drag returns to the start for either direction; a cancel outside a
                // drag changes nothing.
                if (state == STATE_DRAGGING) {
                    setState(STATE_IDLE);
                    animateCircleTo(circleX, slideDirection == 1 ? radius : width - radius);
                }
            }
            break;
        }
        // Every event is consumed, so MOVE and UP keep arriving after DOWN.
        return true;
    }


}
