/*
 * Reports one music download's events to the fragment. Each hook updates the MusicItemInfo held in
 * callback and posts it to fragment.handler, with taskId as the first argument. When the file
 * arrives, onFile records it as a LocalInfo, saves the item through musicDao and appends it to
 * musicLists index 0, the downloads list. Every post is skipped while the fragment's handler is
 * null.
 */
package app.music;

import android.os.Handler;
import android.util.Log;

import com.hy.five.mv2.MVMusicFragment3;

import java.io.File;

import app.gl.frame.LocalInfo;
import app.listener.TransferTask;
import app.util.StringUtils;

public class MusicDownloadCallback extends TransferTask
{
    public final MusicFragmentRef holder;
    /**
     * Sent as the second message argument by onFile and onMessage; the other hooks send the
     * transfer type instead.
     */
    public final int index;
    
    public MusicDownloadCallback(final MusicFragmentRef holder, final int transferType, final MusicItemInfo musicItemInfo, final String source, final int taskId, final int index) {
        super(transferType, musicItemInfo, source, taskId);
        this.holder = holder;
        this.index = index;
    }
    
    @Override
    public void cancel() {
        this.callback.downloadState = DownloadState.DOWNLOAD_NO;
        final Handler handler = this.holder.fragment.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(37, this.taskId, this.type, this.callback));
        }
    }
    
    @Override
    public void finish() {
        Log.i(MVMusicFragment3.TAG, "onStart" + this.callback.getMusicFilePath());
        this.callback.progress = 0;
        this.callback.downloadState = DownloadState.DOWNLOAD_ING;
        final Handler handler = this.holder.fragment.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(38, this.taskId, this.type, this.callback));
        }
    }
    
    @Override
    public void onFile(final File file) {
        final LocalInfo localInfo = new LocalInfo();
        localInfo.time = this.callback.getDurationSeconds();
        localInfo.path = file.getAbsolutePath();
        localInfo.name = file.getName();
        // localInfo must be set before saveItem so that a localinfo row is written. An item with
        // localId 0 gets new rows; otherwise its manager row is relinked to the new file.
        this.callback.localInfo = localInfo;
        this.holder.fragment.musicDao.saveItem(this.callback);
        this.callback.downloadState = DownloadState.DOWNLOAD_END;
        // Added after the save, so the list holds the item with its new keys.
        this.holder.fragment.musicLists.get(0).add(this.callback);
        final Handler handler = this.holder.fragment.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(35, this.taskId, this.index, this.callback));
        }
    }
    
    @Override
    public void onMessage(final String message) {
        final Handler handler = this.holder.fragment.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(36, this.taskId, this.index, this.callback));
        }
    }
    
    @Override
    public void onProgress(final int progress) {
        StringUtils.appendAndLog(new StringBuilder("onProgress:").append(progress).append(" ").append(this.type).append(" "), this.index, "MVMusicFragment");
        final Handler handler = this.holder.fragment.handler;
        if (handler != null) {
            // Progress is stored on the item only when a handler exists to report it.
            this.callback.progress = progress;
            handler.sendMessage(handler.obtainMessage(34, this.taskId, this.type, this.callback));
        }
    }
}
