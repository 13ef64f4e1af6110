/*
 * Draws and hit-tests a round touch menu: a central disc of four segments and a surrounding ring
 * of eight. Each segment is drawn from a normal or pressed background bitmap plus an icon.
 * initResources decodes the bitmaps and records their source sizes. onSizeChanged derives the
 * radii and the centre from the width, and onDraw translates to that centre and builds each
 * destination rectangle on its first pass. onTouchEvent turns a touch into a distance and an
 * angle, getMenuIndex maps them to an item number, and the pressed flags it writes are what onDraw
 * reads to choose a background. Feature flags and their setters swap or hide icons, and
 * getMenuIndex returns 0 for some items under those flags.
 */
package com.hy.five.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.menu.MenuActionListener;
import app.main.listener.MainMenuListener;
import app.util.ActionCodes;
import com.hy.five.R;

public class MainMenuView extends View {

    /**
     * Each of the twelve segment arrays holds the normal background in slot 0, the pressed
     * background in slot 1 and the icon in slot 2. onDraw picks slot 0 or 1 from the hover and
     * pressed flags.
     */
    public Bitmap[] leftTopBitmaps = new Bitmap[4];
    public Bitmap[] lowerLeftBitmaps = new Bitmap[4];
    public Bitmap[] bottomRightBitmaps = new Bitmap[4];
    /**
     * Called on release through onMenuAction, but onTouchEvent casts it to MainMenuListener first,
     * so a listener of any other MenuActionListener type fails there with ClassCastException.
     */
    public MenuActionListener menuClickListener;
    public Bitmap[] topBitmaps = new Bitmap[4];
    public Bitmap[] leftBitmaps = new Bitmap[4];
    public Bitmap[] bottomBitmaps = new Bitmap[4];
    public Bitmap[] rightBitmaps = new Bitmap[4];
    public Bitmap[] upperRightBitmaps = new Bitmap[4];
    public Bitmap[] lowerRightBitmaps = new Bitmap[4];
    public Bitmap[] bottomLeftBitmaps = new Bitmap[4];
    public Bitmap[] upperLeftBitmaps = new Bitmap[4];
    // 绘制圆们的参数
    public RectF boundsRectF;
    /**
     * Destination boxes for the four central segment backgrounds, in coordinates centred on the
     * view; onDraw creates each one only while it is still null.
     */
    public RectF topRingRect;
    public RectF bottomRingRect;
    public RectF leftRingRect;
    public RectF rightRingRect;
    /**
     * Source rectangles covering a whole background bitmap, each sized from one array's slot 0.
     * onDraw shares each of them between two segments.
     */
    public Rect topRightIconRect;
    public Rect leftIconRect;
    public Rect topIconRect;
    public Rect rightIconRect;
    // 画笔参数
    public Paint fillPaint;
    public Paint tintPaint;
    /**
     * Radii in pixels, in order: edge of the central disc, inner edge of the ring, circle on which
     * the central icons sit, and circle on which the ring icons sit. The ring's outer edge is
     * centerX.
     */
    public int outerRadius;
    public int sideRadius;
    public int innerRadius;
    public int middleRadius;
    public Bitmap[] frontRightBitmaps = new Bitmap[4];
    /**
     * Source sizes of the central icons, in the order front right, right, top, bottom; the second
     * array holds their destinations, built lazily in onDraw at innerRadius from the centre.
     */
    public Rect[] outerIconRects;
    public RectF[] outerIconRects2;
    /**
     * Destination boxes for the ring segment backgrounds. Each box reaches centerX on one axis and
     * starts at sideRadius times cos 45° there, and spans 0 to centerX times cos 45° on the other
     * axis.
     */
    public RectF upperRightRect;
    public RectF lowerRightRect;
    public RectF lowerLeftRect;
    public RectF upperLeftRect;
    /**
     * Source sizes of the eight ring icons (0..7) and, in the second array, their destinations on
     * the middleRadius circle.
     */
    public Rect[] innerIconRects;
    public RectF[] innerIconRects2;
    public RectF upperLeftRingRect;
    public RectF lowerRightRingRect;
    public RectF lowerLeftRingRect;
    public RectF leftTopRingRect;
    /**
     * Centre of the view in pixels, set in onSizeChanged; onDraw translates the canvas by it and
     * the touch code measures from it.
     */
    public int centerX;
    public int centerY;
    /**
     * Slot of pressedFlags marked on ACTION_DOWN. It starts at 0 and keeps its last value after
     * release, so clearing it again does nothing.
     */
    public int pressedIndex;
    public int[] hoverFlags;
    public int[] pressedFlags;

