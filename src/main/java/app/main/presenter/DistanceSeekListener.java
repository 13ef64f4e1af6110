/*
 * Keeps the dialog's radius label in step with its seek bar.
 */
package app.main.presenter;

import android.widget.SeekBar;
import android.widget.TextView;

import com.hy.five.R;
import app.folder.ui.ActionDialogFragment;

public class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ActionDialogFragment dialog;

    public DistanceSeekListener(MainPresenter presenter, ActionDialogFragment dialog) {
        this.dialog = dialog;

    }

    /**
     * Shows the raw progress with a metre suffix, so 12 gives "12 m"; fromUser is not checked, so
     * changes made by code update the label as well.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView)this.dialog.findView(R.id.radius_tv)).setText(progress + " m");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
