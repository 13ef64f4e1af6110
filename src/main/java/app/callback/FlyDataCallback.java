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
 * Implementations must handle every update kind: parsed state objects, raw bytes in updateRawData,
 * and integer values in updateConnectState and onCode.
 */
public interface FlyDataCallback {
    void updateDevInfo(DeviceInfo info);

    void updateSpaceState(FlyDroneStateInfo info);

    void updateShakeStateData_V2(ShakeFlyStateData_V2 stateInfo);

    void updateShakeData(ShakeFlyParameter data);

    void updateBaseInfo(FlyReceiveBaseInfo info);

    void updateGpsInfo(FlyReceiveGPSInfo gpsInfo);

    void updateRecvData(FlyReceiveInfo info);

    void updateRecvData2(FlyReceiveInfo2 info);

    void updateRawData(byte[] data);

    void updateConnectState(int state);

    void onCode(int code);
}
