/*
 * Routes taps in the head menu dialog back to HeadPresenter, using its context, view, sound
 * player, preferences and messageHandler. The two toggles post their new selection as messages.
 * The two text links open usage dialogs that can only be dismissed. OK or Cancel may start
 * services and request permissions. The tip sound plays after every id, known or not.
 */
package app.head.presenter;

import android.util.Log;
import android.view.View;

import app.command.PermissionConfig;
import app.common.ServiceStarter;
import app.folder.ui.ActionDialogFragment;
import head.HeadView;
import com.hy.five.R;
import permission.PermissionManager;

/**
 * Handles the head menu. Toggles send their new state; two buttons open info dialogs; OK or
 * Cancel closes it and starts services and requests permissions.
 */
public class HeadClickListener implements ActionDialogFragment.ButtonClickListener {
    public final HeadPresenter presenter;

    public HeadClickListener(HeadPresenter headPresenter) {
        this.presenter = headPresenter;
    }

    @Override
    public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
        switch (id) {
            case R.id.privacy_select:
                v.setSelected(!v.isSelected());
                // The selection is flipped first, so the message carries the new state as obj. For
                // example, tapping an unselected view sends what 39 with true.
                presenter.messageHandler.sendMessage(presenter.messageHandler.obtainMessage(39, v.isSelected()));
                break;
            case R.id.user_select:
                v.setSelected(!v.isSelected());
                // Uses the same flip-then-send pattern as privacy_select, but with what 38.
                presenter.messageHandler.sendMessage(presenter.messageHandler.obtainMessage(38, v.isSelected()));
                break;
            case R.id.user_terms_tv:
                // The layout follows the view's orientation: dialog_usage in portrait,
                // dialog_usage_h otherwise. Its listener only plays the tip sound and dismisses,
                // so every button just closes it.
                ActionDialogFragment pipDialog = ActionDialogFragment.newInstance(presenter.context, ((HeadView) presenter.view).isPortrait() ? R.layout.dialog_usage : R.layout.dialog_usage_h,
                        new int[]{R.id.start_record});
                pipDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
                        presenter.soundPlayer.playSound(presenter.soundPlayer.soundTip);
                        dialog.dismiss();
                    }
                };
                // Both button labels are replaced with the picture-in-picture strings before the
                // dialog is shown.
                pipDialog.setText2(presenter.context.getString(R.string.pic_in_pic_no), R.id.dialog_cancel);
                pipDialog.setText2(presenter.context.getString(R.string.pic_in_pic_ok), R.id.dialog_start);
                pipDialog.showDialog();
                break;
            case R.id.privacy_agreement:
                // Builds the same usage dialog as user_terms_tv. Only the two button labels set
                // below differ.
                ActionDialogFragment screenDialog = ActionDialogFragment.newInstance(presenter.context, ((HeadView) presenter.view).isPortrait() ? R.layout.dialog_usage : R.layout.dialog_usage_h,
                        new int[]{R.id.start_record});
                screenDialog.clickListener = new ActionDialogFragment.ButtonClickListener() {
                    @Override
                    public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
                        presenter.soundPlayer.playSound(presenter.soundPlayer.soundTip);
                        dialog.dismiss();
                    }
                };
                screenDialog.setText2(presenter.context.getString(R.string.screen_record_no), R.id.dialog_cancel);
                screenDialog.setText2(presenter.context.getString(R.string.screen_record_ok), R.id.dialog_start);
                screenDialog.showDialog();
                break;
            case R.id.submit_tv:
            case R.id.cancel_tv:
                // Both buttons close the menu first. The permission path below runs the same way
                // whichever of the two was tapped.
                dialog.dismiss();
                Log.i("HeadPresenter", "checkPermissionSucceed " + PermissionConfig.pending);
                // Runs only once privacy is accepted and while pending is set. PermissionCallback
                // clears pending, so later taps skip this until it is set again.
                if (presenter.appPreferences.isPrivacy() && PermissionConfig.pending) {
                    ServiceStarter.getInstance().startServices(presenter.context);
                    // The request is made on the view's base activity. Its result goes to a
                    // PermissionCallback that reports back to this same presenter.
                    new PermissionManager(((HeadView) presenter.view).getBaseActivity()).request(new PermissionCallback(presenter), PermissionConfig.getPermissions());
                }
                break;
            default:
                break;
        }
        presenter.soundPlayer.playSound(presenter.soundPlayer.soundTip);
    }
}
