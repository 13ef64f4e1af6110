/*
 * Runs a device firmware upgrade over a FlySendManager port and turns the device's replies into
 * Handler messages. handleResponse takes every received frame and dispatches on its first two
 * bytes. parseDeviceInfo copies identity fields into the DeviceInfo singleton and preferences, and
 * handleUpgradeResult reports whether the device accepts an image. The sending flag,
 * receivedIndices and ackReceived are shared with PacketSender: replies record acknowledged packet
 * numbers, set the final acknowledgement or clear sending to stop a transfer. Outgoing frames
 * start with 0xAA and carry an XOR checksum.
 */
package app.device.settings;

import android.content.Context;
import android.os.Handler;

import app.common.DeviceInfo;
import app.common.AppPreferences;
import app.device.FlySendManager;
import app.gl.frame.CameraInfo;
import app.util.StringUtils;
import app.util.AppUtils;

import com.hy.five.R;
import java.util.List;

public abstract class FirmwareUpgrader {
    /**
     * These values are used as Message.what codes on handler.
     */
    public static final int FIRMWARE_PROGRESS_UPDATED = 4608;
    public static final int FIRMWARE_STATUS_UPDATED = 4610;
    public static final int FIRMWARE_CUR_POSITION = 4612;
    public static final int FIRMWARE_UPGRADE_DONE = 4613;
    public static final int FRIEND_VERSION = 4615;
    public static final int REORDER_RESEND = 4633;
    /**
     * Every outgoing frame goes through sendDelayedAsync on this port.
     */
    public FlySendManager port;
    public Handler handler;   // 消息处理器
    public Context context;
    public CameraInfo dataSource;
    /**
     * Filled by 0x55 0xFD replies and polled by PacketSender. It must be set before a PacketSender
     * runs, because the sender reads it without a null check; handleResponse treats null as not
     * recording.
     */
    public List<Integer> receivedIndices; // 已收到的包号列表
    /**
     * Cleared by 0x55 0xA8 replies, by 0xFD status 4 or 5, and by PacketSender when it finishes.
     * PacketSender's loops stop as soon as they read false.
     */
    public boolean sending = false; // 是否正在发送
    /**
     * Last position sent with FIRMWARE_CUR_POSITION, starting at (0, 0). Moves smaller than 100 on
     * both axes are dropped against it.
     */
    public int[] lastPosition = new int[2]; // 位置记录
    /**
     * Set by a 0x55 0xAD reply. PacketSender resets it before its end frame and stops retrying
     * once it becomes true.
     */
    public boolean ackReceived = false;

    /**
     * 发送状态请求命令
     */
    public void sendStatusRequest() {
        // The 58-byte frame holds four header bytes, zeros, and in its last byte the XOR of bytes
        // 1 through 56. With every other byte zero, that is 0x33 ^ 0x35 = 0x06.
        byte[] command = new byte[58];
        command[0] = (byte) 0xAA;
        command[1] = (byte) 0x33;
        command[2] = (byte) 0x35;
        command[3] = (byte) 0x00;

        command[command.length - 1] = command[1];
        for (int i = 2; i < command.length - 1; i++) {
            command[command.length - 1] ^= command[i];
        }
        command[command.length - 1] &= 0xFF;
        port.sendDelayedAsync(command);
    }

    /**
     * 解析设备信息包
     */
    public final void parseDeviceInfo(byte[] packet) {
        // Packets shorter than 52 bytes are ignored, because the four 12-byte fields copied below
        // end at index 51.
        if (packet == null || packet.length < 52) return;
        byte[] rawBuffer = new byte[12];
        byte[] serverBuffer = new byte[12];
        byte[] portBuffer = new byte[12];
        byte[] versionBuffer = new byte[12];
        byte[] serialBuffer = new byte[12];
        byte[] uidBuffer = new byte[100];

        System.arraycopy(packet, 4, rawBuffer, 0, rawBuffer.length);
        System.arraycopy(packet, 16, serverBuffer, 0, serverBuffer.length);
        System.arraycopy(packet, 28, portBuffer, 0, portBuffer.length);
        System.arraycopy(packet, 40, versionBuffer, 0, versionBuffer.length);

        // The fields are decoded with the platform default charset, and any padding bytes stay in
        // the strings as characters.
        String rawBins = new String(rawBuffer);
        String serverBins = new String(serverBuffer);
        String portBins = new String(portBuffer);
        String versionBins = new String(versionBuffer);

        DeviceInfo settings = DeviceInfo.getInstance();
        // Runs before AppPreferences.prefs is read below.
        AppPreferences.getInstance(this.context);

        // 解析序列号
        if (packet.length >= 170) {
            // Only packets of at least 170 bytes carry the 12-byte serial at 57..68. It is stored
            // as spaced hex in DeviceInfo and under KEY_EPZ_UID; shorter packets set both to an
            // empty string.
            System.arraycopy(packet, 57, serialBuffer, 0, serialBuffer.length);
            System.arraycopy(packet, 69, uidBuffer, 0, uidBuffer.length);

            String serial = AppUtils.bytesToSpacedHex(serialBuffer);
            String uid = new String(uidBuffer);

            settings.serialNumber = serial;
            StringUtils.putString(AppPreferences.prefs, "KEY_EPZ_UID", serial);
        } else {
            settings.serialNumber = "";
            StringUtils.putString(AppPreferences.prefs, "KEY_EPZ_UID", "");
        }

        settings.rawData = rawBins;
        settings.serverHost = serverBins;
        settings.serverPort = portBins;
        settings.firmwareVersion = versionBins;

        // Posted only after every DeviceInfo field has been written, so the receiver sees a
        // complete set.
        handler.sendEmptyMessage(4611);
    }

