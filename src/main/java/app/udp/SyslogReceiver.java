/*
 * Listens for UDP text datagrams on port 1514 at the device's current Wi-Fi address. For each one
 * it appends the text, plus a newline, to a file named after the presenter's camera name and shows
 * it in the main view's log. run loops until stopped is set, handing each message to dispatch.
 * dispatch casts the listener to SyslogListener. The socket is a static field shared by all
 * instances.
 */
package app.udp;

import android.content.Context;

import app.common.WifiHelper;
import app.main.presenter.SyslogListener;
import app.main.view.MainView;
import app.util2.FileUtils2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class SyslogReceiver implements Runnable {

    /**
     * Sink declares no methods; dispatch needs the listener to be a SyslogListener, and any other
     * type makes the cast fail and the exception is only printed.
     */
    public static interface Sink {

    }

    public Context context;
    public Sink listener;

    public String localIp = null;
    public DatagramPacket receivePacket = null;
    /**
     * A datagram longer than 1024 bytes is cut to 1024 when received.
     */
    public byte[] buffer = new byte[1024];
    public boolean stopped = false;
    public static DatagramSocket socket;

    public SyslogReceiver(Context mContext, Sink mListener) {
        context = mContext;
        listener = mListener;
    }

    public void dispatch(String text) {
        try {
            if (listener != null) {
                text += "\n";

                SyslogListener o = (SyslogListener) listener;
                FileUtils2.appendText(o.presenter.cameraName, text);
                ((MainView) o.presenter.view).showLog(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        WifiHelper wifiHelper = WifiHelper.getInstance(context);
        int ipAddress = wifiHelper.getWifiInfo().getIpAddress();
        // WifiInfo holds the first octet in the low byte, so 0x0164A8C0 becomes 192.168.100.1.
        // With no address (0) an empty string is passed on as the host.
        localIp = ipAddress != 0 ? (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "."
                + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff) : "";
        DatagramSocket own = null;
        try {
            InetSocketAddress address = new InetSocketAddress(localIp, 1514);
            // 本机端口
            socket = own = new DatagramSocket(address);
            receivePacket = new DatagramPacket(buffer, buffer.length);
            // The loop ends only when stopped is seen after a receive returns; a receive that
            // throws, for example because the socket was closed, goes to the catch instead.
            while (!stopped) {
                if (socket != null && !socket.isClosed()) {
                    socket.receive(receivePacket); // 收值
                    receivePacket.getAddress();
                    receivePacket.getPort();
                    // Only offset to length of the buffer is decoded, using the platform default
                    // charset.
                    String data = new String(receivePacket.getData(), receivePacket.getOffset(), receivePacket.getLength());
                    dispatch(data);
                }
            }

            if (socket != null) {
                if (!socket.isClosed())
                    socket.close();

                socket.disconnect();

                socket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the socket opened by this run is closed.
            if (own != null)
                own.close();
        }
    }
}
