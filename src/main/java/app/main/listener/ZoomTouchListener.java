/*
 * Pressing the zoom view sends gimbal control 0 and releasing it sends 50, the same release value
 * that ShutterTouchListener uses.
 */
package app.main.listener;

import android.view.MotionEvent;
import android.view.View;

import com.hy.five.ui.main.view.MainActivity;

public final class ZoomTouchListener implements View.OnTouchListener {

	public final MainActivity activity;

	public ZoomTouchListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch (View v, MotionEvent event) {
		if (event.getAction () == MotionEvent.ACTION_DOWN) {
			activity.presenter.sendGimbalControl(0);
		} else if (event.getAction () == MotionEvent.ACTION_UP) {
			activity.presenter.sendGimbalControl(50);
		}
		// Returning true consumes every event, so moves and cancels are absorbed without sending
		// anything.
		return true;
	}
}
