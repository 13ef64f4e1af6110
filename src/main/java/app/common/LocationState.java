/*
 * Keeps the phone's latest location fix in one lazily created object that holds the first caller's
 * context.
 */
package app.common;

import android.content.Context;

import app.ble.MainMapModule;

public class LocationState {
    // 单例实例
    public static LocationState instance = null;

    public double latitude, longitude, altitude;
    public float accuracy;
    public Context context = null;

    public LocationListener2 listener;

    public static synchronized LocationState getInstance(Context context) {
        if (instance == null) {
            instance = new LocationState(context);
        }
        return instance;
    }

    public LocationState(Context context) {
        this.context = context;
    }

    /**
     * Stores all four values, then forwards latitude, longitude and altitude, but not accuracy, to
     * the listener.
     */
    public void setLocation(double latitude, double longitude, double altitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        // The listener is cast to MainMapModule, so any other LocationListener2 implementation
        // would throw ClassCastException here.
        if (listener != null) {
            ((MainMapModule)listener).setLocation(latitude, longitude, altitude);
        }
    }

    public interface LocationListener2 {
    }
}
