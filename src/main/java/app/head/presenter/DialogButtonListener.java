/*
 * Handles the settings dialog's buttons. Unbinding sends a delayed relay pair-disconnect command
 * and clears relayPaired. Change opens the SSID dialog, which SsidDialogListener handles. Update
 * calls disconnectRelay. For every id, including unknown ones, it then plays the tip sound,
 * dismisses the dialog and nulls settingsDialog so a new one can be built later.
 */
package app.head.presenter;

import android.view.View;

import app.command.CommandCode;
import app.folder.ui.ActionDialogFragment;
import com.hy.five.R;
import app.util.AppUtils;

public class DialogButtonListener implements ActionDialogFragment.ButtonClickListener {
    public final HeadPresenter view;

    public DialogButtonListener(HeadPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
        switch (id) {
            case R.id.unband_tv:
                AppUtils.submitDelayedCommand(view.deviceConnection, CommandCode.CMD_RELAY_PAIR_DISCONNECT, -1, -1);
                view.relayPaired = false;
                break;
            case R.id.change_tv:
                // The SSID dialog is only built when none is open, so repeated taps never stack a
                // second one. SsidDialogListener nulls ssidDialog again when that dialog closes.
                if (view.ssidDialog == null) {
                    view.ssidDialog = ActionDialogFragment.newInstance(view.context, R.layout.dialog_edit_pair_ssid, new int[]{
                            R.id.dialog_close, R.id.dialog_ssid_ok, R.id.dialog_reset});
                    view.ssidDialog.clickListener = new SsidDialogListener(view);
                    view.ssidDialog.showDialog();
                }
                break;
            case R.id.update_tv:
                view.disconnectRelay();
                break;
            default:
                break;
        }
        view.soundPlayer.playSound(view.soundPlayer.soundTip);
        dialog.dismiss();
        view.settingsDialog = null;
    }
}
