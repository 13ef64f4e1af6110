package app.main.presenter;

import android.view.View;

import com.hy.five.R;
import app.folder.ui.ActionDialogFragment;
import app.main.view.MainView;

/**
 * OK clears the map's route and markers and shows the map. Any button plays the tip sound and
 * closes the dialog.
 */
public class StopClickListener implements ActionDialogFragment.ButtonClickListener {
    public final MainPresenter presenter;

    public StopClickListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
        if(id == R.id.submit_tv) {
            presenter.mapPresenter.clearAll();

            ((MainView) presenter.view).setMapVisible(true);
        }

        presenter.helper.playSound(presenter.helper.soundTip);
        fragment.dismiss();
    }
}
