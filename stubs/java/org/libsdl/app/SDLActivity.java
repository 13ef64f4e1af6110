package org.libsdl.app;

import android.content.Context;
import android.os.Bundle;

import com.hy.five.ui.BaseActivity;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

/**
 * Stand-in for the native engine behind SDLActivity (the SDL2, live555, opencv_java3, mp4v2, jpeg
 * and main libraries), which cannot be had. It keeps the Java side the app calls: the activity
 * itself, whose instance getContext() hands out, and the static engine calls, which do nothing or
 * answer neutrally; the tracker keeps the mode and point it is given (kcf, kcfClick). No video is
 * decoded, no stream is opened, no frame is packed or parsed (the Fly and Shake holders keep the
 * values they were given), and the device handshake is never passed: getEncData fills its buffer
 * with fresh random bytes (there is no key to make real ones with), checkEncData never returns 0
 * and isPassEnc is always false.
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

    // Receive decoders: the holders keep their values.

    public static void getFlyReceiveData(FlyReceiveInfo info, byte[] data, int length) {
    }

    public static void getFlyReceiveDataLG(FlyReceiveInfo info, byte[] data, int length) {
    }

    public static void getFlyReceiveDataSyma(FlyReceiveInfo info, byte[] data, int length) {
    }

    public static void getFlyReceiveData2(FlyReceiveInfo2 info, byte[] data, int length) {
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

    public static void nativeGetFlyReceiveXLGPSData(FlyReceiveGPSInfo info, byte[] data, int length) {
    }

    public static void nativeGetFlyShakeReceiveData(ShakeFlyStateData_V2 state, byte[] data, int length) {
    }

    public static void releaseFlyReceiveData() {
    }

    // Send encoders: the holders keep the buffers they have.

    public static void getFlySendData(FlySendInfo info) {
    }

    public static void getFlySendData2(FlySendInfo info) {
    }

    public static void getFlySendData3(FlySendInfo info) {
    }

    public static void getFlySendDataA9(FlySendInfo info, boolean flag) {
    }

    public static void getFlySendBaseData(FlySendBaseInfo info) {
    }

    public static void getFlySendBaseData2(FlySendBaseInfo info) {
    }

    public static void getFlySendXLBaseData(FlySendBaseInfo info) {
    }

    public static void getFlySendCircleData(FlySendCircleInfo info) {
    }

    public static void getFlySendGPSData(FlySendGPSInfo info) {
    }

    public static void getFlySendWayPointData(FlySendWayPointInfo info) {
    }

    public static void nativeGetFlySendControlExpand(FlySendControl control, int length) {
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

    public static void nativeUdpData(byte[] data, int length) {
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
