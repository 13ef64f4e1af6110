/*
 * Runnable that resends the finish packet (command 0x33, uid 0, the update's block size) up to
 * five times. It stops when a reply has arrived, the shared executor is shut down or the link
 * drops. Each attempt sets waiting and sends with a fresh OtaSendCallback, which clears the flag,
 * and an OtaPushCallback, which handles the reply and shuts the executor down. It then waits up to
 * about six seconds before trying again.
 */
package ota.push;

import android.util.Log;

import ble.agent.BleGatt;

import packet.OtaPacket;

import pen.util.PenLog;

import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

public class OtaSendTask implements Runnable {

    public final OtaSession state;
    public final BleGatt connection;
    public final ThreadPoolExecutor executor;
    public boolean resultReceived;
    public int retryCount;
    /**
     * Volatile because the callbacks clear it on another thread while the loop polls it.
     */
    public volatile boolean waiting;
    public final int blockSize;

    public OtaSendTask(OtaSession state, ThreadPoolExecutor executor, BleGatt connection, int blockSize) {
        this.state = state;
        this.executor = executor;
        this.connection = connection;
        this.blockSize = blockSize;
        this.resultReceived = false;
        this.retryCount = 0;
        this.waiting = false;
    }

    @Override
    public void run() {
        while (!resultReceived && retryCount < 5 && !executor.isShutdown()) {
            PenLog.info("OtaPushHelper", "sendFinish count:" + retryCount);

            // A dropped link ends the task with no further attempts.
            if (connection == null || !connection.isConnected()) {
                PenLog.info("OtaPushHelper", "bluetoothLeOperation is disconnect");
                return;
            }

            waiting = true;

            Objects.requireNonNull(state);
            OtaPacket packet = new OtaPacket(0L, blockSize);
            byte[] packetData = packet.toBytes();

            boolean success = connection.sendData(
                new int[]{0x33},
                packetData,
                new OtaSendCallback(this),
                new OtaPushCallback(this, executor, connection)
            );

            // After a failed send the flag is cleared, so the wait below runs one 600 ms pass
            // before the next attempt.
            if (!success) {
                waiting = false;
                Objects.requireNonNull(state);
            }

            // waits at least once, then up to 10 x 600 ms while the callbacks have not cleared the flag
            int i = 0;
            do {
                // Nothing else can notify a new lock, so each pass lasts the full 600 ms unless
                // interrupted, and a cleared flag is seen only after a pass ends.
                Object lock = new Object();
                synchronized (lock) {
                    lock.notify();
                    try {
                        lock.wait(600L);
                    } catch (InterruptedException e) {
                        PenLog.log("PenBleSDK-OtaPushHelper", Log.ERROR, e, "sendFinish : count:" + retryCount);
                    }
                    lock.notify();
                }
            } while (++i < 10 && waiting);

            // Counts every attempt, whether or not the send succeeded.
            retryCount++;
        }

        PenLog.info("OtaPushHelper", "sendFinish executorService purge if (isResult(" + resultReceived + ") || count(" + retryCount + ") >= " + 5 + " || isShutdown(" + executor.isShutdown() + "))");
    }
}
