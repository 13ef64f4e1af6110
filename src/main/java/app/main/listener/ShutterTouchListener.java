/*
 * While the shutter view is pressed, sends gimbal control 100; on release, sends 50.
 */
package app.main.listener;

import android.view.MotionEvent;
import android.view.View;

import com.hy.five.ui.main.view.MainActivity;

public final class ShutterTouchListener implements View.OnTouchListener {

	public final MainActivity activity;

	public ShutterTouchListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch (View v, MotionEvent event) {
		if (event.getAction () == MotionEvent.ACTION_DOWN) {
			activity.presenter.sendGimbalControl(100);
		} else if (event.getAction () == MotionEvent.ACTION_UP) {
			activity.presenter.sendGimbalControl(50);
		}
		// Moves and cancels send nothing. Returning true consumes every event, so the view's own
		// click handling never runs.
		return true;
	}
}
