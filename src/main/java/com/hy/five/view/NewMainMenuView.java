/*
 * Draws a round menu and turns touches on it into item codes for a listener. The menu has four
 * quarter sectors around the centre and a ring of twelve 30-degree sectors outside them. Each
 * sector has a background bitmap, a highlighted version of that background, and an icon drawn on
 * top. onSizeChanged derives radii and offsets from the view width, and onDraw builds each
 * sector's destination rect on first use and then draws from bitmap arrays filled by initBitmaps
 * and the setters. onTouchEvent reduces a touch to a distance and an angle from straight up,
 * getTouchedItem maps those to a code, and a touched-flag array shared with onDraw gives press
 * feedback. Mode flags such as hkMode, hideVision, showGesture, showHKA17Vision and showYT decide
 * both which icons are drawn and which sectors answer a touch.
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

import com.hy.five.R;

import app.menu.MenuActionListener;
import app.main.listener.MainMenuListener;
import app.util.ActionCodes;

/**
 * Each bitmap array holds a background in slot 0, the highlighted background in slot 1 and the
 * icon in slot 2; slot 3 is never filled. Destination rects stay null until the first onDraw and
 * are then kept, so they reflect the geometry and icon sizes at that moment.
 */
public class NewMainMenuView extends View {

    /**
     * Receives the item code on a completed tap; onTouchEvent casts it to MainMenuListener before
     * calling it.
     */
    public MenuActionListener menuOnClickListener;
    public Paint fillPaint;
    public Paint shadePaint;

    /**
     * Half the view height, used only as the vertical touch centre in onTouchEvent.
     */
    public int centerY;
    /**
     * Half the view width: the drawing origin, the horizontal touch centre, and the outer radius
     * of the ring both when drawing and when hit-testing.
     */
    public int centerX;
    /**
     * Half of outerRadius; the distance from the centre at which the four quarter icons are
     * placed.
     */
    public int innerRadius;
    /**
     * Radius of the four central quarter sectors; a touch at or inside it picks a quarter item.
     */
    public int outerRadius;
    /**
     * Inner radius of the drawn twelve-sector ring.
     */
    public int topOffset;
    /**
     * Distance from the centre at which each ring icon is centred.
     */
    public int sideOffset;

    /**
     * Quarter bitmaps for the left, upper, right and lower quarters, in that order.
     */
    public Bitmap[] outerBitmaps0 = new Bitmap[4];
    public Bitmap[] outerBitmaps1 = new Bitmap[4];
    public Bitmap[] outerBitmaps2 = new Bitmap[4];
    public Bitmap[] outerBitmaps3 = new Bitmap[4];

    /**
     * Ring bitmaps, numbered clockwise in 30-degree steps from straight up: 0 is up, 3 right, 6
     * down, 9 left.
     */
    public Bitmap[] innerBitmaps0 = new Bitmap[4];
    public Bitmap[] innerBitmaps1 = new Bitmap[4];
    public Bitmap[] innerBitmaps2 = new Bitmap[4];
    public Bitmap[] innerBitmaps3 = new Bitmap[4];
    public Bitmap[] innerBitmaps4 = new Bitmap[4];
    public Bitmap[] innerBitmaps5 = new Bitmap[4];
    public Bitmap[] innerBitmaps6 = new Bitmap[4];
    public Bitmap[] innerBitmaps7 = new Bitmap[4];
    public Bitmap[] innerBitmaps8 = new Bitmap[4];
    public Bitmap[] innerBitmaps9 = new Bitmap[4];
    public Bitmap[] innerBitmaps10 = new Bitmap[4];
    public Bitmap[] innerBitmaps11 = new Bitmap[4];

    /**
     * Selects the reduced layout, in which several ring icons and their touch bands are hidden
     * unless showHKA17Vision, or showGesture for the two upper-left sectors, turns them back on.
     */
    public boolean hkMode = false;
    /**
     * 是否隐藏视觉功能
     */
    public boolean hideVision = false;

    /**
     * When true, ring sectors 10 and 11 are drawn and touchable even in hkMode or with hideVision
     * set.
     */
    public boolean showGesture = false;
    /**
     * Chooses between sportModeImageRes and the blank image for the lower quarter's icon, and lets
     * that icon draw in hkMode.
     */
    public boolean showSportMode = false;

    /**
     * Chooses the icon for ring sector 4 in initBitmaps and setShowVisionAvo.
     */
    public boolean showVisionAvoid = false;

    /**
     * Brings back ring sectors 0, 1, 4 and 10 when hkMode is on.
     */
    public boolean showHKA17Vision = false;

    /**
     * Chooses the icon for ring sector 8.
     */
    public boolean showStuntFly = false;

    /**
     * Reset to a square of side 2 × outerRadius around the origin on each size change.
     */
    public RectF boundsRect;
    /**
     * Destination rects for the quarter backgrounds. Whatever their names say, they cover, in
     * order, the left, upper, right and lower quarter of the outerRadius circle.
     */
    public RectF outerArcRectLeft;
    /**
     * Destination rects for the quarter icons, each centred innerRadius from the origin.
     */
    public RectF[] outerDrawRects;
    public RectF outerArcRectTopLeft;
    public RectF outerArcRectTopRight;
    public RectF outerArcRectRight;

    /**
     * Bounding rects of the twelve ring backgrounds, each spanning one 30-degree sector between
     * radius topOffset and centerX.
     */
    public RectF innerArcRect0, innerArcRect1, innerArcRect2,
            innerArcRect3, innerArcRect4, innerArcRect5,
            innerArcRect6, innerArcRect7, innerArcRect8,
            innerArcRect9, innerArcRect10, innerArcRect11;

    /**
     * Destination rects for the twelve ring icons, each centred sideOffset from the origin along
     * the middle direction of its sector.
     */
    public RectF[] innerDrawRects;

