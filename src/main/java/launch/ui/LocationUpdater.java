/*
 * Reads the device's last known location and, if there is one, reverse-geocodes its latitude and
 * longitude through LocationUtils, saving the result into the launch activity's settings. With no
 * known location it does nothing.
 */
package launch.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.hy.five.ui.launch.LaunchActivity;

import app.util2.LocationUtils;

/**
 * 启动界面位置更新插件
 */
public class LocationUpdater implements Runnable {
    public final LaunchActivity activity;
    public final Context context;

    public LocationUpdater(LaunchActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = LocationUtils.getLastKnownLocation(activity, locationManager);
        if (location != null) {
            LocationUtils.reverseGeocodeAndSave(activity.settings,location.getLatitude(),location.getLongitude());
        }
    }
}
