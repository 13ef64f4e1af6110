/*
 * Draws a channel interference chart: a framed grid labelled from max down to min, one quadratic
 * hump per ChannelModel whose height scales with its interfere value, and under each hump the
 * channel number and an icon. onSizeChanged fixes the chart bounds and, once channels is set,
 * calls buildChart, which turns channels into paths and column geometry that onDraw and
 * onTouchEvent both read. A tap below the chart selects a column, highlights it in green and,
 * through the MainActivity listener, plays a tip sound and sends a channel-set command. paths must
 * be built before onDraw or onTouchEvent run.
 */
package com.hy.five.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hy.five.R;
import com.hy.five.ui.BaseActivity;
import com.hy.five.ui.main.view.MainActivity;

import app.gl.frame.ChannelModel;
import app.command.CommandCode;
import app.common.SoundEffectPlayer;
import app.main.presenter.MainPresenter;
import app.main.view.MainView;
import app.util.AppUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BandChartView extends View {
    public Paint whitePaint, redPaint, greenPaint, gridPaint;
    public int viewWidth, viewHeight;
    public List<Path> paths;

    public Path framePath;
    /**
     * Chart bounds in pixels, set in onSizeChanged; the left margin leaves room for a label as
     * wide as "0.001".
     */
    public int chartLeft, chartRight, chartTop, chartBottom;
    public List<ChannelModel> channels;
    /**
     * Spacing of both vertical and horizontal grid lines, a tenth of the chart height.
     */
    public int gridStep;
    /**
     * max is the divisor when scaling interference into bar heights, so it must not be zero.
     */
    public float max = 0.1f, min = 0;
    public Bitmap activeBitmap, inactiveBitmap;
    public Rect iconRect, iconSourceRect;
    public Paint valuePaint;
    public float labelTextSize = 20, valueTextSize = 30;
    /**
     * Column geometry from buildChart: centerX is the first column's centre and columnSpacing the
     * distance between neighbouring centres.
     */
    public int centerX, columnSpacing, barWidth, halfBarWidth;
    /**
     * Index into channels of the highlighted column; it starts at the first.
     */
    public int selectedIndex = 0;

    public OnSelectListener onSelectListener;

    public BandChartView(Context context) {
        super(context);
        initPaints();
    }

    public BandChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BandChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setAntiAlias(true);
        redPaint.setStrokeWidth(2);
        redPaint.setStyle(Paint.Style.STROKE);
        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAntiAlias(true);
        greenPaint.setStrokeWidth(3);
        greenPaint.setStyle(Paint.Style.STROKE);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setAntiAlias(true);
        whitePaint.setTextSize(labelTextSize);
        whitePaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint();
        valuePaint.setColor(Color.WHITE);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.STROKE);

        // Both icons are drawn into iconRect using iconSourceRect, which takes the active bitmap's
        // size, so the two drawables are expected to match.
        activeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_channel_selected);
        inactiveBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_channel_normal);
        iconSourceRect = new Rect(0, 0, activeBitmap.getWidth(), activeBitmap.getHeight());
        iconRect = new Rect();
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        // The bottom fifth of the view stays free for channel numbers and icons; for a
        // 500-pixel-high view, chartTop is 20, chartBottom 400 and gridStep 38.
        chartLeft = (int) (whitePaint.measureText("0.001") + 10);
        chartTop = (int) labelTextSize;
        chartRight = viewWidth;
        chartBottom = (int) (viewHeight * .8f);
        gridStep = getCenterHeight() / 10;
        // channels may still be null on the first layout, so paths are built here only once data
        // and a real size both exist.
        if (viewWidth != 0 && viewHeight != 0 && channels != null)
            buildChart();
    }

    private int getCenterWidth() {
        return chartRight - chartLeft;
    }

    private int getCenterHeight() {
        return chartBottom - chartTop;
    }

    /**
     * Takes the spec sizes as they are, whatever the measure mode, so the view fills the space its
     * parent offers.
     */
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i(TAG, "onDraw " + paths.size());
        canvas.drawPath(framePath, gridPaint);
        // Vertical lines start one step right of chartLeft and reuse the horizontal step, so the
        // cells are square.
        for (int i = chartLeft + gridStep; i < chartRight; i += gridStep) {
            canvas.drawLine(i, chartTop, i, chartBottom, gridPaint);
        }
        DecimalFormat df = new DecimalFormat("0.000");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The top and bottom labels show max and min with three decimals, rounded half-up, shifted
        // down half a text height to sit on their lines.
        canvas.drawText("" + df.format(max), 0, chartTop + labelTextSize / 2, whitePaint);
        canvas.drawText("" + df.format(min), 0, chartBottom + labelTextSize / 2, whitePaint);
        int idx = 0;
        // Every second horizontal line is labelled as a tenth of (max - min) below max per row.
        // For example, with max 0.1 and min 0 the second line reads 0.080.
        for (int i = chartTop + gridStep; i < chartBottom; i += gridStep) {
            canvas.drawLine(chartLeft, i, chartRight, i, gridPaint);
            idx++;
            if (idx % 2 == 0)
                canvas.drawText("" + df.format(max - idx * (max - min) / 10f), 0, i + labelTextSize / 2, whitePaint);
        }

        for (int i = 0; i < paths.size(); i++) {
            // The selected hump is drawn green and the rest red.
            canvas.drawPath(paths.get(i), (selectedIndex == i) ? greenPaint : redPaint);

            ChannelModel model = channels.get(i);
            float fontWidth = valuePaint.measureText(model.channel + "");
            // Channel numbers are centred under their column centres, one and a half value-text
            // heights below the chart.
            canvas.drawText(model.channel + "", centerX + i * columnSpacing - fontWidth / 2, chartBottom + valueTextSize * 1.5f, valuePaint);

            // The icon box is the active bitmap's size, centred on the column and placed two
            // value-text heights below chartBottom.
            iconRect.left = centerX + i * columnSpacing - activeBitmap.getWidth() / 2;
            iconRect.right = centerX + i * columnSpacing + activeBitmap.getWidth() / 2;
            iconRect.top = (int) (chartBottom + valueTextSize * 2);
            iconRect.bottom = (int) (chartBottom + valueTextSize * 2) + activeBitmap.getHeight();
            canvas.drawBitmap(selectedIndex == i ? activeBitmap : inactiveBitmap, iconSourceRect, iconRect, valuePaint);
        }
    }

    public final void buildChart() {
        framePath = new Path();
        framePath.moveTo(chartLeft, chartTop);
        framePath.lineTo(chartRight, chartTop);
        framePath.lineTo(chartRight, chartBottom);
        framePath.lineTo(chartLeft, chartBottom);
        framePath.lineTo(chartLeft, chartTop);

        int cnt = channels.size();
        // At least three slots are laid out, so one or two channels don't get full-width humps and
        // cnt - 1 is never zero.
        if (cnt < 3)
            cnt = 3;
        // Humps are 1.1 slot widths wide, so neighbours overlap; for a chart 600 wide with 5
        // channels, barWidth is 132, centerX is chartLeft + 66 and columnSpacing (600 - 132) / 4 =
        // 117, putting the last hump's right edge at chartRight.
        barWidth = (int) (getCenterWidth() * 1.1f / cnt);
        halfBarWidth = barWidth / 2;
        centerX = chartLeft + barWidth / 2;
        columnSpacing = (getCenterWidth() - barWidth) / (cnt - 1);
        paths = new ArrayList<>();

        for (int i = 0; i < channels.size(); i++) {
            ChannelModel channelModel = channels.get(i);
            Path path = new Path();
            Point p1 = new Point(centerX + i * columnSpacing - halfBarWidth, chartBottom);
            // A quadratic curve with equal end heights peaks halfway to its control point, so the
            // offset is doubled; with a chart height of 380, interfere 0.05 and max 0.1 the offset
            // is 380 and the peak sits 190 above chartBottom.
            Point p2 = new Point(centerX + i * columnSpacing, chartBottom -
                    (int) (getCenterHeight() * channelModel.interfere / max) * 2);
            Point p3 = new Point(centerX + i * columnSpacing + halfBarWidth, chartBottom);
            path.moveTo(p1.x, p1.y);
            path.quadTo(p2.x, p2.y, p3.x, p3.y);
            paths.add(path);
        }
        // Requests a redraw so the new paths show.
        invalidate();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent " + event.getAction() + "; " + event.getX() + "," + event.getY());
        // Only a finger lift below the chart counts as a selection, and the event is always
        // consumed.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > chartBottom) {
            float x = event.getX();
            for (int i = 0; i < paths.size(); i++) {
                int l = centerX + i * columnSpacing;
                // The hit zone spans a full icon width on each side of the column centre, and the
                // first matching column wins where zones overlap.
                if (x > l - activeBitmap.getWidth() && x < l + activeBitmap.getWidth()) {
                    selectedIndex = i;
                    invalidate();
                    if (onSelectListener != null) {
                        int channel = channels.get(selectedIndex).channel;
                        // Any listener other than MainActivity.ChannelSelectListener fails this
                        // cast.
                        MainActivity.ChannelSelectListener listener = (MainActivity.ChannelSelectListener) onSelectListener;
                        // this$0 is the listener's enclosing activity, whose sound player plays
                        // the tip sound.
                        BaseActivity activity = listener.this$0;
                        SoundEffectPlayer soundPoolHelper = activity.soundPoolHelper;
                        soundPoolHelper.playSound(soundPoolHelper.soundTip);
                        MainPresenter presenter = listener.this$0.presenter;
                        // Sends CMD_CHANNEL_SET with key "channel" and the tapped column's channel
                        // number through the presenter's device handle.
                        AppUtils.submitSetValue(presenter.deviceHandle, CommandCode.CMD_CHANNEL_SET, "channel", channel);
                        ((MainView) presenter.view).showMessage(presenter.context.getResources().getString(R.string.set_channel_ing));
                        // Posts message 258 to the presenter's handler after 5000 ms.
                        presenter.messageHandler.sendEmptyMessageDelayed(258, 5000L);
                    }
                    break;
                }
            }
        }
        return true;
    }

    public List<ChannelModel> getChannelList() {
        return channels;
    }

    public void setMax(float max) {
        // Labels use the new value on the next draw, but bar heights change only after buildChart
        // runs again.
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Has no methods; onTouchEvent casts the listener to MainActivity.ChannelSelectListener and
     * acts on it directly.
     */
    public interface OnSelectListener {
    }

    private static final String TAG = "BandChartView";
}
