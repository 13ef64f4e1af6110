/*
 * Lists the events the pen layer reports to an app; every method except onDeviceFound and
 * onSdkStatus gets the pen's address first. The agent tasks call these from short-lived background
 * threads and catch and log any exception they throw.
 */
package sdk.callback;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.entity.BleDevice;

import app.agent.BleConnectError;
import app.agent.ScanError;
import app.ble.protocol.ConnectionState;
import app.ble.protocol.response.AnglesResponse;
import app.ble.protocol.response.AppFotaPushResponse;
import app.ble.protocol.response.GetStateResponse;
import app.ble.protocol.response.RecordStartResponse;
import app.ble.protocol.response.RecordStopResponse;
import app.ble.protocol.response.StatusResponse;
import app.ble.protocol.response.StorageResponse;

public interface PenCallback {
    void onConnectResult(String address, @NonNull BleConnectError error);

    void onSdkStatus(@NonNull ScanError state);

    void onDisconnected(String address);

    /**
     * status is true only when the GATT status was 0.
     */
    void onMtuChanged(String address, int mtu, boolean status);

    /**
     * isCharging carries the agent's busy flag, sent only after it changes.
     */
    void onChargingStatus(String address, boolean isCharging);

    void onAnglesReport(String address, AnglesResponse response);

    void onOpRecordStop(String address, @NonNull RecordStopResponse response);

    void onClockSynced(String address, long time);

    void onDeviceFound(@NonNull BleDevice device);

    /**
     * Called only when a new level differs from the one the agent last stored.
     */
    void onBatteryLevel(String address, int batteryLevel);

    void onOpRecordStart(String address, @NonNull RecordStartResponse response);

    void onDeviceStatus(String address, @NonNull GetStateResponse response);

    void onVolumeChanged(String address, int volume);

    void onRecordCount(String address, int count);

    void onStorageResponse(String address, @NonNull StorageResponse response);

    void onFotaResult(String address, @NonNull AppFotaPushResponse response);

    void onWifiModeSwitched(String address, @NonNull StatusResponse response);

    void onPenStateReceived(String address, @NonNull ConnectionState state);
}
