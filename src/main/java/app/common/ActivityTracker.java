/*
 * Tracks how many activities are started, to tell when the app moves between foreground and
 * background; the callbacks object only receives events once registered with the Application. When
 * the count rises to 1 it sets the shared HyApplication.appState to 0. When the count drops to 0
 * it sets appState to 1 and closes the device's TCP and relay connections. Both changes run only
 * while a listener is assigned; without one the count is still kept, but nothing else happens.
 */
package app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.tcp.DeviceConnection;

import com.hy.five.HyApplication;
import com.hy.five.tcp.RelayTcpManager;
import com.hy.five.tcp.TcpManager;

public class ActivityTracker {
    public StateListener listener;

    public ActivityTracker() {
    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Lives inside the anonymous callbacks object, so it counts every activity that the
        // registered Application reports.
        public int activityCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            // Counting in onStarted/onStopped, not resumed/paused, keeps the count above zero when
            // switching screens: Android starts the new activity before it stops the old one.
            activityCount++;
            // 检查是否全局的第一个 Activity
            if (activityCount == 1) {
                // 应用回到前台，更新状态（0 表示前台）
                if (listener != null) {
                    HyApplication.appState = 0;
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // 检查是否全局的最后一个 Activity
            if (activityCount == 0) {
                // 应用进入后台，更新状态（1 表示后台）并断开连接
                if (listener != null) {
                    HyApplication.appState = 1;

                    // Each manager is looked up from the connection singleton at this moment and
                    // may be null if it was never created, so each is closed only when present.
                    TcpManager tcpManager = DeviceConnection.getInstance(HyApplication.appContext).tcpManager;
                    if (tcpManager!=null){
                        tcpManager.closeSocket(true);
                    }

                    RelayTcpManager relayTcpManager = DeviceConnection.getInstance(HyApplication.appContext).relayTcpManager;
                    if (relayTcpManager!=null){
                        relayTcpManager.disconnect(true);
                    }
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface StateListener
    {
    }
}
