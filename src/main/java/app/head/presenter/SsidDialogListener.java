/*
 * Handles the SSID edit dialog opened from DialogButtonListener. OK validates the typed name and
 * submits a CMD_SET_RELAY_SSID ResultTask without closing the dialog. Reset submits a delayed
 * CMD_RELAY_SSID_UPDATE command and closes the dialog. Close only plays the tip sound and closes
 * it. Closing nulls ssidDialog so a later change tap can build a new one.
 */
package app.head.presenter;

import android.view.View;
import android.widget.EditText;

import app.command.CommandCode;
import app.common.TaskExecutor;
import app.folder.ui.ActionDialogFragment;
import app.util2.ResultTask;
import com.hy.five.R;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SsidDialogListener implements ActionDialogFragment.ButtonClickListener {
    public final HeadPresenter view;

    public SsidDialogListener(HeadPresenter presenter) {
        this.view = presenter;
    }

    @Override
    public void onDialogClick(View v, int id, ActionDialogFragment dialog) {
        switch (id) {
            case R.id.dialog_ssid_ok:
                // The name is read from the presenter's ssidDialog, not from the dialog argument,
                // so ssidDialog must still be set while this dialog is open.
                String ssid = ((EditText) view.ssidDialog.findView(R.id.ssid_name)).getText().toString();
                // Accepts 6 to 20 characters inclusive. A 5-character name shows the invalid toast
                // and keeps the dialog open; a 6-character name is sent.
                if (ssid.length() > 20 || ssid.length() < 6) {
                    AppUtils.showToastRes(view.context, R.string.dialog_relay_ssid_invalid);
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ssid", ssid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TaskExecutor.getInstance().executor.submit(new Thread(new ResultTask(CommandCode.CMD_SET_RELAY_SSID, jsonObject, view.deviceConnection)));
                }
                break;
            case R.id.dialog_reset:
                AppUtils.submitDelayedCommand(view.deviceConnection, CommandCode.CMD_RELAY_SSID_UPDATE, -1, -1);
                dialog.dismiss();
                view.ssidDialog = null;
                break;
            case R.id.dialog_close:
                view.soundPlayer.playSound(view.soundPlayer.soundTip);
                dialog.dismiss();
                view.ssidDialog = null;
                break;
            default:
                break;
        }
    }
}
