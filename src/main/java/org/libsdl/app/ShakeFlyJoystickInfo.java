package org.libsdl.app;

/**
 * Stick and switch state sent to the ShakeFly flight controller. The sticks run from -100 to 100
 * with 0 at centre. SDLActivity.nativeGetFlyShakeJoystickData fills visionType; getData gives the
 * fields as one signed byte each, in declaration order.
 */
public class ShakeFlyJoystickInfo {
    public int Js_Thr;
    public int Js_Yaw;
    public int Js_Picth;
    public int Js_Roll;
    public int MotoLock;
    public int SW_CAM_ANGLE;
    public int VisionType;

    public void setJs_Thr(int js_Thr) {
        Js_Thr = js_Thr;
    }

    public int getJs_Yaw() {
        return Js_Yaw;
    }

    public void setJs_Yaw(int js_Yaw) {
        Js_Yaw = js_Yaw;
    }

    public void setJs_Picth(int js_Picth) {
        Js_Picth = js_Picth;
    }

    public void setJs_Roll(int js_Roll) {
        Js_Roll = js_Roll;
    }

    public void setMotoLock(int motoLock) {
        MotoLock = motoLock;
    }

    public void setSW_CAM_ANGLE(int SW_CAM_ANGLE) {
        this.SW_CAM_ANGLE = SW_CAM_ANGLE;
    }

    public int getVisionType() {
        return VisionType;
    }

    public byte[] getData() {
        return new byte[]{(byte) Js_Thr, (byte) Js_Yaw, (byte) Js_Picth, (byte) Js_Roll,
                (byte) MotoLock, (byte) SW_CAM_ANGLE, (byte) VisionType};
    }
}
