/*
 * Tracks the pen connections for one serial number and relays every pen event to the registered
 * PenCallback listeners. Each BleAgent created here reports through the shared ListenerCallback,
 * which logs the event, copies listeners and calls each one. Connection results and state changes
 * first update currentDevice, backupDevice and devices, then notify listeners on a background
 * thread. A disconnect or failed connect runs handleDisconnect and then activateLastDevice, in
 * that order, so a replacement agent exists before a stored connection is reconsidered.
 */
package app.agent;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import sdk.callback.PenCallback;
import sdk.state.PenStateCallback;
import app.ble.protocol.ConnectionState;
import app.ble.protocol.PenRange;
import app.ble.protocol.response.AnglesResponse;
import app.ble.protocol.response.AppFotaPushResponse;
import app.ble.protocol.response.GetStateResponse;
import app.ble.protocol.response.RecordStartResponse;
import app.ble.protocol.response.RecordStopResponse;
import app.ble.protocol.response.StatusResponse;
import app.ble.protocol.response.StorageResponse;
import app.ble.session.PenConnection;
import pen.util.PenLog;
import pen.util.ThreadUtil;
import app.util.StringUtils;

import ble.agent.BleAgent;

import com.tinnotech.penblesdk.entity.BleDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import agent.wifi.WifiAgent;

public class TntAgent {
    /**
     * Static holder for an agent. Lint's leak warning is suppressed because the class keeps a
     * Context, which the constructor limits to the application context.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static TntAgent instance;
    /**
     * Second connection that can be promoted. When it reports CONNECTED while the current device
     * is not bonded, it becomes currentDevice and this field is cleared. Bluetooth OFF also clears
     * it.
     */
    public PenConnection backupDevice;
    /**
     * The active connection. handleDisconnect, activateLastDevice and the OFF branch replace it.
     * activateLastDevice and the state logging dereference it without a null check, so it must be
     * non-null whenever those run.
     */
    public PenConnection currentDevice;
    /**
     * Registered listeners, possibly null. Every relay checks for null and iterates over a copy,
     * so listeners added or removed during delivery do not disturb the loop.
     */
    public List<PenCallback> listeners;
    /**
     * Connections that reported CONNECTED, in arrival order, and activateLastDevice takes the last
     * one. Entries leave through handleDisconnect on a matching address, or all at once in the OFF
     * branch.
     */
    public ArrayList<PenConnection> devices = new ArrayList<>();
    /**
     * One shared callback. Every BleAgent this class creates gets it, so their events come
     * back through ListenerCallback.
     */
    public final PenCallback bleListener = new ListenerCallback();
    public final Context context;
    public final String sn;

    /**
     * Creates the first BleAgent as currentDevice and a WifiAgent for the same serial. It then
     * starts the app-key check on a named background thread, so the constructor returns before
     * that check finishes.
     */
    public TntAgent(@NonNull Context context, @NonNull final String str) {
        // WiFi state callback whose methods only check TntAgent.this, which is never null inside
        // an instance, so WiFi state events change nothing in this class.
        PenStateCallback wifiCallback = new PenStateCallback() {
            @Override
            public void onStart() {
                Objects.requireNonNull(TntAgent.this);
            }

            @Override
            public void onStateReceived(@NonNull WifiConnectError wifiConnectError) {
                Objects.requireNonNull(TntAgent.this);
            }

            @Override
            public void onStop() {
                Objects.requireNonNull(TntAgent.this);
            }

            @Override
            public void onReset() {
                Objects.requireNonNull(TntAgent.this);
            }

            @Override
            public void onRangeChanged(@NonNull PenRange penRange, @NonNull PenRange penRange2) {
                Objects.requireNonNull(TntAgent.this);
            }
        };
        // Keeps only the application context, so the agent does not hold on to the Activity or
        // Service context that was passed in.
        this.context = context.getApplicationContext();
        this.sn = str;
        BleAgent bleAgentImpl = new BleAgent(context.getApplicationContext(), str);
        this.currentDevice = bleAgentImpl;
        bleAgentImpl.listener = this.bleListener;
        new WifiAgent(context.getApplicationContext(), str).listener = wifiCallback;
        // A failed check is only logged by CustomerCheckTask, and construction carries on either
        // way.
        ThreadUtil.runAsyncNamed(new CustomerCheckTask(this), "tryCheckCustomer");
    }

