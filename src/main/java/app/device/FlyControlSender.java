/*
 * Loops until stopped, asking the native SDL layer for flight control bytes, framing them by mode,
 * and sending them by UDP to port 19798 on the token host or the default device host. The native
 * calls fill static info, joystickInfo and control objects. Mode 5 sends joystick data about every
 * 20 ms whether or not a length is set. Other modes send only after setLength gives a non-zero
 * length, and modes 2 and 4 add an expanded control packet every fifth pass. Each pass holds the
 * class lock, and once stopped is set the loop ends and releases the native send data.
 */
package app.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.libsdl.app.FlySendControl;
import org.libsdl.app.FlySendInfo;
import org.libsdl.app.SDLActivity;
import org.libsdl.app.ShakeFlyJoystickInfo;

import app.common.AccountHolder;
import app.gl.frame.CameraInfo;
import app.util.AppUtils;
import com.hy.five.network.NetConstant;

/**
 * 发送飞机控制数据
 */
public class FlyControlSender implements Runnable {
    /**
     * These are static, so every new instance replaces them for all senders and for any code that
     * reads them directly.
     */
    public static FlySendInfo info;
    public static ShakeFlyJoystickInfo joystickInfo;
    public static FlySendControl control;
    public DatagramPacket packet;
    /**
     * Only matters when the vision type is 3: it picks the 11-byte header over the 4-byte one.
     */
    public boolean altHeader;//启用备用包头

    /**
     * 决定 getFlySendDataA9 的参数
     */
    public CameraInfo sourceInfo;
    /**
     * Read once per pass, so the loop ends only after the current pass, including any sleep,
     * finishes.
     */
    public volatile boolean stopped = false;
    public volatile boolean paused = false;

    /**
     * Picks the native call and framing: 5 is joystick, 1, 3 and 4 have their own branches, and 2
     * or any other value uses getFlySendData2.
     */
    public volatile int mode = 1;
    /**
     * Counts passes outside mode 5. It is reset only when it reaches 5 in mode 2 or 4.
     */
    public int counter = 0;
    public DatagramSocket socket;

    /**
     * Replaces the shared static objects and resolves the destination before run() can use packet.
     */
    public FlyControlSender(DatagramSocket socket) {
        info = new FlySendInfo();
        control = new FlySendControl();
        joystickInfo = new ShakeFlyJoystickInfo();
        this.socket = socket;
        initPacket();
    }

    // 长度为0时非摇杆模式暂停发送
    public void setLength(int len) {
        info.setLength(len);
        info.setSetLength(len != 0);
    }

