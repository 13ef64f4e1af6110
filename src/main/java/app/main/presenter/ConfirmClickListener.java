/*
 * Handles the confirm dialog's buttons: submit sets the presenter's isConfirmed flag to true, and
 * every button, submit or not, plays the tip sound and dismisses the dialog.
 */
package app.main.presenter;

import android.view.View;

import com.hy.five.R;
import app.folder.ui.ActionDialogFragment;

public class ConfirmClickListener implements ActionDialogFragment.ButtonClickListener {
    public final MainPresenter presenter;

    public ConfirmClickListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
        if(id == R.id.submit_tv) {
            presenter.isConfirmed = true;
        }

        presenter.helper.playSound(presenter.helper.soundTip);
        fragment.dismiss();
    }
}
