/*
 * Drives one pen's Bluetooth LE link through a single BleGatt. bindDevice stores the device and
 * credentials and runs a validation task on a one-shot single-thread pool. AgentEventHandler then
 * reacts to GATT state changes by enabling notifications and forwarding other states to the
 * listener. Protocol steps such as handshake, battery read, time sync and statistics go through
 * bluetoothManager.sendData with a command-code array, a send-result callback and a data callback.
 * Failures converge on onConnectFailed, and listener calls are posted to the main thread as small
 * Runnable notifiers.
 */
package ble.agent;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.tinnotech.penblesdk.entity.BleDevice;

import app.agent.BleConnectError;
import app.agent.TntAgent;
import app.ble.protocol.BoolCallback;
import app.ble.protocol.ConnectionState;
import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.CalibrateResponse;
import app.ble.protocol.response.CommonSettingsResponse;
import app.ble.protocol.response.GetStateResponse;
import app.ble.session.PenConnection;
import ble.command.BatteryLevelRequest;
import ble.command.CalibrationStartRequest;
import ble.command.CommonSettingsRequest;
import ble.command.DepairRequest;
import ble.command.GetStateRequest;
import ble.command.HandshakeRequest;
import ble.command.StatisticsRequest;
import ble.command.SyncTimeRequest;
import ble.request.BleRequest;
import ota.push.DeviceAuthManager;
import ota.push.OtaSendTask;
import ota.push.OtaSession;
import pen.util.PenLog;
import pen.util.ThreadUtil;
import sdk.callback.PenCallback;
import app.util.StringUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Connection to one pen over a single BleGatt. Message 1 on handler is the pending
 * connect/handshake timeout, and resetState() clears all per-device data.
 */
public class BleAgent implements PenConnection {

    /**
     * Read by checkSn. BleGatt gets this context's application context instead.
     */
    public final Context context;
    /**
     * The device and the three credential strings below are set by bindDevice and cleared by both
     * resetState and destroy.
     */
    public BleDevice device;
    public String appId;
    public String bleUuid;
    public String password;
    public String signKey;

    /**
     * Set back to -1 by resetState.
     */
    public int state = -1;
    /**
     * Null after destroy, so the timeout paths must not run once the agent is destroyed.
     */
    public TimeoutHandler handler;
    public PenCallback listener;
    /**
     * Null after destroy. Most methods dereference it without a null check and throw
     * NullPointerException if called after destroy.
     */
    public BleGatt bluetoothManager;

    public boolean busy = false;
    /**
     * Agent-level flag, separate from the GATT link. getState reports CONNECTING while it is
     * false, and onConnectFailed returns early when it is true and the device is authorized.
     */
    public boolean connected = false;
    /**
     * When true, onConnectFailed sends a depair command instead of a plain disconnect, unless
     * DeviceAuthManager reports authorized.
     */
    public boolean autoReconnect = false;
    public boolean otaMode = false;
    public boolean bonded = false;
    public boolean encrypted = false;
    /**
     * Handshake timeout taken from bindDevice, defaulting to 30000 ms.
     */
    public long timeoutMs = -1;
    public int connectCount;
    /**
     * Cleared by bindDevice. While true, a DISCONNECTED event is not treated as a failed
     * connection attempt.
     */
    public boolean stopRequested = false;

    /**
     * Set by bindDevice, which ignores further calls while it is true.
     */
    public boolean connectInProgress = false;
    /**
     * Retry counter for time sync, incremented by SyncTimeCallback on each null response.
     */
    public int syncTimeCount = 0;
    /**
     * Set to zero when readBattery takes the path for pens with platformMode below 5.
     */
    public int batLevelCount = 0;

    /**
     * The state receiver is registered on the BleGatt's context here and unregistered only in
     * destroy(), so every agent must be destroyed once or the receiver stays registered.
     */
    public BleAgent(Context context, String appId) {
        AgentEventHandler eventHandler = new AgentEventHandler(this);
        log("--- create ---");
        this.context = context;
        this.appId = appId;
        this.handler = new TimeoutHandler();
        // Only the application context is passed, so the receiver registered below is tied to the
        // application rather than to the caller's context.
        this.bluetoothManager = new BleGatt(this.context.getApplicationContext());
        this.bluetoothManager.listener = eventHandler;
        // StateReceiver is an inner class, so it needs an enclosing BleGatt instance.
        this.bluetoothManager.stateReceiver = this.bluetoothManager.new StateReceiver();
        IntentFilter filter = new IntentFilter();
        // Adapter on/off broadcasts reach the BleGatt through this receiver.
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.bluetoothManager.context.registerReceiver(this.bluetoothManager.stateReceiver, filter);
    }

