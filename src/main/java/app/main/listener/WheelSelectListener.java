/*
 * Maps a wheel selection to a presenter perspective index.
 */
package app.main.listener;

import com.hy.five.R;
import com.hy.five.ui.main.view.MainActivity;
import com.pl.wheelview.WheelView;

public class WheelSelectListener implements WheelView.f_2 {

	public final MainActivity activity;

	public WheelSelectListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a (int position, String val) {
		// The binocular ranging entry always maps to 4, whatever its position. Every other entry
		// passes its position through, so position 2 gives 2.
		if (val.equals (activity.getString (R.string.binocular_ranging))) {
			activity.presenter.setPerspective(4);
		} else {
			activity.presenter.setPerspective(position);
		}
	}

	@Override
	public void b (int position, String str) {}
}
