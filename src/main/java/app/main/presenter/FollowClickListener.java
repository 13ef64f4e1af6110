/*
 * Handles the follow-mode dialog. On submit it sets follow mode unless the presenter is in auto
 * mode, in which case it only shows a toast. Every button plays the tip sound and dismisses the
 * dialog.
 */
package app.main.presenter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import com.hy.five.R;
import app.command.CommandCode;
import app.folder.ui.ActionDialogFragment;
import app.main.view.MainView;
import app.util.AppUtils;

public class FollowClickListener implements ActionDialogFragment.ButtonClickListener {
    public final MainPresenter presenter;

    public FollowClickListener(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDialogClick(View view, int id, ActionDialogFragment fragment) {
        if(id == R.id.submit_tv) {
            // isAutoMode is a static check on the presenter; while it is true, no state changes.
            if (MainPresenter.isAutoMode(presenter)) {
                ((MainView) presenter.view).showToast(R.string.m_follow_model_can_not_set);
            } else {
                presenter.cameraMode2 = 7;
                MobclickAgent.onEvent(presenter.context, "event4");
                presenter.applyFollowState(presenter.cameraMode2);

                ((MainView) presenter.view).setFollowMode(true);
                presenter.mapPresenter.clearAll();

                // cancel a pending message 34 and reset the view state
                if (presenter.messageHandler.hasMessages(34)) {
                    presenter.messageHandler.removeMessages(34);
                    ((MainView) presenter.view).setWaiting(false);
                }

                // At widths of 2048 or more, a follow-mode size command is sent with flag 1 << 4
                // (16) and size 1408 by 800, and a toast is shown; narrower streams skip this.
                if (presenter.mediaCodecWidth >= 2048) {
                    AppUtils.submitSizeCommand(presenter.deviceHandle, CommandCode.FOLLOW_MODEL, 1 << 4, 1408, 800);
                    ((MainView) presenter.view).showToast(R.string.model_yellow);
                }
            }
        }

        presenter.helper.playSound(presenter.helper.soundTip);
        fragment.dismiss();
    }
}
