package app.head.presenter;

import android.view.View;

import app.folder.ui.ActionDialogFragment;

/**
 * Plays the tip sound, closes the pairing dialog and nulls presenter.pairingDialog for every button.
 */
public class HeadDismissListener implements ActionDialogFragment.ButtonClickListener {
    public final HeadPresenter view;

    public HeadDismissListener(HeadPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
        view.soundPlayer.playSound(view.soundPlayer.soundTip);
        dialog.dismiss();
        view.pairingDialog = null;
    }
}