    /**
     * Destroys and removes every connection whose address matches. It then starts a fresh
     * BleAgent as the current device when any clause below holds.
     */
    public static void handleDisconnect(TntAgent tntAgent, String str) {
        // Walks from the end so that removing an index leaves the unvisited indices unchanged. For
        // example, with three entries where indices 2 and 1 match, removing 2 and then 1 still
        // checks 0. Duplicate entries for one address are all removed.
        for (int size = tntAgent.devices.size() - 1; size >= 0; size--) {
            if (Objects.equals(tntAgent.devices.get(size).getAddress(), str)) {
                tntAgent.devices.get(size).destroy();
                tntAgent.devices.remove(size);
            }
        }
        // The null test comes first, so the later calls never run on a null currentDevice. A new
        // agent replaces the current one when it is missing, still connected, has the disconnected
        // address or an empty address, or when no stored connection remains. Example: devices [A,
        // B], current B, str B; B is destroyed and removed, and the address clause then replaces
        // currentDevice.
        if (tntAgent.currentDevice == null || tntAgent.currentDevice.isConnected() || tntAgent.devices.isEmpty() || Objects.equals(tntAgent.currentDevice.getAddress(), str) || tntAgent.currentDevice.getAddress().isEmpty()) {
            // The previous currentDevice is destroyed only if it was in devices with the matching
            // address; otherwise this just drops the reference.
            BleAgent bleAgentImpl = new BleAgent(tntAgent.context, tntAgent.sn);
            tntAgent.currentDevice = bleAgentImpl;
            // Routes the fresh agent's events to ListenerCallback, like every other agent created
            // here.
            bleAgentImpl.listener = tntAgent.bleListener;
        }
    }

    /**
     * Falls back to the newest stored connection when the current one is not bonded. Example:
     * after handleDisconnect leaves devices [A] and a fresh unbonded agent, A becomes current and
     * connect() is called on it. currentDevice must be non-null here, which handleDisconnect
     * guarantees when it runs first.
     */
    public void activateLastDevice() {
        if (!this.currentDevice.isBonded() && this.devices.size() > 0) {
            this.currentDevice = this.devices.get(this.devices.size() - 1);
            // The return values of these calls are not used here.
            this.currentDevice.getRssi();
            this.currentDevice.getRssi();
            this.currentDevice.isReady();
            this.currentDevice.connect();
        }
    }

    /**
     * The single PenCallback shared by all agents. Each plain event method logs the event, copies
     * listeners and calls each listener in order on the caller's thread. An exception from one
     * listener ends the loop, skips the remaining listeners and is logged as a warning.
     * onConnectResult and onPenStateReceived differ: they update the connection fields first and
     * notify on a background thread.
     */
    public class ListenerCallback implements PenCallback {
        // Outer agent, read by the tasks that notify the listeners on another thread
        public final TntAgent agent = TntAgent.this;

        @Override
        public void onAnglesReport(@NonNull String str, @NonNull AnglesResponse anglesResponse) {
            PenLog.info("TntAgent", StringUtils.concat("angles:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    // Copying first means a listener that registers or unregisters during delivery
                    // affects only the next event, and changes to the shared list cannot break
                    // this loop.
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onAnglesReport(str, anglesResponse);
                    }
                    // Drops the copy's references once delivery ends. This is skipped when a
                    // listener throws, and the copy is then simply discarded.
                    arrayList.clear();
                } catch (Exception e) {
                    // The warning text carries the response's string form, so the failing event
                    // can be found in the log.
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-stickAngles-".concat(String.valueOf(anglesResponse)));
                }
            }
        }

        @Override
        public void onBatteryLevel(@NonNull String str, int i) {
            PenLog.info("TntAgent", StringUtils.concat("batteryLevelUpdate:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onBatteryLevel(str, i);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, StringUtils.numberWithPrefix("TntAgent-batteryLevelUpdate-", i));
                }
            }
        }

