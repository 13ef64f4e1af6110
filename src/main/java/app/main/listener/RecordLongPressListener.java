/*
 * A long press calls presenter.handleNextAction(true).
 */
package app.main.listener;

import android.view.View;

import com.hy.five.ui.main.view.MainActivity;

/**
 * 拍摄：长按监听
 */
public final class RecordLongPressListener implements View.OnLongClickListener {

	public final MainActivity activity;

	public RecordLongPressListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick (View v) {
		boolean switchMode = true;
		activity.presenter.handleNextAction (switchMode);
		// Returning true consumes the long press, so the view does not also fire a click.
		return true;
	}
}
