/*
 * Runnable that builds a file-list command from a command code, a position and a list, then sends
 * it over the DeviceConnection. The connection instance is looked up from the adapter's context
 * each time the task runs.
 */
package app.adapter.headers;

import com.hy.five.adapter.FolderTimeAdapter;

import app.command.CommandCode;
import app.tcp.DeviceConnection;
import app.util2.CommandBuilder;

import java.util.ArrayList;

public class SaveFolderTask implements Runnable {
    public final FolderTimeAdapter adapter;
    public final CommandCode folderItem;
    public final int position;
    public final ArrayList list;

    public SaveFolderTask(FolderTimeAdapter adapter, CommandCode folderItem, int position, ArrayList list) {

        this.adapter = adapter;
        this.folderItem = folderItem;
        this.position = position;
        this.list = list;
    }

    @Override
    public void run() {
        String cmd = CommandBuilder.buildFileListCommand(folderItem, position, list);
        DeviceConnection.getInstance(adapter.context).sendCommand(cmd);
    }
}