        @Override
        public void onChargingStatus(@NonNull String str, boolean z) {
            PenLog.info("TntAgent", StringUtils.concat("chargingStatusChange:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onChargingStatus(str, z);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-chargingStatusChange-".concat(String.valueOf(z)));
                }
            }
        }

        @Override
        public void onClockSynced(String str, long j) {
            // Logged and warned under the handshakeWaitSure text rather than the method name, so
            // search the logs for that text.
            PenLog.info("TntAgent", StringUtils.concat("handshakeWaitSure:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onClockSynced(str, j);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, StringUtils.concatWithLong("TntAgent-handshakeWaitSure-", j));
                }
            }
        }

        @Override
        public void onConnectResult(@NonNull String str, @NonNull BleConnectError bleConnectError) {
            // Every result reaching this method is handled as a failed connection, whatever the
            // error value.
            PenLog.info("TntAgent", StringUtils.concat("bleConnectFail:", str));
            // The bookkeeping runs synchronously before notification, so listeners called from
            // BleConnectFailTask already see the replaced currentDevice.
            TntAgent.handleDisconnect(TntAgent.this, str);
            TntAgent.this.activateLastDevice();
            if (TntAgent.this.listeners != null) {
                // Delivery moves to a named background thread. The task checks listeners for null
                // again because the field may have changed by then.
                ThreadUtil.runAsyncNamed(new BleConnectFailTask(this, str, bleConnectError), "TntAgent-bleConnectFail");
            }
        }

        @Override
        public void onDeviceFound(@NonNull BleDevice bleDevice) {
            // Scan results carry no address string and are relayed without an info log.
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onDeviceFound(bleDevice);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-scanBaleDeviceReceiver-".concat(String.valueOf(bleDevice)));
                }
            }
        }

        @Override
        public void onDeviceStatus(@NonNull String str, @NonNull GetStateResponse getStateResponse) {
            PenLog.info("TntAgent", StringUtils.concat("deviceStatusRsp:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onDeviceStatus(str, getStateResponse);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-deviceStatusRsp-".concat(String.valueOf(getStateResponse)));
                }
            }
        }

        @Override
        public void onDisconnected(@NonNull String str) {
            // Logged under sendMoreFailDisconnect. Unlike onPenStateReceived with DISCONNECTED,
            // this relay changes no connection field.
            PenLog.info("TntAgent", StringUtils.concat("sendMoreFailDisconnect:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onDisconnected(str);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-sendMoreFailDisconnect");
                }
            }
        }

        @Override
        public void onFotaResult(@NonNull String str, @NonNull AppFotaPushResponse appFotaPushResponse) {
            PenLog.info("TntAgent", StringUtils.concat("deviceFotaResult:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onFotaResult(str, appFotaPushResponse);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-deviceFotaResult-".concat(String.valueOf(appFotaPushResponse)));
                }
            }
        }

        @Override
        public void onMtuChanged(@NonNull String str, int i, boolean z) {
            PenLog.info("TntAgent", StringUtils.concat("mtuChange:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onMtuChanged(str, i, z);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, StringUtils.numberWithPrefix("TntAgent-mtuChange-", i));
                }
            }
        }

        @Override
        public void onOpRecordStart(@NonNull String str, @NonNull RecordStartResponse recordStartResponse) {
            PenLog.info("TntAgent", StringUtils.concat("deviceOpRecordStart:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onOpRecordStart(str, recordStartResponse);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-deviceOpRecordStart-".concat(String.valueOf(recordStartResponse)));
                }
            }
        }

        @Override
        public void onOpRecordStop(@NonNull String str, @NonNull RecordStopResponse recordStopResponse) {
            PenLog.info("TntAgent", StringUtils.concat("deviceOpRecordStop:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onOpRecordStop(str, recordStopResponse);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-deviceOpRecordStop-".concat(String.valueOf(recordStopResponse)));
                }
            }
        }

        @Override
        public void onPenStateReceived(@NonNull String str, @NonNull ConnectionState connectionState) {
            PenLog.info("TntAgent", "btStatusChange:" + str + ", " + connectionState);
            // currentDevice is dereferenced for logging, so it must be non-null before any state
            // event arrives.
            PenLog.info("TntAgent", "cur sn:" + TntAgent.this.currentDevice.getAddress());
            // CONNECTED records a connection only when its address matches the current or backup
            // device. Any other address is relayed but not stored.
            if (connectionState == ConnectionState.CONNECTED) {
                if (Objects.equals(TntAgent.this.currentDevice.getAddress(), str)) {
                    // A repeated CONNECTED for the same address appends the same connection again;
                    // handleDisconnect later removes every copy.
                    TntAgent.this.devices.add(TntAgent.this.currentDevice);
                } else if (TntAgent.this.backupDevice != null && Objects.equals(TntAgent.this.backupDevice.getAddress(), str)) {
                    TntAgent.this.devices.add(TntAgent.this.backupDevice);
                    // The backup is promoted only when the current device is not bonded. Otherwise
                    // the current device stays, and the backup remains set while also being in
                    // devices.
                    if (!TntAgent.this.currentDevice.isBonded()) {
                        TntAgent.this.currentDevice = TntAgent.this.backupDevice;
                        TntAgent.this.backupDevice = null;
                    }
                }
            } else if (connectionState == ConnectionState.DISCONNECTED) {
                // Same two steps as a failed connect: remove the connection and replace the agent,
                // then fall back to the newest stored connection.
                TntAgent.handleDisconnect(TntAgent.this, str);
                TntAgent.this.activateLastDevice();
            } else if (connectionState == ConnectionState.OFF) {
                PenLog.warn("TntAgent", "BluetoothStatus.OFF");
                // Bluetooth off: destroys every stored connection, then the current one only if it
                // was not among them, so no connection is destroyed twice.
                for (PenConnection penConnection : TntAgent.this.devices) {
                    penConnection.destroy();
                }
                if (TntAgent.this.currentDevice != null && !TntAgent.this.devices.contains(TntAgent.this.currentDevice)) {
                    TntAgent.this.currentDevice.destroy();
                }
                TntAgent.this.devices.clear();
                TntAgent.this.backupDevice = null;
                // The fresh agent gets its listener through setConnectListener, whereas the other
                // creation paths assign the listener field directly.
                TntAgent.this.currentDevice = new BleAgent(TntAgent.this.context, TntAgent.this.sn);
                TntAgent.this.currentDevice.setConnectListener(TntAgent.this.bleListener);
            }
            // States other than the three handled above change no field but are still relayed. As
            // in onConnectResult, the relay starts only after the bookkeeping.
            if (TntAgent.this.listeners != null) {
                ThreadUtil.runAsyncNamed(new BtStatusChangeTask(this, str, connectionState), "TntAgent-btStatusChange");
            }
        }

        @Override
        public void onRecordCount(@NonNull String str, int i) {
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onRecordCount(str, i);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    // The warning uses the rssiChange text, although the relayed value is a record
                    // count.
                    PenLog.warnThrowable("TntAgent", e, StringUtils.numberWithPrefix("TntAgent-rssiChange-", i));
                }
            }
        }

        /**
         * Scan failures carry no device address, so only the ScanError is relayed.
         */
        @Override
        public void onSdkStatus(@NonNull ScanError scanError) {
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onSdkStatus(scanError);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-scanFail-".concat(String.valueOf(scanError)));
                }
            }
        }

        @Override
        public void onStorageResponse(@NonNull String str, @NonNull StorageResponse storageResponse) {
            PenLog.info("TntAgent", StringUtils.concat("deviceOpStorageRsp:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onStorageResponse(str, storageResponse);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-deviceOpStorageRsp-".concat(String.valueOf(storageResponse)));
                }
            }
        }

        @Override
        public void onVolumeChanged(@NonNull String str, int i) {
            // Logged and warned under motorStatus text, although the event is a volume change.
            PenLog.info("TntAgent", StringUtils.concat("motorStatus:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onVolumeChanged(str, i);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, StringUtils.numberWithPrefix("TntAgent-motorStatus-", i));
                }
            }
        }

        @Override
        public void onWifiModeSwitched(@NonNull String str, @NonNull StatusResponse statusResponse) {
            PenLog.info("TntAgent", StringUtils.concat("deviceSwitchWifiMode:", str));
            List list = TntAgent.this.listeners;
            if (list != null) {
                try {
                    ArrayList arrayList = new ArrayList(list);
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PenCallback penCallback = (PenCallback) it.next();
                        penCallback.onWifiModeSwitched(str, statusResponse);
                    }
                    arrayList.clear();
                } catch (Exception e) {
                    PenLog.warnThrowable("TntAgent", e, "TntAgent-deviceSwitchWifiMode-".concat(String.valueOf(statusResponse)));
                }
            }
        }
    }
}
