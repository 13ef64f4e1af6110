/*
 * Builds a file-list command from transferInfo, index and items with CommandBuilder and passes it
 * to the activity's dataManager, on whatever thread runs this Runnable. Nothing is returned or
 * reported back.
 */
package folder;

import app.command.CommandCode;
import app.util2.CommandBuilder;
import com.hy.five.ui.folder.ScalePlayerActivity;

import java.util.ArrayList;

public class ScalePlayerSendRunnable implements Runnable {

    public final ScalePlayerActivity activity;
    public final int index;
    public final CommandCode transferInfo;
    public final ArrayList items;

    public ScalePlayerSendRunnable(ScalePlayerActivity activity, CommandCode transferInfo, int index, ArrayList items) {
        this.activity = activity;
        this.transferInfo = transferInfo;
        this.index = index;
        this.items = items;
    }

    @Override
    public void run() {
        String command = CommandBuilder.buildFileListCommand(transferInfo, index, items);
        activity.dataManager.sendCommand(command);
    }
}
