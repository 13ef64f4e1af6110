/*
 * Draws a faint full-circle track with a bright arc over it. In determinate mode, setProgress
 * records the value and runs a 200 ms linear animator from the shown progress toward it, redrawing
 * each frame. onDraw then maps progress, clamped to 0..100, onto 0..360 degrees from the top. In
 * indeterminate mode, startAnimation runs an endless 1800 ms spin animator and a chain of
 * grow-then-shrink AnimatorSets, each starting the next when it ends uncancelled. stopAnimation,
 * pauseAnimation and resumeAnimation each act on all three animator fields, and detaching from the
 * window stops them.
 */
package com.hy.five.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.ui.widget.CircularProgressAlphaListener;
import app.ui.widget.CircularProgressHeightListener;
import app.ui.widget.CircularProgressOffsetListener;
import app.ui.widget.CircularProgressSweepListener;

/**
 * Round progress ring of the progress dialogs. Determinate (the default) it fills clockwise from
 * the top as setProgress raises the value; indeterminate (android:indeterminate="true" in the
 * layout) an arc spins, growing and shrinking, while the animation runs.
 */
public class CircularProgressView extends View {

    /**
     * Arc sweep bounds in degrees; the shrink half moves the arc start by their difference, 270 -
     * 15 = 255 degrees.
     */
    private static final float MIN_SWEEP = 15f;
    private static final float MAX_SWEEP = 270f;
    /**
     * Milliseconds per grow or shrink half; one spin turn takes three of these, 1800 ms.
     */
    private static final long STEP_DURATION = 600;

    /** Shown progress when determinate, eased toward the value set; spin angle when indeterminate. */
    public float progress;
    /** Sweep of the indeterminate arc, in degrees. */
    public float height = MIN_SWEEP;
    /** Start of the indeterminate arc past the spin angle, in degrees. */
    public float offset;
    public boolean indeterminate;

    /**
     * Last value passed to setProgress, which getProgress returns even while the drawn progress is
     * still easing toward it.
     */
    private float currentProgress;
    /**
     * Top of the determinate scale; onDraw maps 0..100 onto 0..360 degrees.
     */
    private final float maxProgress = 100f;
    private Paint ringPaint, arcPaint;
    private final RectF bounds = new RectF();
    private ValueAnimator progressAnimator;
    private AnimatorSet indeterminateAnimator;
    private ValueAnimator spinAnimator;

    public CircularProgressView(Context context) {
        super(context);
        init(null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the attribute by its raw namespace and name, so no styleable declaration is
            // needed; when the attribute is absent the ring is determinate.
            indeterminate = attrs.getAttributeBooleanValue(
                    "http://schemas.android.com/apk/res/android", "indeterminate", false);
        }
        // A 4 dp stroke in pixels, e.g. 12 px at density 3; both paints share it so the arc lies
        // exactly over the track.
        float width = getResources().getDisplayMetrics().density * 4;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(width);
        ringPaint.setColor(Color.WHITE);
        // Alpha 60 of 255 makes the track a faint ring behind the opaque arc.
        ringPaint.setAlpha(60);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(width);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public float getProgress() {
        return currentProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setProgress(float value) {
        // Stored before the mode check so getProgress reports the value in either mode, and a
        // later startAnimation on a determinate ring can show it.
        currentProgress = value;
        if (indeterminate) {
            return;
        }
        if (progressAnimator != null) {
            // Cancelling the running ease first leaves only one animator driving the ring; the new
            // one starts from the progress field as it stands.
            progressAnimator.cancel();
        }
        // Eases the ring from what it shows now to the new value.
        progressAnimator = ValueAnimator.ofFloat(progress, value);
        progressAnimator.setDuration(200);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new CircularProgressSweepListener(this));
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        progressAnimator.start();
    }

    /** Starts the spinning arc; a determinate ring just shows its current value. */
    public void startAnimation() {
        // Clearing running animators first keeps a repeated call from leaving two spins or two
        // step chains alive.
        stopAnimation();
        if (!indeterminate) {
            // Jumps straight to the stored value with no easing.
            progress = currentProgress;
            invalidate();
            return;
        }
        progress = 0;
        offset = 0;
        height = MIN_SWEEP;
        // The spin only writes the angle: the grow and shrink steps redraw every frame.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(STEP_DURATION * 3);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.addUpdateListener(new CircularProgressAlphaListener(this));
        spinAnimator.start();
        startArcStep();
    }

    /** One grow and shrink of the arc, repeated for as long as the animation runs. */
    private void startArcStep() {
        ValueAnimator grow = ValueAnimator.ofFloat(MIN_SWEEP, MAX_SWEEP);
        grow.setDuration(STEP_DURATION);
        grow.setInterpolator(new DecelerateInterpolator());
        grow.addUpdateListener(new CircularProgressHeightListener(this));
        // The tail catches up with the head: the start moves on by as much as the arc shrinks.
        float start = offset % 360f;
        ValueAnimator shrink = ValueAnimator.ofFloat(start, start + MAX_SWEEP - MIN_SWEEP);
        shrink.setDuration(STEP_DURATION);
        shrink.setInterpolator(new DecelerateInterpolator());
        shrink.addUpdateListener(new CircularProgressOffsetListener(this, start, MAX_SWEEP));
        final AnimatorSet step = new AnimatorSet();
        step.playSequentially(grow, shrink);
        step.addListener(new AnimatorListenerAdapter() {
            // AnimatorSet also calls onAnimationEnd after a cancel, so this flag tells a cancelled
            // step from one that finished.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check stops a step that a newer startAnimation call has replaced
                // from chaining yet another step.
                if (!cancelled && indeterminateAnimator == step) {
                    startArcStep();
                }
            }
        });
        indeterminateAnimator = step;
        step.start();
    }

    public void stopAnimation() {
        // The field is cleared before cancel so that the end callback fired by cancel sees a
        // different set and does not chain a new step.
        AnimatorSet step = indeterminateAnimator;
        indeterminateAnimator = null;
        if (step != null) {
            step.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * Pausing keeps each animator's place, and resumeAnimation continues from there.
     */
    public void pauseAnimation() {
        if (indeterminateAnimator != null) {
            indeterminateAnimator.pause();
        }
        if (spinAnimator != null) {
            spinAnimator.pause();
        }
        if (progressAnimator != null) {
            progressAnimator.pause();
        }
    }

    public void resumeAnimation() {
        if (indeterminateAnimator != null) {
            indeterminateAnimator.resume();
        }
        if (spinAnimator != null) {
            spinAnimator.resume();
        }
        if (progressAnimator != null) {
            progressAnimator.resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless spin and step chain, which would otherwise keep running for a view
        // that is no longer attached.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by a full stroke width keeps the stroke, which is centred on the bounds,
        // inside the padded area.
        float inset = ringPaint.getStrokeWidth();
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, ringPaint);
        if (indeterminate) {
            // Adding -90 puts zero degrees at the top; the spin angle plus the offset place the
            // arc start, and height gives its length.
            canvas.drawArc(bounds, -90f + progress + offset, height, false, arcPaint);
        } else {
            // Clamping turns out-of-range values into a full or empty ring: 50 gives 180 degrees,
            // 150 gives 360 and -5 gives 0.
            float sweep = 360f * Math.max(0f, Math.min(progress, maxProgress)) / maxProgress;
            canvas.drawArc(bounds, -90f, sweep, false, arcPaint);
        }
    }
}
