/*
 * Runnable that checks the presenter's device handle and, if it is not connected, shows an alert
 * dialog; when connected it does nothing.
 */
package app.main.presenter;

import android.view.View;

import com.hy.five.R;
import app.folder.ui.ActionDialogFragment;

public class DelayedInitTask implements Runnable {
    public final MainPresenter presenter;

    public DelayedInitTask(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // show an alert when the device check fails
        if(!presenter.deviceHandle.isConnected()){

            ActionDialogFragment dialogFragment = ActionDialogFragment.newInstance(
                    presenter.context,
                    R.layout.dialog_alert,
                    new int[]{R.id.ok}
            );

            // Any click passed to this listener, whatever its id, plays the tip sound and
            // dismisses the dialog with no other action.
            dialogFragment.clickListener = new ActionDialogFragment.ButtonClickListener() {
                @Override
                public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
                    presenter.helper.playSound(presenter.helper.soundTip);
                    fragment.dismiss();
                }
            };

            // Sets the message, the ok label and the dialog_cancel label from string resources
            // before the dialog is shown.
            dialogFragment.setText2(presenter.context.getString(R.string.alert), R.id.message);
            dialogFragment.setText2(presenter.context.getString(R.string.penalty), R.id.ok);
            dialogFragment.setText2(presenter.context.getString(R.string.force_exec), R.id.dialog_cancel);

            dialogFragment.showDialog();
        }
    }
}