    /**
     * Source rects measured from background bitmaps. onDraw shares each one among sectors at
     * matching positions: outerSrcRect2 serves ring sectors 0 and 6, and outerSrcRect4 serves
     * sectors 2, 4, 8 and 10.
     */
    public Rect outerSrcRect0;
    public Rect outerSrcRect1;
    public Rect outerSrcRect2;
    public Rect outerSrcRect3;
    public Rect outerSrcRect4;
    public Rect outerSrcRect5;
    /**
     * Source rects covering the whole icon bitmap for each quarter and ring icon; they are rebuilt
     * whenever an icon is replaced.
     */
    public Rect[] outerSrcRects;
    public Rect[] innerSrcRects;
    /**
     * Highlight state per item slot set from outside through setItemPressed; a nonzero slot draws
     * the slot 1 background.
     */
    public int[] itemPressedFlags;
    /**
     * Highlight state from the finger on the menu, written only by onTouchEvent. Keeping it apart
     * from itemPressedFlags lets a lifted finger clear touch feedback without clearing a state set
     * from outside.
     */
    public int[] itemTouchedFlags;

    /**
     * Flag slot of the item that got the last ACTION_DOWN. It starts at 0 and is the slot every
     * clearing branch in onTouchEvent resets.
     */
    public int pressedIndex;

    public NewMainMenuView(Context context) {
        super(context);
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        // Both flag arrays have 25 slots. onDraw reads slots 1 to 4 for the quarters and 13 to 24
        // for the ring, while ActionCodes.ordinal picks the slot that gets written.
        itemPressedFlags = new int[25];
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        itemTouchedFlags = new int[25];
        // Paints, bitmaps and rect holders must exist before the first onSizeChanged or onDraw,
        // which dereference boundsRect and the rect arrays.
        initBitmaps();
    }

