package ota.push;

import ble.agent.BleOperation;

import sdk.pen.core.PenAgent;

import java.io.RandomAccessFile;

public class OtaSession {
    public static OtaSession instance;
    public boolean active = false;
    public RandomAccessFile logFile;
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
        BleOperation operation = PenAgent.instance.currentDevice.getOperation();
        if (operation != null) {
            operation.removeResponses(50);
            operation.removeResponses(52);
        }
    }
}
