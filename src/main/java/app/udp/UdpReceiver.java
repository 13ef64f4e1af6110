/*
 * A thread that repeatedly opens a UDP socket on port 1563 and sends a three-byte header to the
 * host NetConstant.deviceHost gives for 192.168.100.1. It then passes each received datagram to
 * the native SDL layer and counts bytes and packets. The first datagram after each connect posts
 * message 0 on the presenter's handler. When a receive times out after 3 seconds or fails, or
 * paused is set, the socket is closed and the loop tries again after 40 ms, until quit is set.
 */
package app.udp;

import app.callback.ActivityBridge;
import app.main.presenter.MainPresenter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.libsdl.app.SDLActivity;
import com.hy.five.network.NetConstant;

public class UdpReceiver extends Thread {

    public ActivityBridge listener;
    public DatagramSocket socket;
    /**
     * These three bytes are sent as the request datagram on every connect attempt.
     */
    public byte[] header = {-40, -64, -39};
    /**
     * Datagrams larger than 100 KiB are cut to the buffer size.
     */
    public byte[] buffer = new byte[100 * 1024];
    public boolean connected = false;
    public boolean paused = false;
    public boolean quit = false;

    public UdpReceiver(ActivityBridge mListener) {
        synchronized (UdpReceiver.this) {
            this.listener = mListener;
        }
    }

    public void setListener(ActivityBridge listener) {
        this.listener = listener;
    }

    // 总共接收的字节数
    public int totalBytes;
    /**
     * Both counters are int, so totalBytes turns negative after 2,147,483,647 bytes.
     */
    public int packetCount;

    @SuppressWarnings("BusyWait")
    @Override
    public void run() {
        super.run();

        while (!quit) {

            try {

                // The socket is created unbound so that setReuseAddress takes effect before bind;
                // it lets a new socket bind 1563 again right after the previous one closed.
                socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress(1563));

                InetAddress address = InetAddress.getByName(NetConstant.deviceHost("192.168.100.1"));
                DatagramPacket packet = new DatagramPacket(header, header.length, address, 1563);
                // With no data for 3 seconds, receive throws a timeout. The catch below resets
                // connected, and the outer loop reconnects and resends the header.
                socket.setSoTimeout(1000 * 3);
                socket.setBroadcast(true);
                socket.setReuseAddress(true);
                // Connecting limits the socket to datagrams from the device address and port 1563.
                socket.connect(address, 1563);
                socket.send(packet);

                DatagramPacket receive = new DatagramPacket(buffer, buffer.length);

                try {
                    // While paused is true this loop is skipped, but the outer loop still opens a
                    // socket, sends the header and closes it every 40 ms.
                    while (!paused && !isInterrupted()) {
                        socket.receive(receive);
                        // Synchronizing on this matches the constructor, so listener, connected
                        // and the counters are seen consistently.
                        synchronized (UdpReceiver.this) {
                            if (!connected && listener != null) {
                                connected = true;
                                ((MainPresenter) listener).messageHandler.sendEmptyMessage(0);
                            }
                            totalBytes += receive.getLength();
                            packetCount++;
                            // Counters are updated even with no listener; the data only goes to
                            // the native layer when a listener is set.
                            if (listener != null)
                                SDLActivity.nativeUdpData(receive.getData(), receive.getLength());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    connected = false;
                } finally {
                    if (socket != null && socket.isConnected())
                        socket.disconnect();

                    if (socket != null && !socket.isClosed())
                        socket.close();

                    socket = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                if (socket != null && !socket.isClosed())
                    socket.close();
                socket = null;
            }

            // quit is checked only after an attempt ends, so setting it while blocked in receive
            // takes effect after up to the 3-second timeout.
            if (quit) {
                return;
            } else {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
