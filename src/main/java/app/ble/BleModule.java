/*
 * Connects the app to a Bluetooth pen or stick through the shared TntAgent and feeds the device's
 * joystick angles to the main presenter. The constructor sets up SDK logging, creates the agent on
 * first use, registers this object as agent listener and connect listener, and starts a scan.
 * onDeviceFound stops scanning and binds a matching device, and onConnectResult scans again after
 * a failed connect. onAnglesReport writes pitch and yaw into the presenter's StickAngles; most
 * other callbacks only log.
 */
package app.ble;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.agent.BleConnectError;
import app.agent.ScanError;
import app.agent.TntAgent;
import app.ble.protocol.ConnectionState;
import app.ble.protocol.response.AnglesResponse;
import app.ble.protocol.response.AppFotaPushResponse;
import app.ble.protocol.response.GetStateResponse;
import app.ble.protocol.response.RecordStartResponse;
import app.ble.protocol.response.RecordStopResponse;
import app.ble.protocol.response.StatusResponse;
import app.ble.protocol.response.StorageResponse;
import app.main.presenter.MainPresenter;

import com.tinnotech.penblesdk.entity.BleDevice;

import pen.util.PenLog;
import sdk.callback.PenCallback;

import java.util.ArrayList;

public class BleModule implements PenCallback{
    public Context context;
    public BleListener listener;

    /**
     * This becomes true on the first angle report, even when no listener is set; nothing in this
     * class sets it back to false.
     */
    public boolean stickWorking = false;
    public BleModule(Context con, BleListener listener){
        this.context = con;
        this.listener = listener;

        // 打开SDK日志打印功能
        PenLog.enabled = true;
        // 设置日志打印等级
        PenLog.minLevel = 4;
        //指定系统日志打印器
        PenLog.printer = AndroidLogger.INSTANCE;
        // Double-checked creation: the agent is built once under the TntAgent class lock, and
        // later BleModules reuse it along with its current device and listener list.
        if (TntAgent.instance == null) {
            synchronized (TntAgent.class) {
                if (TntAgent.instance == null) {
                    TntAgent.instance = new TntAgent(con, "YOUR_APP_KEY");
                }
            }
        }
        TntAgent agent = TntAgent.instance;
        // The pen connection destroyed on the stick's switch to Wi-Fi mode is replaced, as the
        // agent replaces a lost one, so that the first scan below has one to scan with.
        if (agent.currentDevice.isConnected()) {
            TntAgent.handleDisconnect(agent, agent.currentDevice.getAddress());
        }
        // The agent's listener list may start null, so it is created before the add; ArrayList
        // keeps duplicates, so each BleModule built adds one more entry.
        if (agent.listeners == null) {
            agent.listeners = new ArrayList<>();
        }
        agent.listeners.add(this);
        TntAgent.instance.currentDevice.setConnectListener(this);
        // The first scan; onDeviceFound connects to a matching pen and a failed connect scans again.
        setScanning(true);
    }
    /**
     * This is an empty interface. onAnglesReport casts the listener to MainPresenter.BleCallback,
     * so a listener of any other type throws ClassCastException on the first angle report.
     */
    public interface BleListener{

    }
    // 摇杆信号回调
    @Override
    public void onAnglesReport(String udid, @NonNull AnglesResponse anglesResponse) {
        stickWorking = true;
        Log.i("BleModule", "stickAngles:" + udid + " " + anglesResponse.toString());
        if(listener != null){
            // Raw values are divided by 100, so a raw pitch of -4500 gives -45.0.
            float pitchAngle = (long) anglesResponse.pitch / 100f;
            float yawAngle = (long) anglesResponse.yaw / 100f;
            MainPresenter.BleCallback bleCallback = (MainPresenter.BleCallback) listener;
            // Pitch is negated and shifted by 90: -45.0 gives 45 - 90 = -45, and 0.0 gives -90.
            // The cast truncates toward zero.
            int pitch = (int) ((-1 * pitchAngle - 90));
            MainPresenter presenter = bleCallback.presenter;
            // 按需重置偏航基准
            if (presenter.isConfirmed) {
                // The flag is cleared here, so the reset runs on one report only. It runs before
                // the yaw below, so this report's angles land in the freshly reset StickAngles.
                presenter.isConfirmed = false;
                presenter.lastRssi = (int) (presenter.lastDegrees + 180);
                presenter.stickAngles.reset();
            }
            // For example, a raw yaw of 12000 gives 120.0; with a phone heading of 10, yaw = 120 - 10 - 180 =
            // -70. The cast truncates toward zero.
            int yaw = (int) (yawAngle - presenter.lastDegrees - 180);
            // The presenter's StickAngles object is updated in place rather than replaced; pitch
            // and yaw are written as two separate stores.
            StickAngles angles = presenter.stickAngles;
            angles.pitch = pitch;
            angles.yaw = yaw;
        }
    }

