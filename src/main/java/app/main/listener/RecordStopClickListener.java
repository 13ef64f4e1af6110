/*
 * A plain click on the record control calls presenter.handleNextAction(false), the non-switching
 * counterpart of the long-press handler.
 */
package app.main.listener;

import android.view.View;

import com.hy.five.ui.main.view.MainActivity;

/**
 * 拍摄：点击监听
 */
public final class RecordStopClickListener implements View.OnClickListener {

	public final MainActivity activity;

	public RecordStopClickListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (View v) {
		boolean switchMode = false;
		activity.presenter.handleNextAction (switchMode);
	}
}
