/*
 * Writes each animated float into the view's progress without invalidating, so the change shows
 * only when something else redraws.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.hy.five.view.MVCircularProgressView;

public class MVProgressSweepListener implements ValueAnimator.AnimatorUpdateListener {

    public final MVCircularProgressView view;

    public MVProgressSweepListener(final MVCircularProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        view.progress = (float) animation.getAnimatedValue();
    }
}
