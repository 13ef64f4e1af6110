/*
 * Gets the Wi-Fi channel configuration. When appConfig.ready is set, it asks the device for it by
 * command. Otherwise it downloads acschan.conf over FTP and parses it. A failed download or an
 * IOException falls back to the same device command, and a failed download also notifies the view.
 */
package app.main.presenter;

import app.command.CommandCode;
import app.file.FtpManager;
import app.util.AppUtils;
import app.util2.FileUtils2;
import app.util2.StorageManager;

import java.io.IOException;

public class WifiSignalTask implements Runnable {
    public final MainPresenter presenter;

    public WifiSignalTask(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {

        if(presenter.appConfig.ready) {
            AppUtils.submitSetValue(presenter.deviceHandle, CommandCode.CMD_GET_WIFI_SIGNAL_CONF,
                    "wifi_signal_config", 0);
        } else {
            FtpManager manager = FtpManager.getInstance(presenter.context);

            try {
                // run waits for download's boolean result; the file is saved under
                // StorageManager.rootPath and read back from there.
                boolean success = manager.download(0,
                        "/tmp/",
                        "acschan.conf",
                        StorageManager.rootPath,
                        null,
                        113);

                if(success) {
                    String data = FileUtils2.readFileText(StorageManager.rootPath +
                            "/acschan.conf");
                    presenter.parseWifiChannels(data);
                } else {
                    // The failure notice is posted to messageHandler, so it runs on that handler's
                    // thread rather than this one.
                    presenter.messageHandler.post(new WifiSignalRetry(this));

                    AppUtils.submitSetValue(presenter.deviceHandle, CommandCode.CMD_GET_WIFI_SIGNAL_CONF,
                            "wifi_signal_config", 0);
                }
            } catch (IOException e) {
                // An IOException falls back to the device command without notifying the view.
                e.printStackTrace();

                AppUtils.submitSetValue(presenter.deviceHandle, CommandCode.CMD_GET_WIFI_SIGNAL_CONF,
                        "wifi_signal_config", 0);
            }

        }

    }
}
