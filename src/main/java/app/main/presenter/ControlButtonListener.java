/*
 * Handles the buttons of the control dialog. The two radio images toggle the presenter's
 * isFirmwareChecked flag. Submit reads the radius seek bar, calls configure on the camera
 * controller and may start a download. Cancel only closes the dialog.
 */
package app.main.presenter;

import android.view.View;
import android.widget.SeekBar;

import com.umeng.analytics.MobclickAgent;

import com.hy.five.R;
import app.folder.ui.ActionDialogFragment;
import app.main.view.MainView;

public class ControlButtonListener implements ActionDialogFragment.ButtonClickListener {
    public final ActionDialogFragment dialog;
    public final MainPresenter presenter;

    public ControlButtonListener(MainPresenter presenter, ActionDialogFragment dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
        switch (id) {
            // Each choice swaps the selected image between the pair, so after a click exactly one
            // shows as selected.
            case R.id.shun_select:
                dialog.setImage(R.mipmap.m_btn_select, R.id.ni_select);
                dialog.setImage(R.mipmap.m_selected, R.id.shun_select);

                presenter.isFirmwareChecked = true;
                break;
            case R.id.ni_select:
                dialog.setImage(R.mipmap.m_btn_select, R.id.shun_select);
                dialog.setImage(R.mipmap.m_selected, R.id.ni_select);

                presenter.isFirmwareChecked = false;
                break;
            case R.id.submit_tv:
                int progress = ((SeekBar) dialog.findView(R.id.radius_seek_bar))
                        .getProgress();

                // The first argument is -50 when isFirmwareChecked is true, else 50, and the
                // second is ten times the seek bar value, so progress 8, shown as "8 m", sends 80.
                presenter.
                        getCameraController().
                        configure(
                                presenter.isFirmwareChecked ? -50 : 50,
                                progress * 10,
                                0,
                                true
                        );

                MobclickAgent.onEvent(presenter.context, "event39");
                ((MainView) presenter.view).showToast(R.string.m_setting_end);

                fragment.dismiss();

                // "KY" devices: start downloading when not recording
                if(presenter.settings.getDrone().equals("KY") && !((MainView)presenter.view).isRecording()) {
                    presenter.isDownloading = true;
                    ((MainView) presenter.view).setDownloading(true, false);
                }
                break;
            case R.id.cancel_tv:
                fragment.dismiss();
                break;
        }

        // Runs for every id, including ids that no case matches.
        presenter.helper.playSound(presenter.helper.soundTip);

    }
}