    @Override
    public void connect() {
        stopRequested = true;
        bluetoothManager.disconnect();
    }

    @Override
    public void startCalibration(BoolCallback callBack, ResultCallback<CalibrateResponse> dataCallback) {
        // Command 37. When sendData returns true, the outcome arrives later through
        // BoolResultCallback and calibration data through GattDataCallback.
        boolean result = bluetoothManager.sendData(new int[]{37}, new CalibrationStartRequest().toBytes(), new BoolResultCallback(callBack), new GattDataCallback(dataCallback));
        // A send that could not start is reported through the same callback, so the caller sees
        // one code path for failure.
        if (!result) callBack.onResult(false);
    }

    @Override
    public BleGatt getRxStream() {
        return bluetoothManager;
    }

    @Override
    public void setConnectListener(PenCallback listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        log("--- destroy ---");
        // Drops a pending timeout so TimeoutHandler cannot call onConnectFailed after
        // bluetoothManager is set to null below.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Runs while bluetoothManager is still set, so its reset also happens here.
        resetState();
        BleGatt btManager = bluetoothManager;
        if (btManager != null) {
            btManager.logInfo("--- onDestroy ---");
            // Detaching the listener stops late GATT events from reaching this agent.
            btManager.listener = null;
            btManager.reset();
            BleGatt.StateReceiver receiver = btManager.stateReceiver;
            if (receiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered. Any exception is swallowed so destroy can finish.
                try {
                    btManager.context.unregisterReceiver(receiver);
                } catch (Exception e) {
                    // ignored
                }
                btManager.stateReceiver = null;
            }
            btManager.bluetoothAdapter = null;
            btManager.context = null;
        }
        bluetoothManager = null;
        this.handler = null;
        device = null;
        bleUuid = null;
        password = null;
        signKey = null;
    }

    @Override
    public boolean isConnected() {
        return bluetoothManager == null;
    }

    @Override
    public ConnectionState getState() {
        BleGatt btm = this.bluetoothManager;
        // -1 means BleGatt has no link state yet. In that case the adapter's own state code is
        // mapped, or NONE when there is no adapter.
        int status = btm.connectionState;
        ConnectionState s =
                status == -1 ? (btm.bluetoothAdapter == null ? ConnectionState.NONE : ConnectionState.fromCode(btm.bluetoothAdapter.getState())) :
                ConnectionState.fromCode(status);
        // A GATT-level CONNECTED is shown as CONNECTING until the agent's connected flag is set.
        if (s == ConnectionState.CONNECTED) s = connected ? s : ConnectionState.CONNECTING;
        return s;
    }

    @Override
    public boolean isBusy() {
        return bonded;
    }

