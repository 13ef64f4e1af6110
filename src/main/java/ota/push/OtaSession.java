/*
 * Process-wide state of the current firmware update: whether it is active, an optional open log
 * file and an abort flag that the callbacks check before acting; reset ends the session.
 */
package ota.push;

import ble.agent.BleGatt;

import app.agent.TntAgent;

import java.io.RandomAccessFile;

public class OtaSession {
    public static OtaSession instance;
    public boolean active = false;
    public RandomAccessFile logFile;
    /**
     * When set, both send callbacks return without touching the session.
     */
    public boolean aborted = false;

    public static OtaSession getInstance() {
        OtaSession result;
        if (instance == null) {
            synchronized (OtaSession.class) {
                if (instance == null) {
                    instance = new OtaSession();
                }
                result = instance;
            }
            return result;
        }
        return instance;
    }

    /**
     * Close errors are ignored, and the file is nulled so a second reset skips it; handlers 50 and
     * 52 are removed only if the current device has a receive stream.
     */
    public final void reset(int errorCode) {
        this.active = false;
        if (this.logFile != null) {
            try {
                this.logFile.close();
            } catch (Exception ex) {
                // empty catch block
            }
            this.logFile = null;
        }
        BleGatt operation = TntAgent.instance.currentDevice.getRxStream();
        if (operation != null) {
            operation.removeResponses(50);
            operation.removeResponses(52);
        }
    }
}
