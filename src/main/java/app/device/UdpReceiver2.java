/*
 * Receives UDP datagrams on the given socket in an endless loop and passes each one's bytes and
 * length to the frame parser. Each receive uses a new 200-byte buffer, so a longer datagram is cut
 * to 200 bytes. An IOException ends the loop only if the socket is closed; otherwise it retries.
 */
package app.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.common.AccountHolder;
import app.drone.parse.DroneFrameParser;
import com.hy.five.network.NetConstant;

/**
 * 接收飞机UDP数据
 */
public class UdpReceiver2 implements Runnable {
    public DatagramPacket packet;
    public DroneFrameParser handler;
    public DatagramSocket socket;

    public UdpReceiver2(DatagramSocket socket, DroneFrameParser parser) {
        handler = parser;
        this.socket = socket;

    }

    @Override
    public void run() {
        // Exits only when the socket is closed; otherwise the loop runs for the life of the thread.
        while (true) {
            try {
                // A new array each pass means the parser's array is not overwritten by the next
                // receive.
                byte[] data = new byte[200];
                // receive replaces this address with the sender's, so it does not limit where data
                // comes from.
                if(AccountHolder.getInstance().token != null){
                    packet = new DatagramPacket(data, data.length, InetAddress.getByName(AccountHolder.getInstance().token),
                            19799);
                }else {
                    packet = new DatagramPacket(data, data.length, InetAddress.getByName(NetConstant.deviceHost("192.168.100.1")),
                            19799);
                }

                socket.receive(packet);
            } catch (IOException e) {
                e.printStackTrace();
                if (socket.isClosed()) {
                    return;
                }
                continue;
            }
            byte[] data = packet.getData();
            int len = packet.getLength();
            handler.parseFrame(data, len);
        }

    }
}
