/*
 * Sends the chosen stream resolution to the device on a background executor and shows the chosen
 * item in the stream parameter label.
 */
package app.main.listener;

import android.view.View;

import com.hy.five.adapter.DropDownAdapter;
import com.hy.five.ui.main.view.MainActivity;

import app.main.presenter.MainPresenter;
import app.tcp.DeviceConnection;
import app.common.TaskExecutor;
import app.util.AppUtils;
import app.util2.PixelFpsCommandTask;

import java.util.List;

/**
 * 码流参数选择监听
 */
public final class StreamParamSelectListener implements DropDownAdapter.OnItemClickListener {

	public final MainActivity activity;
	public final List items;

	public StreamParamSelectListener (MainActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemClick (View view, int position) {

		MainPresenter presenter = activity.presenter;
		if (presenter.deviceHandle.isConnected() && !AppUtils.isWithinOneSecond()) {
			switch (position) {
				// Position 0 requests 1280x720 and position 1 requests 2048x1080, both at 25
				// frames per second; other positions send nothing.
				case 0:
					DeviceConnection connection11 = presenter.deviceHandle;
					PixelFpsCommandTask thread11 = new PixelFpsCommandTask(connection11, 1280, 720, 25);
					// The Thread is never started; the executor calls its run(), which runs the
					// task on an executor thread.
					Thread task = new Thread(thread11);
					TaskExecutor.getInstance().executor.submit(task);
					break;
				case 1:
					DeviceConnection connection2 = presenter.deviceHandle;
					PixelFpsCommandTask thread2 = new PixelFpsCommandTask(connection2, 2048, 1080, 25);
					Thread task2 = new Thread(thread2);
					TaskExecutor.getInstance().executor.submit(task2);
					break;
				default:
					break;
			}
			// These fields change for any position while connected, even when no command was sent.
			presenter.lastEvent = position;
			presenter.frameRate = 25;
		}

		// items must hold a CharSequence at this position.
		activity.steamParametersTv.setText((CharSequence) items.get(position));
		activity.updateSteamPanel (false);
	}
}
