/*
 * Handles the mode dialog's submit. Outside auto mode it applies camera mode 5, clears the map and
 * sends empty message 88; in auto mode it only shows a toast. Every button then plays the tip
 * sound and closes the dialog.
 */
package app.main.presenter;

import android.view.View;

import com.hy.five.R;
import app.command.CommandCode;
import app.folder.ui.ActionDialogFragment;
import app.main.view.MainView;
import app.util.AppUtils;

public class ModeClickListener implements ActionDialogFragment.ButtonClickListener {

    public final MainPresenter presenter;

    public ModeClickListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
        if(id == R.id.submit_tv) {
            if(MainPresenter.isAutoMode(presenter)) {
                ((MainView) presenter.view).showToast(R.string.m_follow_model_can_not_set);
            } else {
                presenter.cameraMode2 = 5;

                // Unlike the follow dialog, this path sends no analytics event and does not call
                // setFollowMode.
                presenter.applyFollowState(5);

                // cancel a pending message 34 and reset the view state
                if (presenter.messageHandler.hasMessages(34)) {
                    presenter.messageHandler.removeMessages(34);
                    ((MainView) presenter.view).setWaiting(false);
                }

                presenter.mapPresenter.clearAll();
                // Message 88 is sent after any pending message 34 is removed and the map is
                // cleared.
                presenter.messageHandler.sendEmptyMessage(88);

                // Only a width of exactly 2048 triggers the 1408 by 800 size command; 4096, for
                // example, does not.
                if (presenter.mediaCodecWidth == 2048) {
                    AppUtils.submitSizeCommand(presenter.deviceHandle, CommandCode.FOLLOW_MODEL, 1 << 4, 1408, 800);
                    ((MainView) presenter.view).showToast(R.string.model_yellow);
                }
            }
        }

        presenter.helper.playSound(presenter.helper.soundTip);
        fragment.dismiss();
    }
}
