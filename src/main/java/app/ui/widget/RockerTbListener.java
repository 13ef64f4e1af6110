/*
 * Moves the steer view's currentY to each animated value, logs it together with centerY, and
 * invalidates so the view redraws at the new position.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.util.Log;

import com.hy.five.view.MainBaseSteerView;

public class RockerTbListener implements ValueAnimator.AnimatorUpdateListener {

    public final MainBaseSteerView view;

    public RockerTbListener(final MainBaseSteerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {

        view.currentY = (float) animation.getAnimatedValue();

        Log.w("RockerControlView", "resetTB " + view.currentY + " centerX " + view.centerY);
        view.invalidate();
    }
}
