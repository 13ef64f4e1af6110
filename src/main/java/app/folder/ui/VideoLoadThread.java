/*
 * Runs one FtpManager download for the video folder fragment, passing type, path, name, folder,
 * handler and pageSize through as given. It has to be launched with start() to run apart from the
 * caller. An IOException is printed and the thread ends without retrying.
 */
package app.folder.ui;

import android.os.Handler;

import app.file.FtpManager;

import com.hy.five.fragment.FolderVideoFragment;

import java.io.IOException;

public class VideoLoadThread extends Thread {

    public final FolderVideoFragment fragment;
    public final int type;
    public final String path;
    public final String name;
    public final String folder;
    public final Handler handler;
    public final int pageSize;

    public VideoLoadThread(FolderVideoFragment fragment, int type, String path, String name, String folder,
                           Handler handler, int pageSize) {
        this.fragment = fragment;
        this.type = type;
        this.path = path;
        this.name = name;
        this.folder = folder;
        this.handler = handler;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The fragment's context is taken at run time, when the thread actually starts
            // downloading.
            FtpManager.getInstance(fragment.getContext()).download(type, path, name, folder, handler, pageSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
