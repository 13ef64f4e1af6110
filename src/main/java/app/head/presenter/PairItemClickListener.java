/*
 * Handles a tap in the relay list. It plays the tip sound and takes a MAC field from the tapped
 * entry. It then submits a relay-pair MotorStatusTask to the shared executor and closes
 * wifiListDialog, which must be non-null here.
 */
package app.head.presenter;

import android.view.View;

import app.command.CommandCode;
import app.common.TaskExecutor;
import app.listener.ItemClickListener;
import app.util2.MotorStatusTask;

public class PairItemClickListener implements ItemClickListener {

    public final HeadPresenter presenter;
    public final String[] items;

    public PairItemClickListener(HeadPresenter headPresenter, String[] items) {
        this.presenter = headPresenter;
        this.items = items;
    }

    @Override
    public void onItemClick(View view, int position) {
        presenter.soundPlayer.playSound(presenter.soundPlayer.soundTip);
        // split(":")[1] keeps only the text between the first and second colon; for example,
        // "relay:AB12" gives "AB12". An entry with no colon throws ArrayIndexOutOfBoundsException.
        String mac = items[position].split(":")[1];
        TaskExecutor.getInstance().executor.submit(new Thread(new MotorStatusTask(CommandCode.CMD_RELAY_PAIR, mac, presenter.deviceConnection)));
        presenter.wifiListDialog.dismiss();
        presenter.wifiListDialog = null;
    }
}