    /**
     * Constructor the layout inflater calls; it does the same set-up as the other two.
     */
    public NewMainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        itemPressedFlags = new int[25];
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        itemTouchedFlags = new int[25];
        initBitmaps();
    }

    public NewMainMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        itemPressedFlags = new int[25];
        ActionCodes.com$hy$five$model$MainMenuItem$s$values();
        itemTouchedFlags = new int[25];
        initBitmaps();
    }

    /**
     * Loads every bitmap and builds the paints and array holders. It runs inside the constructors
     * after field initializers, so showSportMode, showVisionAvoid, showYT and showStuntFly are all
     * still false here. Each optional icon therefore starts as the blank image, and the matching
     * setters load the real icon later.
     */
    public final void initBitmaps() {

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadePaint.setColor(getResources().getColor(R.color.graybg2));
        // Alpha 125 out of 255 makes the shade roughly half transparent.
        shadePaint.setAlpha(125);
        shadePaint.setStyle(Paint.Style.FILL);
        shadePaint.setAntiAlias(true);

        boundsRect = new RectF();
        // One source and one destination slot per quarter (four) and per ring sector (twelve).
        outerSrcRects = new Rect[4];
        innerSrcRects = new Rect[12];

        outerDrawRects = new RectF[4];
        innerDrawRects = new RectF[12];

        outerBitmaps0[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amb1);
        outerBitmaps0[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amb2);

        outerBitmaps0[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amb3_1);
        // Measured from the icon in slot 2, because onDraw pairs outerSrcRects[i] with that icon.
        outerSrcRects[0] = new Rect(0, 0, outerBitmaps0[2].getWidth(), outerBitmaps0[2].getHeight());

        outerBitmaps1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amh1);
        outerBitmaps1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amh2);

        outerBitmaps1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amh3_1);
        outerSrcRects[1] = new Rect(0, 0, outerBitmaps1[2].getWidth(), outerBitmaps1[2].getHeight());

        outerBitmaps2[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ama1);
        outerBitmaps2[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ama2);
        outerBitmaps2[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ama3_1);
        outerSrcRects[2] = new Rect(0, 0, outerBitmaps2[2].getWidth(), outerBitmaps2[2].getHeight());

        outerBitmaps3[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amg1);
        outerBitmaps3[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_amg2);
        //默认不显示运动模式
        if (showSportMode) {
            outerBitmaps3[2] = BitmapFactory.decodeResource(getResources(), sportModeImageRes);
        } else {
            outerBitmaps3[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        outerSrcRects[3] = new Rect(0, 0, outerBitmaps3[2].getWidth(), outerBitmaps3[2].getHeight());

        innerBitmaps0[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2n);
        innerBitmaps0[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2n2);

        innerBitmaps0[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2n3);
        innerSrcRects[0] = new Rect(0, 0, innerBitmaps0[2].getWidth(), innerBitmaps0[2].getHeight());

        innerBitmaps1[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2nn1);
        innerBitmaps1[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2nn2);

        innerBitmaps1[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_found);
        innerSrcRects[1] = new Rect(0, 0, innerBitmaps1[2].getWidth(), innerBitmaps1[2].getHeight());

        innerBitmaps2[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2nnn1);
        innerBitmaps2[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2nnn2);

        innerBitmaps2[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_avoid);
        innerSrcRects[2] = new Rect(0, 0, innerBitmaps2[2].getWidth(), innerBitmaps2[2].getHeight());

        innerBitmaps3[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2h);
        innerBitmaps3[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2h2);
        innerBitmaps3[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gps);
        innerSrcRects[3] = new Rect(0, 0, innerBitmaps3[2].getWidth(), innerBitmaps3[2].getHeight());

        innerBitmaps4[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hh1);
        innerBitmaps4[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hh2);
        //默认不显示视觉避障选项
        if (showVisionAvoid) {
            innerBitmaps4[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hkmaiaida);
        } else {
            innerBitmaps4[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[4] = new Rect(0, 0, innerBitmaps4[2].getWidth(), innerBitmaps4[2].getHeight());

        innerBitmaps5[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhh1);
        innerBitmaps5[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhh2);
        //默认不显示云台锁头选项
        if (showYT) {
            innerBitmaps5[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ytlock);
        } else {
            innerBitmaps5[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[5] = new Rect(0, 0, innerBitmaps5[2].getWidth(), innerBitmaps5[2].getHeight());

        innerBitmaps6[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhh1);
        innerBitmaps6[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhh2);

        if (showYT) {
            innerBitmaps6[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_down);
        } else {
            innerBitmaps6[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[6] = new Rect(0, 0, innerBitmaps6[2].getWidth(), innerBitmaps6[2].getHeight());

        innerBitmaps7[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhhh1);
        innerBitmaps7[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhhh2);

        if (showYT) {
            innerBitmaps7[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_front);
        } else {
            innerBitmaps7[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[7] = new Rect(0, 0, innerBitmaps7[2].getWidth(), innerBitmaps7[2].getHeight());

        innerBitmaps8[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhhhh1);
        innerBitmaps8[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhhhh2);

        if (showStuntFly) {
            innerBitmaps8[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_01ck);
        } else {
            innerBitmaps8[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[8] = new Rect(0, 0, innerBitmaps8[2].getWidth(), innerBitmaps8[2].getHeight());

        innerBitmaps9[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhhhhh1);
        innerBitmaps9[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_2hhhhhhh2);
        innerBitmaps9[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ugear);
        innerSrcRects[9] = new Rect(0, 0, innerBitmaps9[2].getWidth(), innerBitmaps9[2].getHeight());

        innerBitmaps10[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head);
        innerBitmaps10[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head_unlock);
        innerBitmaps10[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_head_unlock1);
        innerSrcRects[10] = new Rect(0, 0, innerBitmaps10[2].getWidth(), innerBitmaps10[2].getHeight());

        innerBitmaps11[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_keytest);
        innerBitmaps11[1] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zitai);
        innerBitmaps11[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gesturetail);
        innerSrcRects[11] = new Rect(0, 0, innerBitmaps11[2].getWidth(), innerBitmaps11[2].getHeight());

        // These rects are measured from the slot 0 backgrounds, and onDraw draws both slot 0 and
        // slot 1 of each group through the same region.
        outerSrcRect0 = new Rect(0, 0, outerBitmaps0[0].getWidth(), outerBitmaps0[0].getHeight());
        outerSrcRect1 = new Rect(0, 0, outerBitmaps1[0].getWidth(), outerBitmaps1[0].getHeight());
        // Despite the outer prefix, outerSrcRect2 to outerSrcRect5 measure the ring backgrounds of
        // innerBitmaps0 to innerBitmaps3.
        outerSrcRect2 = new Rect(0, 0, innerBitmaps0[0].getWidth(), innerBitmaps0[0].getHeight());
        outerSrcRect3 = new Rect(0, 0, innerBitmaps1[0].getWidth(), innerBitmaps1[0].getHeight());
        outerSrcRect4 = new Rect(0, 0, innerBitmaps2[0].getWidth(), innerBitmaps2[0].getHeight());
        outerSrcRect5 = new Rect(0, 0, innerBitmaps3[0].getWidth(), innerBitmaps3[0].getHeight());

    }


    /**
     * Resource id for the lower quarter icon when showSportMode is set; it is 0 until
     * setSportModeImgRes is called.
     */
    public int sportModeImageRes;


    /**
     * Only stores the id; the resource is decoded later by setShowSportMode(true), so this call
     * must come first.
     */
    public void setSportModeImgRes(int res) {
        sportModeImageRes = res;
    }

    /**
     * Enables ring sectors 5, 6 and 7: their icons in setShowYTFun and the touch bands returning
     * 19, 20 and 21.
     */
    public boolean showYT = false;

    /**
     * Null and already-recycled entries are skipped, so the never-filled slot 3 and a second
     * detach are both handled.
     */
    public final void recycleBitmaps(Bitmap[] bitmaps) {
        for (Bitmap bmp : bitmaps) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    public void setItemPressed(int actionCode, boolean pressed) {
        // Uses ActionCodes.ordinal, the same mapping onTouchEvent uses, so a code set here and a
        // touch on that item light the same slot. It does not call invalidate, so the highlight
        // appears on the next redraw.
        itemPressedFlags[ActionCodes.ordinal(actionCode)] = pressed ? 1 : 0;
    }

    public MenuActionListener getMenuOnClickListener() {
        return menuOnClickListener;
    }


    @Override
    public void onDetachedFromWindow() {
        // Recycles every filled slot of all sixteen bitmap arrays, releasing their pixel memory
        // when the view leaves the window.
        super.onDetachedFromWindow();

        recycleBitmaps(outerBitmaps0);
        recycleBitmaps(outerBitmaps1);
        recycleBitmaps(outerBitmaps2);
        recycleBitmaps(outerBitmaps3);

        recycleBitmaps(innerBitmaps0);
        recycleBitmaps(innerBitmaps1);
        recycleBitmaps(innerBitmaps2);
        recycleBitmaps(innerBitmaps3);
        recycleBitmaps(innerBitmaps4);
        recycleBitmaps(innerBitmaps5);
        recycleBitmaps(innerBitmaps6);
        recycleBitmaps(innerBitmaps7);
        recycleBitmaps(innerBitmaps8);
        recycleBitmaps(innerBitmaps9);
        recycleBitmaps(innerBitmaps10);
        recycleBitmaps(innerBitmaps11);
    }


    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // Moves the origin to (centerX, centerX); every rect below is built relative to that
        // point, and negative y means up.
        canvas.translate(centerX, centerX);
        //上下左右
        if (outerArcRectLeft == null) {
            // 0.70710677 is sin 45°, so the left quarter spans ±45 degrees around the left
            // direction. With outerRadius 270 the rect is (-270, -190.9, 0, 190.9).
            outerArcRectLeft = new RectF(-outerRadius, -outerRadius * 0.70710677f, 0, outerRadius * 0.70710677f);
        }
        // Built once from the icon size at the first draw; a later icon of another size is scaled
        // into this rect.
        if (outerDrawRects[0] == null) {
            int halfOuterBmpWid = outerSrcRects[0].right >> 1;
            int halfOuterBmpHei = outerSrcRects[0].bottom >> 1;
            // Centres the icon innerRadius to the left of the origin. With innerRadius 135 and a
            // 60 by 60 icon, the rect is (-165, -30, -105, 30).
            outerDrawRects[0] = new RectF(-(innerRadius + halfOuterBmpWid), -halfOuterBmpHei, -(innerRadius - halfOuterBmpWid), halfOuterBmpHei);
        }
        // Slot 1, the highlighted background, is drawn when either the external flag or the touch
        // flag for slot 1 is set; otherwise slot 0 is drawn. The icon is drawn over it.
        canvas.drawBitmap(outerBitmaps0[itemPressedFlags[1] > 0 || itemTouchedFlags[1] > 0 ? 1 : 0], outerSrcRect0, outerArcRectLeft, fillPaint);
        canvas.drawBitmap(outerBitmaps0[2], outerSrcRects[0], outerDrawRects[0], fillPaint);

        if (outerArcRectTopLeft == null) {
            outerArcRectTopLeft = new RectF(-outerRadius * 0.70710677f, -outerRadius, outerRadius * 0.70710677f, 0);
        }
        if (outerDrawRects[1] == null) {
            int halfOuterBmpWid = outerSrcRects[1].right >> 1;
            int halfOuterBmpHei = outerSrcRects[1].bottom >> 1;
            outerDrawRects[1] = new RectF(-halfOuterBmpWid, -(innerRadius + halfOuterBmpHei), halfOuterBmpWid, -(innerRadius - halfOuterBmpHei));
        }
        canvas.drawBitmap(outerBitmaps1[itemPressedFlags[2] > 0 || itemTouchedFlags[2] > 0 ? 1 : 0], outerSrcRect1, outerArcRectTopLeft, fillPaint);
        canvas.drawBitmap(outerBitmaps1[2], outerSrcRects[1], outerDrawRects[1], fillPaint);

        if (outerArcRectTopRight == null) {
            outerArcRectTopRight = new RectF(0, -outerRadius * 0.70710677f, outerRadius, outerRadius * 0.70710677f);
        }
        if (outerDrawRects[2] == null) {
            int halfOuterBmpWid = outerSrcRects[2].right >> 1;
            int halfOuterBmpHei = outerSrcRects[2].bottom >> 1;
            outerDrawRects[2] = new RectF(innerRadius - halfOuterBmpWid, -halfOuterBmpHei, innerRadius + halfOuterBmpWid, halfOuterBmpHei);
        }
        // The right quarter's background is drawn through outerSrcRect0, which was measured from
        // the left quarter's background.
        canvas.drawBitmap(outerBitmaps2[itemPressedFlags[3] > 0 || itemTouchedFlags[3] > 0 ? 1 : 0], outerSrcRect0, outerArcRectTopRight, fillPaint);
        canvas.drawBitmap(outerBitmaps2[2], outerSrcRects[2], outerDrawRects[2], fillPaint);


        if (outerArcRectRight == null) {
            outerArcRectRight = new RectF(-outerRadius * 0.70710677f, 0, outerRadius * 0.70710677f, outerRadius);
        }
        if (outerDrawRects[3] == null) {
            int halfOuterBmpWid = outerSrcRects[3].right >> 1;
            int halfOuterBmpHei = outerSrcRects[3].bottom >> 1;
            outerDrawRects[3] = new RectF(-halfOuterBmpWid, innerRadius - halfOuterBmpHei, halfOuterBmpWid, innerRadius + halfOuterBmpHei);
        }
        // The lower quarter's background is drawn through outerSrcRect1, which was measured from
        // the upper quarter's background.
        canvas.drawBitmap(outerBitmaps3[itemPressedFlags[4] > 0 || itemTouchedFlags[4] > 0 ? 1 : 0], outerSrcRect1, outerArcRectRight, fillPaint);
        // In hkMode the lower quarter's icon is drawn only when showSportMode is set.
        if (!hkMode || showSportMode) {
            canvas.drawBitmap(outerBitmaps3[2], outerSrcRects[3], outerDrawRects[3], fillPaint);
        }
        //=========================================
        //上边三个
        if (innerArcRect0 == null) {
            // 0.25881904 and 0.9659258 are sin 15° and cos 15°. This rect bounds the sector from
            // -15 to +15 degrees around straight up, between radius topOffset and centerX.
            innerArcRect0 = new RectF(-centerX * 0.25881904f, -centerX, centerX * 0.25881904f, -topOffset * 0.9659258f);
        }
        if (innerDrawRects[0] == null) {
            int halfOuterBmpWid = innerSrcRects[0].right >> 1;
            int halfOuterBmpHei = innerSrcRects[0].bottom >> 1;
            // Centred sideOffset above the origin, in the middle of sector 0.
            innerDrawRects[0] = new RectF(-halfOuterBmpWid, -sideOffset - halfOuterBmpHei, halfOuterBmpWid, -sideOffset + halfOuterBmpHei);
        }

        // Ring backgrounds read flag slots 13 to 24, one per sector clockwise from straight up.
        canvas.drawBitmap(innerBitmaps0[itemPressedFlags[13] > 0 || itemTouchedFlags[13] > 0 ? 1 : 0], outerSrcRect2, innerArcRect0, fillPaint);
        // In hkMode, icons 0, 1 and 4 are drawn only with showHKA17Vision; their backgrounds are
        // drawn either way.
        if (!hkMode || showHKA17Vision) {
            canvas.drawBitmap(innerBitmaps0[2], innerSrcRects[0], innerDrawRects[0], fillPaint);
        }
        if (innerArcRect1 == null) {
            // Bounds the sector from 15 to 45 degrees clockwise from up.
            innerArcRect1 = new RectF(topOffset * 0.25881904f, -centerX * 0.9659258f, centerX * 0.70710677f, -topOffset * 0.70710677f);
        }
        if (innerDrawRects[1] == null) {
            int halfOuterBmpWid = innerSrcRects[1].right >> 1;
            int halfOuterBmpHei = innerSrcRects[1].bottom >> 1;
            // 0.5 and 0.8660254 are sin 30° and cos 30°, which places the icon sideOffset out at
            // 30 degrees. With sideOffset 410 its centre is (205, -355.1).
            innerDrawRects[1] = new RectF(-halfOuterBmpWid + sideOffset * 0.5f, -halfOuterBmpHei - sideOffset * 0.8660254f,
                    halfOuterBmpWid + sideOffset * 0.5f, halfOuterBmpHei - sideOffset * 0.8660254f);
        }
        canvas.drawBitmap(innerBitmaps1[itemPressedFlags[14] > 0 || itemTouchedFlags[14] > 0 ? 1 : 0], outerSrcRect3, innerArcRect1, fillPaint);
        if (!hkMode || showHKA17Vision) {
            canvas.drawBitmap(innerBitmaps1[2], innerSrcRects[1], innerDrawRects[1], fillPaint);
        }
        if (innerArcRect2 == null) {
            innerArcRect2 = new RectF(topOffset * 0.70710677f, -centerX * 0.70710677f, centerX * 0.9659258f, -topOffset * 0.25881904f);
        }
        if (innerDrawRects[2] == null) {
            int halfOuterBmpWid = innerSrcRects[2].right >> 1;
            int halfOuterBmpHei = innerSrcRects[2].bottom >> 1;
            innerDrawRects[2] = new RectF(-halfOuterBmpWid + sideOffset * 0.8660254f, -halfOuterBmpHei - sideOffset * 0.5f,
                    halfOuterBmpWid + sideOffset * 0.8660254f, halfOuterBmpHei - sideOffset * 0.5f);
        }
        canvas.drawBitmap(innerBitmaps2[itemPressedFlags[15] > 0 || itemTouchedFlags[15] > 0 ? 1 : 0], outerSrcRect4, innerArcRect2, fillPaint);
        canvas.drawBitmap(innerBitmaps2[2], innerSrcRects[2], innerDrawRects[2], fillPaint);

        //以下是右侧三个
        if (innerArcRect3 == null) {
            // Sector 3 straddles straight right, ±15 degrees.
            innerArcRect3 = new RectF(topOffset * 0.9659258f, -centerX * 0.25881904f, centerX, centerX * 0.25881904f);
        }
        if (innerDrawRects[3] == null) {
            int halfOuterBmpWid = innerSrcRects[3].right >> 1;
            int halfOuterBmpHei = innerSrcRects[3].bottom >> 1;
            // Centred sideOffset to the right of the origin.
            innerDrawRects[3] = new RectF(-halfOuterBmpWid + sideOffset, -halfOuterBmpHei, halfOuterBmpWid + sideOffset, halfOuterBmpHei);
        }
        canvas.drawBitmap(innerBitmaps3[itemPressedFlags[16] > 0 || itemTouchedFlags[16] > 0 ? 1 : 0], outerSrcRect5, innerArcRect3, fillPaint);
        canvas.drawBitmap(innerBitmaps3[2], innerSrcRects[3], innerDrawRects[3], fillPaint);

        if (innerArcRect4 == null) {
            innerArcRect4 = new RectF(topOffset * 0.70710677f, topOffset * 0.25881904f, centerX * 0.9659258f, centerX * 0.70710677f);
        }
        if (innerDrawRects[4] == null) {
            int halfOuterBmpWid = innerSrcRects[4].right >> 1;
            int halfOuterBmpHei = innerSrcRects[4].bottom >> 1;
            innerDrawRects[4] = new RectF(-halfOuterBmpWid + sideOffset * 0.8660254f, -halfOuterBmpHei + sideOffset * 0.5f,
                    halfOuterBmpWid + sideOffset * 0.8660254f, halfOuterBmpHei + sideOffset * 0.5f);
        }
        canvas.drawBitmap(innerBitmaps4[itemPressedFlags[17] > 0 || itemTouchedFlags[17] > 0 ? 1 : 0], outerSrcRect4, innerArcRect4, fillPaint);
        if (!hkMode || showHKA17Vision) {
            canvas.drawBitmap(innerBitmaps4[2], innerSrcRects[4], innerDrawRects[4], fillPaint);
        }
        if (innerArcRect5 == null) {
            innerArcRect5 = new RectF(topOffset * 0.25881904f, topOffset * 0.70710677f, centerX * 0.70710677f, centerX * 0.9659258f);
        }
        if (innerDrawRects[5] == null) {
            int halfOuterBmpWid = innerSrcRects[5].right >> 1;
            int halfOuterBmpHei = innerSrcRects[5].bottom >> 1;
            innerDrawRects[5] = new RectF(-halfOuterBmpWid + sideOffset * 0.5f, -halfOuterBmpHei + sideOffset * 0.8660254f,
                    halfOuterBmpWid + sideOffset * 0.5f, halfOuterBmpHei + sideOffset * 0.8660254f);
        }
        canvas.drawBitmap(innerBitmaps5[itemPressedFlags[18] > 0 || itemTouchedFlags[18] > 0 ? 1 : 0], outerSrcRect3, innerArcRect5, fillPaint);
        canvas.drawBitmap(innerBitmaps5[2], innerSrcRects[5], innerDrawRects[5], fillPaint);
        //=================================
        //以下是下边三个
        if (innerArcRect6 == null) {
            // Sector 6 straddles straight down.
            innerArcRect6 = new RectF(-centerX * 0.25881904f, topOffset * 0.9659258f, centerX * 0.25881904f, centerX);
        }
        if (innerDrawRects[6] == null) {
            int halfOuterBmpWid = innerSrcRects[6].right >> 1;
            int halfOuterBmpHei = innerSrcRects[6].bottom >> 1;
            innerDrawRects[6] = new RectF(-halfOuterBmpWid, sideOffset - halfOuterBmpHei, halfOuterBmpWid, sideOffset + halfOuterBmpHei);
        }

        canvas.drawBitmap(innerBitmaps6[itemPressedFlags[19] > 0 || itemTouchedFlags[19] > 0 ? 1 : 0], outerSrcRect2, innerArcRect6, fillPaint);
        canvas.drawBitmap(innerBitmaps6[2], innerSrcRects[6], innerDrawRects[6], fillPaint);

        if (innerArcRect7 == null) {
            innerArcRect7 = new RectF(-centerX * 0.70710677f, topOffset * 0.70710677f, -topOffset * 0.25881904f, centerX * 0.9659258f);
        }
        if (innerDrawRects[7] == null) {
            int halfOuterBmpWid = innerSrcRects[7].right >> 1;
            int halfOuterBmpHei = innerSrcRects[7].bottom >> 1;
            innerDrawRects[7] = new RectF(-halfOuterBmpWid - sideOffset * 0.5f, -halfOuterBmpHei + sideOffset * 0.8660254f,
                    halfOuterBmpWid - sideOffset * 0.5f, halfOuterBmpHei + sideOffset * 0.8660254f);
        }
        canvas.drawBitmap(innerBitmaps7[itemPressedFlags[20] > 0 || itemTouchedFlags[20] > 0 ? 1 : 0], outerSrcRect3, innerArcRect7, fillPaint);
        canvas.drawBitmap(innerBitmaps7[2], innerSrcRects[7], innerDrawRects[7], fillPaint);

        if (innerArcRect8 == null) {
            innerArcRect8 = new RectF(-centerX * 0.9659258f, topOffset * 0.25881904f, -topOffset * 0.70710677f, centerX * 0.70710677f);
        }
        if (innerDrawRects[8] == null) {
            int halfOuterBmpWid = innerSrcRects[8].right >> 1;
            int halfOuterBmpHei = innerSrcRects[8].bottom >> 1;
            innerDrawRects[8] = new RectF(-halfOuterBmpWid - sideOffset * 0.8660254f, -halfOuterBmpHei + sideOffset * 0.5f,
                    halfOuterBmpWid - sideOffset * 0.8660254f, halfOuterBmpHei + sideOffset * 0.5f);
        }
        canvas.drawBitmap(innerBitmaps8[itemPressedFlags[21] > 0 || itemTouchedFlags[21] > 0 ? 1 : 0], outerSrcRect4, innerArcRect8, fillPaint);
        canvas.drawBitmap(innerBitmaps8[2], innerSrcRects[8], innerDrawRects[8], fillPaint);
        //以下是左侧三个
        if (innerArcRect9 == null) {
            // Sector 9 straddles straight left.
            innerArcRect9 = new RectF(-centerX, -centerX * 0.25881904f, -topOffset * 0.9659258f, centerX * 0.25881904f);
        }
        if (innerDrawRects[9] == null) {
            int halfOuterBmpWid = innerSrcRects[9].right >> 1;
            int halfOuterBmpHei = innerSrcRects[9].bottom >> 1;
            innerDrawRects[9] = new RectF(-halfOuterBmpWid - sideOffset, -halfOuterBmpHei, halfOuterBmpWid - sideOffset, halfOuterBmpHei);
        }
        canvas.drawBitmap(innerBitmaps9[itemPressedFlags[22] > 0 || itemTouchedFlags[22] > 0 ? 1 : 0], outerSrcRect5, innerArcRect9, fillPaint);
        canvas.drawBitmap(innerBitmaps9[2], innerSrcRects[9], innerDrawRects[9], fillPaint);

        if (innerArcRect10 == null) {
            innerArcRect10 = new RectF(-centerX * 0.9659258f, -centerX * 0.70710677f, -topOffset * 0.70710677f, -topOffset * 0.25881904f);
        }
        if (innerDrawRects[10] == null) {
            int halfOuterBmpWid = innerSrcRects[10].right >> 1;
            int halfOuterBmpHei = innerSrcRects[10].bottom >> 1;
            innerDrawRects[10] = new RectF(-halfOuterBmpWid - sideOffset * 0.8660254f, -halfOuterBmpHei - sideOffset * 0.5f,
                    halfOuterBmpWid - sideOffset * 0.8660254f, halfOuterBmpHei - sideOffset * 0.5f);

        }
        canvas.drawBitmap(innerBitmaps10[itemPressedFlags[23] > 0 || itemTouchedFlags[23] > 0 ? 1 : 0], outerSrcRect4, innerArcRect10, fillPaint);
        // Icon 10 shows when neither hkMode nor hideVision is set, or when showHKA17Vision or
        // showGesture overrides them. && binds tighter than ||.
        if (!hkMode && !hideVision || showHKA17Vision || showGesture) {
            canvas.drawBitmap(innerBitmaps10[2], innerSrcRects[10], innerDrawRects[10], fillPaint);
        }
        if (innerArcRect11 == null) {
            innerArcRect11 = new RectF(-centerX * 0.70710677f, -centerX * 0.9659258f, -topOffset * 0.25881904f, -topOffset * 0.70710677f);
        }
        if (innerDrawRects[11] == null) {
            int halfBlankBmpWid = innerSrcRects[11].right >> 1;
            int halfBlankBmpHei = innerSrcRects[11].bottom >> 1;
            innerDrawRects[11] = new RectF(-halfBlankBmpWid - sideOffset * 0.5f, -halfBlankBmpHei - sideOffset * 0.8660254f,
                    halfBlankBmpWid - sideOffset * 0.5f, halfBlankBmpHei - sideOffset * 0.8660254f);
        }
        canvas.drawBitmap(innerBitmaps11[itemPressedFlags[24] > 0 || itemTouchedFlags[24] > 0 ? 1 : 0], outerSrcRect3, innerArcRect11, fillPaint);
        // Icon 11 uses the same test without the showHKA17Vision override.
        if (!hkMode && !hideVision || showGesture) {
            canvas.drawBitmap(innerBitmaps11[2], innerSrcRects[11], innerDrawRects[11], fillPaint);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // For a 1000-pixel width: outerRadius is (int) 270.9 = 270, innerRadius 135, topOffset
        // 320, sideOffset 410 and centerX 500.
        super.onSizeChanged(w, h, oldw, oldh);
        int renderWid = w;
        // Every size comes from the width alone, and the int casts drop fractional pixels.
        outerRadius = (int) (renderWid * 0.5418f / 2f);
        innerRadius = (int) (outerRadius / 2f);
        topOffset = (int) (renderWid * 0.64f / 2f);
        sideOffset = (int) (renderWid * 0.82f / 2f);

        boundsRect.set(-outerRadius, -outerRadius, outerRadius, outerRadius);

        // The rects built lazily in onDraw are not rebuilt here, so they keep the geometry from
        // their first draw.
        centerX = getWidth() >> 1;
        centerY = getHeight() >> 1;


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are relative to this view and are compared with the centre (centerX,
        // centerY).
        float x = event.getX();
        float y = event.getY();
        float dx = x - centerX;
        float dy = y - centerY;
        // Truncated to int; getTouchedItem compares it with centerX and outerRadius.
        int distance = (int) Math.sqrt(dy * dy + dx * dx);

        // The angle runs from 0 to 180 on both halves, so x is passed as well to tell left from
        // right. A touch exactly on the centre makes getAngle return NaN, and the int cast turns
        // that into 0, which counts as the upper quarter.
        int item = getTouchedItem(distance, (int) getAngle(centerX, centerY, event.getX(), event.getY()), x);
        // 0 means no item: the touch is beyond radius centerX or falls in a band hidden by the
        // current flags.
        if (item != 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Remembers the pressed item's slot so later events can tell whether the finger is
                // still on it.
                pressedIndex = ActionCodes.ordinal(item);
                itemTouchedFlags[pressedIndex] = 1;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Sliding onto a different item drops the pressed item's highlight and reports the
                // event as not consumed.
                if (pressedIndex != ActionCodes.ordinal(item)) {
                    itemTouchedFlags[pressedIndex] = 0;
                    invalidate();
                    return false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A tap fires only if the finger lifts on the same item it went down on; the
                // highlight is cleared either way.
                if (pressedIndex == ActionCodes.ordinal(item)) {
                    // The stored listener must also implement MainMenuListener, because it is cast
                    // before onMenuAction is called.
                    if (menuOnClickListener != null) {
                        ((MainMenuListener) menuOnClickListener).onMenuAction(item);
                    }
                }
                itemTouchedFlags[pressedIndex] = 0;
                invalidate();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                itemTouchedFlags[pressedIndex] = 0;
                invalidate();
            }
            return true;
        }
        // A touch outside every item clears the remembered item's highlight and is not consumed.
        // On an ACTION_DOWN this means the view does not take the gesture.
        itemTouchedFlags[pressedIndex] = 0;
        invalidate();
        return false;
    }

    //根据触摸点到中心的距离、与竖直向上方向的夹角以及所在左右半边返回菜单项，0表示无
    public final int getTouchedItem(int distance, int angle, float x) {
        // A touch farther than centerX from the centre never hits anything.
        if (distance <= centerX) {
            if (x > centerX) {
                // Inside outerRadius, angles up to 45 are the upper quarter and angles past 135
                // the lower quarter on both halves. Between them each half returns its own side: 4
                // on the right, 2 on the left.
                if (distance <= outerRadius) {
                    if (angle <= 45) {
                        return 3;
                    }
                    if (angle <= 135) {
                        return 4;
                    }
                    return 5;
                }
                // The ring is split into 30-degree bands starting at ±15 degrees around straight
                // up. Where a band has a condition, it matches the test onDraw or the icon setters
                // apply to that sector, and a hidden sector falls through to 0.
                if (angle <= 15) {
                    if (!hkMode || showHKA17Vision) {
                        // The top band returns 14 from both halves, so either side of straight up
                        // picks the same item.
                        return 14;
                    }
                } else if (angle <= 45) {
                    if (!hkMode || showHKA17Vision) {
                        return 15;
                    }
                } else {
                    if (angle <= 75) {
                        return 16;
                    }
                    if (angle <= 105) {
                        return 17;
                    }
                    if (angle <= 135) {
                        if (!hkMode || showHKA17Vision) {
                            return 18;
                        }
                    } else if (angle <= 165) {
                        // The lower-right bands, 135 to 165 degrees and past 165, are active only
                        // with showYT.
                        if (showYT) {
                            return 19;
                        }
                    } else if (showYT) {
                        // Straight down returns 20 from either half.
                        return 20;
                    }
                }
            } else {
                if (distance <= outerRadius) {
                    if (angle <= 45) {
                        return 3;
                    }
                    if (angle <= 135) {
                        return 2;
                    }
                    return 5;
                }
                // The left half mirrors the right: going down from straight up, the bands return
                // 14, 25, 24, 23, 22, 21, then 20 at the bottom.
                if (angle <= 15) {
                    if (!hkMode || showHKA17Vision) {
                        return 14;
                    }
                } else if (angle <= 45) {
                    // Same test onDraw uses for icon 11.
                    if (!hkMode && !hideVision || showGesture) {
                        return 25;
                    }
                } else if (angle <= 75) {
                    // Same test onDraw uses for icon 10.
                    if (!hkMode && !hideVision || showHKA17Vision || showGesture) {
                        return 24;
                    }
                } else {
                    if (angle <= 105) {
                        return 23;
                    }
                    if (angle <= 135) {
                        return 22;
                    }
                    if (angle <= 165) {
                        if (showYT) {
                            return 21;
                        }
                    } else if (showYT) {
                        return 20;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 计算触摸点角度
     */
    private double getAngle(int centerx, int centery, float x, float y) {
        // The reference vector (a, c) is (0, -10), pointing straight up on screen; (b, d) runs
        // from the centre to the touch.
        float a = centerx - centerx;
        float b = x - centerx;
        float c = centery - 10 - centery;
        float d = y - centery;
        float m = Math.abs(c * c) + Math.abs(a * a);
        float n = Math.abs(d * d) + Math.abs(b * b);
        float g = (c * d) + (a * b);
        // The cosine of the angle is c·d over the two lengths, which reduces to -d / length. The
        // result runs from 0 (straight up) through 90 (level) to 180 (straight down). A touch 100
        // right and 100 above gives 1000 / 1414.2 = 0.707, which is 45 degrees.
        double result = Math.acos(g / Math.sqrt(n * m)) * 180 / Math.PI;
        return result;
    }

    /**
     * Redraws at once; getTouchedItem reads hkMode directly, so the touch bands change with the
     * next touch.
     */
    public void setHKmode(boolean enabled) {
        hkMode = enabled;
        invalidate();
    }

    /**
     * 隐藏视觉功能处理函数
     */
    public void setHideVisionFun(boolean enabled) {
        // hideVision affects only ring sectors 10 and 11, in both drawing and hit-testing.
        hideVision = enabled;
        invalidate();
    }

    /**
     * The listener must implement MainMenuListener as well, or the cast in onTouchEvent fails on
     * the first completed tap.
     */
    public void setMenuOnClickListener(MenuActionListener listener) {
        menuOnClickListener = listener;
    }

    /**
     * Replaces ring icon 4 and its source rect. The destination rect keeps the size from the first
     * draw, and no redraw is requested.
     */
    public void setOuterBottomBitmap4Res(int res) {
        innerBitmaps4[2] = BitmapFactory.decodeResource(getResources(), res);
        innerSrcRects[4] = new Rect(0, 0, innerBitmaps4[2].getWidth(), innerBitmaps4[2].getHeight());
    }

    /**
     * Replaces ring icon 10 (upper left), not a quarter icon; the destination rect is unchanged.
     */
    public void setOuterLeftBitmap6Res(int res) {
        innerBitmaps10[2] = BitmapFactory.decodeResource(getResources(), res);
        innerSrcRects[10] = new Rect(0, 0, innerBitmaps10[2].getWidth(), innerBitmaps10[2].getHeight());
    }

    /**
     * Replaces ring icon 3, straight right.
     */
    public void setOuterBottomBitmap3Res(int res) {
        innerBitmaps3[2] = BitmapFactory.decodeResource(getResources(), res);
        innerSrcRects[3] = new Rect(0, 0, innerBitmaps3[2].getWidth(), innerBitmaps3[2].getHeight());
    }

    /**
     * Replaces ring icon 1, at 30 degrees.
     */
    public void setOuterRightBitmap1Res(int res) {
        innerBitmaps1[2] = BitmapFactory.decodeResource(getResources(), res);
        innerSrcRects[1] = new Rect(0, 0, innerBitmaps1[2].getWidth(), innerBitmaps1[2].getHeight());
    }

    /**
     * Replaces ring icon 0, straight up.
     */
    public void setOuterTopBitmap0Res(int res) {
        innerBitmaps0[2] = BitmapFactory.decodeResource(getResources(), res);
        innerSrcRects[0] = new Rect(0, 0, innerBitmaps0[2].getWidth(), innerBitmaps0[2].getHeight());
    }

    /**
     * Only enabling swaps icons 10 and 11 to the gesture images. Disabling keeps whatever icons
     * they hold and changes only the draw and touch tests.
     */
    public void setShowGestureFun(boolean enabled) {
        showGesture = enabled;
        if (showGesture) {
            innerBitmaps11[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gestureready);
            innerBitmaps10[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gestureposture);

            innerSrcRects[11] = new Rect(0, 0, innerBitmaps11[2].getWidth(), innerBitmaps11[2].getHeight());
            innerSrcRects[10] = new Rect(0, 0, innerBitmaps10[2].getWidth(), innerBitmaps10[2].getHeight());
        }
        invalidate();
    }

    /**
     * Enabling swaps ring icons 0, 1, 3, 4 and 10 through the single-icon setters. Disabling
     * leaves the icons as they are.
     */
    public void setShowHKA17VisionFun(boolean enabled) {
        showHKA17Vision = enabled;
        if (showHKA17Vision) {
            setOuterLeftBitmap6Res(R.drawable.ic_hkalign);
            setOuterTopBitmap0Res(R.drawable.ic_hksetting);
            setOuterBottomBitmap3Res(R.drawable.ic_hrobot);
            setOuterBottomBitmap4Res(R.drawable.ic_hkrcfollow);
            setOuterRightBitmap1Res(R.drawable.ic_hkrccal);
        }
    }

    /**
     * Decodes sportModeImageRes, so setSportModeImgRes must be called first; its default of 0 is
     * not a valid resource id.
     */
    public void setShowSportMode(boolean showSport) {
        showSportMode = showSport;
        if (showSportMode) {
            outerBitmaps3[2] = BitmapFactory.decodeResource(getResources(), sportModeImageRes);
        } else {
            outerBitmaps3[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        // The lower quarter's destination rect keeps its first-draw size, so the new icon is
        // scaled into it.
        outerSrcRects[3] = new Rect(0, 0, outerBitmaps3[2].getWidth(), outerBitmaps3[2].getHeight());
    }

    /**
     * Picks the icon for ring sector 4, at 120 degrees; the touch band for that sector does not
     * depend on this flag.
     */
    public void setShowVisionAvo(boolean showVisionAvo) {
        showVisionAvoid = showVisionAvo;
        if (showVisionAvoid) {
            innerBitmaps4[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hkmaiaida);
        } else {
            innerBitmaps4[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[4] = new Rect(0, 0, innerBitmaps4[2].getWidth(), innerBitmaps4[2].getHeight());
    }

    /**
     * Picks the icon for ring sector 8, at 240 degrees; touch band 22 stays active either way.
     */
    public void setShowStuntFly(boolean showStuntFly) {
        this.showStuntFly = showStuntFly;
        if (this.showStuntFly) {
            innerBitmaps8[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_01ck);
        } else {
            innerBitmaps8[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[8] = new Rect(0, 0, innerBitmaps8[2].getWidth(), innerBitmaps8[2].getHeight());
    }

    /**
     * Updates icons 5, 6 and 7 together and redraws. getTouchedItem reads showYT directly, so
     * bands 19, 20 and 21 switch with it.
     */
    public void setShowYTFun(boolean showYTFun) {
        showYT = showYTFun;
        if (showYT) {
            innerBitmaps5[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ytlock);
            innerBitmaps6[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_down);
            innerBitmaps7[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_front);
        } else {
            innerBitmaps5[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
            innerBitmaps6[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
            innerBitmaps7[2] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_aim_blank);
        }
        innerSrcRects[5] = new Rect(0, 0, innerBitmaps5[2].getWidth(), innerBitmaps5[2].getHeight());
        innerSrcRects[6] = new Rect(0, 0, innerBitmaps6[2].getWidth(), innerBitmaps6[2].getHeight());
        innerSrcRects[7] = new Rect(0, 0, innerBitmaps7[2].getWidth(), innerBitmaps7[2].getHeight());
        invalidate();
    }


}