    @Override
    public void bindDevice(BleDevice bleDevice, String bleUuid, String password, String signKey, long connectTimeout,
                           long handShakeTimeout) {
        // Repeated bindDevice calls are dropped while connectInProgress is set.
        if (connectInProgress) {
            PenLog.warn("BleAgentImpl", "frequently connectionBLE ignore!!!");
            return;
        }
        connectInProgress = true;
        this.stopRequested = false;
        this.bleUuid = bleUuid;
        this.password = password;
        this.signKey = signKey;
        this.device = bleDevice;
        // Removes a timeout left from an earlier attempt before the new one starts.
        handler.removeMessages(1);
        // A negative connect timeout becomes 10000 ms. Zero is passed through unchanged.
        if (connectTimeout < 0) connectTimeout = 10000L;
        timeoutMs = -1;
        // For example, -1 gives 30000 ms and 5000 stays 5000 ms.
        timeoutMs = handShakeTimeout < 0 ? 30000 : handShakeTimeout;
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setNameFormat("tnt-connectionBLE-pool-%d").build();

        // One thread with a queue of one and AbortPolicy. Only one task is ever submitted, so it
        // is not rejected.
        ThreadPoolExecutor singleThreadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1),
                threadFactory, new ThreadPoolExecutor.AbortPolicy());
        singleThreadPool.execute(new ValidateCustomerTask(this, connectTimeout));
        // shutdown lets the submitted task run to completion, then the thread ends. The pool is
        // not reused by later calls.
        singleThreadPool.shutdown();
    }

    @Override
    @Nullable
    public BleDevice getDevice() {
        return device;
    }

    @Override
    public boolean isBonded() {
        // Needs both a live GATT link and the agent-level connected flag.
        return bluetoothManager.isConnected() && connected;
    }

    @Override
    public boolean enablePrivacy(boolean enable) {
        boolean result;
        BleGatt ble = bluetoothManager;
        // With enable, a scan starts only if the adapter exists, no scanner is held, and the
        // system reports the LE feature. The scanner field is assigned inside the condition, and a
        // non-null scanner marks a running scan.
        if (enable) {
            result = ble.bluetoothAdapter != null
                    && ble.scanner == null
                    && ble.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                    && (ble.scanner = ble.bluetoothAdapter.getBluetoothLeScanner()) != null;
            if (result) {
                ble.scanCallback = ble.new ScanResultCallback();
                ble.logInfo("startScanBLE");
                try {
                    ble.scanner.startScan(ble.scanFilters, ble.scanSettings, ble.scanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    ble.scanCallback = null;
                    ble.scanner = null;
                    return false;
                }
            }
        } else result = ble.scanner != null;
        if (!result) return false;
        if (enable) return true;
        ble.logInfo("stopScanBLE");
        try {
            ble.scanner.stopScan(ble.scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Cleared only after stopScan succeeds. If stopScan throws, the fields stay set and the
        // method returns false.
        ble.scanCallback = null;
        ble.scanner = null;
        return true;
    }

    @Override
    public String getAddress() {
        BleDevice bleDevice = device;
        // Empty string when no device is bound, for example after resetState.
        return bleDevice != null ? bleDevice.address : "";
    }

    @Override
    public boolean isReady() {
        return encrypted;
    }

    @Override
    public int getRssi() {
        return connectCount;
    }

    @Override
    public boolean isSupported() {
        // True only while an adapter exists and a scan started by enablePrivacy is held.
        return bluetoothManager.bluetoothAdapter != null && bluetoothManager.scanner != null;
    }

    @SuppressLint("HandlerLeak")
    public class TimeoutHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                removeMessages(1);
                // The timeout path: onConnectFailed disconnects or resets and reports the timeout
                // error.
                onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_TIMEOUT);
            }
        }
    }

    /**
     * Translates BleGatt state changes into agent steps and listener calls posted to the main
     * thread.
     */
    static final class AgentEventHandler implements BleGatt.StateListener {
        /**
         * Notifiers reach the agent's listener and address through this field.
         */
        final BleAgent agent;

        AgentEventHandler(BleAgent agent) {
            this.agent = agent;
        }

        @Override
        public void onStateChanged(@NonNull ConnectionState state) {
            BleAgent a = agent;
            switch (state) {
                case CONNECTED: {
                    // The same error code is used for both notification-setup failures below.
                    BleConnectError error = BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL;
                    boolean newV = false;
                    // The path is chosen by platformMode against the threshold 5.
                    if (a.device != null && a.device.platformMode >= 5) {
                        newV = true;
                    }
                    if (newV) {
                        a.log("New Battery Service");
                        // A false return means the notification request could not be started. The
                        // connection fails immediately instead of waiting for the timeout.
                        if (!a.bluetoothManager.enableNotify(new SetDataNotifyCallback(a))) {
                            PenLog.warn("BleAgentImpl", "setDataNotify:fail");
                            a.onConnectFailed(error);
                        }
                    } else {
                        // subscribe to the standard battery level characteristic
                        BleGatt ble = a.bluetoothManager;
                        BatteryNotifyCallback batteryNotifyCallback = new BatteryNotifyCallback(a);
                        // A descriptor write with enable true, whose outcome goes to
                        // BatteryNotifyCallback.
                        BleRequest operation = new BleRequest(BleRequest.RequestType.DescriptorWrite,
                                BleUuids.BATTERY_SERVICE_UUID, BleUuids.BATTERY_LEVEL_UUID, true, batteryNotifyCallback, null);
                        operation.timestamp = System.currentTimeMillis();
                        // The request is queued before the descriptor and local notification are
                        // set up.
                        boolean queued = ble.requestQueue.add(operation);
                        BluetoothGattDescriptor descriptor = ble.configureDescriptor(operation.serviceUuid, operation.charUuid, true);
                        // Fails if the descriptor is missing, if enabling notification locally
                        // fails, or if the queue refused the request.
                        if (descriptor == null
                                || !ble.gatt.setCharacteristicNotification(descriptor.getCharacteristic(), true)
                                || !queued) {
                            PenLog.warn("BleAgentImpl", "setBatteryLevelNotify:fail");
                            a.onConnectFailed(error);
                        }
                    }
                    // CONNECTED is not forwarded to the listener. The agent reports readiness
                    // through later protocol steps instead.
                    return;
                }
                case CONNECTING:
                case DISCONNECTING:
                    // CONNECTING and DISCONNECTING cancel the pending timeout and are forwarded
                    // unchanged.
                    a.handler.removeMessages(1);
                    if (a.listener != null) ThreadUtil.runOnMainThread(new StatusChangeNotifier(this, state));
                    break;
                case DISCONNECTED: {
                    // Any disconnect cancels the timeout before cleanup and reporting.
                    a.handler.removeMessages(1);
                    // A disconnect during an OTA session marks it aborted, sends a finish with
                    // code 1 on a one-shot thread, closes the session log file and drops pending
                    // responses for codes 50 and 52.
                    if (OtaSession.getInstance().active) {
                        OtaSession session = OtaSession.getInstance();
                        session.aborted = true;
                        if (session.active) {
                            PenLog.info("OtaPushHelper", "sendFinish:1");
                            // The stream comes from the device TntAgent holds as current, not from
                            // this agent's field.
                            BleGatt rxStream = TntAgent.instance.currentDevice.getRxStream();
                            if (rxStream != null) {
                                ThreadFactory factory = new ThreadFactoryBuilder()
                                        .setNameFormat("tnt-sendFinish-pool-%d").build();
                                ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L,
                                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1), factory,
                                        new ThreadPoolExecutor.AbortPolicy());
                                executor.execute(new OtaSendTask(session, executor, rxStream, 1));
                            }
                            session.active = false;
                            RandomAccessFile pushFile = session.logFile;
                            if (pushFile != null) {
                                try {
                                    pushFile.close();
                                } catch (Exception e) {
                                    // ignored
                                }
                                session.logFile = null;
                            }
                            BleGatt stream = TntAgent.instance.currentDevice.getRxStream();
                            if (stream != null) {
                                // Removes responses still registered for command codes 50 and 52.
                                stream.removeResponses(50);
                                stream.removeResponses(52);
                            }
                        }
                        session.active = false;
                        RandomAccessFile openFile = session.logFile;
                        if (openFile != null) {
                            try {
                                openFile.close();
                            } catch (IOException e) {
                                // ignored
                            }
                            session.logFile = null;
                        }
                    }
                    // A disconnect while the agent is not connected and no stop was requested
                    // counts as a failed connection attempt. The agent is reset and the listener
                    // gets CONNECT_BLE_FAILED_BLE_CONNECT_FAIL.
                    if (!a.connected && !a.stopRequested) {
                        // With no device bound, nothing is reset or reported.
                        if (a.device == null) {
                            break;
                        }
                        a.resetState();
                        if (a.listener != null) {
                            ThreadUtil.runOnMainThread(new ConnectFailNotifier(this));
                        }
                        return;
                    }
                    // Otherwise this is an ordinary disconnect: the state is forwarded, then the
                    // agent is reset.
                    if (a.listener != null) ThreadUtil.runOnMainThread(new StatusChangeNotifier(this, state));
                    a.resetState();
                    break;
                }
                default:
                    // All remaining states are forwarded to the listener unchanged.
                    if (a.listener != null) ThreadUtil.runOnMainThread(new StatusChangeNotifier(this, state));
                    break;
            }
        }

    }

    /**
     * Pens with platformMode at least 5 read the battery with command 9. Others skip it, reset
     * batLevelCount and go straight to syncTime().
     */
    public final void readBattery() {
        log(StringUtils.prefixOf("getBatLevelCount:").append(batLevelCount).toString());
        boolean newV = false;
        if (device != null && device.platformMode >= 5) {
            newV = true;
        }
        if (newV) {
            BatteryNotifyCallback2 batteryNotifyCallback2 = new BatteryNotifyCallback2(this);
            BatteryLevelNotifyCallback batteryLevelNotifyCallback = new BatteryLevelNotifyCallback(this);
            // Command 9. The send result is wrapped in NotifyResultCallback and the level data in
            // ParsedEventCallback.
            boolean aBoolean = bluetoothManager.sendData(new int[]{9},
                    new BatteryLevelRequest().toBytes(), new NotifyResultCallback(batteryNotifyCallback2),
                    new ParsedEventCallback(batteryLevelNotifyCallback));
            // A send that could not start is reported through the same callback as a failed send.
            if (!aBoolean) {
                batteryNotifyCallback2.onResult(false);
            }
        } else {
            log("old battery service");
            batLevelCount = 0;
            syncTime();
        }
    }

    /**
     * Sends command 4. The send result goes through RssiNotifyAdapter, and the response reaches
     * SyncTimeCallback through StatisticsDataCallback, which may call syncTime again for a retry.
     */
    public final void syncTime() {
        log(StringUtils.prefixOf("syncTimeCount:").append(syncTimeCount).toString());
        SyncTimeCallback2 callback2 = new SyncTimeCallback2(this);
        boolean r = bluetoothManager.sendData(new int[]{4},
                new SyncTimeRequest().toBytes(),
                new RssiNotifyAdapter(callback2),
                new StatisticsDataCallback(this, new SyncTimeCallback(this)));
        // An immediate send failure is handled like an asynchronous one.
        if (!r) {
            callback2.onResult(false);
        }
    }

    /**
     * Command 61 with threadId carried in the request and both callbacks. The send result is only
     * logged.
     */
    public final void sendStatistics(int threadId) {
        boolean result = bluetoothManager.sendData(new int[]{61},
                new StatisticsRequest(threadId).toBytes(),
                new SyncStatisticsCallback(this, threadId),
                new StatisticsUploadCallback(this, threadId)
        );
        PenLog.info("BleAgentImpl", threadId + " sendMsg syncStatistics:" + result);
    }

    /**
     * Only a positive timeout with productCode 0 replaces the pending timeout. Throws
     * NullPointerException when no device is bound.
     */
    public final void startHandshakeTimeout(long handshakeTimeout) {
        if (handshakeTimeout > 0 && device.productCode == 0) {
            PenLog.warn("BleAgentImpl", StringUtils.concatWithLong("HandShakeReq:handshakeTimeout-changeTo ", handshakeTimeout));
            handler.removeMessages(1);
            if (listener != null)
                ThreadUtil.runAsyncNamed(new HandshakeTimeoutChangeRunnable(this, handshakeTimeout), "handshakeWaitSure");
            // The new value re-arms message 1, so TimeoutHandler fails the connection if nothing
            // cancels it in time.
            handler.sendEmptyMessageDelayed(1, handshakeTimeout);
        }
    }

    public final void onConnectFailed(@NonNull BleConnectError error) {
        // Any pending timeout is cancelled first, so a failure is reported once.
        handler.removeMessages(1);
        PenLog.warn("BleAgentImpl", "bleConnectFail-" + error);
        if (bluetoothManager.isConnected()) {
            // With the agent connected and the device authorized, nothing is torn down or
            // reported.
            if (connected && DeviceAuthManager.getInstance().isAuthorized()) return;
            // BleGatt is marked before the depair or disconnect is sent.
            bluetoothManager.disconnectOnFail = true;
            // With autoReconnect set and no authorization, the device is told to depair via
            // command 5. The send result is not checked.
            if (autoReconnect && !DeviceAuthManager.getInstance().isAuthorized()) {
                bluetoothManager.sendData(
                        new int[]{5},
                        new DepairRequest(false).toBytes(),
                        new AckCallback(null),
                        new DepairDataCallback(this, null)
                );
            } else {
                bluetoothManager.disconnect();
            }
        } else {
            // Without a link there is nothing to disconnect, so only local state is cleared.
            resetState();
        }
        // The listener is told on the main thread whichever branch ran.
        if (listener != null)
            ThreadUtil.runOnMainThread(new BleConnectFailRunnable(this, error));
    }

    public final void queryDeviceInfo(BoolCallback callBack, ResultCallback<CommonSettingsResponse> callback) {
        // Command 8 with type 15, which DataResponseCallback checks. The send result is ignored.
        bluetoothManager.sendData(new int[]{8},
                new CommonSettingsRequest(1, 15, 0L).toBytes(), new ReadResultCallback(callBack), new DataResponseCallback(this, callback)
        );
    }

    /**
     * Passes when the context, the device address, ssn and the device version are all non-empty,
     * and logs Pass before the background check completes. Otherwise, or with no device, the
     * connection fails with CONNECT_BLE_FAILED_SN_NOT_MATCH.
     */
    public final void checkSn(String ssn) {
        PenLog.info("BleAgentImpl", "start checkSn");
        if (device != null) {
            DeviceAuthManager checkSnUtil = DeviceAuthManager.getInstance();
            Context context = this.context;
            // The device address is the value passed and cached as sn.
            String sn = device.address;
            String version = device.version;
            boolean result;
            if (context != null && !TextUtils.isEmpty(sn) && !TextUtils.isEmpty(ssn) && !TextUtils.isEmpty(version)) {
                result = true;
                // only query again when the cached check was for another device
                if (!checkSnUtil.snValid || !Objects.equals(checkSnUtil.sn, sn)
                        || !Objects.equals(checkSnUtil.ssn, ssn) || !Objects.equals(checkSnUtil.swVersion, version)) {
                    // Set before the background task starts, so the flag is already up when
                    // checkSn runs on the other thread.
                    checkSnUtil.checking = true;
                    PenLog.info("HttpUtils", "appKey is in the white list");
                    ThreadUtil.runAsync(() -> checkSnUtil.checkSn(context, sn, ssn, version));
                }
            } else {
                result = false;
            }
            if (result) {
                PenLog.info("BleAgentImpl", "checkSn result: Pass");
                return;
            }
        }
        PenLog.warn("BleAgentImpl", "checkSn result: Fail");
        onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_SN_NOT_MATCH);
    }

    @SuppressLint("WrongConstant")
    public final void handshake() {
        // An empty or null bleUuid fails the connection before anything is sent.
        if (TextUtils.isEmpty(bleUuid)) {
            onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_UUID_IS_EMPTY);
            return;
        }

        // Command codes 1 and 2. platformMode of the bound device goes into the request, so device
        // must be non-null here.
        boolean sendResult = bluetoothManager.sendData(
                new int[]{1, 2},
                new HandshakeRequest(0, 0, bleUuid, device.platformMode).toBytes(), new HandshakeCallback(this),
                new HandshakeResponseCallback(this)
        );

        // A send that could not start fails the connection at once. Later outcomes arrive through
        // HandshakeCallback and HandshakeResponseCallback.
        if (!sendResult) {
            PenLog.warn("BleAgentImpl", "HandShakeReq:one--sendFail");
            onConnectFailed(BleConnectError.CONNECT_BLE_FAILED_HANDSHAKE_CMD_SEND_FAIL);
        }
    }

    public final void log(String msg) {
        PenLog.info("BleAgentImpl", msg);
    }

    /**
     * Clears per-connection flags, credentials and the device. Pending timeouts,
     * connectInProgress, syncTimeCount, batLevelCount and timeoutMs are left as they are.
     */
    public final void resetState() {
        state = -1;
        busy = false;
        connected = false;
        autoReconnect = false;
        bleUuid = null;
        password = null;
        signKey = null;
        device = null;
        if (bluetoothManager != null) bluetoothManager.reset();
    }

    public void queryStatus(BoolCallback callBack, ResultCallback<GetStateResponse> callback) {
        // Command 3. The send result is ignored, and state data goes to StateReadCallback.
        bluetoothManager.sendData(new int[]{3},
                new GetStateRequest().toBytes(),
                new BatteryNotifyAdapter(callBack),
                new StateReadCallback(this, callback)
        );
    }
}
