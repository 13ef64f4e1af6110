/*
 * Applies a chosen recording resolution string to the presenter and copies it into both the
 * recording parameters label and the video info label.
 */
package app.main.listener;

import android.view.View;

import com.hy.five.adapter.DropDownAdapter;
import com.hy.five.ui.main.view.MainActivity;

import java.util.List;

/**
 * 录像信息选择监听
 */
public final class VideoInfoItemListener implements DropDownAdapter.OnItemClickListener {

	public final MainActivity activity;
	public final List items;

	public VideoInfoItemListener (MainActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick (View view, int position) {
		// items must hold Strings, since the same entry is cast to String and then used as label
		// text.
		activity.presenter.setResolution((String) items.get(position));
		activity.recordingParametersTv.setText((CharSequence) items.get(position));
		String settingVideoInfo = (String) items.get(position);
		activity.videoInfoTv.setText(settingVideoInfo);
		activity.updateRecordingPanel (false);
	}
}
