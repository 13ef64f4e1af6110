/*
 * Copies each animated float into the view's height and invalidates, so the view redraws every
 * animation frame; the animator must yield Float values.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.hy.five.view.MVCircularProgressView;

public class MVProgressHeightListener implements ValueAnimator.AnimatorUpdateListener {

    public final MVCircularProgressView view;

    public MVProgressHeightListener(final MVCircularProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        view.height = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
