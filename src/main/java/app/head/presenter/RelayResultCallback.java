/*
 * Turns a ProgressListener result into a messageHandler message. The message has what 33, the
 * result id as arg1, the constructor's what as arg2 and the FileStats as obj.
 */
package app.head.presenter;

import app.file.ProgressListener;
import app.gl.frame.FileStats;

public class RelayResultCallback implements ProgressListener {
    public final HeadPresenter presenter;
    public final int what;

    public RelayResultCallback(HeadPresenter headPresenter, int what) {
        this.presenter = headPresenter;
        this.what = what;
    }

    @Override
    public void onResult(int id, FileStats fileStats) {
        presenter.messageHandler.sendMessage(presenter.messageHandler.obtainMessage(33, id, what, fileStats));
    }
}
