/*
 * Sets the bar's integer progress from each animated value and redraws; going through Number lets
 * both Integer and Float animators work.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import com.hy.five.view.MainVerticalSeekBar;

public class VerticalSeekBarListener implements ValueAnimator.AnimatorUpdateListener {

    public final MainVerticalSeekBar bar;

    public VerticalSeekBarListener(final MainVerticalSeekBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        bar.progress = ((Number) animation.getAnimatedValue()).intValue();
        bar.invalidate();
    }
}
