package org.libsdl.app;

import android.content.Context;
import android.os.Bundle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hy.five.ui.BaseActivity;

import app.ar.render.GlRenderer;
import app.ar.render.RenderThread;
import app.callback.ActivityBridge;
import app.net.StreamPacket;
import app.recording.FrameBuffer;
import app.udp.UdpReceiver;
import app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jcodec.codecs.aac.ADTSParser;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.AudioCodecMeta;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

/**
 * Stand-in for the native engine behind SDLActivity (the SDL2, live555, opencv_java3, mp4v2, jpeg
 * and main libraries), which cannot be had. It keeps the Java side the app calls: the activity
 * itself, whose instance getContext() hands out, and the static engine calls, which do nothing or
 * answer neutrally; the tracker keeps the mode and point it is given (kcf, kcfClick). The UDP
 * stream's datagrams are gathered into frames whose units go to the receiver's listener
 * (nativeUdpData), and each picture the app's decoder gives back goes to the preview's render
 * thread (nativeUpdateDecodeYUV); the engine's own decoding and RTSP client are not there
 * (liveInit opens no stream), and the device handshake is never passed: getEncData fills its
 * buffer with fresh random bytes (there is no key to make real ones with), checkEncData never
 * returns 0 and isPassEnc is always false.
 * <p>
 * The flight codecs are plain: the engine's own frame layouts cannot be had, so the control
 * encoders write the holder's fields into its buffer one byte each, in the order of
 * {@link #packControl}, with the XOR of those bytes last; the follow-me, orbit and route point
 * encoders write a letter naming the frame ('F', 'C', 'W': the device gets them on one port, the
 * orbit and the point at one length, follow-me at the extended control block's) and then the
 * holder's fields in the order it declares them, little-endian, XOR last. The main state (0x8b),
 * secondary state (0x8e) and position (0x9d) decoders read the stand-in device's layout
 * (hosts.DeviceHost) into the holders. The other holders keep the values they were given.
 * <p>
 * The media work of the mp4v2 and jpeg libraries is done in Java: a JPEG becomes an I420 frame
 * through Android's BitmapFactory (nativeSetJPGToYUV), and MP4 files are written (onRecordMp4*)
 * and demuxed (nativeDemuxMp4ToH264AndAAC) with JCodec's pure-Java MP4 muxer and demuxer.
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
     * control battery %, sport mode, obstacle warning, far fly, sky fly, spiral (u8 each), magnetic
     * interference u16.
     */
    public static void getFlyReceiveData2(FlyReceiveInfo2 info, byte[] data, int length) {
        if (length < 3 + 10) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(data, 3, 10).order(ByteOrder.LITTLE_ENDIAN);
        info.setBatVal(in.getShort() & 0xffff);
        info.setRmoteVol(in.get() & 0xff);
        info.setSportMode(in.get());
        info.setOAWarn(in.get());
        info.setFarFlySta(in.get());
        info.setSkyFlySta(in.get());
        info.setSpiralSta(in.get());
        info.setMagInterference(in.getShort() & 0xffff);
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

    /** The decoder's pictures: visible size (setPlatform), the planes' stride and height (setYUVPlane). */
    static int pictureWidth, pictureHeight, pictureStride, pictureSliceHeight;
    /** The render thread last told the picture size, none since it changed. */
    static RenderThread sized;

    public static void setPlatform(int platform, int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
        sized = null;
    }

    public static void setYUVPlane(int format, int stride, int sliceHeight) {
        pictureStride = stride;
        pictureSliceHeight = sliceHeight;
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

    /**
     * A decoded picture (planar: Y, then U and V at half width and height, each plane stride x
     * slice height), from the decoder's update loop: its visible part, I420, goes into yuv and
     * to the preview's render thread as a camera frame (event 3, after its size, event 18), which
     * draws it on the screen, on a photo's surface read back and on a recording's encoder surface.
     */
    public static void nativeUpdateDecodeYUV(ByteBuffer yuv, int capacity, byte[] out, int length) {
        int w = pictureWidth, h = pictureHeight, stride = pictureStride;
        if (length < stride * pictureSliceHeight * 3 / 2 || w > stride || !(AppUtils.displayHost instanceof GlRenderer)) {
            return;
        }
        byte[] picture = new byte[w * h * 3 / 2];
        for (int plane = 0, from = 0, to = 0, s = 1; plane < 3; plane++, s = 2) {
            for (int y = 0; y < h / s; y++) {
                System.arraycopy(out, from + y * stride / s, picture, to + y * w / s, w / s);
            }
            from += stride * pictureSliceHeight / (s * s);
            to += w * h / (s * s);
        }
        yuv.clear();
        yuv.put(picture, 0, Math.min(picture.length, capacity));
        RenderThread render = ((GlRenderer) AppUtils.displayHost).surfaceView.glThread;
        if (render != sized) {
            FrameBuffer size = new FrameBuffer(18);
            size.extra = new int[]{w, h};
            render.eventQueue.offer(size);
            sized = render;
        }
        FrameBuffer frame = new FrameBuffer(3);
        frame.data = picture;
        render.eventQueue.offer(frame);
    }

    public static void nativeDataAlignment(ByteBuffer buffer, int capacity, byte[] out, int width, int height, int rotation) {
    }

    public static void nativeSetVidProcess(int colorFormat, int algorithmTag, byte[] in, int width, int height,
                                           byte[] out, int outWidth, int outHeight, int index) {
    }

    public static void nativeVidProcessParamReset() {
    }

    /**
     * The JPEG at path (Android's decoder), scaled to width x height, into yuv as its callers read
     * it: I420, the Y plane and then the U and V planes at half width and height (BT.601, video
     * range). A file that does not decode leaves yuv as it is.
     */
    public static void nativeSetJPGToYUV(String path, byte[] yuv, int width, int height) {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            return;
        }
        int[] argb = new int[width * height];
        Bitmap.createScaledBitmap(picture, width, height, true).getPixels(argb, 0, width, 0, 0, width, height);
        int u = width * height;
        int v = u + u / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = c >> 16 & 0xff, g = c >> 8 & 0xff, b = c & 0xff;
                yuv[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int at = y / 2 * (width / 2) + x / 2;
                    yuv[u + at] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[v + at] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    /**
     * Demuxes the MP4 files[0] (JCodec's demuxer): its video frames, each unit with a 4-byte start
     * code and without the parameter sets, are appended to files[1] (the gallery gathers every
     * clip there), the first SPS and PPS (with their start codes) written to files[3] and files[4],
     * and the audio frames, ADTS-framed, to files[2] when there are any. Returns a FrameInfo (size,
     * key frame) a video frame, in order; none when the file does not demux.
     */
    public static Object nativeDemuxMp4ToH264AndAAC(String[] files, boolean flag) {
        List<FrameInfo> frames = new ArrayList<>();
        List<ByteBuffer> sps = new ArrayList<>();
        List<ByteBuffer> pps = new ArrayList<>();
        try (SeekableByteChannel in = NIOUtils.readableChannel(new File(files[0]));
             FileOutputStream h264 = new FileOutputStream(files[1], true)) {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
            for (Packet packet; (packet = demuxer.getVideoTrack().nextFrame()) != null; ) {
                ByteBuffer data = packet.getData();
                H264Utils.wipePSinplace(data, sps, pps);
                byte[] frame = NIOUtils.toArray(data);
                h264.write(frame);
                frames.add(new FrameInfo(frame.length, packet.isKeyFrame()));
            }
            writeUnit(files[3], sps);
            writeUnit(files[4], pps);
            if (!demuxer.getAudioTracks().isEmpty()) {
                try (FileOutputStream aac = new FileOutputStream(files[2])) {
                    for (Packet packet; (packet = demuxer.getAudioTracks().get(0).nextFrame()) != null; ) {
                        aac.write(NIOUtils.toArray(packet.getData()));
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            return new FrameInfo[0];
        }
        return frames.toArray(new FrameInfo[0]);
    }

    /** The first of the units into that file, after a start code. */
    static void writeUnit(String path, List<ByteBuffer> units) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[]{0, 0, 0, 1});
            out.write(NIOUtils.toArray(units.get(0)));
        }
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

    // MP4 recording: JCodec's MP4 muxer writes the file, one at a time, as the mp4v2 library did

    static SeekableByteChannel mp4File;
    static MP4Muxer mp4;
    static MuxerTrack mp4Video;
    static MuxerTrack mp4Audio;
    static int mp4Fps;
    static long mp4VideoFrames;
    static long mp4AudioFrames;
    /** The SPS and PPS given, which go in front of the next video frame (the muxer takes them from there). */
    static byte[] mp4ParameterSets;

    /**
     * The file an MP4 is written to, through a RandomAccessFile: as with the C library's files, an
     * interrupt of the writing thread (the recorder's stop) does not close it, as it closes a
     * FileChannel mid-write. The muxer only writes and seeks.
     */
    static class Mp4File implements SeekableByteChannel {
        final RandomAccessFile file;

        Mp4File(File path) throws IOException {
            file = new RandomAccessFile(path, "rw");
            file.setLength(0);
        }

        @Override
        public long position() throws IOException {
            return file.getFilePointer();
        }

        @Override
        public SeekableByteChannel setPosition(long position) throws IOException {
            file.seek(position);
            return this;
        }

        @Override
        public long size() throws IOException {
            return file.length();
        }

        @Override
        public SeekableByteChannel truncate(long size) throws IOException {
            file.setLength(size);
            return this;
        }

        @Override
        public int read(ByteBuffer to) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int write(ByteBuffer from) throws IOException {
            byte[] bytes = new byte[from.remaining()];
            from.get(bytes);
            file.write(bytes);
            return bytes.length;
        }

        @Override
        public boolean isOpen() {
            return file.getChannel().isOpen();
        }

        @Override
        public void close() throws IOException {
            file.close();
        }
    }

    /** An MP4 at path, its video width x height at 25 frames a second (the MV editor's rate). */
    public static void onRecordMp4Init(String path, int width, int height) {
        onRecordMp4Init(path, width, height, 25);
    }

    public static void onRecordMp4Init(String path, int width, int height, int fps) {
        try {
            mp4File = new Mp4File(new File(path));
            mp4 = MP4Muxer.createMP4MuxerToChannel(mp4File);
            mp4Video = mp4.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420));
        } catch (IOException e) {
            mp4 = null;
        }
        mp4Audio = null;
        mp4Fps = fps;
        mp4VideoFrames = 0;
        mp4AudioFrames = 0;
        mp4ParameterSets = null;
    }

    /** The SPS and PPS, each in Annex B form with its start code. */
    public static void onRecordSetSPSPPS(byte[] sps, int spsLength, byte[] pps, int ppsLength) {
        mp4ParameterSets = new byte[spsLength + ppsLength];
        System.arraycopy(sps, 0, mp4ParameterSets, 0, spsLength);
        System.arraycopy(pps, 0, mp4ParameterSets, spsLength, ppsLength);
    }

    /** An encoded frame in Annex B form, the next of the video at its frame rate. */
    public static void onRecordMp4WriteVideo(byte[] data, int length) {
        if (mp4 == null) {
            return;
        }
        ByteBuffer frame = ByteBuffer.allocate((mp4ParameterSets == null ? 0 : mp4ParameterSets.length) + length);
        if (mp4ParameterSets != null) {
            frame.put(mp4ParameterSets);
            mp4ParameterSets = null;
        }
        frame.put(data, 0, length).flip();
        try {
            mp4Video.addFrame(Packet.createPacket(frame, mp4VideoFrames, mp4Fps, 1, mp4VideoFrames, Packet.FrameType.UNKNOWN, null));
            mp4VideoFrames++;
        } catch (IOException e) {
            mp4 = null;
        }
    }

    /** ADTS-framed AAC (the app's encoder), the next of the audio. */
    public static void onRecordMp4WriteAudio(byte[] data, int length) {
        writeAdts(ByteBuffer.wrap(data, 0, length), Long.MAX_VALUE);
    }

    /**
     * The AAC file (ADTS) at aacPath as the audio, from second start for duration milliseconds
     * at most (the MV editor's music, from where the user set it); fps is not needed.
     */
    public static void onRecordMp4WriteAac(String aacPath, int start, int duration, int fps) {
        try {
            ByteBuffer aac = ByteBuffer.wrap(Files.readAllBytes(new File(aacPath).toPath()));
            // the frames before the start are skipped: 1024 samples each
            ADTSParser.Header header = ADTSParser.read(aac.duplicate());
            for (long samples = 0; header != null && samples < (long) start * header.getSampleRate(); samples += 1024) {
                aac.position(aac.position() + header.getSize());
                header = aac.remaining() > 7 ? ADTSParser.read(aac.duplicate()) : null;
            }
            writeAdts(aac, duration);
        } catch (IOException | RuntimeException e) {
            // no music: the video stays silent
        }
    }

    /** The ADTS frames in aac as the audio, until milliseconds of it are written. */
    static void writeAdts(ByteBuffer aac, long milliseconds) {
        try {
            for (ADTSParser.Header header; mp4 != null && aac.remaining() > 7 && (header = ADTSParser.read(aac.duplicate())) != null; ) {
                int rate = header.getSampleRate();
                if (mp4AudioFrames * 1024 * 1000 / rate >= milliseconds) {
                    break;
                }
                if (mp4Audio == null) {
                    mp4Audio = mp4.addAudioTrack(Codec.AAC, AudioCodecMeta.fromAudioFormat(
                            new AudioFormat(rate, 16, header.getChanConfig(), true, false)));
                }
                ByteBuffer frame = aac.duplicate();
                frame.limit(aac.position() + header.getSize());
                aac.position(frame.limit());
                mp4Audio.addFrame(Packet.createPacket(frame, mp4AudioFrames * 1024, rate, 1024, mp4AudioFrames, Packet.FrameType.KEY, null));
                mp4AudioFrames++;
            }
        } catch (IOException e) {
            mp4 = null;
        }
    }

    /** Finishes the MP4: its index goes at the end of the file. */
    public static void onRecordMp4Close() {
        try {
            if (mp4 != null) {
                mp4.finish();
            }
            if (mp4File != null) {
                mp4File.close();
            }
        } catch (IOException e) {
            // what was written stays
        }
        mp4 = null;
        mp4File = null;
    }
}
