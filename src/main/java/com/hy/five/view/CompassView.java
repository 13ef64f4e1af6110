/*
 * Draws one drone bitmap rotated by the sum of phoneAngle and droneAngle about its own centre. The
 * bitmap is centred horizontally and placed vertically by style. onSizeChanged and setStyle
 * compute the centre that onDraw reads through drawCenterX and drawCenterY. The setters only store
 * values and don't trigger a redraw.
 */
package com.hy.five.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import com.hy.five.R;

public class CompassView extends View {
    public Paint bitmapPaint;
    public Paint linePaint;

    /**
     * Style 0 puts the drawing centre at 71% of the view height; any other value centres it
     * vertically.
     */
    public int style = 0;
    public float centerX, centerY, radius;
    public float angle;

    public float phoneAngle, droneAngle;
    public Bitmap droneBitmap;
    public Rect bitmapRect;
    public float offsetX;
    public Rect drawRect;
    public float distance;
    public float drawCenterX;
    public float drawCenterY;
    public Rect canvasRect;

    public CompassView(Context context) {
        super(context);
        initPaints();
    }

    public CompassView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CompassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setColor(Color.WHITE);
        bitmapPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        droneBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.compass_drone);
        bitmapRect = new Rect(0, 0, droneBitmap.getWidth(), droneBitmap.getHeight());
        drawRect = new Rect();
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int len = Math.min(w, h);
        int viewWidth = this.getWidth();
        int viewHeight = this.getHeight();
        // For a 400 by 600 view, radius is 80, centerX 200, centerY 426 in style 0, and offsetX
        // 120.
        radius = len / 5.f;
        centerX = viewWidth / 2.f;
        centerY = style == 0 ? viewHeight * .71f : viewHeight / 2.f;

        // Drawing reads these copies rather than centerX and centerY.
        drawCenterX = centerX;
        drawCenterY = centerY;
        offsetX = centerX - radius;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Recomputes centerY for the new style, as onSizeChanged does, and copies it to drawCenterY,
     * which drawing uses.
     */
    public void setStyle(int style) {
        this.style = style;
        centerY = style == 0 ? this.getHeight() * .71f : this.getHeight() / 2f;
        drawCenterY = centerY;
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvasRect == null)
            canvasRect = new Rect(0, 0, this.getWidth(), this.getHeight());

        // Top-left corner that puts the bitmap's centre on the drawing centre; right and bottom
        // are never set.
        drawRect.left = (int) (drawCenterX - bitmapRect.width() / 2);
        drawRect.top = (int) (drawCenterY - bitmapRect.height() / 2);

        // The top-left corner goes in as showCenterX and showCenterY, and drawBitmapWithRotate
        // adds half the bitmap size back to recover the centre.
        drawBitmapWithRotate(canvas, droneBitmap, phoneAngle + droneAngle, droneAngle, drawRect.left, drawRect.top);
    }

    private void drawBitmapWithRotate(Canvas canvas, Bitmap bitmap, float degree, float currentDegree, float showCenterX, float showCenterY) {
        Matrix matrix = new Matrix();
        // The steps move the bitmap centre to the origin, rotate it clockwise by degree, then move
        // that centre to (showCenterX + w/2, showCenterY + h/2). The halves use integer division,
        // so odd sizes lose half a pixel.
        matrix.postTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
        matrix.postRotate(degree);
        matrix.postTranslate(showCenterX + bitmap.getWidth() / 2, showCenterY + bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
    }

    public float getPhoneAngle() {
        return phoneAngle;
    }

    public float getDroneAngle() {
        return droneAngle;
    }

    public void setPhoneAngle(float phoneAngle) {
        // Callers must invalidate for the new angle to appear.
        this.phoneAngle = phoneAngle;
    }

    public void setDroneAngle(float droneAngle) {
        this.droneAngle = droneAngle;
    }

    public void setDroneRes(int resId) {
        // Replaces the bitmap and its bounds, and the next draw recentres using the new size.
        droneBitmap = BitmapFactory.decodeResource(getResources(), resId);
        bitmapRect = new Rect(0, 0, droneBitmap.getWidth(), droneBitmap.getHeight());
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

}
