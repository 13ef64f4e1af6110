/*
 * Splits the view at splitX and gives each half one of two steer child views, each driven by one
 * pointer. When a finger lands in a half whose pointer slot is free, that steer jumps to center
 * under the finger, optionally clamped inside its half, and gets a down event. Later moves are
 * passed to it in its own coordinates, and lifting the finger sends it back to a fixed home spot
 * with an up event. In doubleHideMode both steers stay hidden until both halves hold a finger, and
 * hideHandler fades them out five seconds after both are released.
 */
package com.hy.five.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.gl.frame.RangeParams;

public class RockerControlSuperView extends ConstraintLayout
{

    /**
     * When true, a steer placed on touch down is kept inside its own half and within the view's
     * height.
     */
    public boolean clampToBounds = true;

    public MainLeftSteerView leftSteer;
    public MainRightSteerView rightSteer;

    /**
     * Half the width, set in onSizeChanged. A touch exactly on it counts as left.
     */
    public int splitX;

    /**
     * Pointer ids that own each steer. -1 means the side is free, and the next down in that half
     * claims it.
     */
    public int leftPointerId = -1;
    public int rightPointerId = -1;

    public float leftX;
    public float leftY;
    public float rightX;
    public float rightY;

    /**
     * Home spots from onSizeChanged: with a 2000 by 1000 view, leftHomeX is 500, rightHomeX is
     * 1500, and homeY is 700 (heightRatio times the height).
     */
    public int leftHomeX;
    public int rightHomeX;

    public int homeY;

    public float heightRatio = 0.7f;

    public RockerControlSuperView(Context context)
    {
        this(context, null);
    }

