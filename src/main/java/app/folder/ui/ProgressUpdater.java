/*
 * Starts the update dialog's progress view: a determinate view is reset to 0 and advanced by a
 * background thread, and the animation starts in either case. Nothing happens when progressView is
 * null.
 */
package app.folder.ui;

import android.os.Handler;
import android.os.SystemClock;

import com.hy.five.fragment.UpdateDialogFragment;

public class ProgressUpdater implements Runnable {

    public final UpdateDialogFragment fragment;
    public final Handler handler;

    public ProgressUpdater(UpdateDialogFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (fragment.progressView == null) {
            return;
        }
        if (!fragment.progressView.indeterminate) {
            fragment.progressView.setProgress(0);
            // Every 250 ms this thread posts a +10 step to the handler until progress reaches the
            // max or the thread is interrupted. With a max of 100 that is ten steps over about 2.5
            // s. It is kept in refreshThread so it can be interrupted.
            fragment.refreshThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (fragment.progressView.getProgress() < fragment.progressView.getMaxProgress() && !Thread.interrupted()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.progressView.setProgress(fragment.progressView.getProgress() + 10);
                            }
                        });
                        SystemClock.sleep(250);
                    }
                }
            });
            fragment.refreshThread.start();
        }
        fragment.progressView.startAnimation();
    }
}
