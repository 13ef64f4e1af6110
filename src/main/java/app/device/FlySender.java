/*
 * Sends one-off command bytes by UDP to port 19798 on the token host or the default device host.
 * sendData frames by mode: modes 4 and 5 add the 4-byte header 0x48 0x00 0x04 followed by the
 * payload length, and other modes send the bytes as given. sendDataNoHeader always sends raw
 * bytes. Every path goes through sendPacket, which reuses a single DatagramPacket.
 */
package app.device;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

import app.common.AccountHolder;
import app.util.AppUtils;
import com.hy.five.network.NetConstant;

/**
 * 飞机发送数据命令
 */
public class FlySender {
    public DatagramPacket packet;

    //默认
    public int mode = 1;
    public DatagramSocket socket;

    public FlySender(DatagramSocket socket) {
        this.socket = socket;
        initPacket();
    }

    /**
     * The method is synchronized, so two callers cannot mix one's setData with the other's send on
     * the shared packet. If initPacket failed, packet is null and the data is dropped without
     * notice.
     */
    public synchronized void sendPacket(byte[] data) {
        if (packet != null) {
            packet.setData(data);
            packet.setLength(data.length);
            try {
                AppUtils.sendUdpPacket(socket, packet);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always returns true, because send errors are only printed inside sendPacket. For example, 6
     * data bytes in mode 4 go out as 10 bytes with byte 3 equal to 6.
     */
    public boolean sendData(byte[] data) {
        if (mode == 5) {
            byte[] heard = {(byte) 0x48, (byte) 0x00, (byte) 0x04, (byte) data.length};
            byte[] bytes = new byte[data.length + heard.length];
            System.arraycopy(heard, 0, bytes, 0, heard.length);
            System.arraycopy(data, 0, bytes, heard.length, data.length);
            Log.i("FlySendDisposable", "sendData PROTOCOL_FLY_SHAKE：" + bytes.length + " " + AppUtils.bytesToSpacedHex(bytes));
            sendPacket(bytes);
        } else if (mode == 1) {
            Log.i("FlySendDisposable", "sendData：" + data.length + " " + AppUtils.bytesToSpacedHex(data));
            sendPacket(data);
        } else if (mode == 4) {
            byte[] heard = {(byte) 0x48, (byte) 0x00, (byte) 0x04, (byte) data.length};
            byte[] bytes = new byte[data.length + heard.length];
            System.arraycopy(heard, 0, bytes, 0, heard.length);
            System.arraycopy(data, 0, bytes, heard.length, data.length);

            Log.i("FlySendDisposable", "sendData：" + bytes.length + " " + AppUtils.bytesToSpacedHex(bytes));

            sendPacket(bytes);
        } else {
            Log.i("FlySendDisposable", "udp_send_data：" + data.length + " " + AppUtils.bytesToSpacedHex(data));
            sendPacket(data);
        }

        return true;
    }

    public void sendDataNoHeader(byte[] data) {
        Log.i("FlySendDisposable", "sendDataNotHead ：" + AppUtils.bytesToSpacedHex(data));
        sendPacket(data);
    }

    /**
     * Must succeed before sendPacket sends anything. A failed lookup leaves packet null.
     */
    public void initPacket() {
        byte[] data = new byte[1024];
        try {
            if(AccountHolder.getInstance().token != null){
                packet = new DatagramPacket(data, data.length, InetAddress.getByName(AccountHolder.getInstance().token),
                        19798);
            }else {
                packet = new DatagramPacket(data, data.length, InetAddress.getByName(NetConstant.deviceHost("192.168.100.1")),
                        19798);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

}
