/*
 * Receives UDP datagrams on the shared command socket and passes each one to DroneFrameParser
 * until stopped is set or the socket closes. When the loop ends it calls
 * SDLActivity.releaseFlyReceiveData.
 */
package app.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.common.AccountHolder;
import app.drone.parse.DroneFrameParser;

import org.libsdl.app.SDLActivity;
import com.hy.five.network.NetConstant;

public class UdpReceiver implements Runnable {
    public DatagramSocket socket;
    public DatagramPacket packet;
    /**
     * Volatile so that a write from another thread stops the loop. It is checked only between
     * receives, and a blocked receive ends only when a packet arrives or the socket closes.
     */
    public volatile boolean stopped = false;
    public DroneFrameParser dataHandler;

    public UdpReceiver(DatagramSocket socket, DroneFrameParser dataHandler) {
        this.dataHandler = dataHandler;
        this.socket = socket;
    }

    @Override
    public void run() {
        while (!stopped) {
            try {

                // A new 100-byte buffer is made for every packet, so the array given to the parser
                // is not overwritten by the next receive. Longer datagrams are cut to 100 bytes.
                byte[] buffer = new byte[100];

                // The address set here is only a starting value. DatagramSocket.receive replaces
                // it with the sender's address.
                if (AccountHolder.getInstance().token != null) {
                    packet = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(AccountHolder.getInstance().token),
                            19798);
                }else{
                    packet = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(NetConstant.deviceHost("192.168.100.1")), 19798);
                }
                socket.receive(packet);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed receive skips parsing and waits for the next packet; a closed socket
                // ends the loop.
                if (socket.isClosed()) break;
                continue;
            }
            // Only the first getLength bytes are valid, so the size is passed along with the whole
            // buffer.
            byte[] data = packet.getData();
            int size = packet.getLength();
            dataHandler.parseFrame(data, size);
        }
        SDLActivity.releaseFlyReceiveData();
    }
}
