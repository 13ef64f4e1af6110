/*
 * Draws a white round-capped arc and keeps it turning while the view is both attached and shown.
 * Attach, detach and visibility callbacks all go through updateAnimation, which starts or stops
 * two animators together: an endless linear spin, and a grow-then-shrink step that starts its
 * successor when it ends. The public progress, height and offset fields are the state shared with
 * the update listeners, which get this view, and onDraw reads them. A spin always begins from a
 * reset state, and stopping clears both animator fields.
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

import app.ui.widget.MVProgressAlphaListener;
import app.ui.widget.MVProgressHeightListener;
import app.ui.widget.MVProgressOffsetListener;

/**
 * Loading spinner on the MV editor's item cells: the adapters only show and hide it, so it spins
 * for as long as it is shown and attached.
 */
public class MVCircularProgressView extends View {

    /**
     * Smallest arc sweep, in degrees: the arc grows from this and shrinks back to it.
     */
    private static final float MIN_SWEEP = 15f;
    private static final float MAX_SWEEP = 270f;
    /**
     * Each half of a step (grow or shrink) lasts 600 ms, and one full spin lasts three times that,
     * 1800 ms.
     */
    private static final long STEP_DURATION = 600;

    /** Spin angle of the arc, in degrees. */
    public float progress;
    /** Sweep of the arc, in degrees. */
    public float height = MIN_SWEEP;
    /** Start of the arc past the spin angle, in degrees. */
    public float offset;

    private Paint arcPaint;
    /**
     * Reused by every onDraw call, so drawing allocates no rectangle.
     */
    private final RectF bounds = new RectF();
    /**
     * The step now running, or null; a step only chains its successor while it is still the one
     * stored here.
     */
    private AnimatorSet stepAnimator;
    /**
     * Non-null exactly while spinning, so updateAnimation uses it as the running flag.
     */
    private ValueAnimator spinAnimator;

    public MVCircularProgressView(Context context) {
        super(context);
        init();
    }

    public MVCircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MVCircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Stroke is 3 dp in pixels, for example 6 px at density 2.
        arcPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Animators are cancelled before the view leaves the window, so they do not keep running
        // for a detached view.
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This fires for visibility changes of ancestors as well, and isShown checks the whole
        // chain, so hiding a parent stops the spin too.
        updateAnimation();
    }

    private void updateAnimation() {
        // Both conditions are needed: the spin runs only while the view is attached and it and
        // every ancestor are visible.
        boolean shown = isAttachedToWindow() && isShown();
        if (shown && spinAnimator == null) {
            startSpin();
        } else if (!shown && spinAnimator != null) {
            stopSpin();
        }
    }

    private void startSpin() {
        // Every start begins at the top with the shortest arc, whatever state an earlier spin
        // left.
        progress = 0;
        offset = 0;
        height = MIN_SWEEP;
        // The spin only writes the angle: the grow and shrink steps redraw every frame.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(STEP_DURATION * 3);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.addUpdateListener(new MVProgressAlphaListener(this));
        spinAnimator.start();
        startArcStep();
    }

    /** One grow and shrink of the arc, repeated while the spinner is shown. */
    private void startArcStep() {
        ValueAnimator grow = ValueAnimator.ofFloat(MIN_SWEEP, MAX_SWEEP);
        grow.setDuration(STEP_DURATION);
        grow.setInterpolator(new DecelerateInterpolator());
        grow.addUpdateListener(new MVProgressHeightListener(this));
        // The tail catches up with the head: the start moves on by as much as the arc shrinks.
        float start = offset % 360f;
        ValueAnimator shrink = ValueAnimator.ofFloat(start, start + MAX_SWEEP - MIN_SWEEP);
        shrink.setDuration(STEP_DURATION);
        shrink.setInterpolator(new DecelerateInterpolator());
        shrink.addUpdateListener(new MVProgressOffsetListener(this, start, MAX_SWEEP));
        final AnimatorSet step = new AnimatorSet();
        step.playSequentially(grow, shrink);
        step.addListener(new AnimatorListenerAdapter() {
            // AnimatorSet calls onAnimationEnd after onAnimationCancel, so this flag stops a
            // cancelled step from chaining another one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A step that is no longer the stored one, from a spin since stopped or replaced,
                // ends without starting a successor.
                if (!cancelled && stepAnimator == step) {
                    startArcStep();
                }
            }
        });
        // Stored before start so that the end check above recognises this step.
        stepAnimator = step;
        step.start();
    }

    private void stopSpin() {
        AnimatorSet step = stepAnimator;
        // The field is cleared before cancel, so the end callback of the cancelled step sees a
        // different stepAnimator and does not restart.
        stepAnimator = null;
        if (step != null) {
            step.cancel();
        }
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the thick, round-capped stroke inside the
        // padded area.
        float inset = arcPaint.getStrokeWidth();
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Angles run clockwise from 3 o'clock, so -90 puts zero at 12 o'clock; for example,
        // progress 90 and offset 150 start the arc at 150, which is 7 o'clock.
        canvas.drawArc(bounds, -90f + progress + offset, height, false, arcPaint);
    }
}