    @Override
    public void onWifiModeSwitched(String udid, @NonNull StatusResponse statusResponse) {
        Log.i("BleModule", "设备即将切换为WiFi连接模式: " + statusResponse.toString());
        // Only status 0 acts; statuses 1 and 2 just log why the switch was refused, and any other
        // value is ignored.
        switch (statusResponse.status) {
            case 0:
                //WiFi_Mode -> OK
                // the interface's connect() is its stop call: it marks the stop and drops the link
                TntAgent.instance.currentDevice.connect();
                TntAgent.instance.currentDevice.destroy();
                break;
            case 1:
                //REC_Mode -> ERROR
                Log.i("BleModule", "录音中，无法切换WiFi模式");
                break;
            case 2:
                //U_Mode -> ERROR
                Log.i("BleModule", "U盘模式，无法切换WiFi模式");
                break;
        }
    }

    // 设备充电状态
    @Override
    public void onChargingStatus(String udid, boolean isCharging) {
        Log.i("BleModule", "设备充电器状态：" + isCharging);
    }

    // 设备电量
    @Override
    public void onBatteryLevel(String udid, int level) {
        Log.i("BleModule", "设备电量：" + level);
    }

    // 设备开始录音
    @Override
    public void onOpRecordStart(String udid, @NonNull RecordStartResponse recordStartResponse) {
        Log.i("BleModule", "设备开始录音: " + recordStartResponse.toString());
    }

    // 设备结束录音
    @Override
    public void onOpRecordStop(String udid, @NonNull RecordStopResponse recordStopResponse) {
        Log.i("BleModule", "设备结束录音: " + recordStopResponse.toString());
    }

    //设备状态
    @Override
    public void onDeviceStatus(String udid, @NonNull GetStateResponse getStateResponse) {
        Log.i("BleModule", "设备状态发生变更: " + getStateResponse.toString());
    }

    @Override
    public void onVolumeChanged(String udid, int volume) {
        Log.i("BleModule", "motorStatus:" + volume);
    }

    @Override
    public void onRecordCount(String udid, int recordTime) {
        Log.i("BleModule", "rssiCallback: " + recordTime);
    }

    // 设备存储空间警告
    @Override
    public void onStorageResponse(String udid, @NonNull StorageResponse storageResponse) {
        Log.i("BleModule", "设备存储空间警告: " + storageResponse.toString());
    }

    /**
     * 收到固件升级结果回调
     */
    @Override
    public void onFotaResult(String udid, @NonNull AppFotaPushResponse appFotaPushResponse) {
        Log.i("BleModule", "设备升级结果回调: " + appFotaPushResponse.toString());
    }

    @Override
    public void onPenStateReceived(String udid, @NonNull ConnectionState connectionState) {
        Log.i("BleModule", connectionState.name());
        connectionState.ordinal();
    }

    @Override
    public void onClockSynced(String udid, long timeMs) {

    }

    // mtu回调
    @Override
    public void onMtuChanged(String udid, int mtu, boolean success) {
        Log.i("BleModule", "mtuCallback："+mtu+" opResult："+success);
    }

    /**
     * A failed connect always restarts scanning, so the next matching device that onDeviceFound
     * sees is bound again.
     */
    @Override
    public void onConnectResult(String udid, @NonNull BleConnectError error) {
        Log.i("BleModule", "设备连接失败: " + error);
        //当前重新进行扫描功能
        setScanning(true);
    }

    @Override
    public void onSdkStatus(@NonNull ScanError scanError) {

    }

    /**
     * Skips devices whose name or address is empty. It connects only when the name contains
     * "Tinnotech" and the current device is neither connected nor connecting, and it stops
     * scanning first.
     */
    @Override
    public void onDeviceFound(@NonNull BleDevice scanData) {
        //过滤无效信号源, 进行连接动作
        if(scanData.name.isEmpty() || scanData.address.isEmpty()){
            return;
        }
        Log.i("BleModule", "scanBleDeviceReceiver: " + scanData.toString());

        if(scanData.name.contains("Tinnotech") && (TntAgent.instance.currentDevice.getState() != ConnectionState.CONNECTED && TntAgent.instance.currentDevice.getState() != ConnectionState.CONNECTING)) {
            //停止扫描
            setScanning(false);
            Log.i("BleModule", "connectionBle: " + scanData.address);
            TntAgent.instance.currentDevice.bindDevice(scanData, "123456789", null, "示例", 30000L, 60000L);
        }
    }

    /**
     * This only logs; unlike onConnectResult, it does not restart scanning.
     */
    @Override
    public void onDisconnected(String udid) {
        Log.i("BleModule", "蓝牙出现异常无法正常通信，主动断开蓝牙（发送消息失败次数达到上限）");
    }

    /**
     * Returns at once when currentDevice.isSupported() already equals the requested flag, so
     * repeated calls with the same value do nothing. Otherwise it passes the flag to enablePrivacy
     * and logs the outcome. The constructor, onConnectResult and onDeviceFound all go through this
     * method.
     */
    public final void setScanning(boolean enable) {
        if (TntAgent.instance.currentDevice.isSupported() == enable) return;

        boolean ret = TntAgent.instance.currentDevice.enablePrivacy(enable);
        Log.i("BleModule", enable ? "搜索BLE" : "停止搜索 执行结果: " + ret);

    }
}
