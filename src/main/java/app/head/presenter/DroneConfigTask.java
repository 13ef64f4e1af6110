/*
 * When run, shows a confirm dialog saying that a new drone configuration is ready, and binds
 * DroneConfigClickListener to it so that configJson is sent only if the user submits.
 * HeadPresenter posts the task to its message handler, so the dialog is built on that handler's
 * thread.
 */
package app.head.presenter;

import app.folder.ui.ActionDialogFragment;

import com.hy.five.R;
import org.json.JSONObject;

public class DroneConfigTask implements Runnable {

    public final HeadPresenter presenter;
    public final JSONObject configJson;

    public DroneConfigTask(HeadPresenter presenter, JSONObject configJson){
        this.presenter = presenter;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        ActionDialogFragment connectSettingDialog = ActionDialogFragment.newInstance(presenter.context, R.layout.dialog_action_tip, new int[]{R.id.cancel_tv, R.id.submit_tv});
        connectSettingDialog.clickListener = new DroneConfigClickListener(this);
        connectSettingDialog.setText2(presenter.context.getResources().getString(R.string.update_json_tips), R.id.content_tv);
        connectSettingDialog.showDialog();
    }
}
