/*
 * Refreshes the false colour display whenever a quality value is selected; the selected value
 * itself is ignored.
 */
package app.main.listener;

import com.hy.five.ui.main.view.MainActivity;
import com.hy.five.view.QualityCountImage;

/**
 * 画质面板：选择监听
 */
public final class QualityDragFinishListener implements QualityCountImage.OnSelectListener  {

	public final MainActivity activity;

	public QualityDragFinishListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect (int value) {
		activity.updateFalseColor (true);
	}
}
