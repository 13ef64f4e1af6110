/*
 * Owns the UDP sockets and the sender and receiver workers that link the app to the aircraft. The
 * constructor binds a command socket on port 9961, which is shared by the control, GPS and packet
 * senders and by UdpReceiver. It binds a data socket on port 19799 for UdpSender and UdpReceiver2,
 * and starts five long-running workers on a fixed pool. The workers' fields (mode, paused, idle,
 * control) are shared state written here and read by those threads. One-shot jobs such as
 * sendBurst get their own threads and do not use the pool.
 */
package app.device;

import android.content.Context;

import app.callback.FlyDataCallback;
import app.common.AppPreferences;
import app.drone.parse.DroneFrameParser;
import app.gl.frame.CameraInfo;
import app.gl.frame.WayPoint;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.libsdl.app.FlySendControl;
import org.libsdl.app.FlySendWayPointInfo;

public class FlySendManager {
    /**
     * Set at the end of every constructor call, so building a second manager replaces the instance
     * that getInstance returns.
     */
    public static FlySendManager instance;
    public volatile boolean running = false;
    public ExecutorService executor;
    public DatagramSocket commandSocket;
    public DatagramSocket dataSocket;
    public UdpReceiver receiver;
    public UdpReceiver2 reportSender;
    public UsbReceiver ackSender;
    public DroneFrameParser sendQueue;
    public FlyControlSender commandSender;
    public FlyGpsSender dataSender;
    public FlySender packetSender;
    public FlySendWayPointInfo wayPointInfo;
    public List<WayPoint> waypoints;
    public List<Integer> sentWayPointIndices;
    public SendCallback callback;
    public UdpSender delayedSender;

    /**
     * Builds both sockets before starting any worker, because each worker is constructed with the
     * socket it reads or writes.
     */
    public FlySendManager() {
        try {
            commandSocket = new DatagramSocket(null);
            commandSocket.setReuseAddress(true);
            // A bind failure is only printed. The senders and the receiver are still built on this
            // socket object.
            commandSocket.bind(new InetSocketAddress(9961));
        } catch (SocketException e) {
            e.printStackTrace();
        }
        sendQueue = new DroneFrameParser();
        commandSender = new FlyControlSender(commandSocket);
        dataSender = new FlyGpsSender(commandSocket);
        receiver = new UdpReceiver(commandSocket, sendQueue);
        packetSender = new FlySender(commandSocket);
        try {
            dataSocket = new DatagramSocket(null);
            dataSocket.setReuseAddress(true);
            dataSocket.bind(new InetSocketAddress(19799));
        } catch (SocketException e) {
            e.printStackTrace();
        }
        delayedSender = new UdpSender(dataSocket);
        reportSender = new UdpReceiver2(dataSocket, sendQueue);
        ackSender = new UsbReceiver(sendQueue);
        // The pool has exactly five threads, one for each worker started below. Each worker holds
        // its thread for as long as it loops.
        executor = Executors.newFixedThreadPool(5);
        executor.execute(commandSender);
        executor.execute(dataSender);
        executor.execute(receiver);
        executor.execute(reportSender);
        executor.execute(ackSender);
        instance = this;
        wayPointInfo = new FlySendWayPointInfo();
    }

    /**
     * Creates the manager on first use. The constructor binds the sockets and starts the workers
     * as part of this call.
     */
    public static FlySendManager getInstance() {
        if (instance == null) {
            instance = new FlySendManager();
        }
        return instance;
    }

    /**
     * Holds the UdpSender's lock while it checks the repeat thread and replaces it. If a thread is
     * already running, only its data is swapped, and the pending StopTask is cancelled and
     * scheduled again 1000 ms from now, so each call delays it. Otherwise a new RepeatSendThread
     * is started with this data.
     */
    public void sendDelayed(byte[] data) {
        synchronized (delayedSender) {
            if (delayedSender.running && delayedSender.sendThread != null) {
                delayedSender.sendThread.data = data;
                if (delayedSender.task != null) {
                    delayedSender.task.cancel();
                }
                delayedSender.task = new StopTask(delayedSender);
                delayedSender.timer.schedule(delayedSender.task, 1000);
            } else {
                delayedSender.running = true;
                delayedSender.sendThread = delayedSender.new RepeatSendThread();
                delayedSender.sendThread.data = data;
                delayedSender.sendThread.start();
            }
        }
    }

    /**
     * Pauses the control sender, idles the GPS sender and removes the parser listener, so parsed
     * frames reach no callback until resumeSending.
     */
    public void stopSending() {
        commandSender.paused = true;
        dataSender.idle = true;
        sendQueue.setListener(null);
    }

    /**
     * Sets the parser listener to the callback and unpauses only the command sender.
     */
    public void resumeSending(FlyDataCallback callback) {
        sendQueue.setListener(callback);
        commandSender.paused = false;
    }

    /**
     * Sends the same data 25 times, 20 ms apart, on a new thread, so the caller returns at once
     * and the burst lasts about half a second.
     */
    public void sendBurst(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 25; i++) {
                    packetSender.sendData(data);

                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void sendAsync(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                packetSender.sendData(data);
            }
        }).start();
    }
    /**
     * Runs delayedSender.send on a new thread, separate from the repeat thread that sendDelayed
     * uses.
     */
    public void sendDelayedAsync(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                delayedSender.send(data);
            }
        }).start();
    }

    /**
     * Writes the same mode into the control, packet and GPS senders, which read it on their own
     * threads.
     */
    public void setMode(int mode) {
        commandSender.mode = mode;
        packetSender.mode = mode;
        dataSender.mode = mode;
    }

    public void setControl(FlySendControl control) {
        // The control is a static field, so it is shared by every FlyControlSender, not only this
        // manager's commandSender.
        FlyControlSender.control = control;
    }

    /**
     * Chooses the protocol mode from the saved camera info. The branch order matters: protoVersion
     * 1004 gives mode 5 and is checked before the >= 1000 rule, so 1002 gives mode 4. A null
     * model, or any other model whose userDesc is not 4, falls through to mode 2.
     */
    public void updateMode(int len, Context context) {
        CameraInfo model = AppPreferences.getInstance(context).getCameraInfo();
        sendQueue.currentModel = model;
        if (model != null && model.protoVersion == 1004) {
            // Only mode 5 skips setLength, so the control sender keeps its previous length.
            setMode(5);
            commandSender.sourceInfo = model;
        } else if (model != null && (model.protoVersion >= 1000
                || model.platform == 4
                || model.platform == 5
                || model.platform == 7
                || model.platform == 8)) {
            commandSender.setLength(len);
            setMode(4);
            commandSender.sourceInfo = model;
        } else if (model != null && model.userDesc == 4) {
            commandSender.setLength(len);
            setMode(3);
        } else {
            commandSender.setLength(len);
            setMode(2);
        }
    }

    public interface SendCallback {
        void onWayPointsSent();
    }
}
