/*
 * Draws clips as a row of horizontal segments whose widths are proportional to their durations,
 * with a fixed gap between segments, and moves a cursor across the selected segment.
 * setDurationPlayer fills durations and the running totals in cumulativeDurations, then
 * recalculateLayout turns them into start, end and width pixels. onSizeChanged sets viewWidth and
 * itemSpacing that the layout depends on and creates the paints and rect that onDraw uses.
 * setCurrentPosition maps an absolute time to cursorX and getTimeAt maps a pixel back to a time.
 * Touches pick a segment and pause playback, and on release apply the effect state through the
 * listener's activity; the handler drives playback ticks and redraws during touches.
 */
package com.hy.five.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hy.five.R;
import com.hy.five.adapter.MVSpeedAdapter;
import com.hy.five.model.MVEffectInfo;
import com.hy.five.ui.folder.CreateAddActivity;
import com.hy.five.ui.folder.CreateAddActivity.EffectListener;

import app.gl.frame.StateHolder;
import app.music.PageRequestMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MVStoryboardBar extends View {

    /**
     * Pixel x of the cursor, always taken to lie inside the segment at currentIndex.
     */
    public float cursorX;
    /**
     * startPositions, endPositions and widths hold pixels per segment, parallel to durations by
     * index.
     */
    public ArrayList<Float> startPositions;
    public ArrayList<Float> endPositions;
    public ArrayList<Float> widths;
    public ArrayList<Float> durations;
    /**
     * Entry i is the sum of durations 0..i, so segment i starts at entry i-1. Example: durations
     * 1000, 2000, 1500 give 1000, 3000, 4500.
     */
    public List<Integer> cumulativeDurations;
    public float downX;
    public float moveX;
    public Paint selectedPaint; // 选中指示器的画笔
    public Paint handlePaint; // 游标画笔
    public Paint trackPaint; // 轨道画笔
    public float availableWidth; // 可用宽度（减去间隔后的总宽度）
    public RectF rect;
    public int  viewWidth,viewHeight;
    public int barTop, barBottom; // 轨道背景的上下边界
    public int handleTop, handleBottom; // 游标的上下边界
    public int handleWidth, cornerRadius; // 游标的宽度和圆角半径
    public PageRequestMarker effectListener; // 用于触发效果选择事件的监听器
    /**
     * Gap in pixels between neighbouring segments, read from resources in onSizeChanged.
     */
    public int itemSpacing;
    //播放相关属性
    public float playProgress = 0;
    public int currentIndex = 0;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both handler message loops re-post themselves, so without this they would keep running
        // after the view leaves the window.
        handler.removeCallbacksAndMessages(null); // 移除所有消息和回调
    }

    /**
     * widths stays null until recalculateLayout runs, and the paints and rect stay null until
     * onSizeChanged.
     */
    public MVStoryboardBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startPositions = new ArrayList<>();
        endPositions = new ArrayList<>();
        durations = new ArrayList<>();
        cumulativeDurations = new ArrayList<>();

        availableWidth=0;

        playProgress=0;
        currentIndex=0;

    }

    public MVStoryboardBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startPositions = new ArrayList<>();
        endPositions = new ArrayList<>();
        durations = new ArrayList<>();
        cumulativeDurations = new ArrayList<>();

        availableWidth=0;

        playProgress=0;
        currentIndex=0;

    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick adds 5 and the next tick comes 500 ms later. Example: durations 10
                    // and 20; progress goes 5, then 10, which reaches 10, so progress resets to 0
                    // and currentIndex becomes 1.
                    playProgress += 5 ;
                    if (playProgress >= durations.get(currentIndex) ) {
                        playProgress = 0; // 重置播放进度
                        currentIndex++; // 移动到下一个片段
                        // After the last segment, playback wraps to the first one.
                        if (currentIndex == durations.size()) {
                            currentIndex = 0;
                        }
                    }
                    // setCurrentPosition expects an absolute time and subtracts the segment's
                    // start itself, so the start time is added here. In the example above: 0 +
                    // cumulativeDurations[0] = 10.
                    float absoluteTime = currentIndex == 0 ? playProgress
                            : playProgress + cumulativeDurations.get(currentIndex - 1);
                    setCurrentPosition(currentIndex,absoluteTime);
                    invalidate();
                    handler.sendEmptyMessageDelayed(1, 500);
                    break;
                case 0:
                    // 触摸期间定时刷新
                    invalidate();
                    handler.sendEmptyMessageDelayed(0, 100);
                    break;
            }

        }
    };
    /**
     * Strict comparisons mean a touch exactly on a segment edge, or in a gap between segments,
     * leaves currentIndex and cursorX unchanged.
     */
    private void setIndexByTouch(float x) {
        for (int i = 0; i < endPositions.size(); i++) {
            if (x > startPositions.get(i) && x < endPositions.get(i) ) {
                currentIndex = i;
                cursorX = x;
                break;
            }
        }
    }


    /**
     * Scales the pixel offset inside the current segment by duration over width, then adds the
     * segment's start time. Example: start 110, width 200, duration 2000, previous total 1000;
     * target 160 gives 50*2000/200 = 500, so 1500. It uses currentIndex and does not clamp, so
     * pick the segment first.
     */
    public float getTimeAt(float target) {
        float currentDuration = durations.get(currentIndex);
        float widthStart = startPositions.get(currentIndex);
        float tartgetStart = target - widthStart;

        float targetDuration = (tartgetStart * currentDuration) / widths.get(currentIndex);
        if (currentIndex != 0) {
            int cDuration = cumulativeDurations.get(currentIndex - 1);
            targetDuration = targetDuration + cDuration;
        }
        return targetDuration;
    }

    /**
     * Each width is duration * availableWidth / totalDuration, with itemSpacing between segments.
     * Example: viewWidth 320, spacing 10, durations 1000, 2000, 1000: available 300, widths 75,
     * 150, 75, starts 0, 85, 245, ends 75, 235, 320.
     */
    public void recalculateLayout() {
        // 重新计算总时长
        float totalDuration = 0;
        for (int i = 0; i < durations.size(); i++) {
            totalDuration = totalDuration + durations.get(i);
        }

        // 计算所有间距的总宽度
        int totalSpacing = (durations.size() - 1) * itemSpacing;
        // 可用宽度需要减去所有间距
        availableWidth = viewWidth - totalSpacing;

        // The clone is cleared at once, so widths becomes a separate list rather than sharing
        // entries with durations.
        widths = (ArrayList<Float>) durations.clone();
        startPositions.clear();
        endPositions.clear();
        widths.clear(); // 清空以重新计算

        for (int i = 0; i < durations.size(); i++) {
            if (i == 0) {
                // 第一个item
                cursorX = 0;
                startPositions.add(0f);
                endPositions.add(durations.get(i) * availableWidth / totalDuration);
                widths.add(durations.get(i) * availableWidth / totalDuration);
            } else {
                // 后续的item都在前一个item的结束位置基础上添加间距
                startPositions.add(endPositions.get(i - 1) + itemSpacing);
                endPositions.add(startPositions.get(i) + durations.get(i) * availableWidth / totalDuration);
                widths.add(endPositions.get(i) - startPositions.get(i));
            }
        }

        invalidate(); // 重绘视图以反映变更
    }

    /**
     * Expects an absolute time. Example: index 1, time 1500, previous total 1000: 500/2000 = 0.25,
     * so with start 85 and width 150 the cursor lands at 122.5. It does nothing before the first
     * layout. A time before the segment's start returns early after currentIndex has already
     * changed.
     */
    public void setCurrentPosition(int index, float time) {
        if (startPositions.size() == 0) {
            return;
        }
        currentIndex = index;
        if (index != 0) {
            time = time - cumulativeDurations.get(index - 1);
            if (time < 0) {
                return;
            }
        }
        float timePercent = time / durations.get(index);
        cursorX = startPositions.get(index) + widths.get(index) * timePercent;
        invalidate();
    }
    public int getIndexCurrent(){
        return currentIndex;
    }

    /**
     * Every segment is drawn as track; only the selected one gets a fill from its start to the
     * cursor and a rounded handle.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景轨道和当前选中项
        for (int i = 0; i < startPositions.size(); i++) {
            // 绘制背景轨道
            rect.top = barTop;
            rect.bottom = barBottom;
            rect.left = startPositions.get(i);
            rect.right = endPositions.get(i);
            canvas.drawRect(rect, trackPaint);

            // 如果是当前选中项，绘制进度和游标
            if (currentIndex == i) {
                // 绘制播放进度
                rect.left = startPositions.get(i);
                rect.right = cursorX;
                canvas.drawRect(rect, selectedPaint);

                // 绘制游标部分
                rect.top = handleTop;
                rect.bottom = handleBottom;

                // 游标超出片段末尾时贴齐末尾
                if (cursorX + handleWidth >= endPositions.get(i)) {
                    rect.left = endPositions.get(i) - handleWidth;
                    rect.right = endPositions.get(i);
                } else {
                    rect.left = cursorX; // 游标的左边对齐当前位置
                    rect.right = rect.left + handleWidth;
                }
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, handlePaint);
            }
        }
    }


    /**
     * Heights are split in sevenths. Example: height 56 gives a track from 24 to 32 and a handle
     * from 8 to 38.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();
        // 计算轨道背景的边界
        barTop = viewHeight * 3 / 7;
        barBottom = viewHeight * 4 / 7;
        // 计算游标的边界
        handleTop = viewHeight * 1 / 7;
        handleBottom = viewHeight * 19 / 28;
        // 计算游标的宽度和圆角半径
        handleWidth = (int) getResources().getDimension(R.dimen.spacing_3);
        cornerRadius = (int) getResources().getDimension(R.dimen.spacing_1); // 游标四个角的圆角半径
        itemSpacing = (int) getResources().getDimension(R.dimen.spacing_3); // 设置片段宽度之间的间隔
        // This runs here because availableWidth depends on viewWidth and itemSpacing, which were
        // just set.
        recalculateLayout();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(getResources().getColor(R.color.color_ffffff));
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);

        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(getResources().getColor(R.color.color_ffffff));
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);

        // 轨道画笔
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.color_dddde1));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        rect = new RectF();
    }

    /**
     * Always returns true so the view keeps receiving the move and up events of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The check keeps a second down from starting a second redraw loop.
                if(!handler.hasMessages(0)) {
                    handler.sendEmptyMessage(0);
                }
                downX = event.getX();
                setIndexByTouch(downX);
                if(effectListener!=null){
                    getTimeAt(cursorX);
                    // effectListener is typed as PageRequestMarker but must be an EffectListener
                    // here, or the cast throws.
                    EffectListener listener = (EffectListener) effectListener;
                    listener.activity.server.decodeThread.requestStop();
                    listener.activity.getPlayerHelper().pause();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                setIndexByTouch(moveX);
                break;
            case MotionEvent.ACTION_UP:
                if(effectListener!=null){
                    // The selected segment index and the time under the cursor go into the
                    // activity's stateHolder before applyEffect.
                    int index=currentIndex;
                    float timeCurrent=getTimeAt(cursorX);
                    CreateAddActivity activity = ((EffectListener) effectListener).activity;
                    activity.effectIndex = index;
                    StateHolder state = activity.stateHolder;
                    state.status = index;
                    // The time is truncated to a whole number.
                    state.timestamp = (int) timeCurrent;
                    state.ready = false;
                    activity.server.decodeThread.applyEffect(state);
                    // 同步选中片段的速度到速度列表
                    int speed = ((MVEffectInfo) activity.server.decodeThread.getEffects().get(activity.effectIndex)).state;
                    MVSpeedAdapter adapter = activity.speedAdapter;
                    // The row of a speed is its place in effectValues, which is sorted.
                    adapter.selectedPosition = Arrays.binarySearch(adapter.effectValues, speed);
                    adapter.notifyDataSetChanged();
                }
                // Stops the 100 ms redraw loop started on the down event.
                handler.removeMessages(0);

                break;
        }
        return true;
    }

    /**
     * Example: 1000, 2000 become durations 1000f, 2000f and totals 1000, 3000; the layout is then
     * rebuilt.
     */
    public void setDurationPlayer(List<Integer> newDurations) {
        durations.clear(); // 清空之前的数据
        cumulativeDurations.clear(); // 清空之前的数据
        for (int i = 0; i < newDurations.size(); i++) {
            // 添加当前视频时长到durations列表
            durations.add((float) newDurations.get(i)); // 直接添加，无需重复计算
            if (i == 0) {
                cumulativeDurations.add(newDurations.get(i));
            } else {
                int value = cumulativeDurations.get(i - 1) + newDurations.get(i);
                cumulativeDurations.add(value);
            }
        }
        recalculateLayout();
    }

    /**
     * Builds a single segment; durations stores the value divided by 40 while cumulativeDurations
     * keeps it undivided. Example: 8000 gives 200f and 8000.
     */
    public void setDurationPlayer(int newDurations) {
        durations.clear(); // 清空之前的数据
        cumulativeDurations.clear(); // 清空之前的数据
        durations.add(newDurations / 40.0f);
        cumulativeDurations.add(newDurations);

        recalculateLayout(); // 因为数据已经改变，重新计算布局
    }

    /**
     * The touch handling later casts this listener to EffectListener.
     */
    public void setEffectBarViewListener(PageRequestMarker listener) {
        this.effectListener = listener;
    }
}
