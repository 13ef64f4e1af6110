/*
 * Starts the app's background services once per process, and only after the privacy flag read
 * through AppPreferences.isPrivacy is true. The two TCP managers start first, then
 * MyLocationService, then MusicInfo2ThreadService.
 */
package app.common;

import android.content.Context;
import android.content.Intent;

import com.hy.five.location.MyLocationService;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.tcp.RelayTcpManager;
import com.hy.five.tcp.TcpManager;

public class ServiceStarter {
    public static ServiceStarter instance = null;

    public static synchronized ServiceStarter getInstance() {
        if (instance == null) {
            instance = new ServiceStarter();
        }
        return instance;
    }

    public boolean started = false;

    public void startServices(Context context) {
        boolean  privacy = AppPreferences.getInstance(context).isPrivacy();
        // Before acceptance the call does nothing and leaves started false, so a later call after
        // acceptance still starts the services.
        if (privacy && !started) {
            // 开启网络服务
            Intent netIntent = new Intent(context, TcpManager.class);
            context.startService(netIntent);
            Intent relayIntent = new Intent(context, RelayTcpManager.class);
            context.startService(relayIntent);

            // 启动定位服务
            Intent locationIntent = new Intent(context, MyLocationService.class);
            context.startService(locationIntent);

            // 启动音乐信息服务
            Intent musicIntent = new Intent(context, MusicInfo2ThreadService.class);
            context.startService(musicIntent);

            // Set only after all four start requests, so any later call skips them.
            started = true;
        }
    }
}
