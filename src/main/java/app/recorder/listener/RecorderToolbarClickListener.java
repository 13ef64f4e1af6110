/*
 * Handles taps on the recorder screen's toolbar by view id, with delete bound to tv_delete. Back
 * calls onBackPressed. Delete removes the selected records, refreshes the statistics and clears
 * the select-all mark. Select-all flips every record's selection.
 */
package app.recorder.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.recorder.FlyRecorderActivity;

import app.common.SoundEffectPlayer;

public class RecorderToolbarClickListener implements View.OnClickListener {
    public final FlyRecorderActivity activity;

    public RecorderToolbarClickListener(FlyRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            activity.onBackPressed();
        } else if (id == R.id.tv_delete) {

            activity.adapter.deleteSelected();
            // Stats are refreshed after the delete, so they count the records that are left.
            FlyRecorderActivity.updateStatistics(this.activity);
            activity.ivSelect.setSelected(false);
        } else if (id == R.id.iv_select || id == R.id.tv_select_all) {
            if (activity.adapter != null) {
                // The current selected state of ivSelect decides the direction, and the whole
                // select branch is skipped while adapter is null.
                if (!activity.ivSelect.isSelected()) {
                    activity.adapter.selectAll(true);
                    activity.ivSelect.setSelected(true);
                } else {
                    activity.adapter.selectAll(false);
                    activity.ivSelect.setSelected(false);
                }
                activity.adapter.notifyDataSetChanged();
            }

        }
        // Plays for every click, matched or not.
        SoundEffectPlayer soundPoolHelper = this.activity.soundPoolHelper;
        soundPoolHelper.playSound(soundPoolHelper.clickSound);
    }
}
