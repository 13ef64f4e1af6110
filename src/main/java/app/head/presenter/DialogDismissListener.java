/*
 * For any button of the Wi-Fi list dialog, plays the tip sound, dismisses the dialog and nulls
 * wifiListDialog so the presenter can build a fresh one.
 */
package app.head.presenter;

import android.view.View;

import app.folder.ui.ActionDialogFragment;

public class DialogDismissListener implements ActionDialogFragment.ButtonClickListener {
    public final HeadPresenter view;

    public DialogDismissListener(HeadPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
        view.soundPlayer.playSound(view.soundPlayer.soundTip);
        dialog.dismiss();
        view.wifiListDialog = null;
    }
}
