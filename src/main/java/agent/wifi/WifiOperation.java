/*
 * Drives a Wi-Fi join to one target network and reports progress to a listener. The constructor
 * issues a Wi-Fi network request whose callback watches the link, and registers a receiver for
 * Wi-Fi state and scan-result broadcasts. When a scan finishes while a password is set and no
 * network id is held, the receiver looks for targetSsid in the results and then either adds and
 * enables a configuration through connectWifi or scans again. The callback, the timeout handler
 * and the receiver all read and reset the shared fields targetSsid, password, keyType, networkId
 * and connected. The failure and loss paths put these back to empty strings, keyType 1 and
 * networkId -1 before notifying the listener, which they cast to WifiAgent.
 */
package agent.wifi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.agent.WifiConnectError;
import app.ble.protocol.PenRange;
import pen.util.PenLog;
import pen.util.ThreadUtil;

public class WifiOperation {

    public Context context;
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;

    /**
     * Held in quoted form, for example "\"Home\"", because it is compared with WifiInfo.getSSID()
     * and with each scan SSID wrapped in quotes. An empty value means no connect request is
     * pending, and every handler checks for that before acting.
     */
    public String targetSsid = "";
    public String password = "";
    /**
     * Chooses the security setup in connectWifi: 1 is WPA-PSK, 2 is WEP with a shared key, and any
     * other value is an open network. It is reset to 1 whenever a request is cleared.
     */
    public int keyType = 1;

    /**
     * Id that addNetwork returned for the configuration added here, or -1 when none is held. Scan
     * results are acted on only while it is -1, so a held id stops the network from being added
     * twice.
     */
    public int networkId = -1;

    /**
     * Set once the target network becomes available, so repeated onAvailable calls notify only
     * once; onLost acts only while it is true.
     */
    public boolean connected = false;

    public final void log(String text) {
        PenLog.info(("WifiOperation"), text);
    }

