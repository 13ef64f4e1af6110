/*
 * Declares what a pen connection offers: connecting, binding to a device, reporting connection
 * state, and sending calibration and privacy commands. Calibration results arrive through the
 * callbacks passed in, while the other queries return their answers directly.
 */
package app.ble.session;

import androidx.annotation.Nullable;

import com.tinnotech.penblesdk.entity.BleDevice;

import ble.agent.BleGatt;
import app.ble.protocol.BoolCallback;
import app.ble.protocol.ConnectionState;
import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.CalibrateResponse;
import sdk.callback.PenCallback;

/**
 * 蓝牙钢笔接口
 */
public interface PenConnection {
    void connect();

    /**
     * 发出校准指令
     */
    void startCalibration(BoolCallback connectionLostHandler, ResultCallback<CalibrateResponse> resultCallback);

    /**
     * Exposes the underlying BleGatt object as the receive stream.
     */
    BleGatt getRxStream();

    void setConnectListener(PenCallback vc);

    /**
     * 结束实例
     */
    void destroy();

    /**
     * @return 当前实例是否连接
     */
    boolean isConnected();

    /**
     * @return 当前实例连接状态
     */
    ConnectionState getState();

    boolean isBusy();

    /**
     * Binds the device together with its address, name, user id, a default timeout and a slow
     * maximum period. This interface does not fix the units of the timing values.
     */
    void bindDevice(BleDevice device, String address, String name, String userId, long defaultTimeout, long slowMaxPeriod);

    /**
     * Marked nullable, so callers must handle the case where no device is returned.
     */
    @Nullable
    BleDevice getDevice();

    boolean isBonded();

    boolean enablePrivacy(boolean checked);

    String getAddress();

    boolean isReady();

    int getRssi();

    boolean isSupported();
}
