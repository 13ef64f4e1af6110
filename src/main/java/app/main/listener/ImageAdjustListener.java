/*
 * Applies a value picked on the quality selector image to the setting that the selector currently
 * targets, sends that value to the device, and shows it in the count label.
 */
package app.main.listener;

import com.hy.five.R;
import com.hy.five.ui.main.view.MainActivity;
import com.hy.five.view.QualityCountImage;

import app.command.CommandCode;
import app.util.ActionCodes;
import app.util.AppUtils;

public final class ImageAdjustListener implements QualityCountImage.OnSelectListener {

	public final MainActivity activity;

	public ImageAdjustListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect (int value) {
		// Ordinals 0, 1 and 2 update aeValue, brightnessValue and contrastValue and send the
		// matching command. Any other ordinal stores and sends nothing, but the label below still
		// changes.
		switch (ActionCodes.ordinal (activity.qualitySelector.selectedType)) {
			case 0:
				// The picked value is offset by 4, so a pick of 6 is stored and sent as 2.
				activity.qualitySelector.aeValue = value - 4;
				AppUtils.submitResultDispatch(activity.presenter.deviceHandle, CommandCode.AE_SET, activity.qualitySelector.aeValue);
				break;
			case 1:
				activity.qualitySelector.brightnessValue = value - 4;
				AppUtils.submitResultDispatch(activity.presenter.deviceHandle, CommandCode.BRIGHTNESS_SET, activity.qualitySelector.brightnessValue);
				break;
			case 2:
				activity.qualitySelector.contrastValue = value - 4;
				AppUtils.submitResultDispatch(activity.presenter.deviceHandle, CommandCode.CONTRAST_SET, activity.qualitySelector.contrastValue);
				break;
			default:
				break;
		}
		activity.qualityCountTv.setText (String.format (activity.getString (R.string.quality_count), value - 4));
	}
}
