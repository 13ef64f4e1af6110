/*
 * A GL surface view that asks for an ES 2.0 context and takes its measured size from a
 * ResolutionStrategy instead of the layout's default measurement.
 */
package com.hy.five.arBase;

import android.content.Context;

import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

/**
 * SurfaceViewAPI18 with an OpenGL ES 2.0 context, sized by a ResolutionStrategy as libGDX's
 * GLSurfaceView20 is.
 */
public class SurfaceView20API18 extends SurfaceViewAPI18 {
    public final ResolutionStrategy resolutionStrategy;

    public SurfaceView20API18(Context context, ResolutionStrategy resolutionStrategy) {
        super(context);
        this.resolutionStrategy = resolutionStrategy;
        setEGLContextClientVersion(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ResolutionStrategy.MeasuredDimension measures = resolutionStrategy.calcMeasures(widthMeasureSpec, heightMeasureSpec);
        // onMeasure must end by calling setMeasuredDimension. The strategy's width and height
        // replace whatever size the parent's specs alone would give.
        setMeasuredDimension(measures.width, measures.height);
    }
}