    /**
     * 处理固件升级相关的响应数据
     */
    public void handleResponse(byte[] packet) {
        // Without a handler nothing can be reported, so the frame is dropped. Branches that index
        // further check their own minimum length first.
        if (handler == null) return;
        if (packet == null || packet.length < 2) return;

        // For 0x55 0x0A, status byte 4 selects one of five messages and unknown statuses send
        // none. The acknowledgement below is sent whatever the status.
        if ((packet[0] & 0xFF) == 0x55 && (packet[1] & 0xFF) == 0x0A) {
            if (packet.length < 5) return;
            int status = packet[4] & 0xFF;
            handler.sendEmptyMessage(4474);
            switch (status) {
                case 1:
                    StringUtils.sendMessage(R.string.eptz_init_ok, this.handler, 4484);
                    break;
                case 2:
                    StringUtils.sendMessage(R.string.eptz_init, this.handler, 4484);
                    break;
                case 3:
                    StringUtils.sendMessage(R.string.eptz_check_error1, this.handler, 4484);
                    break;
                case 4:
                    StringUtils.sendMessage(R.string.eptz_check_error1_2, this.handler, 4484);
                    break;
                case 5:
                    String message = context.getString(R.string.eptz_check_error2);
                    handler.sendMessage(handler.obtainMessage(4480, message));
                    break;
            }

            // 应答帧，校验字节位于第 6 字节
            byte[] ack = new byte[10];
            // The checksum works out to 1 ^ 1 ^ 0 ^ 1 = 1, and bytes 6 to 9 stay zero.
            ack[0] = (byte) 0xAA;
            ack[1] = 1;
            ack[2] = 1;
            ack[3] = 0;
            ack[4] = 1;
            ack[5] = ack[1];
            for (int i = 2; i < 5; i++) {
                ack[5] ^= ack[i];
            }
            port.sendDelayedAsync(ack);
        }
        else if ((packet[0] & 0xFF) == 0x55 && (packet[1] & 0xFF) == 0xFE) {
            // 0xFE, 0xA8 and 0xA3 all go to handleUpgradeResult and differ only in the two flags.
            handleUpgradeResult(packet, false, false);
        }
        else if ((packet[0] & 0xFF) == 0x55 && (packet[1] & 0xFF) == 0xA8) {
            // Clearing sending stops PacketSender, which then skips its end frame.
            if (sending) {
                sending = false;
                handler.sendMessage(handler.obtainMessage(4480, "上传中断！"));
            }
            handleUpgradeResult(packet, true, false);
        }
        else if ((packet[0] & 0xFF) == 0x55 && (packet[1] & 0xFF) == 0xA3) {
            handleUpgradeResult(packet, false, true);
        }
        else if ((packet[0] & 0xFF) == 0x55 && (packet[1] & 0xFF) == 0xFD) {
            // 解析固件数据包的响应
            if (packet.length < 9) return;
            // Little-endian number from bytes 4..7: for example 02 01 00 00 gives 0x0102 = 258.
            // PacketSender compares it with its packet numbers.
            int offset = (packet[7] & 0xFF) << 24 | (packet[6] & 0xFF) << 16 | (packet[5] & 0xFF) << 8 | packet[4] & 0xFF;
            int status = packet[8] & 0xFF;

            // Statuses 1, 3 and 6 are recorded only while receivedIndices exists. Everything else,
            // including those statuses with a null list, takes the message path, where codes other
            // than 2, 4 and 5 send an empty text.
            if (receivedIndices != null && (status == 1 || status == 3 || status == 6)) {
                receivedIndices.add(offset);
            } else {
                String message = "";
                switch (status) {
                    case 2:
                        message = "数据校验错误，请求重发本包数据。";
                        break;
                    case 4:
                        // Statuses 4 and 5 end the transfer: sending is cleared and
                        // FIRMWARE_UPGRADE_DONE is posted before the text.
                        sending = false;
                        handler.sendEmptyMessage(FIRMWARE_UPGRADE_DONE);
                        message = " 存储单元已满，溢出错误。";
                        break;
                    case 5:
                        sending = false;
                        handler.sendEmptyMessage(FIRMWARE_UPGRADE_DONE);
                        message = "其它异常，退出升级。";
                        break;
                }
                handler.sendMessage(handler.obtainMessage(4480, message));
            }
        }
        else if ((packet[0] & 0xFF) == 0x55 && (packet[1] & 0xFF) == 0xAD) {
            // 处理最终响应
            if (packet.length < 5) return;
            int status = packet[4];
            // Only the flag is used; setting it releases PacketSender's end-frame retry loop.
            ackReceived = true;
        }
        else if ((packet[0] & 0xFF) == 0x55 && (packet[1] & 0xFF) == 0xAC) {
            // 处理状态信息
            if (packet.length < 57) return;
            // Byte 56 becomes a Boolean payload that is true only for the value 1. The 57-byte
            // minimum also meets parseDeviceInfo's 52-byte check.
            int flag = packet[56] & 0xFF;
            parseDeviceInfo(packet);
            handler.sendMessage(handler.obtainMessage(FIRMWARE_STATUS_UPDATED, flag == 1));
        }
        else if ((packet[0] & 0xFF) == 0x58 && (packet[1] & 0xFF) == 0xA0) {
            // 处理位置信息
            if (packet.length < 11) return;
            int[] newPosition = new int[2];
            newPosition[0] = (packet[6] & 0xFF) << 24 | (packet[5] & 0xFF) << 16 | (packet[4] & 0xFF) << 8 | packet[3] & 0xFF;
            newPosition[1] = (packet[10] & 0xFF) << 24 | (packet[9] & 0xFF) << 16 | (packet[8] & 0xFF) << 8 | packet[7] & 0xFF;

            // A position is reported only when either axis moves at least 100 from the last
            // report. From (0, 0), (50, 120) is sent and stored; (90, 180) is then dropped, since
            // the differences 40 and 60 are both below 100.
            if (Math.abs(newPosition[0] - lastPosition[0]) >= 100 || Math.abs(newPosition[1] - lastPosition[1]) >= 100) {
                lastPosition[0] = newPosition[0];
                lastPosition[1] = newPosition[1];
                handler.sendMessage(handler.obtainMessage(FIRMWARE_CUR_POSITION, newPosition));
            }
        }
        else if ((packet[1] & 0xFF) == 0xAC) {
            if (packet.length < 6) return;
            int version = packet[3] & 0xFF;
            int major = packet[4] & 0xFF;
            int minor = packet[5] & 0xFF;

            handler.sendMessage(handler.obtainMessage(FRIEND_VERSION, new int[]{version, major, minor}));
        }
        else {
            // 处理其他响应数据
            String message = new String(packet);
            handler.obtainMessage(REORDER_RESEND, message).sendToTarget();
        }
    }

