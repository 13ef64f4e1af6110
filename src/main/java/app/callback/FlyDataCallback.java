package app.callback;

import app.gl.frame.DeviceInfo;

import org.libsdl.app.FlyDroneStateInfo;
import org.libsdl.app.FlyReceiveBaseInfo;
import org.libsdl.app.FlyReceiveGPSInfo;
import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlyReceiveInfo2;
import org.libsdl.app.ShakeFlyParameter;
import org.libsdl.app.ShakeFlyStateData_V2;

/**
 * Implementations must handle every update kind: parsed state objects, raw bytes in onRawData,
 * and integer values in onLinkState and onCode.
 */
public interface FlyDataCallback {
    void onDevInfo(DeviceInfo info);

    void onDroneState(FlyDroneStateInfo info);

    void onShakeState(ShakeFlyStateData_V2 stateInfo);

    void onShakeParameter(ShakeFlyParameter data);

    void onBaseInfo(FlyReceiveBaseInfo info);

    void onGpsInfo(FlyReceiveGPSInfo gpsInfo);

    void onReceiveInfo(FlyReceiveInfo info);

    void onReceiveInfo2(FlyReceiveInfo2 info);

    void onRawData(byte[] data);

    void onLinkState(int state);

    void onCode(int code);
}
