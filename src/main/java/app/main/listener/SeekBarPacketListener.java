/*
 * Turns a vertical seek bar position into a six-byte packet that combines a direction with the
 * camera controller's current level. The packet is sent asynchronously through the controller's
 * port, and the raw progress is then stored as the controller's mode. The controller must be a
 * FirmwareUpgrader, or the cast throws.
 */
package app.main.listener;

import com.hy.five.ui.main.view.MainActivity;
import com.hy.five.view.MainVerticalSeekBar;

import app.device.settings.DeviceController;
import app.device.settings.FirmwareUpgrader;
import app.main.presenter.MainPresenter;

public final class SeekBarPacketListener implements MainVerticalSeekBar.OnProgressChangeListener {

	public final MainActivity activity;

	public SeekBarPacketListener (MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress (int progress) {
		MainPresenter presenter = activity.presenter;
		DeviceController cameraController = presenter.getCameraController ();
		int cameraLevel = presenter.getCameraController ().getLevel ();
		FirmwareUpgrader controller = (FirmwareUpgrader) cameraController;
		int mode = progress;
		int level = cameraLevel;
		// 帧头 0xAA 0x3E；字节4 低四位为方向、高四位为级别；字节5 为字节1~4 的异或校验
		byte[] buffer = new byte[6];
		buffer[0] = (byte) 170;
		buffer[1] = (byte) 62;
		buffer[2] = (byte) 1;
		buffer[3] = (byte) 0;
		// Progress 50 is the centre; values above it give direction 1 and values below give 2.
		if (mode == 50) {
			buffer[4] = (byte) 0;
		} else if (mode > 50) {
			buffer[4] = (byte) 1;
		} else {
			buffer[4] = (byte) 2;
		}
		// Only the low four bits of level survive the shift and mask. With progress 70 and level
		// 3, this byte is 1 | 48 = 49, and the checksum is 62^1^0^49 = 14.
		buffer[4] = (byte) ((buffer[4] | (level << 4)) & 255);
		buffer[5] = buffer[1];
		for (int i = 2; i < 5; i++) {
			buffer[5] = (byte) ((buffer[5] ^ buffer[i]) & 255);
		}
		byte[] data = buffer;
		controller.port.sendDelayedAsync (data);
		presenter.getCameraController ().setMode (progress);
	}
}
