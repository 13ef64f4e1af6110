/*
 * Handles the device's reply to the finish packet that OtaSendTask resends. Only the first reply
 * is handled: it shuts down the shared executor, which ends the resend loop, and marks the task as
 * answered. It then parses the reply, ignores any with a nonzero uid or an aborted session, and
 * treats status 2 as a wait. Any other status ends the session by closing the log file and
 * dropping response handlers 50 and 52, and a nonzero status also calls the session's reset with a
 * mapped error code.
 */
package ota.push;

import app.ble.protocol.response.AppFotaPackFinishResponse;

import ble.agent.BleGatt;
import ble.agent.DataCallback;

import pen.util.PenLog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

public final class OtaPushCallback implements DataCallback {
    public final OtaSendTask sender;
    public final ThreadPoolExecutor executor;
    public final BleGatt connection;

    @Override
    public final void onData(byte[] btyes) {
        OtaSendTask otaSendTask = this.sender;
        ThreadPoolExecutor threadPoolExecutor = this.executor;
        BleGatt bluetoothLeOperation = this.connection;
        Objects.requireNonNull(otaSendTask);
        // Shutting down here makes later replies return at this check.
        if (threadPoolExecutor.isShutdown()) {
            return;
        }
        threadPoolExecutor.shutdown();
        PenLog.info("OtaPushHelper", "sendFinish executorService purge isResult");
        otaSendTask.resultReceived = true;
        AppFotaPackFinishResponse appFotaPackFinishResponse = null;
        try {
            appFotaPackFinishResponse = new AppFotaPackFinishResponse(btyes);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (appFotaPackFinishResponse == null) {
            return;
        }
        long l = appFotaPackFinishResponse.uid;
        Objects.requireNonNull(otaSendTask.state);
        // Only replies for uid 0, the uid OtaSendTask sends, are acted on.
        if (l != 0L) {
            return;
        }
        OtaSession otaSession = otaSendTask.state;
        if (otaSession.aborted) {
            return;
        }
        int n = appFotaPackFinishResponse.status;
        // Status 2 keeps the session active and the handlers registered.
        if (n != 2) {
            otaSession.active = false;
            RandomAccessFile randomAccessFile2 = otaSession.logFile;
            if (randomAccessFile2 != null) {
                try {
                    randomAccessFile2.close();
                } catch (IOException iOException) {
                    // empty catch block
                }
                otaSendTask.state.logFile = null;
            }
            PenLog.info("OtaPushHelper", "removeResponse OtaPushCallback");
            bluetoothLeOperation.removeResponses(50);
            bluetoothLeOperation.removeResponses(52);
            // Status 0 ends the session without calling reset.
            if (n != 0) {
                otaSession = otaSendTask.state;
                // 255 maps to 20 and 3 through 12 map upward: 3 to 9, 6 to 12, 7 to 14, 12 to 19.
                // Any unlisted status, such as 1 or 13, maps to 7.
                n = n != 255 ? (n != 2 ? (n != 3 ? (n != 4 ? (n != 5 ? (n != 6 ? (n != 7 ? (n != 8 ? (n != 9 ? (n != 10 ? (n != 11 ? (n != 12 ? 7 : 19) : 18) : 17) : 16) : 15) : 14) : 12) : 11) : 10) : 9) : 8) : 20;
                otaSession.reset(n);
            }
        } else {
            PenLog.info("OtaPushHelper", "status=2 waiting call message");
        }
    }

    public OtaPushCallback(OtaSendTask otaSendTask, ThreadPoolExecutor threadPoolExecutor, BleGatt bluetoothLeOperation) {
        this.sender = otaSendTask;
        this.executor = threadPoolExecutor;
        this.connection = bluetoothLeOperation;
    }
}