    /**
     * Uses a 1024-byte starting buffer that each send replaces with setData. If host lookup fails,
     * the error is printed and packet keeps its earlier value.
     */
    public void initPacket() {
        byte[] data = new byte[1024];
        try {
            if (AccountHolder.getInstance().token != null) {
                packet = new DatagramPacket(data, data.length, InetAddress.getByName(AccountHolder.getInstance().token),
                        19798);
            } else {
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
            // The lock is shared by all instances and is also held through the sleeps below.
            synchronized (FlyControlSender.class) {
                try {

                    // The joystick branch runs before the length check, so it does not need
                    // setLength.
                    if (!paused && mode == 5) {
                        SDLActivity.nativeGetFlyShakeJoystickData(joystickInfo, 12);
                        byte[] header ;
                        byte[] classic = joystickInfo.getData();
                        byte[] bytes;
                        int headLen = 0;
                        // Vision type 3 uses a short header. For example, with 20 payload bytes
                        // the 11-byte form puts 20 at byte 3 and 18 at byte 10.
                        if (joystickInfo.getVisionType() == 3){

                            if (altHeader){
                                headLen = 11;
                                header = new byte[]{
                                        (byte) 0x48, (byte) 0x01, (byte)headLen, (byte) classic.length,//0-3
                                        (byte) 0x0E, (byte) 0x0F, (byte) 0x10, (byte) 0x11, //4-7
                                        (byte) 0x0C, (byte) 0x00, (byte)(classic.length - 2)};//8-10
                            }else {
                                headLen = 4;
                                header = new byte[]{(byte) 0x48, (byte) 0x00, (byte) 0x04, (byte) classic.length};
                            }
                        }else {
                            // Any other vision type gets the 19-byte ControlPacket header. Its
                            // version is 2 only for vision type 2 and 3 otherwise. Its coordinates
                            // come from info, not joystickInfo.
                            headLen = 19;
                            int visionType = 3;
                            if (joystickInfo.getVisionType() == 2){
                                visionType = 2;
                            }
                            PacketHeader head = new PacketHeader();
                            head.magic = 0x48;
                            head.version = visionType;
                            head.command = 0x13;
                            head.length = classic.length;
                            ControlFrame frame = new ControlFrame();
                            frame.header = head;
                            frame.flag = 0x16;
                            frame.subCommand = 0x17;
                            frame.sourceType = 0x18;
                            frame.targetType = 0x19;
                            frame.option = 0x14;
                            frame.reserved = 0x00;
                            frame.payloadSize = classic.length - 2;

                            // This local packet hides the DatagramPacket field only inside this
                            // block; after the block closes, packet means the field again.
                            ControlPacket packet = new ControlPacket();
                            packet.frame = frame;
                            packet.startX = info.getSX();
                            packet.startY = info.getSY();
                            packet.endX = info.getEX();
                            packet.endY = info.getEY();
                            header = packet.toBytes();
                        }

                        // headLen always equals header.length (4, 11 or 19), so the array fits
                        // exactly; for example, 20 + 19 = 39 bytes.
                        bytes = new byte[classic.length + headLen];
                        System.arraycopy(header, 0, bytes, 0, header.length);
                        System.arraycopy(classic, 0, bytes, header.length, classic.length);

                        packet.setData(bytes);
                        packet.setLength(bytes.length);

                        try {
                            AppUtils.sendUdpPacket(socket, packet);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The pause plus continue gives a pass of about 20 ms and skips the
                        // non-joystick code below.
                        Thread.sleep(20);
                        continue;
                    }


                    // Outside mode 5, the loop waits in 500 ms steps until a non-zero length is
                    // set and paused is cleared.
                    if (!info.isSetLength() || paused) {
                        Thread.sleep(500);
                        continue;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }

                try {
                    if (mode == 1) {

                        SDLActivity.getFlySendData(info);
                        packet.setData(info.getData());
                        packet.setLength(info.getLength());

                    } else if (mode == 3) {

                        SDLActivity.getFlySendData3(info);
                        packet.setData(info.getData3());
                        packet.setLength(info.getLength3());

                    } else if (mode == 4) {
                        byte[] header;
                        byte[] classic;
                        byte[] bytes;

                        // Passes false only when sourceInfo exists with protoVersion 1001; a null
                        // sourceInfo passes true.
                        if (sourceInfo != null && sourceInfo.protoVersion == 1001)
                            SDLActivity.getFlySendDataA9(info, false);
                        else
                            SDLActivity.getFlySendDataA9(info, true);

                        classic = info.getDataA9();
                        int headLen = 0;
                        // Uses the same header choice as the joystick branch, but all values come
                        // from info.
                        if (info.getVisionType() == 3){

                            if (altHeader){
                                headLen = 11;
                                header = new byte[]{
                                        (byte) 0x48, (byte) 0x01, (byte)headLen, (byte) classic.length,//0-3
                                        (byte) 0x0E, (byte) 0x0F, (byte) 0x10, (byte) 0x11, //4-7
                                        (byte) 0x0C, (byte) 0x00, (byte)(classic.length - 2)};//8-10
                            }else {
                                headLen = 4;
                                header = new byte[]{(byte) 0x48, (byte) 0x00, (byte) 0x04, (byte) classic.length};
                            }
                        }else {
                            int visionType = 3;
                            if (info.getVisionType() == 2){
                                visionType = 2;
                            }
                            headLen = 19;

                            PacketHeader head = new PacketHeader();
                            head.magic = 0x48;
                            head.version = visionType;
                            head.command = 0x13;
                            head.length = classic.length;
                            ControlFrame frame = new ControlFrame();
                            frame.header = head;
                            frame.flag = 0x16;
                            frame.subCommand = 0x17;
                            frame.sourceType = 0x18;
                            frame.targetType = 0x19;
                            frame.option = 0x14;
                            frame.reserved = 0x00;
                            frame.payloadSize = classic.length - 2;

                            ControlPacket packet = new ControlPacket();
                            packet.frame = frame;
                            packet.startX = info.getSX();
                            packet.startY = info.getSY();
                            packet.endX = info.getEX();
                            packet.endY = info.getEY();
                            header = packet.toBytes();
                        }

                        bytes = new byte[classic.length + headLen];
                        System.arraycopy(header, 0, bytes, 0, header.length);
                        System.arraycopy(classic, 0, bytes, header.length, classic.length);

                        packet.setData(bytes);
                        packet.setLength(bytes.length);

                    } else {

                        // Handles mode 2 and any mode value with no branch of its own.
                        SDLActivity.getFlySendData2(info);
                        packet.setData(info.getData2());
                        packet.setLength(info.getLength2());

                    }

                    AppUtils.sendUdpPacket(socket, packet);

                    // Together with the final sleep, each pass takes about 20 ms.
                    Thread.sleep(10);
                    counter++;
                    // On every fifth pass, modes 2 and 4 also send the expanded control data.
                    if (counter == 5) {
                        if (mode == 2
                                || mode == 4) {
                            counter = 0;
                            // The native call is given control's current length.
                            SDLActivity.nativeGetFlySendControlExpand(control, control.getLength());

                            if (mode == 4) {
                                byte[] classic = control.getData();
                                // Mode 4 always uses the 4-byte header here, whatever altHeader or
                                // the vision type is.
                                byte[] header = {(byte) 0x48, (byte) 0x00, (byte) 0x04, (byte) classic.length};
                                byte[] bytes = new byte[classic.length + header.length];
                                System.arraycopy(header, 0, bytes, 0, 4);
                                System.arraycopy(classic, 0, bytes, header.length, classic.length);

                                packet.setData(bytes);
                                packet.setLength(bytes.length);
                            } else if (mode == 2) {
                                packet.setData(control.getData());
                                packet.setLength(control.getLength());
                            }
                            AppUtils.sendUdpPacket(socket, packet);
                        }

                    }
                    Thread.sleep(10);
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
        // FlyGpsSender makes the same release call when it stops.
        SDLActivity.releaseFlySendData();

    }


}
