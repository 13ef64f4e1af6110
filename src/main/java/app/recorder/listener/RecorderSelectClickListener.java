package app.recorder.listener;

import android.view.View;

import com.hy.five.R;
import com.hy.five.ui.recorder.FlyRecorderActivity;

import app.common.SoundEffectPlayer;

/**
 * Selection-mode clicks. Every click plays the sound, including ids that no branch matches.
 */
public class RecorderSelectClickListener implements View.OnClickListener {
    public final FlyRecorderActivity activity;

    public RecorderSelectClickListener(FlyRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.finish_btn) {
            this.activity.onBackPressed();
        } else if (id == R.id.cancel_btn) {
            this.activity.adapter.clearSelection();
            // Runs after clearSelection, so the stats count an empty selection.
            FlyRecorderActivity.updateStats(this.activity);
            this.activity.ivSelect.setSelected(false);
        } else if (id == R.id.select_camera_item_iv || id == R.id.select_all_tv) {
            if (this.activity.adapter != null) {
                // The icon's selected state decides whether to select or clear all. Both are then
                // flipped together and the list is redrawn.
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
        soundPoolHelper.play(soundPoolHelper.clickSoundId);
    }
}