    /**
     * All three constructors run the same steps: call the ActionCodes method, allocate the 25-slot
     * flag arrays, then decode the resources.
     */
    public MainMenuView(Context context) {
        super(context);
        // The return value is discarded.
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        // Both flag arrays hold 25 slots. onDraw reads slots 1..12, and onTouchEvent writes the
        // slot returned by ActionCodes.ordinal.
        hoverFlags = new int[25];
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        pressedFlags = new int[25];
        // Field initializers have already run at this point, so showSportMode, showVisionAvo and
        // showStuntFly are still false and initResources loads the blank icon for those three
        // slots; their setters reload them later.
        initResources();
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        hoverFlags = new int[25];
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        pressedFlags = new int[25];
        initResources();
    }

    public MainMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        hoverFlags = new int[25];
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        pressedFlags = new int[25];
        initResources();
    }

    /**
     * Initializes views' parameters 初始化Graphics参数
     */
    public final void initResources() {
        // Initialize paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tintPaint.setColor(getResources().getColor(R.color.main_menu_shade));
        // Alpha 125 of 255 makes the shade roughly half transparent.
        tintPaint.setAlpha(125);
        tintPaint.setStyle(Paint.Style.FILL);
        tintPaint.setAntiAlias(true);
        boundsRectF = new RectF();

        // Icon sizes are kept as Rects with origin 0,0, so right and bottom equal the bitmap width
        // and height; onDraw halves them with >> 1 to centre each icon on its point.
        outerIconRects = new Rect[4];
        innerIconRects = new Rect[8];
        outerIconRects2 = new RectF[4];
        innerIconRects2 = new RectF[8];
        // Each group decodes the background, the pressed background and the icon, then records a
        // size. decodeResource returns null for an undecodable resource, and the getWidth call
        // that follows would then throw.
        frontRightBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_front_right);
        frontRightBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_front_right_pressed);
        frontRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_mv);
        outerIconRects[0] = new Rect(0, 0, frontRightBitmaps[2].getWidth(),
                frontRightBitmaps[2].getHeight());
        rightBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_right);
        rightBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_right_pressed);
        rightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_calibrate);
        outerIconRects[1] = new Rect(0, 0, rightBitmaps[2].getWidth(),
                rightBitmaps[2].getHeight());
        topBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_top);
        topBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_top_pressed);
        topBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_eptz);
        outerIconRects[2] = new Rect(0, 0, topBitmaps[2].getWidth(),
                topBitmaps[2].getHeight());
        bottomBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_bottom);
        bottomBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_bottom_pressed);
        // sportModeImageRes is read only on this branch.
        if (showSportMode) {
            bottomBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    sportModeImageRes);
        } else {
            bottomBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_aim_blank);
        }
        outerIconRects[3] = new Rect(0, 0, bottomBitmaps[2].getWidth(),
                bottomBitmaps[2].getHeight());
        upperLeftBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_upper_left);
        upperLeftBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_upper_left_pressed);
        upperLeftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_zoom);
        innerIconRects[0] = new Rect(0, 0, upperLeftBitmaps[2].getWidth(),
                upperLeftBitmaps[2].getHeight());
        leftBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_left);
        leftBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_left_pressed);
        leftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_follow);
        innerIconRects[1] = new Rect(0, 0, leftBitmaps[2].getWidth(),
                leftBitmaps[2].getHeight());
        leftTopBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_left_top);
        leftTopBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_left_top_pressed);
        leftTopBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_play);
        innerIconRects[2] = new Rect(0, 0, leftTopBitmaps[2].getWidth(),
                leftTopBitmaps[2].getHeight());
        lowerLeftBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_lower_left);
        lowerLeftBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_lower_left_pressed);
        lowerLeftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_orbit);
        innerIconRects[3] = new Rect(0, 0, lowerLeftBitmaps[2].getWidth(),
                lowerLeftBitmaps[2].getHeight());
        upperRightBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_upper_right);
        upperRightBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_upper_right_pressed);
        upperRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_adjust);
        innerIconRects[4] = new Rect(0, 0, upperRightBitmaps[2].getWidth(),
                upperRightBitmaps[2].getHeight());
        lowerRightBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_lower_right);
        lowerRightBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_lower_right_pressed);
        lowerRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_menu_stop);
        innerIconRects[5] = new Rect(0, 0, lowerRightBitmaps[2].getWidth(),
                lowerRightBitmaps[2].getHeight());
        bottomRightBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_bottom_right);
        bottomRightBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_bottom_right_pressed);
        if (showVisionAvo) {
            bottomRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_menu_vision_avo);
        } else {
            bottomRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_aim_blank);
        }
        innerIconRects[6] = new Rect(0, 0, bottomRightBitmaps[2].getWidth(),
                bottomRightBitmaps[2].getHeight());
        bottomLeftBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_bottom_left);
        bottomLeftBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                R.drawable.main_menu_bottom_left_pressed);
        if (showStuntFly) {
            bottomLeftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_menu_stunt);
        } else {
            bottomLeftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_aim_blank);
        }
        innerIconRects[7] = new Rect(0, 0, bottomLeftBitmaps[2].getWidth(),
                bottomLeftBitmaps[2].getHeight());
        // Only four background sizes are recorded. onDraw uses topRightIconRect for the
        // front-right and top backgrounds, and rightIconRect for the right and bottom ones.
        // leftIconRect and topIconRect each serve four ring backgrounds, so each group is drawn
        // with one shared source size.
        topRightIconRect = new Rect(0, 0, frontRightBitmaps[0].getWidth(),
                frontRightBitmaps[0].getHeight());
        rightIconRect = new Rect(0, 0, rightBitmaps[0].getWidth(),
                rightBitmaps[0].getHeight());
        leftIconRect = new Rect(0, 0, upperLeftBitmaps[0].getWidth(),
                upperLeftBitmaps[0].getHeight());
        topIconRect = new Rect(0, 0, leftTopBitmaps[0].getWidth(),
                leftTopBitmaps[0].getHeight());
    }

    /**
     * @param bitmaps must not be null
     */
    public final void recycleBitmaps(Bitmap[] bitmaps) {
        // Null slots and bitmaps that are already recycled are skipped, so a second call on the
        // same array changes nothing.
        for (Bitmap bitmap : bitmaps) {
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The arrays still reference the recycled bitmaps afterwards; apart from the icon setters,
        // nothing in this class decodes replacements.
        recycleBitmaps(frontRightBitmaps);
        recycleBitmaps(rightBitmaps);
        recycleBitmaps(topBitmaps);
        recycleBitmaps(bottomBitmaps);
        recycleBitmaps(upperLeftBitmaps);
        recycleBitmaps(leftBitmaps);
        recycleBitmaps(leftTopBitmaps);
        recycleBitmaps(lowerLeftBitmaps);
        recycleBitmaps(upperRightBitmaps);
        recycleBitmaps(lowerRightBitmaps);
        recycleBitmaps(bottomRightBitmaps);
        recycleBitmaps(bottomLeftBitmaps);
    }

    /**
     * Draws twelve segments, each as a background and then an icon. The background is slot 1 when
     * the hover or pressed flag for that segment (slots 1 to 12) is positive. Destination boxes
     * are built once, from the radii set by onSizeChanged, and are never rebuilt. A later size
     * change, or an icon replaced by a setter, is therefore drawn into the first geometry.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // This applies the transformation to the canvas context which is then
        // cached and you don't need to specify the position anymore.
        canvas.translate(centerX, centerY);
        // outer ring: segment backgrounds and icons, created lazily
        if (rightRingRect == null) {
            // Box for the left central segment: x from -outerRadius to 0, y within
            // ±outerRadius·cos 45° (0.70710677). With outerRadius 270 that gives y within about
            // ±190.9.
            rightRingRect = new RectF(-outerRadius, -outerRadius * 0.70710677F, 0f, outerRadius * 0.70710677F);
        }
        if (outerIconRects2[0] == null) {
            // Centres the icon at (-innerRadius, 0). For a 64×64 icon and innerRadius 135 this
            // gives left -167, right -103, top -32, bottom 32.
            int left = -(outerIconRects[0].right >> 1) - innerRadius;
            int top = -(outerIconRects[0].bottom >> 1);
            int right = (outerIconRects[0].right >> 1) - innerRadius;
            int bottom = outerIconRects[0].bottom >> 1;
            outerIconRects2[0] = new RectF(left, top, right, bottom);
        }
        // Slot 1 of the flag arrays selects the pressed background for this segment.
        canvas.drawBitmap(frontRightBitmaps[hoverFlags[1] > 0
                        || pressedFlags[1] > 0 ? 1 : 0], topRightIconRect,
                rightRingRect, fillPaint);
        canvas.drawBitmap(frontRightBitmaps[2], outerIconRects[0],
                outerIconRects2[0], fillPaint);
        if (leftRingRect == null) {
            // Upper central segment: x within ±outerRadius·cos 45°, y from -outerRadius to 0. Its
            // icon below is centred at (0, -innerRadius), because canvas y grows downward.
            leftRingRect = new RectF(-outerRadius * 0.70710677F,
                    -outerRadius, outerRadius * 0.70710677F, 0f);
        }
        if (outerIconRects2[1] == null) {
            int left = -(outerIconRects[1].right >> 1);
            int top = -(outerIconRects[1].bottom >> 1) - innerRadius;
            int right = outerIconRects[1].right >> 1;
            int bottom = (outerIconRects[1].bottom >> 1) - innerRadius;
            outerIconRects2[1] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(rightBitmaps[hoverFlags[2] > 0
                        || pressedFlags[2] > 0 ? 1 : 0], rightIconRect,
                leftRingRect, fillPaint);
        canvas.drawBitmap(rightBitmaps[2], outerIconRects[1],
                outerIconRects2[1], fillPaint);
        if (topRingRect == null) {
            // Right central segment; its icon is centred at (innerRadius, 0).
            topRingRect = new RectF(0f, -outerRadius * 0.70710677F,
                    outerRadius, outerRadius * 0.70710677F);
        }
        if (outerIconRects2[2] == null) {
            int left = innerRadius - (outerIconRects[2].right >> 1);
            int top = -(outerIconRects[2].bottom >> 1);
            int right = (outerIconRects[2].right >> 1) + innerRadius;
            int bottom = outerIconRects[2].bottom >> 1;
            outerIconRects2[2] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(topBitmaps[hoverFlags[3] > 0
                        || pressedFlags[3] > 0 ? 1 : 0], topRightIconRect,
                topRingRect, fillPaint);
        canvas.drawBitmap(topBitmaps[2], outerIconRects[2],
                outerIconRects2[2], fillPaint);
        if (bottomRingRect == null) {
            // Lower central segment; its icon is centred at (0, innerRadius).
            bottomRingRect = new RectF(-outerRadius * 0.70710677F, 0f,
                    outerRadius * 0.70710677F, outerRadius);
        }
        if (outerIconRects2[3] == null) {
            int left = -(outerIconRects[3].right >> 1);
            int top = -(outerIconRects[3].bottom >> 1) + innerRadius;
            int right = outerIconRects[3].right >> 1;
            int bottom = (outerIconRects[3].bottom >> 1) + innerRadius;
            outerIconRects2[3] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(bottomBitmaps[hoverFlags[4] > 0
                        || pressedFlags[4] > 0 ? 1 : 0],
                rightIconRect, bottomRingRect, fillPaint);
        // This icon is hidden only when hkMode is on and showSportMode is off.
        if (!hkMode || showSportMode) {
            canvas.drawBitmap(bottomBitmaps[2],
                    outerIconRects[3], outerIconRects2[3], fillPaint);
        }
        // inner ring: eight segments, icons placed on the middle radius
        if (upperRightRect == null) {
            // Ring segments start here. This box lies left of the centre and below the horizontal
            // axis, from -centerX to -sideRadius·cos 45°.
            upperRightRect = new RectF(-centerX, 0f, -sideRadius
                    * 0.70710677F, centerX * 0.70710677F);
        }
        if (innerIconRects2[0] == null) {
            // Ring icons sit on the middleRadius circle at 22.5° either side of an axis, using cos
            // 22.5° = 0.9238795 and sin 22.5° = 0.38268343. This one is centred at (-m·cos,
            // +m·sin); for m = 410 that is about (-378.8, 156.9), left of centre and a little
            // below.
            float left = -(innerIconRects[0].right >> 1) - middleRadius
                    * 0.9238795F;
            float top = middleRadius * 0.38268343F - (innerIconRects[0].bottom >> 1);
            float right = (innerIconRects[0].right >> 1) - middleRadius
                    * 0.9238795F;
            float bottom = middleRadius * 0.38268343F + (innerIconRects[0].bottom >> 1);
            innerIconRects2[0] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(upperLeftBitmaps[hoverFlags[5] > 0
                        || pressedFlags[5] > 0 ? 1 : 0],
                leftIconRect, upperRightRect, fillPaint);
        canvas.drawBitmap(upperLeftBitmaps[2], innerIconRects[0],
                innerIconRects2[0], fillPaint);
        if (lowerRightRect == null) {
            // Left of centre, above the horizontal axis; its icon is centred at (-m·cos 22.5°,
            // -m·sin 22.5°).
            lowerRightRect = new RectF(-centerX, -centerX * 0.70710677F,
                    -sideRadius * 0.70710677F, 0f);
        }
        if (innerIconRects2[1] == null) {
            float left = -(innerIconRects[1].right >> 1) - middleRadius
                    * 0.9238795F;
            float top = -middleRadius * 0.38268343F - (innerIconRects[1].bottom >> 1);
            float right = (innerIconRects[1].right >> 1) - middleRadius
                    * 0.9238795F;
            float bottom = -middleRadius * 0.38268343F + (innerIconRects[1].bottom >> 1);
            innerIconRects2[1] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(leftBitmaps[hoverFlags[6] > 0
                        || pressedFlags[6] > 0 ? 1 : 0], leftIconRect,
                lowerRightRect, fillPaint);
        // Drawn when neither hkMode nor hideVision is on, or whenever showHKA17Vision is on; &&
        // binds tighter than ||.
        if (!hkMode && !hideVision || showHKA17Vision) {
            canvas.drawBitmap(leftBitmaps[2],
                    innerIconRects[1], innerIconRects2[1], fillPaint);
        }
        if (lowerLeftRect == null) {
            // Above the centre, right of the vertical axis; its icon is centred at (m·sin 22.5°,
            // -m·cos 22.5°).
            lowerLeftRect = new RectF(0f, -centerX, centerX * 0.70710677F,
                    -sideRadius * 0.70710677F);
        }
        if (innerIconRects2[2] == null) {
            float left = middleRadius * 0.38268343F - (innerIconRects[2].right >> 1);
            float top = -middleRadius * 0.9238795F - (innerIconRects[2].bottom >> 1);
            float right = middleRadius * 0.38268343F + (innerIconRects[2].right >> 1);
            float bottom = -middleRadius * 0.9238795F + (innerIconRects[2].bottom >> 1);
            innerIconRects2[2] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(leftTopBitmaps[hoverFlags[7] > 0
                        || pressedFlags[7] > 0 ? 1 : 0], topIconRect,
                lowerLeftRect, fillPaint);
        // Hidden only in hkMode without showHKA17Vision; ring icons 4, 6 and 7 below use the same
        // test.
        if (!hkMode || showHKA17Vision) {
            canvas.drawBitmap(leftTopBitmaps[2],
                    innerIconRects[2], innerIconRects2[2], fillPaint);
        }
        if (upperLeftRect == null) {
            // Above the centre, left of the vertical axis; its icon is centred at (-m·sin 22.5°,
            // -m·cos 22.5°).
            upperLeftRect = new RectF(-centerX * 0.70710677F, -centerX, 0f,
                    -sideRadius * 0.70710677F);
        }
        if (innerIconRects2[3] == null) {
            float left = -(innerIconRects[3].right >> 1) - middleRadius
                    * 0.38268343F;
            float top = -middleRadius * 0.9238795F - (innerIconRects[3].bottom >> 1);
            float right = (innerIconRects[3].right >> 1) - middleRadius
                    * 0.38268343F;
            float bottom = -middleRadius * 0.9238795F + (innerIconRects[3].bottom >> 1);
            innerIconRects2[3] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(lowerLeftBitmaps[hoverFlags[8] > 0
                        || pressedFlags[8] > 0 ? 1 : 0], topIconRect,
                upperLeftRect, fillPaint);
        // Unlike the other ring icons, showHKA17Vision does not bring this one back.
        if (!hkMode && !hideVision) {
            canvas.drawBitmap(lowerLeftBitmaps[2],
                    innerIconRects[3], innerIconRects2[3], fillPaint);
        }
        if (upperLeftRingRect == null) {
            // Right of centre, above the horizontal axis; its icon is centred at (m·cos 22.5°,
            // -m·sin 22.5°).
            upperLeftRingRect = new RectF(sideRadius * 0.70710677F,
                    -centerX * 0.70710677F, centerX, 0f);
        }
        if (innerIconRects2[4] == null) {
            float left = -(innerIconRects[4].right >> 1) + middleRadius
                    * 0.9238795F;
            float top = -middleRadius * 0.38268343F - (innerIconRects[4].bottom >> 1);
            float right = (innerIconRects[4].right >> 1) + middleRadius
                    * 0.9238795F;
            float bottom = -middleRadius * 0.38268343F + (innerIconRects[4].bottom >> 1);
            innerIconRects2[4] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(upperRightBitmaps[hoverFlags[9] > 0
                        || pressedFlags[9] > 0 ? 1 : 0], leftIconRect,
                upperLeftRingRect, fillPaint);
        if (!hkMode || showHKA17Vision) {
            canvas.drawBitmap(upperRightBitmaps[2],
                    innerIconRects[4], innerIconRects2[4], fillPaint);
        }
        if (lowerRightRingRect == null) {
            // Right of centre, below the horizontal axis; its icon is centred at (m·cos 22.5°,
            // m·sin 22.5°).
            lowerRightRingRect = new RectF(sideRadius * 0.70710677F, 0f,
                    centerX, centerX * 0.70710677F);
        }
        if (innerIconRects2[5] == null) {
            float left = middleRadius * 0.9238795F - (innerIconRects[5].right >> 1);
            float top = middleRadius * 0.38268343F - (innerIconRects[5].bottom >> 1);
            float right = middleRadius * 0.9238795F + (innerIconRects[5].right >> 1);
            float bottom = middleRadius * 0.38268343F + (innerIconRects[5].bottom >> 1);
            innerIconRects2[5] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(lowerRightBitmaps[hoverFlags[10] > 0
                        || pressedFlags[10] > 0 ? 1 : 0], leftIconRect,
                lowerRightRingRect, fillPaint);
        // This icon is drawn under every flag combination.
        canvas.drawBitmap(lowerRightBitmaps[2], innerIconRects[5],
                innerIconRects2[5], fillPaint);
        if (lowerLeftRingRect == null) {
            // Below the centre, right of the vertical axis; its icon is centred at (m·sin 22.5°,
            // m·cos 22.5°).
            lowerLeftRingRect = new RectF(0f, sideRadius * 0.70710677F,
                    centerX * 0.70710677F, centerX);
        }
        if (innerIconRects2[6] == null) {
            float left = middleRadius * 0.38268343F - (innerIconRects[6].right >> 1);
            float top = middleRadius * 0.9238795F - (innerIconRects[6].bottom >> 1);
            float right = middleRadius * 0.38268343F + (innerIconRects[6].right >> 1);
            float bottom = middleRadius * 0.9238795F + (innerIconRects[6].bottom >> 1);
            innerIconRects2[6] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(bottomRightBitmaps[hoverFlags[11] > 0
                        || pressedFlags[11] > 0 ? 1 : 0], topIconRect,
                lowerLeftRingRect, fillPaint);
        if (!hkMode || showHKA17Vision) {
            canvas.drawBitmap(bottomRightBitmaps[2],
                    innerIconRects[6], innerIconRects2[6], fillPaint);
        }
        if (leftTopRingRect == null) {
            // Below the centre, left of the vertical axis; its icon is centred at (-m·sin 22.5°,
            // m·cos 22.5°).
            leftTopRingRect = new RectF(-centerX * 0.70710677F,
                    sideRadius * 0.70710677F, 0f, centerX);
        }
        if (innerIconRects2[7] == null) {
            float left = -(innerIconRects[7].right >> 1) - middleRadius
                    * 0.38268343F;
            float top = middleRadius * 0.9238795F - (innerIconRects[7].bottom >> 1);
            float right = (innerIconRects[7].right >> 1) - middleRadius
                    * 0.38268343F;
            float bottom = middleRadius * 0.9238795F + (innerIconRects[7].bottom >> 1);
            innerIconRects2[7] = new RectF(left, top, right, bottom);
        }
        canvas.drawBitmap(bottomLeftBitmaps[hoverFlags[12] > 0
                        || pressedFlags[12] > 0 ? 1 : 0], topIconRect,
                leftTopRingRect, fillPaint);
        if (!hkMode || showHKA17Vision) {
            canvas.drawBitmap(bottomLeftBitmaps[2],
                    innerIconRects[7], innerIconRects2[7], fillPaint);
        }
    }

    /**
     * Every radius comes from the new width; the height sets only centerY. For w = 1000:
     * outerRadius = (int)(0.5418·500) = 270, innerRadius = 135, sideRadius = 320, middleRadius =
     * 410, centerX = 500.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // outer ring circle
        outerRadius = (int) (0.5418F * w / 2.0F);
        // inner ring circle
        innerRadius = (int) (outerRadius / 2.0F);
        // At 0.64 of half the width, the ring's inner edge lies outside the disc edge at 0.5418,
        // which leaves a visible gap between them.
        sideRadius = (int) (0.64F * w / 2.0F);
        // middle ring cincle
        middleRadius = (int) (w * 0.82F / 2.0F);
        boundsRectF.set(-outerRadius, -outerRadius, outerRadius, outerRadius);
        // getWidth() already equals w here, so centerX is w/2 rounded down. onDraw and
        // getMenuIndex also use it as the ring's outer radius.
        centerX = getWidth() >> 1;
        centerY = getHeight() >> 1;
    }

    /**
     * Get the menu index by position 根据坐标判断点击的list
     *
     * @param distance distance of the touch point from the centre
     * @param curangle angle in degrees from the upward vertical
     * @param x        x coordinate of the touch point
     * @return the menu item, or 0 if none was hit
     */
    public final int getMenuIndex(int distance, int curangle, float x) {
        // Beyond the ring's outer edge, centerX, no item is hit.
        if (distance > centerX) {
            return 0;
        }
        // curangle runs from 0 to 180 on both sides, so x decides the half; a touch exactly on the
        // vertical centre line takes the left branch.
        if (x > centerX) {
            // Within outerRadius is the central disc. Every farther point up to centerX, the gap
            // below sideRadius included, falls into the ring branch.
            if (distance <= outerRadius) {
                // 外环
                if (curangle <= 45) {
                    // On both sides the top quarter gives 3 and the bottom quarter gives 5; only
                    // the side item differs, 4 here and 2 on the left. Boundaries go to the lower
                    // bucket, so exactly 45° returns 3.
                    return 3;
                } else if (curangle <= 135) {
                    return 4;
                }
                return 5;
            } else {
                // 内环
                if (curangle <= 45) {
                    // In hkMode, 8, 10 and 12 return 0 unless showHKA17Vision is on.
                    if (hkMode && !showHKA17Vision) {
                        return 0;
                    }
                    return 8;
                } else if (curangle <= 90) {
                    if (hkMode && !showHKA17Vision) {
                        return 0;
                    }
                    return 10;
                } else if (curangle <= 135) {
                    // 11 is returned in every mode; exactly 90° on this side yields 10 instead.
                    return 11;
                } else {
                    if (hkMode && !showHKA17Vision) {
                        return 0;
                    }
                    return 12;
                }
            }
        } else {
            if (distance <= outerRadius) {
                // 外环
                if (curangle <= 45) {
                    return 3;
                } else if (curangle <= 135) {
                    return 2;
                }
                return 5;
            } else {
                // 内环
                if (curangle <= 45) {
                    // Either hkMode or hideVision blocks 9, and showHKA17Vision cannot unblock it.
                    if (hkMode || hideVision) {
                        return 0;
                    }
                    return 9;
                } else if (curangle <= 90) {
                    // hkMode or hideVision blocks 7 unless showHKA17Vision is on.
                    if ((hkMode || hideVision) && !showHKA17Vision) {
                        return 0;
                    }
                    return 7;
                } else if (curangle <= 135) {
                    // 6 has no mode check; 13 below follows the same hkMode rule as 8.
                    return 6;
                } else {
                    if (hkMode && !showHKA17Vision) {
                        return 0;
                    }
                    return 13;
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The distance is truncated to int; a touch 30 px right of and 40 px below the centre
        // gives 50.
        int distance = (int) Math.sqrt((event.getX() - centerX) * (event.getX() - centerX) + (event.getY() - centerY) * (event.getY() - centerY));
        // angle in degrees between the touch point and a point straight above the centre
        float centerXf = centerX;
        float centerYf = centerY;
        // The reference vector is (0, -10), straight up on screen, so the angle is 0 straight up,
        // 90 to either side and 180 straight down.
        float upX = centerXf - centerXf;
        float upY = centerY - 10 - centerYf;
        float touchX = event.getX() - centerXf;
        float touchY = event.getY() - centerYf;
        float upLengthSq = Math.abs(upY * upY) + Math.abs(upX * upX);
        // acos of the normalised dot product gives 0..180 degrees, truncated to int. For (30, 40):
        // dot = -400 and the lengths are 50 and 10, so acos(-0.8) ≈ 143.1, which becomes 143 and
        // hits item 5 if within outerRadius. A touch on the exact centre gives 0/0 = NaN, which
        // casts to 0 and lands on item 3.
        int turnAngle = (int) (Math.acos((upY * touchY + upX * touchX)
                / Math.sqrt((Math.abs(touchY * touchY) + Math.abs(touchX * touchX)) * upLengthSq))
                * 180.0 / Math.PI);
        int menuIndex = getMenuIndex(distance, turnAngle, event.getX());
        // A touch outside every enabled item clears the pressed slot. Returning false on
        // ACTION_DOWN means the view receives no further events of that gesture.
        if (menuIndex == 0) {
            pressedFlags[pressedIndex] = 0;
            invalidate();
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // pressedFlags has 25 slots, so ActionCodes.ordinal must return 0..24 for every index
            // getMenuIndex can produce (2 to 13).
            pressedIndex = ActionCodes.ordinal(menuIndex);
            // Stored so that MOVE, UP and CANCEL clear the same slot even after the finger has
            // left the item.
            pressedFlags[pressedIndex] = 1;
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Sliding onto another item clears the pressed look. Sliding back does not set it
            // again, but pressedIndex is kept, so releasing there still fires the action.
            if (pressedIndex != ActionCodes.ordinal(menuIndex)) {
                pressedFlags[pressedIndex] = 0;
                invalidate();
                return false;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The action fires only when the release lands on the item pressed down, compared by
            // ordinal; the listener gets the raw menuIndex (2 to 13), not the ordinal.
            if (pressedIndex == ActionCodes.ordinal(menuIndex)) {
                if (null != menuClickListener) {
                    ((MainMenuListener) menuClickListener).onMenuAction(menuIndex);
                }
            }
            // Cleared whether or not the action fired.
            pressedFlags[pressedIndex] = 0;
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel clears the flag and then falls through to return true.
            pressedFlags[pressedIndex] = 0;
            invalidate();
        }
        return true;
    }

    public void setMenuOnClickListener(MenuActionListener listener) {
        this.menuClickListener = listener;
    }

    public MenuActionListener getMenuOnClickListener() {
        return menuClickListener;
    }

    /**
     * Replaces ring icon 4 and its source size without redrawing. If onDraw has already built
     * innerIconRects2[4], the new icon is scaled into that earlier box.
     */
    public void setOuterRightBitmap1Res(int resId) {
        upperRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                resId);
        innerIconRects[4] = new Rect(0, 0, upperRightBitmaps[2].getWidth(),
                upperRightBitmaps[2].getHeight());
    }

    /**
     * Same as above, for ring icon 6.
     */
    public void setOuterBottomBitmap3Res(int resId) {
        bottomRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                resId);
        innerIconRects[6] = new Rect(0, 0, bottomRightBitmaps[2].getWidth(),
                bottomRightBitmaps[2].getHeight());
    }

    /**
     * Same as above, for ring icon 7.
     */
    public void setOuterBottomBitmap4Res(int resId) {
        bottomLeftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                resId);
        innerIconRects[7] = new Rect(0, 0, bottomLeftBitmaps[2].getWidth(),
                bottomLeftBitmaps[2].getHeight());
    }

    /**
     * Same as above, for ring icon 1.
     */
    public void setOuterLeftBitmap6Res(int resId) {
        leftBitmaps[2] = BitmapFactory.decodeResource(getResources(), resId);
        innerIconRects[1] = new Rect(0, 0, leftBitmaps[2].getWidth(),
                leftBitmaps[2].getHeight());
    }

    /**
     * Same as above, for ring icon 2.
     */
    public void setOuterTopBitmap0Res(int resId) {
        leftTopBitmaps[2] = BitmapFactory.decodeResource(getResources(), resId);
        innerIconRects[2] = new Rect(0, 0, leftTopBitmaps[2].getWidth(),
                leftTopBitmaps[2].getHeight());
    }

    public boolean hkMode = false;

    /**
     * Redraws so that onDraw's hkMode checks apply at once; getMenuIndex reads the flag on the
     * next touch.
     */
    public void setHKmode(boolean hkMode) {
        this.hkMode = hkMode;
        invalidate();
    }

    public int sportModeImageRes;

    /**
     * Only stores the id. setShowSportMode decodes it, so call this before setShowSportMode(true).
     */
    public void setSportModeImgRes(int resId) {
        this.sportModeImageRes = resId;
    }

    public boolean showSportMode = false;

    /**
     * Swaps the central bottom icon and its source size but does not redraw.
     */
    public void setShowSportMode(boolean showSportMode) {
        this.showSportMode = showSportMode;
        if (showSportMode) {
            bottomBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    sportModeImageRes);
        } else {
            bottomBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_aim_blank);
        }
        outerIconRects[3] = new Rect(0, 0, bottomBitmaps[2].getWidth(),
                bottomBitmaps[2].getHeight());
    }

    public boolean hideVision = false;

    /**
     * Redraws at once; both onDraw and getMenuIndex read hideVision.
     */
    public void setHideVisionFun(boolean hide) {
        hideVision = hide;
        invalidate();
    }

    public boolean showVisionAvo = false;

    /**
     * Swaps ring icon 6 without redrawing. setShowHKA17VisionFun(true) writes the same slot, so
     * whichever setter runs last decides the icon.
     */
    public void setShowVisionAvo(boolean showVisionAvo) {
        this.showVisionAvo = showVisionAvo;
        if (showVisionAvo) {
            bottomRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_menu_vision_avo);
        } else {
            bottomRightBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_aim_blank);
        }
        innerIconRects[6] = new Rect(0, 0, bottomRightBitmaps[2].getWidth(),
                bottomRightBitmaps[2].getHeight());
    }

    public boolean showHKA17Vision = false;

    /**
     * With true, replaces ring icons 1, 2, 6, 7 and 4 with alternates. With false, it only clears
     * the flag and leaves the current icons in place. Neither path redraws.
     */
    public void setShowHKA17VisionFun(boolean hide) {
        showHKA17Vision = hide;
        if (hide) {
            setOuterLeftBitmap6Res(R.drawable.ic_hkalign);
            setOuterTopBitmap0Res(R.drawable.ic_hksetting);
            setOuterBottomBitmap3Res(R.drawable.ic_hrobot);
            setOuterBottomBitmap4Res(R.drawable.ic_hkrcfollow);
            setOuterRightBitmap1Res(R.drawable.ic_hkrccal);
        }
    }

    public boolean showStuntFly = false;

    /**
     * Swaps ring icon 7 without redrawing; it shares that slot with setShowHKA17VisionFun.
     */
    public void setShowStuntFly(boolean showStuntFly) {
        this.showStuntFly = showStuntFly;
        if (showStuntFly) {
            bottomLeftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_menu_stunt);
        } else {
            bottomLeftBitmaps[2] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_aim_blank);
        }
        innerIconRects[7] = new Rect(0, 0, bottomLeftBitmaps[2].getWidth(),
                bottomLeftBitmaps[2].getHeight());
    }
}
