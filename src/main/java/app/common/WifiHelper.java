/*
 * Wraps the system Wi-Fi and connectivity managers in one lazily created object. The constructor
 * prepares an IntentFilter for scan results, Wi-Fi state changes and network state changes, but
 * does not register it, and starts with an empty scan list. getWifiInfo asks WifiManager for the
 * current connection each time instead of caching it.
 */
package app.common;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
    // 单例实例
    public static WifiHelper instance = null;

    public static WifiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    public WifiManager wm;
    public ConnectivityManager wcm;
    public IntentFilter filter;
    public List<ScanResult> scanResults;

    public WifiHelper(Context context) {
        // WifiManager comes from the application context, while ConnectivityManager comes from the
        // context that was passed in.
        wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wcm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.wm.getConnectionInfo();

        filter = new IntentFilter();
        // Callers register a receiver with this filter themselves to hear about these three
        // broadcasts.
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        scanResults = new ArrayList<ScanResult>();

        // The thread runs only long enough to create a handler on its looper, and MessageSink
        // marks any message that handler gets as handled.
        HandlerThread looper = new HandlerThread("WifiHelper.handlerThread");
        looper.start();
        new Handler(looper.getLooper(), new MessageSink(this));
        // The handler is not kept, so nothing can post to it; let the thread end.
        looper.quit();
    }

    public WifiInfo getWifiInfo() {
        return wm.getConnectionInfo();
    }
}
