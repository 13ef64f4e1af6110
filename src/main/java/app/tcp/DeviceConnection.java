/*
 * Tracks one shared device link made of a TCP manager, a relay TCP manager and a USB accessory
 * presenter, plus a list of response listeners. Outgoing commands go over USB when it is ready and
 * over TCP otherwise. Relay commands are written as single newline-terminated lines. Incoming data
 * reaches the listeners through notifyResponse for parsed JSON and notifyData for raw bytes. The
 * manager fields are public and assigned from outside, and getInstance creates the shared instance
 * on its first call and ignores the context passed on later calls.
 */
package app.tcp;

import android.content.Context;
import android.util.Log;

import com.hy.five.tcp.RelayTcpManager;
import com.hy.five.tcp.TcpManager;

import app.net.AccessoryPresenter;
import app.gl.frame.JsonInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceConnection {

    public static DeviceConnection instance;
    public Context context;

    public TcpManager tcpManager;
    public RelayTcpManager relayTcpManager;
    public AccessoryPresenter usbManager;

    public List<ResponseListener> listeners = new ArrayList<>();

    public DeviceConnection(Context context) {
        this.context = context;
    }

    public static synchronized DeviceConnection getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceConnection(context);
        }
        return instance;
    }

    /**
     * True if the TCP manager reports connected or the USB presenter is ready; the relay link is
     * not counted.
     */
    public boolean isConnected() {
        return (tcpManager != null && tcpManager.connected) || isUsbConnected();
    }


    public boolean isUsbConnected() {
        return usbManager != null ? usbManager.ready : false;
    }

    public void notifyResponse(JsonInfo response) {
        // Listeners are called in list order on the caller's thread.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onResponse(response);
        }
    }

    public void notifyData(byte[] data) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).update(data);
        }
    }

    /**
     * Returns false on a write error after disconnecting the relay. Otherwise it returns the
     * relay's connected flag.
     */
    public boolean sendRelayCommand(String cmd) {
        boolean success = false;
        if (relayTcpManager != null) {
            if (relayTcpManager.connected) {
                try {
                    // Embedded newlines become spaces so the command fits on one line, then one
                    // newline ends it; for example "a\nb" is written as "a b\n".
                    cmd = cmd.replace("\n", " ");
                    cmd += "\n";
                    relayTcpManager.writer.write(cmd);
                    relayTcpManager.writer.flush();
                } catch (IOException e) {
                    relayTcpManager.disconnect(true);
                    return success;
                }
            }
            success = relayTcpManager.connected;
        }
        return success;
    }

    public synchronized boolean sendCommand(String cmd) {
        boolean success = false;
        // USB wins whenever it is ready, even if TCP is also connected.
        if (isUsbConnected()) {
            Log.i("TAG", "sendToUSB " + cmd);
            if (usbManager != null) {
                success = usbManager.sendControl(cmd.getBytes());
            }
        } else {
            if (tcpManager != null) {
                success = tcpManager.sendTcp(cmd);
            }
            try {
                // The 20 ms pause runs after every command on the non-USB path, even when
                // tcpManager is null. Because the method is synchronized, consecutive commands on
                // this path are spaced at least 20 ms apart.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
        return success;
    }

    public void disconnectTcp() {
        if (tcpManager != null)
            tcpManager.closeSocket(true);
    }
}
