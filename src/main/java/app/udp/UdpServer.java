/*
 * A UDP listener on port 10055 that expects JSON datagrams holding an "HYUSB" object, and replies
 * to the sender of the latest one. When the "ipaddr" value differs from the token in
 * AccountHolder, it stores the new value and re-initialises the packets of each sender
 * FlySendManager holds. It then answers with a small status JSON. The static socket is shared by
 * run, sendReply and shutdown; shutdown sets stopped and closes it, which ends the blocking
 * receive. run retries after a one-second pause when it fails, up to four times.
 */
package app.udp;

import android.content.Context;
import android.util.Log;

import app.common.AccountHolder;
import app.device.FlyControlSender;
import app.device.FlyGpsSender;
import app.device.FlySendManager;
import app.device.FlySender;
import app.device.UdpSender;
import app.tcp.DeviceConnection;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONObject;

public class UdpServer extends Thread {

    public Context context;

    public int localPort = 10055;
    public int remotePort;
    public InetAddress remoteAddress;

    public DatagramPacket receivePacket = null;
    public DatagramPacket sendPacket = null;
    public byte[] buffer = new byte[1024 * 10];
    public boolean stopped = false;
    /**
     * Static, so sendReply and shutdown act on the socket of whichever instance's run opened it
     * last.
     */
    public static DatagramSocket socket;

    public int restartCount = 0;

    public UdpServer(Context mContext, Listener mListener) {
        context = mContext;
        listener = mListener;
        config = DeviceConnection.getInstance(context);
    }

    public Listener listener;

    /**
     * Replies go to the address and port of the last received datagram; before any datagram
     * arrives remoteAddress is null, and the resulting exception is caught and logged.
     */
    public void sendReply(String data) {
        try {
            if (null != socket) {
                // getBytes uses the platform default charset, and the byte length is used, not the
                // string length.
                sendPacket = new DatagramPacket(data.getBytes(), data.getBytes().length, remoteAddress, remotePort);
                log("发送应答 " + data + "; to " + remoteAddress.toString() + " " + remotePort);
                socket.send(sendPacket);
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("发送异常 " + e.toString());
        }
    }

    public final void log(String log) {
        Log.i("UdpServer", log);
        if (listener != null)
            listener.onLog(log);
    }

    public interface Listener {
        void onLog(String log);
    }

    /**
     * Closing the socket makes the blocked receive in run throw, so run also goes through its
     * catch after a shutdown. With restarts left, the new run sees stopped set, skips the loop and
     * closes its fresh socket.
     */
    public void shutdown() {
        stopped = true;
        if (socket != null) {
            if (!socket.isClosed())
                socket.close();

            socket.disconnect();

            socket = null;
        }
    }

    public DeviceConnection config;

    public void handleMessage(String data) {
        try {
            log("-----接收数据----" + data);
            // A message missing HYUSB or ipaddr throws a JSONException, which is logged; no reply
            // is sent for it, since sendStatus is inside the same try.
            JSONObject root = new JSONObject(data);
            JSONObject hy = root.getJSONObject("HYUSB");
            String token = hy.getString("ipaddr");
            // While the stored token is null, any received value counts as a change.
            if (!token.equals(AccountHolder.getInstance().token)) {
                AccountHolder.getInstance().token = token;
                // 地址改变后重置各发送通道
                FlySendManager manager = FlySendManager.getInstance();
                FlySender flySender = manager.packetSender;
                if (flySender != null) {
                    flySender.initPacket();
                }
                FlyControlSender controlSender = manager.commandSender;
                if (controlSender != null) {
                    controlSender.initPacket();
                }
                FlyGpsSender gpsSender = manager.dataSender;
                if (gpsSender != null) {
                    gpsSender.initPacket();
                }
                UdpSender udpSender = manager.delayedSender;
                if (udpSender != null) {
                    udpSender.initPacket();
                }
            }
            // A reply is sent for every well-formed message, whether or not the token changed.
            sendStatus();
        } catch (Exception e) {
            e.printStackTrace();
            log("解析接收数据--Exception---" + e.getMessage());
        }
    }

    public void sendStatus() {
        try {
            JSONObject hyusb = new JSONObject();
            hyusb.put("version ", 1);
            hyusb.put("mobiletype", "android");

            // The reply has the shape {"HYUSB":{...}} with the two fields put above.
            JSONObject root = new JSONObject();
            root.putOpt("HYUSB", hyusb);

            // A relay manager that exists but is not connected is told to disconnect(true); with
            // no manager nothing happens. The reply does not depend on this step.
            if (config.relayTcpManager == null ? true : !config.relayTcpManager.connected) {
                if (config.relayTcpManager != null) {
                    config.relayTcpManager.disconnect(true);
                }
            }

            log("----发送应答----" + root.toString());
            sendReply(root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        DatagramSocket own = null;
        try {
            // 本机端口
            socket = own = new DatagramSocket(localPort);
            log("UDP服务器已经启动");
            receivePacket = new DatagramPacket(buffer, buffer.length);
            while (!stopped) {
                if (socket != null && !socket.isClosed()) {
                    socket.receive(receivePacket); // 收值
                    // The sender is recorded before handling, so the reply from handleMessage goes
                    // to this message's sender.
                    remoteAddress = receivePacket.getAddress();
                    remotePort = receivePacket.getPort();
                    String data = new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength());
                    handleMessage(data);
                }
            }

            if (socket != null) {
                if (!socket.isClosed())
                    socket.close();

                socket.disconnect();

                socket = null;
            }

            log("UDP监听关闭");

        } catch (Exception e) {
            e.printStackTrace();
            log("UDP服务器启动异常--Exception---" + e.getMessage());
            if (own != null) {
                own.close();
                if (socket == own)
                    socket = null;
            }
            // restartCount is never reset, so across the object's life the run is restarted at
            // most four times: the fifth failure makes it 5 and stops.
            if (++restartCount < 5) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                // The restart calls run again on the same thread rather than starting a new one.
                run();
            }
        }
    }
}
