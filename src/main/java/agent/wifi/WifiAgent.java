/*
 * Tracks one Wi-Fi pen connection and reports its failures and resets to a PenStateCallback. The
 * constructor registers this object as WifiOperation's listener, which the receiver tasks cast
 * back to WifiAgent. Failures, from WifiConnectFailTask or from the timeout message in
 * TimeoutHandler, pass through handleConnectFail, which cancels the timeout and hands the error to
 * the listener on a named background thread. onDisconnected tears down the socket manager and
 * reports onReset once per connection, using wifiInfo as the connected marker.
 */
package agent.wifi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.agent.WifiConnectError;
import sdk.state.PenStateCallback;
import pen.util.PenLog;
import pen.util.ThreadUtil;

import java.util.concurrent.ExecutorService;

public class WifiAgent implements WifiOperation.ConnectListener {

    // 上下文
    public final Context context;

    //WiFi操作
    public final WifiOperation wifiHelper;

    //WIFI信息
    public WifiInfo wifiInfo;

    //WIFI服务
    public final WebSocketServerManager socketManager;

    //监听
    public PenStateCallback listener;

    //连接超时定时器
    public final TimeoutHandler timeoutHandler;

    public WifiAgent(Context context, String appId) {
        PenLog.info("WifiAgentImpl", "--- create ---");
        this.context = context;
        this.timeoutHandler = new TimeoutHandler();
        this.wifiHelper = new WifiOperation(context);
        // The Wifi*Task classes cast WifiOperation's listener to WifiAgent, which holds because it
        // is set to this instance here.
        wifiHelper.listener = this;
        this.socketManager = new WebSocketServerManager();

    }

    public final void handleConnectFail(@NonNull WifiConnectError errorCode) {
        // Removing the pending timeout (what = 1) keeps an already reported failure from being
        // followed by a CONNECT_WIFI_FAILED_TIMEOUT.
        timeoutHandler.removeMessages(1);
        log("wifiConnectFail-" + errorCode);
        if (listener != null) {
            // The callback runs off the caller's thread, and WifiConnectErrorTask logs anything it
            // throws.
            ThreadUtil.runAsyncNamed(new WifiConnectErrorTask(this, errorCode), "wifiConnectFail");
        }
    }

    public final void log(String msg) {
        PenLog.warn("WifiAgentImpl", msg);
    }

    public void onDisconnected() {
        log("wifiDisconnected--------");

        //closeServer
        PenLog.warn("WebSocketOperation", "---destroy---");
        // Shutting the executor makes loopTask exit at its next 30 ms check. The field is then
        // cleared, so a later start() installs a fresh executor.
        ExecutorService executor = socketManager.executor;
        if (executor != null && !executor.isShutdown()) {
            socketManager.executor.shutdown();
        }
        socketManager.executor = null;
        socketManager.messageQueue.clear();
        socketManager.pendingQueue.clear();
        socketManager.stop();

        // wifiInfo doubles as the connected marker. onReset is posted only when it was set, so a
        // repeated disconnect repeats the teardown without notifying again.
        if (wifiInfo != null) {
            wifiInfo = null;
            if (listener != null) {
                ThreadUtil.runAsyncNamed(new WifiDisconnectedTask(this), "wifiDisconnected");
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public class TimeoutHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what = 1 is the connection timeout. It is reported as
                // CONNECT_WIFI_FAILED_TIMEOUT through handleConnectFail, which removes message 1 a
                // second time.
                case 1:
                    removeMessages(1);
                    WifiAgent.this.handleConnectFail(
                            WifiConnectError.CONNECT_WIFI_FAILED_TIMEOUT);
                    break;
                default:
                    break;
            }
        }
    }
}
