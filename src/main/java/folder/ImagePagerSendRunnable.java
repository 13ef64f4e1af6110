/*
 * Builds a file-list command from transferInfo, index and items with CommandBuilder and sends it
 * through the activity's cacheHelper, on whatever thread runs this Runnable.
 */
package folder;

import app.command.CommandCode;
import app.util2.CommandBuilder;
import com.hy.five.ui.folder.ImagePagerActivity;

import java.util.ArrayList;

public class ImagePagerSendRunnable implements Runnable {

    public final ImagePagerActivity activity;
    public final int index;
    public final CommandCode transferInfo;
    public final ArrayList items;

    public ImagePagerSendRunnable(ImagePagerActivity activity, CommandCode transferInfo, int index, ArrayList items) {
        this.activity = activity;
        this.transferInfo = transferInfo;
        this.index = index;
        this.items = items;
    }

    @Override
    public void run() {
        String command = CommandBuilder.buildFileListCommand(transferInfo, index, items);
        activity.cacheHelper.sendCommand(command);
    }
}
