/*
 * Handles a pick in the sharpness drop-down by asking the device to switch between the 2048 and
 * 1408 wide stream sizes, then updates the label and the panel.
 */
package app.main.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.adapter.DropDownAdapter;
import com.hy.five.ui.main.view.MainActivity;

import app.main.presenter.MainPresenter;
import app.main.view.MainView;
import app.util.AppUtils;
import app.command.CommandCode;

/**
 * 菜单选择：清晰度设置
 */
public final class SharpnessSelectListener implements DropDownAdapter.OnItemClickListener {

	public final MainActivity activity;

	public SharpnessSelectListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick (View view, int position) {

		MainPresenter presenter = activity.presenter;
		// A non-zero video status blocks any change and only shows a tip; the label is still
		// updated below.
		if (0 != presenter.settings.getVideoStatus()) {
			((MainView) presenter.view).setVolumeLevel (R.string.stabilitation_main_tips);
		}
		else if (presenter.deviceHandle.isConnected() && !AppUtils.isWithinOneSecond()) {
			// A command goes out only when the pick differs from the current width. Position 1
			// while not at 2048 sends 2048x1088, and position 0 while at 2048 sends 1408x800; any
			// other case sends nothing.
			if (1 == position && 2048 != presenter.mediaCodecWidth) {
				// The stream state is captured into cameraMode2 and applied before the size
				// command is sent.
				presenter.cameraMode2 = presenter.getStreamState();
				presenter.applyFollowState (presenter.cameraMode2);
				AppUtils.submitSizeCommand(presenter.deviceHandle, CommandCode.FOLLOW_MODEL, 16, 2048, 1088);
				((MainView) presenter.view).setVolumeLevel (R.string.switch_to_hd);
			}
			else if (0 == position && 2048 == presenter.mediaCodecWidth) {
				presenter.cameraMode2 = presenter.getStreamState();
				presenter.applyFollowState (presenter.cameraMode2);
				AppUtils.submitSizeCommand(presenter.deviceHandle, CommandCode.FOLLOW_MODEL, 16, 1408, 800);
				((MainView) presenter.view).setVolumeLevel (R.string.switch_to_sd);
			}
		}

		activity.sharpnessTv.setText (activity.menuNames[position]);
		activity.updateSharpnessPanel (false);
	}
}