    // Message 1 fades out both steer views
    public Handler hideHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(msg.what == 1)
            {
                leftSteer.clearAnimation();
                leftSteer.startAnimation(hideAnimation);
                leftSteer.setVisibility(View.INVISIBLE);

                rightSteer.clearAnimation();
                rightSteer.startAnimation(hideAnimation);
                rightSteer.setVisibility(View.INVISIBLE);
                // Clearing visible makes ACTION_MOVE ignored in doubleHideMode until both fingers
                // are down again.
                visible = false;
            }
        }
    };

    /**
     * When true, the steers show only while both sides are held and hide again after release.
     */
    public boolean doubleHideMode = false;

    public boolean visible = false;
    public Animation hideAnimation;
    public Animation showAnimation;

    public RockerControlSuperView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RockerControlSuperView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setDuration(200);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setDuration(200);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Children are bound only once, index 0 as left and 1 as right, and only if child 0 is a
        // MainBaseSteerView. Views passed to the setters are kept, because only null fields are
        // filled.
        if(getChildCount() <= 0)
        {
            Log.e("RockerControlSuperView", "getChildCount() <= 0");
        }
        else if(!(getChildAt(0) instanceof MainBaseSteerView))
        {
            Log.e("RockerControlSuperView", "getChildAt(0) != JoystickControlView");
        }
        else
        {
            if(leftSteer == null)
            {
                leftSteer = (MainLeftSteerView) getChildAt(0);
            }
            if(rightSteer == null)
            {
                rightSteer = (MainRightSteerView) getChildAt(1);
            }

            Log.e("RockerControlSuperView", "joyView =" + leftSteer + "/" + rightSteer);
        }

        // Split and home values are recomputed on every size change, even when the children are
        // missing.
        splitX = w / 2;

        homeY = (int) (h * heightRatio);
        leftHomeX = w / 4;
        rightHomeX = w * 3 / 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning false before the steers are bound declines the gesture, so this view gets no
        // further events of it.
        if(leftSteer == null || rightSteer == null)
        {
            return false;
        }
        // Pointer lookups can throw IllegalArgumentException. The event is then dropped but still
        // reported as handled.
        try
        {

            Log.e("RockerControlSuperView", "ACTION:" + (event.getAction() & MotionEvent.ACTION_MASK) + "-- x = " + event.getX() + " y = " + event.getY() + "; index:" + event.getActionIndex() + "; indexId:" + event.getPointerId(event.getActionIndex()));

            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    int index = event.getActionIndex();
                    // A new pointer goes to the right steer only if it lands right of splitX and
                    // no pointer owns that side. A finger landing in a half that is already taken
                    // is not tracked at all.
                    if(event.getX(index) > splitX && rightPointerId == -1)
                    {
                        rightPointerId = event.getPointerId(index);
                        // The top-left is set so the steer's middle sits under the finger: a touch
                        // at X 1500 with a steer 200 wide gives rightX 1400. Clamping then keeps
                        // it in the right half, and the right-edge check wins if the steer is
                        // wider than the half.
                        rightX = event.getX(index) - rightSteer.getWidth() / 2;
                        rightY = event.getY(index) - rightSteer.getHeight() / 2;
                        if(clampToBounds)
                        {
                            if(rightX < splitX)
                            {
                                rightX = splitX;
                            }
                            if(rightY < 0)
                            {
                                rightY = 0;
                            }
                            if(rightX + rightSteer.getWidth() > getWidth())
                            {
                                rightX = getWidth() - rightSteer.getWidth();
                            }
                            if(rightY + rightSteer.getHeight() > getHeight())
                            {
                                rightY = getHeight() - rightSteer.getHeight();
                            }
                        }
                        rightSteer.setX(rightX);
                        rightSteer.setY(rightY);
                        Log.i("RockerControlSuperView", "rightIndex:" + rightPointerId);
                        // The down event carries the steer's own center rather than the touch
                        // point.
                        rightSteer.dispatchTouch(new RangeParams(MotionEvent.ACTION_DOWN, rightSteer.getCenterX(), rightSteer.getCenterY()));
                    }
                    else if(event.getX(index) <= splitX && leftPointerId == -1)
                    {
                        leftPointerId = event.getPointerId(index);
                        leftX = event.getX(index) - leftSteer.getWidth() / 2;
                        leftY = event.getY(index) - leftSteer.getHeight() / 2;
                        if(clampToBounds)
                        {
                            if(leftX < 0)
                            {
                                leftX = 0;
                            }
                            if(leftY < 0)
                            {
                                leftY = 0;
                            }
                            if(leftX + leftSteer.getWidth() > splitX)
                            {
                                leftX = splitX - leftSteer.getWidth();
                            }
                            if(leftY + leftSteer.getHeight() > getHeight())
                            {
                                leftY = getHeight() - leftSteer.getHeight();
                            }
                        }
                        leftSteer.setX(leftX);
                        leftSteer.setY(leftY);
                        Log.i("RockerControlSuperView", "leftIndex:" + leftPointerId);
                        leftSteer.dispatchTouch(new RangeParams(MotionEvent.ACTION_DOWN, leftSteer.getCenterX(), leftSteer.getCenterY()));
                    }
                    // Any new finger cancels a pending fade-out.
                    if(hideHandler.hasMessages(1))
                    {
                        hideHandler.removeMessages(1);
                    }

                    if(!visible && doubleHideMode)
                    {
                        // The steers show only once both sides own a pointer, so a single finger
                        // keeps them hidden.
                        if(leftPointerId != -1 && rightPointerId != -1)
                        {
                            leftSteer.clearAnimation();
                            leftSteer.startAnimation(showAnimation);
                            leftSteer.setVisibility(View.VISIBLE);

                            rightSteer.clearAnimation();
                            rightSteer.startAnimation(showAnimation);
                            rightSteer.setVisibility(View.VISIBLE);
                            visible = true;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                {
                    Log.e("RockerControlSuperView", "ACTION_MOVE " + doubleHideMode + " ; " + visible);
                    // In doubleHideMode, moves are dropped while the steers are hidden.
                    if(doubleHideMode && !visible)
                    {
                        break;
                    }
                    // Each tracked pointer is turned into its steer's coordinates by subtracting
                    // the position set on down: a finger at (1450, 620) on a steer placed at
                    // (1400, 600) sends (50, 20). Untracked pointers are skipped.
                    for(int i = 0; i < event.getPointerCount(); i++)
                    {
                        try
                        {
                            if(event.getPointerId(i) == leftPointerId)
                            {

                                float newX = leftSteer.getX();
                                float newY = leftSteer.getY();

                                leftSteer.dispatchTouch(new RangeParams(MotionEvent.ACTION_MOVE,
                                        event.getX(i) - newX, event.getY(i) - newY));
                            }
                            else if(event.getPointerId(i) == rightPointerId)
                            {

                                float newX = rightSteer.getX();
                                float newY = rightSteer.getY();
                                Log.e("RockerControlSuperView", "ACTION_DOWN -- x = " + event.getX() + " y = " + event.getY());
                                rightSteer.dispatchTouch(new RangeParams(MotionEvent.ACTION_MOVE,
                                        event.getX(i) - newX, event.getY(i) - newY));
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                {
                    // This holds the pointer id of the finger that went up, not an index. A cancel
                    // releases both sides, whatever the id.
                    int index = event.getPointerId(event.getActionIndex());
                    boolean cancel = (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_CANCEL;
                    if(index == leftPointerId || (cancel && leftPointerId != -1))
                    {
                        // The steer is placed so that its getCenterX, getCenterY point lands on
                        // the home spot: with home (500, 700) and center (100, 100), it moves to
                        // (400, 600). The up event carries (0, 0), and the side is freed.
                        leftX = leftHomeX - leftSteer.getCenterX();
                        leftY = homeY - leftSteer.getCenterY();
                        leftSteer.setX(leftX);
                        leftSteer.setY(leftY);
                        leftSteer.dispatchTouch(new RangeParams(MotionEvent.ACTION_UP, 0, 0));
                        leftPointerId = -1;
                    }
                    if(index == rightPointerId || (cancel && rightPointerId != -1))
                    {
                        rightX = rightHomeX - rightSteer.getCenterX();
                        rightY = homeY - rightSteer.getCenterY();
                        rightSteer.setX(rightX);
                        rightSteer.setY(rightY);
                        rightSteer.dispatchTouch(new RangeParams(MotionEvent.ACTION_UP, 0, 0));
                        rightPointerId = -1;
                    }
                    if(doubleHideMode)
                    {
                        // The fade is queued only when both sides are free, and a new down removes
                        // it before it fires.
                        if(leftPointerId == -1 && rightPointerId == -1)
                        {
                            hideHandler.sendEmptyMessageDelayed(1, 5000);
                        }

                    }
                    break;
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Resets visible so that the next double touch shows the steers again. If the steers are not
     * bound yet, only the flags change and their visibility is left as it is.
     */
    public void setDoubleHideMode(boolean doubleHideMode)
    {
        this.doubleHideMode = doubleHideMode;
        visible = false;
        if(leftSteer != null && rightSteer != null)
        {
            if(doubleHideMode)
            {
                leftSteer.setVisibility(View.INVISIBLE);
                rightSteer.setVisibility(View.INVISIBLE);
            }
            else
            {
                leftSteer.setVisibility(View.VISIBLE);
                rightSteer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A steer set here before layout stops onSizeChanged from taking one from the children.
     */
    public void setLeftJoystickControlView(MainLeftSteerView joyView)
    {
        this.leftSteer = joyView;
    }

    public void setRightJoystickControlView(MainRightSteerView joyView)
    {
        this.rightSteer = joyView;
    }
}
