/*
 * Handles taps in the recorder list's selection bar by view id. Back calls onBackPressed, delete
 * removes the selected records and clears the select-all mark, and select-all toggles every record
 * based on ivSelect's selected state. The click sound plays after every tap, including ids that
 * match no branch.
 */
package app.recorder.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.recorder.FlyRecorderActivity;

import app.common.SoundEffectPlayer;

public class RecorderSelectClickListener implements View.OnClickListener {
    public final FlyRecorderActivity activity;

    public RecorderSelectClickListener(FlyRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_back) {
            this.activity.onBackPressed();
        } else if (id == R.id.iv_delete) {
            this.activity.adapter.deleteSelected();
            // Runs after the delete, so the stats count the records that are left.
            FlyRecorderActivity.updateStatistics(this.activity);
            this.activity.ivSelect.setSelected(false);
        } else if (id == R.id.iv_select || id == R.id.tv_select_all) {
            if (this.activity.adapter != null) {
                // ivSelect's selected flag holds the toggle state: unselected selects every
                // record, selected clears them, and notifyDataSetChanged then redraws the list.
                if (!activity.ivSelect.isSelected()) {
                    this.activity.adapter.selectAll(true);
                    this.activity.ivSelect.setSelected(true);
                } else {
                    this.activity.adapter.selectAll(false);
                    this.activity.ivSelect.setSelected(false);
                }
                this.activity.adapter.notifyDataSetChanged();
            }
        }
        SoundEffectPlayer soundPoolHelper = this.activity.soundPoolHelper;
        soundPoolHelper.playSound(soundPoolHelper.clickSound);
    }
}
