/*
 * Drives the view's offset from the animator and derives height from it, then redraws.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.hy.five.view.CircularProgressView;

public class CircularProgressOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final CircularProgressView view;
    public final float startValue;
    public final float endValue;

    public CircularProgressOffsetListener(final CircularProgressView view,
                                          final float startValue, final float endValue) {
        this.view = view;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        view.offset = (float) animation.getAnimatedValue();
        // Height shrinks as offset grows; for example, start 10, end 30 and offset 5 give 10 - 5 +
        // 30 = 35.
        view.height = startValue - view.offset + endValue;
        view.invalidate();
    }
}
