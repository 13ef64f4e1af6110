/*
 * Write-completion callback for one finish-packet send. It always clears the task's waiting flag,
 * so the send loop stops waiting early. On a failed write during the final attempt of an active
 * session, it ends the session: it closes the log file and drops response handlers 50 and 52 on
 * the current device.
 */
package ota.push;

import ble.agent.BleGatt;
import ble.agent.ResponseCallback;

import app.agent.TntAgent;

import java.io.RandomAccessFile;

public final class OtaSendCallback implements ResponseCallback {
    public final OtaSendTask sender;

    @Override
    public final void onNotify(byte[] array, int n) {
        OtaSendTask otaSendTask = this.sender;
        // Cleared whatever the result, so a failed write also ends the current wait.
        otaSendTask.waiting = false;
        if (n != 0) {
            if (!otaSendTask.state.aborted) {
                // retryCount starts at 0, so 4 marks the fifth and last attempt; earlier failures
                // are left to the retry loop.
                boolean bl = otaSendTask.retryCount >= 4;
                if (bl) {
                    OtaSession otaSession = otaSendTask.state;
                    otaSession.active = false;
                    RandomAccessFile randomAccessFile = otaSession.logFile;
                    if (randomAccessFile != null) {
                        try {
                            randomAccessFile.close();
                        } catch (Exception exception) {
                            // empty catch block
                        }
                        otaSendTask.state.logFile = null;
                    }
                    BleGatt operation = TntAgent.instance.currentDevice.getRxStream();
                    if (operation != null) {
                        operation.removeResponses(50);
                        operation.removeResponses(52);
                    }
                }
            }
        }
    }

    public OtaSendCallback(OtaSendTask otaSendTask) {
        this.sender = otaSendTask;
    }
}
