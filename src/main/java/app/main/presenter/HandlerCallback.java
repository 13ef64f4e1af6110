/*
 * Handles presenter messages by their what value: -8 carries heartbeat info, -3 resets the frame
 * index, and -14 carries a log line that is written to a file and shown in the view.
 */
package app.main.presenter;

import android.os.Handler;
import android.os.Message;

import app.common.AppPreferences;
import app.main.view.MainView;
import app.net.HeartbeatInfo;
import app.util2.FileUtils2;

public class HandlerCallback implements Handler.Callback {
    public final MainPresenter presenter;

    public HandlerCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message message) {
        String text;
        HeartbeatInfo info;
        switch (message.what) {
            case -8: {
                info = (HeartbeatInfo) message.obj;
                // A pairflag of 0 restarts frame counting from 0.
                if(info.pairflag == 0) {
                    presenter.frameIndex = 0L;
                }

                //中继信号RSSI偏弱
                if(AppPreferences.prefs.getBoolean("KEY_SHOW_RSSI_TIPS", false)) {
                    // wifirssi must hold an integer after trimming, or parseInt throws
                    // NumberFormatException.
                    int rssi = Integer.parseInt(info.wifirssi.trim());

                    // Only values below -25 warn, so -30 shows a warning with the value and -20
                    // does not.
                    if(rssi < -25) {
                        text = "中继信号弱，rssi:" + rssi;
                        ((MainView) presenter.view).showWarning(text);
                    }
                }
                break;
            }
            case -3: {
                presenter.frameIndex = 0L;
                break;
            }
            case -14: {
                text = (String) message.obj;
                FileUtils2.appendText(presenter.cameraName, text);

                ((MainView) presenter.view).appendLog(text);
                break;
            }
        }

        // Returns true for every what, handled or not, so the Handler's own handleMessage is not
        // called.
        return true;
    }
}