    /**
     * 处理升级结果解析
     */
    public final void handleUpgradeResult(byte[] packet, boolean isFirmwareSent, boolean isUpdateInProgress) {
        // 57 bytes are needed because the result fields reach index 56; the device info is
        // refreshed before anything is reported.
        if (packet == null || packet.length < 57) return;
        parseDeviceInfo(packet);

        byte status = packet[55];
        byte reason = packet[54];
        byte type = packet[53];
        byte version = packet[52];
        byte eligibility = packet[56]; // 是否可升级

        // With isUpdateInProgress (0xA3 frames), only the info refresh happens. For 0xA8 frames
        // with eligibility 1, the value goes out under code 4505 instead of text. Otherwise values
        // 1 to 6 map to text, and any other value returns without a message.
        if (!isUpdateInProgress) {
            String message = "";
            if (isFirmwareSent && eligibility == 1) {
                StringUtils.sendMessage(eligibility, this.handler, 4505);
            } else {
                switch (eligibility) {
                    case 1:
                        message = "类型不匹配不升级";
                        break;
                    case 2:
                        message = "硬件版本不匹配不升级";
                        break;
                    case 3:
                        message = "软件版本相同不升级";
                        break;
                    case 4:
                        message = "固件大小超标不升级";
                        break;
                    case 5:
                        message = "校验错误不升级";
                        break;
                    case 6:
                        message = "满足升级条件";
                        break;
                    default:
                        return;
                }
                handler.sendMessage(handler.obtainMessage(4480, message));
            }
        }
    }
}
