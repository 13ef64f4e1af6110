/*
 * Shows the height seek bar's progress in the activity's heightTv, wrapped in parentheses.
 */
package app.main.listener;

import android.widget.SeekBar;

import com.hy.five.ui.main.view.MainActivity;

public class HeightSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	public final MainActivity activity;

	public HeightSeekBarListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is not checked, so programmatic changes also update the text; progress 80 shows
		// as (80).
		activity.heightTv.setText("(" + progress + ")");
	}

	@Override
	public void onStartTrackingTouch (SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch (SeekBar seekBar) {}
}
