/*
 * Handles the buttons of the confirm dialog that DroneConfigTask shows. On submit, the task's
 * configJson is sent to the device as CMD_SET_DRONE_CONF on the shared executor, and a notice asks
 * the user to restart. Any button then closes the dialog.
 */
package app.head.presenter;

import android.view.View;

import app.command.CommandCode;
import app.common.TaskExecutor;
import app.folder.ui.ActionDialogFragment;
import app.util.AppUtils;
import app.util2.SendCommandTask;
import com.hy.five.R;

public  class DroneConfigClickListener implements ActionDialogFragment.ButtonClickListener {
    public final DroneConfigTask droneConfigTask;

    public DroneConfigClickListener(DroneConfigTask droneConfigTask){
        this.droneConfigTask = droneConfigTask;
    }

    @Override
    public void onDialogClick(View v, int viewId, ActionDialogFragment dialog) {
        if (viewId == R.id.submit_tv) {
            Thread thread = new Thread(new SendCommandTask(droneConfigTask.presenter.deviceConnection, CommandCode.CMD_SET_DRONE_CONF, droneConfigTask.configJson));
            TaskExecutor.getInstance().executor.submit(thread);
            AppUtils.showToastText(droneConfigTask.presenter.context, droneConfigTask.presenter.context.getResources().getString(R.string.update_ok_restart));
        }
        dialog.dismiss();
    }
}
