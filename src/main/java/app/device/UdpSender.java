/*
 * Sends byte arrays by UDP to port 19799 on the token host or the default device host. send does
 * one transmission and returns false on IOException. RepeatSendThread resends its data every 20 ms
 * while running is true, and StopTask ends it by clearing running. The caller sets data and
 * running before starting the thread, and may schedule a StopTask on the timer.
 */
package app.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import app.common.AccountHolder;
import app.util.AppUtils;
import com.hy.five.network.NetConstant;

/**
 * 发送UDP数据
 */
public class UdpSender {
    public DatagramPacket packet;
    public RepeatSendThread sendThread;
    public TimerTask task;
    /**
     * Shared by RepeatSendThread, which loops on it, and StopTask, which clears it.
     */
    public volatile boolean running = false;
    public Timer timer = new Timer();
    public DatagramSocket socket;

    public UdpSender(DatagramSocket socket) {
        this.socket = socket;
        initPacket();
    }

    /**
     * If initPacket failed, packet is null here and this call throws.
     */
    public boolean send(byte[] data) {
        packet.setData(data);
        packet.setLength(data.length);
        try {
            AppUtils.sendUdpPacket(socket, packet);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void initPacket() {
        byte[] data = new byte[1024];
        try {
            if(AccountHolder.getInstance().token != null){
                packet = new DatagramPacket(data, data.length, InetAddress.getByName(AccountHolder.getInstance().token),
                        19799);
            }else {
                packet = new DatagramPacket(data, data.length, InetAddress.getByName(NetConstant.deviceHost("192.168.100.1")),
                        19799);
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    /**
     * This inner class reads the outer running flag and sends through the outer send, which uses
     * the same packet as one-off sends.
     */
    public class RepeatSendThread extends Thread {
        public byte[] data;

        @Override
        public void run() {
            // The flag is checked before each send, so clearing it stops the loop within about 20
            // ms; an interrupt only cuts one sleep short.
            while (running) {
                send(data);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
