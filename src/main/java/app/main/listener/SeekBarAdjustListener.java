/*
 * Forwards every progress value from the vertical seek bar straight to presenter.setZoom, always
 * with false as the second argument.
 */
package app.main.listener;

import com.hy.five.ui.main.view.MainActivity;
import com.hy.five.view.MainVerticalSeekBar;

public final class SeekBarAdjustListener implements MainVerticalSeekBar.OnProgressChangeListener {

	public final MainActivity activity;

	public SeekBarAdjustListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress (int progress) {
		activity.presenter.setZoom (progress, false);
	}

}
