/*
 * View contract for the head presenter code. Its listeners and message handler cast presenter.view
 * to it for orientation, logging, tether state, posting to the UI thread and the base activity.
 */
package head;

import app.bridge.handler.OrientationProvider;
import com.hy.five.ui.BaseActivity;

public interface HeadView extends OrientationProvider {
    void setDownloadProgress(int progress);

    void setState(int state);

    void showMessage(String message);

    void showDialog();
    void hideDialog();

    void showToast(String message);

    void showDialog(String title, String content);
    void postToUi(Runnable runnable);
    void logMessage(String message);

    boolean isTetherEnabled();

    BaseActivity getBaseActivity();
    void refreshView();

    void onConnectStart();

    void hideToast();
}
