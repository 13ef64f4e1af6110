/*
 * Runnable that maps an Android ScanCallback failure code to a ScanError and passes it to the
 * listener's onSdkStatus on the thread it runs on.
 */
package ble.agent;

import static android.bluetooth.le.ScanCallback.SCAN_FAILED_ALREADY_STARTED;
import static android.bluetooth.le.ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED;
import static android.bluetooth.le.ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED;
import static android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR;

import app.agent.ScanError;
import pen.util.PenLog;
import sdk.callback.PenCallback;
import app.util.StringUtils;

final class ScanFailNotifier implements Runnable {
    private final int scanError;
    private final BleAgent.AgentEventHandler owner;

    ScanFailNotifier(BleAgent.AgentEventHandler owner, int scanError) {
        this.owner = owner;
        this.scanError = scanError;
    }

    @Override
    public final void run() {
        BleAgent.AgentEventHandler a = owner;
        int scanError = this.scanError;
        try {
            PenCallback r = a.agent.listener;
            // The default also covers SCAN_FAILED_INTERNAL_ERROR itself and any code not tested
            // below.
            ScanError error = ScanError.SCAN_FAILED_INTERNAL_ERROR;
            // The nested checks work in order. ALREADY_STARTED and APPLICATION_REGISTRATION_FAILED
            // map directly, and INTERNAL_ERROR keeps the default. For example,
            // SCAN_FAILED_FEATURE_UNSUPPORTED passes the first three tests and sets the matching
            // ScanError.
            if (scanError != SCAN_FAILED_ALREADY_STARTED) {
                if (scanError != SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
                    if (scanError != SCAN_FAILED_INTERNAL_ERROR) {
                        if (scanError == SCAN_FAILED_FEATURE_UNSUPPORTED) {
                            error = ScanError.SCAN_FAILED_FEATURE_UNSUPPORTED;
                        }
                    }
                } else error = ScanError.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED;
            } else error = ScanError.SCAN_FAILED_ALREADY_STARTED;
            // A null listener throws here, and the exception is logged with the raw code.
            r.onSdkStatus(error);
        } catch (Exception e) {
            PenLog.error("BleAgentImpl", e, StringUtils.numberWithPrefix("scanFailed-", scanError));
        }
    }
}
