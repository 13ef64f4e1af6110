/*
 * Runnable that tells the main view the Wi-Fi configuration failed, reaching the presenter through
 * the WifiSignalTask it was built with.
 */
package app.main.presenter;

import app.main.view.MainView;

public class WifiSignalRetry implements Runnable {
    public final WifiSignalTask task;

    public WifiSignalRetry(WifiSignalTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((MainView) task.presenter.view).onWifiConfigFailed();
    }
}
