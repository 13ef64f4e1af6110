package com.pl.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WheelView picker library (com.pl.wheelview), which is not served: a vertical
 * list of strings with the selected one in the middle. Dragging moves the selection one row per
 * row height, reporting each step to the listener's b, and lifting the finger reports the final
 * row to a.
 */
public class WheelView extends View {

    /**
     * Selection callbacks: b while the wheel moves, a once it settles.
     */
    public interface f_2 {
        void a(int index, String item);

        void b(int index, String item);
    }

    private final List<String> data = new ArrayList<>();
    private f_2 listener;
    private int selected;
    private float downY;
    private int downSelected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<String> items) {
        data.clear();
        data.addAll(items);
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        invalidate();
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setOnSelectListener(f_2 listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = downSelected - Math.round((event.getY() - downY) / rowHeight());
                index = Math.max(0, Math.min(data.size() - 1, index));
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (listener != null) {
                        listener.b(selected, data.get(selected));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.a(selected, data.get(selected));
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * rowHeight();
            if (y < -rowHeight() || y > getHeight() + rowHeight()) {
                continue;
            }
            paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
            canvas.drawText(data.get(i), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
