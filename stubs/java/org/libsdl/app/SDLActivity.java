package org.libsdl.app;

import android.content.Context;
import android.os.Bundle;

import com.hy.five.ui.BaseActivity;

import app.callback.ActivityBridge;
import app.net.StreamPacket;
import app.udp.UdpReceiver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Stand-in for the native engine behind SDLActivity (the SDL2, live555, opencv_java3, mp4v2, jpeg
 * and main libraries), which cannot be had. It keeps the Java side the app calls: the activity
 * itself, whose instance getContext() hands out, and the static engine calls, which do nothing or
 * answer neutrally; the tracker keeps the mode and point it is given (kcf, kcfClick). The UDP
 * stream's datagrams are gathered into frames whose units go to the receiver's listener
 * (nativeUdpData); the engine's own decoding and RTSP client are not there (liveInit opens no
 * stream), and the device handshake is never passed: getEncData fills its buffer
 * with fresh random bytes (there is no key to make real ones with), checkEncData never returns 0
 * and isPassEnc is always false.
 * <p>
 * The flight codecs are plain: the engine's own frame layouts cannot be had, so the control
 * encoders write the holder's fields into its buffer one byte each, in the order of
 * {@link #packControl}, with the XOR of those bytes last; the follow-me, orbit and route point
 * encoders write a letter naming the frame ('F', 'C', 'W': the device gets them on one port, the
 * orbit and the point at one length, follow-me at the extended control block's) and then the
 * holder's fields in the order it declares them, little-endian, XOR last. The main state (0x8b),
 * secondary state (0x8e) and position (0x9d) decoders read the stand-in device's layout
 * (hosts.DeviceHost) into the holders. The other holders keep the values they were given.
 */
public abstract class SDLActivity extends BaseActivity {

    /**
     * Set by the preview surface; the stand-in engine never reads it.
     */
    public static boolean mIsSurfaceReady;

    private static SDLActivity current;

    @Override
    public void onCreate(Bundle state) {
        current = this;
        super.onCreate(state);
    }

    @Override
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    /**
     * The activity that was created last and is not yet destroyed, or null.
     */
    public static Context getContext() {
        return current;
    }

    public static void handlePause() {
    }

    public static void onNativeSurfaceDestroyed() {
    }

    public static void quitSDL() {
    }

    // Device handshake: never passed by the stand-in.

    public static boolean isPassEnc() {
        return false;
    }

    public static int checkEncData(byte[] data, int length) {
        return -1;
    }

    public static byte[] getEncData(byte[] data, int length) {
        byte[] challenge = new byte[length];
        new SecureRandom().nextBytes(challenge);
        System.arraycopy(challenge, 0, data, 0, length);
        return data;
    }

    // Receive decoders: 0x8b, 0x8e and 0x9d read the device stand-in's layout; the rest keep their values.

    /**
     * 0x8b, the main state, from payload byte 3 of the 'X' frame, little-endian: battery 0.1 V u16,
     * armed state (0 locked, 1 unlocked, 2 flying), landed, low battery level, satellites, GPS mode,
     * GPS fix, flight mode (u8 each), yaw 0.01 degree s16, battery temperature + 100, level, compass
     * XY and compass Z calibration done, speed level (u8 each).
     */
    public static void getFlyReceiveData(FlyReceiveInfo info, byte[] data, int length) {
        if (length < 3 + 16) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(data, 3, 16).order(ByteOrder.LITTLE_ENDIAN);
        info.setBatVal(in.getShort() & 0xffff);
        info.setArmed(in.get());
        info.setAutoLand(in.get());
        info.setLowBat(in.get());
        info.setGpsNum(in.get() & 0xff);
        info.setMode_gps(in.get());
        info.setGpsFine(in.get());
        info.setFlyMode(in.get());
        info.setAttitudeYaw(in.getShort());
        info.setTemperature(in.get() & 0xff);
        info.setInsCalib(in.get());
        info.setMagXYCalib(in.get());
        info.setMagZCalib(in.get());
        info.setRcFastMode(in.get());
    }

    public static void getFlyReceiveDataLG(FlyReceiveInfo info, byte[] data, int length) {
    }

    public static void getFlyReceiveDataSyma(FlyReceiveInfo info, byte[] data, int length) {
    }

    /**
     * 0x8e, the secondary state, from payload byte 3, little-endian: battery 0.01 V u16, remote
     * control battery %, sport mode, obstacle warning (u8 each).
     */
    public static void getFlyReceiveData2(FlyReceiveInfo2 info, byte[] data, int length) {
        if (length < 3 + 5) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(data, 3, 5).order(ByteOrder.LITTLE_ENDIAN);
        info.setBatVal(in.getShort() & 0xffff);
        info.setRmoteVol(in.get() & 0xff);
        info.setSportMode(in.get());
        info.setOAWarn(in.get());
    }

    public static void getFlyReceiveData3(FlyReceiveInfo2 info, byte[] data, int length) {
    }

    public static void getFlyReceiveData3C(FlyReceiveInfo2 info, byte[] data, int length) {
    }

    public static void getFlyReceiveBaseData(FlyReceiveBaseInfo info, byte[] data, int length) {
    }

    public static void getFlyReceiveXLBaseData(FlyReceiveBaseInfo info, byte[] data, int length) {
    }

    public static void getFlyReceiveGPSData(FlyReceiveGPSInfo info, byte[] data, int length) {
    }

    /**
     * 0x9d, the position, from payload byte 3, little-endian: latitude, longitude, home latitude,
     * home longitude s32 in 1e-7 degree, altitude 0.1 m s16, distance 0.1 m u16, speed 0.1 m/s u16,
     * climb 0.1 m/s s16.
     */
    public static void nativeGetFlyReceiveXLGPSData(FlyReceiveGPSInfo info, byte[] data, int length) {
        if (length < 3 + 24) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(data, 3, 24).order(ByteOrder.LITTLE_ENDIAN);
        info.setAirplaneLat(in.getInt());
        info.setAirplaneLon(in.getInt());
        info.setAirplaneHomeLat(in.getInt());
        info.setAirplaneHomeLon(in.getInt());
        info.setAltitude(in.getShort());
        info.setDistance(in.getShort() & 0xffff);
        info.setSpeed(in.getShort() & 0xffff);
        info.setVelocity(in.getShort());
    }

    public static void nativeGetFlyShakeReceiveData(ShakeFlyStateData_V2 state, byte[] data, int length) {
    }

    public static void releaseFlyReceiveData() {
    }

    // Send encoders: the control blocks, follow-me, orbit and route points are packed plainly; the
    // other holders keep the buffers they have.

    public static void getFlySendData(FlySendInfo info) {
        packControl(info, info.getData());
    }

    public static void getFlySendData2(FlySendInfo info) {
        packControl(info, info.getData2());
    }

    public static void getFlySendData3(FlySendInfo info) {
        packControl(info, info.getData3());
    }

    public static void getFlySendDataA9(FlySendInfo info, boolean flag) {
        packControl(info, info.getDataA9());
    }

    /**
     * The stand-in's control block: roll, pitch, throttle, yaw (0..255, 128 centre), two flag
     * bytes (bit 0 up: lock/unlock, take-off, landing, return home, stop, level calibration,
     * compass calibration, GPS mode; then follow, orbit, waypoints, cruise panel, photo, video,
     * vision follow), speed level, fast mode, CF mode, gimbal, roll and pitch trim, flip, gimbal
     * pan, vision type and follow type, as many as the buffer holds before its last byte, which
     * is the XOR of the others.
     */
    static void packControl(FlySendInfo info, byte[] out) {
        int flags = info.getLockUnlock() | info.getAutoTakeoff() << 1 | info.getAutoLand() << 2 | info.getGoHome() << 3
                | info.getStop() << 4 | info.getLevelCor() << 5 | info.getMagCor() << 6 | info.getGpsMode() << 7;
        int flags2 = info.getFollowMe() | info.getCircleFly() << 1 | info.getPointFly() << 2 | info.getCtrlPanel() << 3
                | info.getPhoto() << 4 | info.getVideo() << 5 | info.getVisionFollow() << 6;
        int[] fields = {info.getRoll(), info.getPitch(), info.getAccelerate(), info.getYaw(), flags, flags2,
                info.getSpeedLevel(), info.getFastMode(), info.getCFMode(), info.getPTZ_V(), info.getTrimRoll(),
                info.getTrimPitch(), info.getFlipMode(), info.getPTZ_H(), info.getVisionType(), info.getFollowType()};
        pack(fields, out);
    }

    /**
     * The fields one byte each, as many as fit before the last byte, which gets their XOR.
     */
    static void pack(int[] fields, byte[] out) {
        byte check = 0;
        for (int i = 0; i < out.length - 1; i++) {
            out[i] = (byte) (i < fields.length ? fields[i] : 0);
            check ^= out[i];
        }
        if (out.length > 0) {
            out[out.length - 1] = check;
        }
    }

    public static void getFlySendBaseData(FlySendBaseInfo info) {
    }

    public static void getFlySendBaseData2(FlySendBaseInfo info) {
    }

    public static void getFlySendXLBaseData(FlySendBaseInfo info) {
    }

    /**
     * Orbit: 'C', then the centre's longitude and latitude (s32, 1e-7 degree), the speed (s8, 0.1
     * m/s, negative clockwise), altitude (s16, 0.1 m), radius (u16, 0.1 m) and laps (u8), XOR last.
     */
    public static void getFlySendCircleData(FlySendCircleInfo info) {
        seal(le(info.getData()).put((byte) 'C').putInt(info.getCircleGpsLon()).putInt(info.getCircleGpsLat())
                .put((byte) info.getCircleSpeed()).putShort((short) info.getCircleAltitude())
                .putShort((short) info.getCircleRadius()).put((byte) info.getCircleNumber()));
    }

    /**
     * Follow-me: 'F', then the phone's longitude and latitude (s32, 1e-7 degree), XOR last.
     */
    public static void getFlySendGPSData(FlySendGPSInfo info) {
        seal(le(info.getData()).put((byte) 'F').putInt(info.getFollowGpsLon()).putInt(info.getFollowGpsLat()));
    }

    /**
     * A route point: 'W', then its longitude and latitude (s32, 1e-7 degree), number (u8),
     * altitude (s16, 0.1 m), speed (u8, 0.1 m/s) and hover time (u16, s), XOR last.
     */
    public static void getFlySendWayPointData(FlySendWayPointInfo info) {
        seal(le(info.getData()).put((byte) 'W').putInt(info.getPointGpsLon()).putInt(info.getPointGpsLat())
                .put((byte) info.getPointNum()).putShort((short) info.getPointAltitude())
                .put((byte) info.getPointSpeed()).putShort((short) info.getPointTime()));
    }

    /** A little-endian writer over the holder's buffer, from its start. */
    static ByteBuffer le(byte[] out) {
        return ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The buffer's last byte gets the XOR of the others. */
    static void seal(ByteBuffer written) {
        byte[] out = written.array();
        byte check = 0;
        for (int i = 0; i < out.length - 1; i++) {
            check ^= out[i];
        }
        out[out.length - 1] = check;
    }

    /**
     * Indoor, far fly, sky fly, spiral, sport mode, visual avoidance and its warning, close
     * transmitter and its count, one byte each, XOR last.
     */
    public static void nativeGetFlySendControlExpand(FlySendControl control, int length) {
        pack(new int[]{control.getIndoorMode(), control.getFarFly(), control.getSkyFly(), control.getSpiraFly(),
                control.getSportMode(), control.getVisualOA(), control.getVisualOAWarn(), control.getCloseTx(),
                control.getCloseTxCnt()}, control.getData());
    }

    public static void nativeGetFlyShakeGpsFollowData(ShakeFlyGpsFollow follow, int index) {
    }

    public static void nativeGetFlyShakeJoystickData(ShakeFlyJoystickInfo joystick, int length) {
    }

    public static void nativeGetFlyShakeNavData(ShakeNavDataInfo nav, int index, int count) {
    }

    /**
     * Returns the payload as it came, unframed.
     */
    public static byte[] nativeFlyShakePack(int cmd, byte[] data, int length) {
        return data;
    }

    public static void releaseFlySendData() {
    }

    // Video

    public static void setPlatform(int platform, int width, int height) {
    }

    public static void setYUVPlane(int format, int stride, int sliceHeight) {
    }

    public static void setRotate(boolean rotate) {
    }

    public static void setWideAngle(boolean wideAngle) {
    }

    /** The stream's frame gathered so far from its datagrams. */
    static final ByteArrayOutputStream gathered = new ByteArrayOutputStream();

    /**
     * A datagram of the device's stream, from the UDP receiver's thread: the stream packet layout
     * the app parses (StreamPacket: type, packet number, last packet number, length, data), type 1
     * a video frame in Annex B form. Packet 1 begins a frame; at its last packet each unit of the
     * frame goes, without its start code, to the receiver's listener (ActivityBridge), as the
     * engine hands on the units it receives.
     */
    public static void nativeUdpData(byte[] data, int length) {
        if (length < 13 || (data[0] & 0xff) != 1 || !(Thread.currentThread() instanceof UdpReceiver)) {
            return;
        }
        StreamPacket packet = new StreamPacket(Arrays.copyOf(data, 13));
        if (packet.currentpacket == 1) {
            gathered.reset();
        }
        gathered.write(data, 13, Math.min(packet.datalen, length - 13));
        ActivityBridge listener = ((UdpReceiver) Thread.currentThread()).listener;
        if (packet.currentpacket != packet.lastpacket || listener == null) {
            return;
        }
        byte[] frame = gathered.toByteArray();
        int start = -1;
        for (int i = 0; i + 3 <= frame.length; i++) {
            boolean code = frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1;
            if (code || i + 3 == frame.length) {
                // a unit ends where the next start code (with its leading zero) begins
                int end = code ? (i > 0 && frame[i - 1] == 0 ? i - 1 : i) : frame.length;
                if (start >= 0 && end > start) {
                    listener.onFrameReceived(Arrays.copyOfRange(frame, start, end));
                }
                start = i + 3;
            }
        }
    }

    public static void nativeUpdateDecodeYUV(ByteBuffer yuv, int capacity, byte[] out, int length) {
    }

    public static void nativeDataAlignment(ByteBuffer buffer, int capacity, byte[] out, int width, int height, int rotation) {
    }

    public static void nativeSetVidProcess(int colorFormat, int algorithmTag, byte[] in, int width, int height,
                                           byte[] out, int outWidth, int outHeight, int index) {
    }

    public static void nativeVidProcessParamReset() {
    }

    public static void nativeSetJPGToYUV(String path, byte[] yuv, int width, int height) {
    }

    /**
     * No frames: an empty FrameInfo[].
     */
    public static Object nativeDemuxMp4ToH264AndAAC(String[] files, boolean flag) {
        return new FrameInfo[0];
    }

    public static void nativeSetUndistort4kPath(String path) {
    }

    public static void nativeFileUndistort4K(String path) {
    }

    public static void liveInit(int platform, String host, boolean force) {
    }

    public static void liveShutDown() {
    }

    // Vision

    public static void nativeOnTouchEvent(int action, int x, int y) {
    }

    /**
     * The tracker's mode and box as last set (state, x, y, width, height), and the point a tap last
     * asked it to track (x, y); the stand-in keeps them and searches no frame.
     */
    public static int[] kcf = new int[5];
    public static int[] kcfClick;

    public static void nativeOpencvKcf(int state, int x, int y, int width, int height) {
        kcf = new int[]{state, x, y, width, height};
    }

    public static void nativeSetKcfClick(int x, int y) {
        kcfClick = new int[]{x, y};
    }

    public static void nativeSetCrop(int index) {
    }

    public static void nativeSetCropImage(boolean crop) {
    }

    public static void setPersonDetectPath(String[] paths, String[] names) {
    }

    // MP4 recording

    public static void onRecordMp4Init(String path, int width, int height) {
    }

    public static void onRecordMp4Init(String path, int width, int height, int fps) {
    }

    public static void onRecordSetSPSPPS(byte[] sps, int spsLength, byte[] pps, int ppsLength) {
    }

    public static void onRecordMp4WriteVideo(byte[] data, int length) {
    }

    public static void onRecordMp4WriteAudio(byte[] data, int length) {
    }

    public static void onRecordMp4WriteAac(String aacPath, int rate, int duration, int fps) {
    }

    public static void onRecordMp4Close() {
    }
}
