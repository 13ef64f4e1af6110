/*
 * Loops until stopped, getting GPS data from the native SDL layer and sending it about every 200
 * ms by UDP to port 19798 on the token host or the default device host. While idle is cleared,
 * mode 5 sends follow data. Other modes send only when the follow latitude and longitude are both
 * non-zero. Mode 4 adds the 4-byte header, and the other modes send the native bytes as given.
 * Each pass holds the class lock, and once stopped is set the loop ends and releases the native
 * send data.
 */
package app.device;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.libsdl.app.FlySendGPSInfo;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.ShakeFlyGpsFollow;

import app.common.AccountHolder;
import app.util.AppUtils;
import com.hy.five.network.NetConstant;

/**
 * 发送GPS数据
 */
public class FlyGpsSender implements Runnable {
    /**
     * These are static and replaced by each constructor call, so all instances share the latest
     * objects.
     */
    public static FlySendGPSInfo gpsInfo;
    public static ShakeFlyGpsFollow gpsFollow;
    public DatagramPacket packet;
    public volatile boolean stopped = false;
    /**
     * Starts true, so nothing is sent until another thread clears it.
     */
    public volatile boolean idle = true;
    public volatile int mode = 1;
    public DatagramSocket socket;

    public FlyGpsSender(DatagramSocket socket) {
        gpsInfo = new FlySendGPSInfo();
        gpsFollow = new ShakeFlyGpsFollow();
        this.socket = socket;
        initPacket();
    }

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

    @Override
    public void run() {
        while (!stopped) {
            synchronized (FlyGpsSender.class) {
                try {

                    // Mode 5 is checked before the idle and coordinate test. Each 200 ms the
                    // follow data is framed with the 4-byte header, placed in packet and sent.
                    if (!idle && mode == 5) {
                        SDLActivity.nativeGetFlyShakeGpsFollowData(gpsFollow, 0);
                        byte[] classic = gpsFollow.getData();
                        byte[] heard = {(byte) 0x48, (byte) 0x00, (byte) 0x04, (byte) classic.length};
                        byte[] bytes = new byte[classic.length + heard.length];
                        System.arraycopy(heard, 0, bytes, 0, heard.length);
                        System.arraycopy(classic, 0, bytes, heard.length, classic.length);

                        packet.setData(bytes);
                        packet.setLength(bytes.length);
                        try {
                            AppUtils.sendUdpPacket(socket, packet);
                        } catch (Exception sendError) {
                            sendError.printStackTrace();
                        }
                        Thread.sleep(200);
                        continue;
                    }


                    // A coordinate of exactly 0 counts as unset, so a fix on the equator or the
                    // prime meridian is held back too.
                    if (idle
                            || gpsInfo.getFollowGpsLat() == 0
                            || gpsInfo.getFollowGpsLon() == 0) {
                        Thread.sleep(500);
                        continue;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }

                try {
                    // Every mode except 4, including 1, 2 and 3, sends the native bytes without a
                    // header.
                    if (mode != 4) {

                        SDLActivity.getFlySendGPSData(gpsInfo);
                        packet.setData(gpsInfo.getData());
                        packet.setLength(gpsInfo.getLength());

                    } else {

                        SDLActivity.getFlySendGPSData(gpsInfo);
                        byte[] classic = gpsInfo.getData();
                        // Byte 3 is the payload length cast to a byte; for example, 30 bytes gives
                        // 0x1E.
                        byte[] heard = {(byte) 0x48, (byte) 0x00, (byte) 0x04, (byte) classic.length};
                        byte[] bytes = new byte[classic.length + heard.length];
                        System.arraycopy(heard, 0, bytes, 0, heard.length);
                        System.arraycopy(classic, 0, bytes, heard.length, classic.length);

                        packet.setData(bytes);
                        packet.setLength(bytes.length);

                    }

                    AppUtils.sendUdpPacket(socket, packet);

                    Thread.sleep(200);

                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException interrupted) {
                        interrupted.printStackTrace();
                    }
                }
            }
        }
        // This is the same release call FlyControlSender makes on exit.
        SDLActivity.releaseFlySendData();
    }


}
