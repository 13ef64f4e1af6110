/*
 * Abstract transfer job that carries a type, a MusicItemInfo, a path and a task id, all fixed at
 * construction. Subclasses supply cancel and the handlers for a file, progress percent, message
 * and finish.
 */
package app.listener;

import app.music.MusicItemInfo;

import java.io.File;

public abstract class TransferTask {
    public final int type;
    public final MusicItemInfo callback;
    public final String path;
    public final int taskId;

    public TransferTask(int type, MusicItemInfo callback, String path, int taskId) {
        this.type = type;
        this.callback = callback;
        this.path = path;
        this.taskId = taskId;
    }

    public abstract void cancel();

    public abstract void onFile(File file);

    public abstract void onProgress(int percent);

    public abstract void onMessage(String message);

    public abstract void finish();
}
