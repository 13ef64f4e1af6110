package app.setting.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.setting.SettingActivity;

import app.command.CommandCode;
import app.common.SoundEffectPlayer;
import app.common.TaskExecutor;
import app.listener.ItemClickListener;
import app.util.AppUtils;

/**
 * BandItemClickListener — switches the 5G band when an entry of the band list is clicked.
 */
public class BandItemClickListener implements ItemClickListener {
    public final SettingActivity activity;
    public BandItemClickListener(SettingActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(View v, int position) {
        // Play sound for band selection
        SoundEffectPlayer soundPoolHelper = activity.soundPoolHelper;
        soundPoolHelper.playSound(soundPoolHelper.soundTip);
        // Determine channel number using bandOptions array
        int channel = Integer.parseInt(activity.bandOptions[position][2]);
        // Only send command if channel is valid (> 0)
        if (channel > 0) {
            // Send 5G channel switch command
            CommandCode command = CommandCode.SWITCH_5G;
            // Column 0 is parsed as hex, e.g. "1A" gives region 26.
            int region = Integer.parseInt(activity.bandOptions[position][0], 16);
            Thread commandToSend = new Thread(new SwitchChannelTask(activity, command, region, channel));
            // Submitting to the executor runs the task's run() on the executor thread, off the UI
            // thread.
            TaskExecutor.getInstance().executor.submit(commandToSend);
            // Hide band selection layout and update UI to show the new band
            activity.bandRvLayout.setVisibility(View.INVISIBLE);
            // selectedPosition has to be set before notifyDataSetChanged so that the redraw
            // highlights the new band.
            activity.bandAdapter.selectedPosition = position;
            activity.showBandName(position);
            // Notify adapter to refresh state
            activity.bandAdapter.notifyDataSetChanged();
        } else {
            // Show error if channel is invalid
            AppUtils.showToastRes(activity, R.string.band_error);
        }
    }
}
