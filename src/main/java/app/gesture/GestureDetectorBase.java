/*
 * Turns one-finger drags into panning of a zoomed ScaleTextureView, which listener must be, since
 * the move handler casts it. Once the finger passes the touch slop, each move shifts the view's
 * offsetX and offsetY by the finger delta, clamps them, and applies the change as a translation on
 * its transformMatrix, but only while the view is not scaling and its scaleX is not 1. A
 * VelocityTracker lives from down to up or cancel, and on up a fast enough drag is only logged as
 * a fling. getPrimaryX, getPrimaryY and isScaling throw here, so onTouchEvent needs a subclass
 * that overrides the first two.
 */
package app.gesture;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.hy.five.view.ScaleTextureView;

public class GestureDetectorBase {
    /**
     * Both thresholds come from the device's ViewConfiguration, scaled for density, in pixels and
     * pixels per second.
     */
    public final float touchSlop;
    public final float minFlingVelocity;
    public ScaleTarget listener;
    public float lastX;
    public float lastY;
    public boolean dragging;
    public VelocityTracker velocityTracker;

    public GestureDetectorBase(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Multi-touch pointer down and up events match no case here; PointerGestureDetector
        // handles them.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }
                lastX = getPrimaryX(ev);
                lastY = getPrimaryY(ev);
                // Until the slop is crossed, dx and dy are measured from this down point, since
                // lastX and lastY only move while dragging.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getPrimaryX(ev);
                final float y = getPrimaryY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    ScaleTextureView t = (ScaleTextureView) listener;
                    if (!t.touchHandler.isScaling() && t.scaleX != 1.0f) {
                        // Moves under one pixel on both axes are ignored, yet lastX and lastY
                        // still advance below, so such small steps are dropped rather than summed.
                        if (dx >= 1 || dx <= -1 || dy >= 1 || dy <= -1) {
                            final float oldOffsetX = t.offsetX;
                            final float oldOffsetY = t.offsetY;
                            // offsetX is kept within plus or minus (centerX minus half the width).
                            // Example: width 1000 and centerX 1000 give a limit of 500; offsetX
                            // 400 with dx 150 exceeds 1000 - (500 + 400) = 100, so offsetX becomes
                            // 500 and the translation is 100.
                            if (dx < 0.0f) {
                                if (t.centerX < Math.abs(t.offsetX + dx) + t.getWidth() / 2) {
                                    t.offsetX = t.getWidth() / 2 - t.centerX;
                                } else {
                                    // The int cast drops the fraction of each step.
                                    t.offsetX = (int) (t.offsetX + dx);
                                }
                            } else {
                                if (dx > t.centerX - (t.getWidth() / 2 + t.offsetX)) {
                                    t.offsetX = t.centerX - t.getWidth() / 2;
                                } else {
                                    t.offsetX = (int) (t.offsetX + dx);
                                }
                            }

                            // Same clamp on the vertical axis, using centerY and the height.
                            if (dy < 0.0f) {
                                if (t.centerY < Math.abs(t.offsetY + dy) + t.getHeight() / 2) {
                                    t.offsetY = t.getHeight() / 2 - t.centerY;
                                } else {
                                    t.offsetY = (int) (t.offsetY + dy);
                                }
                            } else {
                                if (dy > t.centerY - (t.getHeight() / 2 + t.offsetY)) {
                                    t.offsetY = t.centerY - t.getHeight() / 2;
                                } else {
                                    t.offsetY = (int) (t.offsetY + dy);
                                }
                            }

                            // Only the change in offset is applied, because transformMatrix
                            // already holds the earlier translation.
                            t.transformMatrix.postTranslate(t.offsetX - oldOffsetX, t.offsetY - oldOffsetY);
                            t.setTransform(t.transformMatrix);
                        }
                    }

                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getPrimaryX(ev);
                        lastY = getPrimaryY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        // If the velocity is greater than minVelocity, log
                        // the fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            float startX = lastX;
                            float startY = lastY;
                            // Velocities are negated before logging; nothing scrolls or animates
                            // from a fling.
                            float velocityX = -vX;
                            float velocityY = -vY;

                            String tag = "ScaleTextureView";
                            Log.i(tag, "onFling startX:" + startX + " startY:" + startY + " velocityX:" + velocityX
                                    + " velocityY:" + velocityY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Always reports the event as consumed, whatever the action.
        return true;
    }

    /**
     * Throws NullPointerException in this class; a subclass supplies the active pointer's
     * coordinate.
     */
    public float getPrimaryX(MotionEvent ev) {
        throw null;
    }

    public float getPrimaryY(MotionEvent ev) {
        throw null;
    }

    public boolean isScaling() {
        throw null;
    }
}