    public WifiOperation(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The network request is made before the receiver is registered, so link callbacks can
        // begin before any broadcast is handled.
        this.requestWifiNetwork();

        // wifi 监听广播Intent Filter
        IntentFilter filter = new IntentFilter();

        // Wifi 状态变化事件
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 搜索完成事件
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        context.getApplicationContext().registerReceiver(wifiReceiver, filter);
    }

    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (TextUtils.isEmpty(targetSsid)) {
                log("not wifi connect request ignore");
            } else {
                if (networkId != -1) {
                    wifiManager.removeNetwork(networkId);
                    networkId = -1;
                }
                targetSsid = "";
                log("4444444444444");
                password = "";
                keyType = 1;
                // Copied to a local variable so the null check and the call both use the same
                // reference.
                ConnectListener listener = WifiOperation.this.listener;
                if (listener != null) {
                    WifiAgent agent = (WifiAgent) listener;
                    agent.log("wifiConnectTimeout--------");
                    agent.handleConnectFail(WifiConnectError.CONNECT_WIFI_FAILED_TIMEOUT);
                }
            }
        }
    };

    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            WifiInfo wifi = WifiOperation.this.wifiManager.getConnectionInfo();
            log("wifiConnected:" + network + " wifi:" + wifi);
            String ssid = wifi.getSSID();
            // Both sides are in quoted form, so a target of "\"Home\"" matches getSSID() returning
            // "\"Home\"". Any other network coming up is only logged.
            if (!TextUtils.isEmpty(targetSsid) && targetSsid.equals(wifi.getSSID())) {
                if (WifiOperation.this.connected) {
                    log("isConnected not repeat callback");
                } else {
                    WifiOperation.this.connected = true;
                    // Success cancels the timeout before the listener is told, so a late timeout
                    // cannot also report failure.
                    timeoutHandler.removeMessages(0);
                    if (!TextUtils.isEmpty(targetSsid)) {
                        ConnectListener listener = WifiOperation.this.listener;
                        if (listener != null) {
                            WifiAgent agent = (WifiAgent) listener;
                            agent.log("wifiConnected--------");
                            // The connection info is read again through the agent's own helper.
                            // Only a non-null result cancels the agent's message 1 and stores the
                            // info. A listener set on the agent then runs WifiScanTask off the
                            // callback thread.
                            WifiInfo info = agent.wifiHelper.wifiManager.getConnectionInfo();
                            if (info != null) {
                                agent.timeoutHandler.removeMessages(1);
                                agent.wifiInfo = info;
                                if (agent.listener != null) {
                                    ThreadUtil.runAsyncNamed(new WifiScanTask(agent), "wifiConnected");
                                }
                            }
                        }
                    }
                }
            } else {
                WifiOperation.this.log("curr connected wifi:" + ssid + " Mismatch:" + targetSsid);
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            PenLog.warn("WifiOperation", "disconnect:" + network);
            // A loss is ignored unless a request is pending and the link had reached connected, so
            // drops during setup do not report a disconnect.
            if (TextUtils.isEmpty(targetSsid) || !WifiOperation.this.connected) {
                log("not wifi connect request ignore");
            } else {
                // On API 29 and above the callback is unregistered and the request is made again,
                // which registers the same callback object anew so it keeps getting link events.
                if (Build.VERSION.SDK_INT >= 29) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    WifiOperation.this.requestWifiNetwork();
                }
                if (WifiOperation.this.networkId != -1) {
                    // The id is removed before the fields are cleared, while networkId still names
                    // the added configuration.
                    WifiOperation.this.log("removeOldNetwork(" + WifiOperation.this.networkId + ") result：" + wifiManager.removeNetwork(networkId));
                    networkId = -1;
                }
                WifiOperation.this.connected = false;
                WifiOperation.this.targetSsid = "";
                WifiOperation.this.password = "";
                WifiOperation.this.keyType = 1;
                if (WifiOperation.this.listener != null) {
                    ((WifiAgent) WifiOperation.this.listener).onDisconnected();
                }
            }
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            // The request could not be met, so on API 29 and above the callback is unregistered
            // here. The pending-target branch below registers it again through requestWifiNetwork.
            if (Build.VERSION.SDK_INT >= 29) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            PenLog.warn("WifiOperation", "wifi connect timeout,onUnavailable");
            if (TextUtils.isEmpty(targetSsid)) {
                log("not wifi connect request ignore");
            } else {
                targetSsid = "";
                password = "";
                keyType = 1;
                if (networkId != -1) {
                    wifiManager.removeNetwork(networkId);
                }
                networkId = -1;
                // Clears the timeout so the failure below is reported once, not again by
                // timeoutHandler.
                timeoutHandler.removeMessages(0);
                WifiOperation.this.requestWifiNetwork();
                ConnectListener listener = WifiOperation.this.listener;
                if (listener != null) {
                    WifiAgent agent = (WifiAgent) listener;
                    agent.log("wifiConnectTimeout--------");
                    agent.handleConnectFail(WifiConnectError.CONNECT_WIFI_FAILED_TIMEOUT);
                }
            }
        }
    };

    /**
     * Does nothing unless both CHANGE_WIFI_STATE and INTERNET are granted, so without them no
     * callback is ever registered. The request drops the INTERNET capability, so a Wi-Fi network
     * without internet access still satisfies it.
     */
    public final void requestWifiNetwork() {
        boolean canGoToLookerState;
        int stateChangePermit = ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE);
        int internetPermit = ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET);
        if (stateChangePermit == PackageManager.PERMISSION_GRANTED && internetPermit == PackageManager.PERMISSION_GRANTED) {
            canGoToLookerState = true;
        } else {
            canGoToLookerState = false;
        }
        if (!canGoToLookerState) {
            return;
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        NetworkRequest request = builder.build();
        connectivityManager.requestNetwork(request, networkCallback);
    }

    public BroadcastReceiver wifiReceiver = new WifiReceiver();

    public class WifiReceiver extends BroadcastReceiver {
        // the outer operation, read by the tasks this receiver starts
        public final WifiOperation wifiOperation = WifiOperation.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // The integer state is mapped through PenRange.fromValue, with WIFI_STATE_UNKNOWN
                // used when the extra is absent.
                PenRange state = PenRange.fromValue(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
                // Any state other than ON or TURNING_ON, for example OFF or TURNING_OFF, drops the
                // held network, because it cannot stay in use while Wi-Fi is going down.
                if (PenRange.ON != state && PenRange.TURNING_ON != state && networkId != -1) {
                    log("removeOldNetwork(" + networkId + ") result：" + wifiManager.removeNetwork(networkId));
                    networkId = -1;
                }
                // The same states clear a pending request, including connected, and report the
                // disconnect on a background task.
                if (PenRange.ON != state && PenRange.TURNING_ON != state && !TextUtils.isEmpty(targetSsid)) {
                    targetSsid = "";
                    log("7777777777777");
                    password = "";
                    connected = false;
                    keyType = 1;
                    if (WifiOperation.this.listener != null) {
                        ThreadUtil.runAsyncNamed(new WifiDisconnectTask(this), "WIFI_STATE_CHANGED_ACTION_wifiDisconnected");
                    }
                }
                PenRange statePre = PenRange.fromValue(intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
                log("Wifi State Change state:" + state + " statePre:" + statePre);
                // The state change is passed on for every broadcast after the cleanup above, so
                // the listener sees the fields already reset.
                if (WifiOperation.this.listener != null) {
                    ThreadUtil.runAsyncNamed(new WifiStateChangeTask(this, state, statePre), "WIFI_STATE_CHANGED_ACTION");
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                log("---wifiScanFinish---");
                // Scan results count only while no network is added. With a password set, a found
                // target goes to connectWifi, whose false result starts WifiConnectFailTask. A
                // missing target triggers another scan while Wi-Fi is on, so scans repeat until
                // the target appears, Wi-Fi goes off or the password is cleared. With an empty
                // password the finished scan is handed to WifiScanFinishTask instead.
                if (networkId == -1) {
                    if (!password.isEmpty()) {
                        if (WifiOperation.this.checkWifiResult()) {
                            if (!WifiOperation.this.connectWifi()) {
                                ThreadUtil.runAsyncNamed(new WifiConnectFailTask(this), "SCAN_RESULTS_AVAILABLE_ACTION.wifiConnectFail");
                            }
                        } else {
                            if (wifiManager.isWifiEnabled()) {
                                log("wifiManager.startScan");
                                wifiManager.startScan();
                            }
                        }
                    } else if (WifiOperation.this.listener != null) {
                        ThreadUtil.runAsyncNamed(new WifiScanFinishTask(this), "SCAN_RESULTS_AVAILABLE_ACTION");
                    }
                }
            }
        }
    }

    /**
     * Returns false when Wi-Fi is off, because the list then stays empty. Each scan SSID is
     * wrapped in quotes before the compare, so a scan SSID of Home matches a targetSsid of
     * "\"Home\"".
     */
    private boolean checkWifiResult() {
        boolean result = false;
        List<ScanResult> list = new ArrayList<>();
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            list.addAll(wifiManager.getScanResults());
        }
        log("checkWiFiResult.list.size:" + list.size());
        // 在扫描结果中查找目标SSID
        for (ScanResult scanResult : list) {
            if (targetSsid.equals("\"" + scanResult.SSID + "\"")) {
                result = true;
                break;
            }
        }
        log("checkWifiResult " + (result ? "Pass" : "Fail"));
        return result;
    }

    /**
     * Returns true only when the configuration was both added and enabled. On either failure it
     * clears the request and the timeout so the caller can report the failure.
     */
    private boolean connectWifi() {
        // 尝试删除同名SSID的旧网络记录
        boolean foundOld = false;
        log("start connectWifi");
        List<WifiConfiguration> oldNetworkList = wifiManager.getConfiguredNetworks();
        for (WifiConfiguration config : oldNetworkList) {
            if (config.SSID.equals(targetSsid)) {
                foundOld = true;
                log("removeRememberedNetwork(" + config.networkId + ") result:" + wifiManager.removeNetwork(config.networkId));
                break;
            }
        }
        // The second pass runs only after the first pass finds a match, and it removes every saved
        // entry with that SSID. Together the two passes leave no old record with the target's
        // name.
        if (foundOld) {
            for (WifiConfiguration config : oldNetworkList) {
                if (config.SSID.equals(targetSsid)) {
                    log("removeOldNetwork(" + config.networkId + ") result：" + wifiManager.removeNetwork(config.networkId));
                }
            }
        }
        WifiConfiguration config = new WifiConfiguration();
        // The bit sets are emptied so only the algorithms set by the chosen case below apply.
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        config.SSID = targetSsid;

        switch (keyType) {
            // WPA/WPA2 personal with TKIP and CCMP. Setting hiddenSSID makes the device probe for
            // the network by name.
            case 1:
                config.preSharedKey = password;
                config.hiddenSSID = true;
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.status = WifiConfiguration.Status.ENABLED;
                break;
            // WEP, with the password in key slot 0 and shared-key authentication.
            case 2:
                config.hiddenSSID = true;
                config.wepKeys[0] = password;
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            // Open network with no key management and priority 20000.
            default:
                config.wepKeys[0] = "";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepTxKeyIndex = 0;
                config.priority = 20000;
        }
        boolean connectResult = false;
        int netId = wifiManager.addNetwork(config);
        // A negative id means addNetwork failed. Nothing was stored here, so networkId keeps the
        // -1 it had when the receiver called this method.
        if (netId < 0) {
            targetSsid = "";
            log("22222222");
            password = "";
            keyType = 1;
            PenLog.warn("WifiOperation", "add wifi config fail:" + netId);
            timeoutHandler.removeMessages(0);
        } else {
            // The id is stored before enableNetwork so the timeout, loss and Wi-Fi-off paths can
            // remove it later. The true argument asks the system to disable other networks while
            // it joins this one.
            networkId = netId;
            connectResult = wifiManager.enableNetwork(netId, true);
            if (!connectResult) {
                targetSsid = "";
                log("33333333");
                password = "";
                keyType = 1;
                // A configuration that could not be enabled is removed at once, so no stale entry
                // stays behind after the failure.
                wifiManager.removeNetwork(netId);
                networkId = -1;
                timeoutHandler.removeMessages(0);
            }
        }
        return connectResult;
    }

    /**
     * Every use casts this to WifiAgent, so an implementation of another type would throw
     * ClassCastException on the first callback.
     */
    public ConnectListener listener;

    /**
     * Declares no methods; all calls go through the WifiAgent cast.
     */
    public interface ConnectListener {

    }
}
