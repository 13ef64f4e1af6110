package app.head.presenter;

import app.folder.ui.ActionDialogFragment;

import org.json.JSONObject;

/**
 * Runs on messageHandler to ask before applying configJson, the bundled asset config. The config
 * is sent only if the user confirms.
 */
public class DroneConfigTask implements Runnable {

    public final HeadPresenter presenter;
    public final JSONObject configJson;

    public DroneConfigTask(HeadPresenter presenter, JSONObject configJson){
        this.presenter = presenter;
        this.configJson = configJson;
    }

    @Override
    public void run() {
        ActionDialogFragment connectSettingDialog = ActionDialogFragment.newInstance(presenter.context, 2131492965, new int[]{2131296454, 2131297544});
        connectSettingDialog.clickListener = new DroneConfigClickListener(this);
        connectSettingDialog.setText2(presenter.context.getResources().getString(2131821580), 2131296520);
        connectSettingDialog.showDialog();
    }
}
