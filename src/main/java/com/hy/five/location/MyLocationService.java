/*
 * Android service that tracks the device position from GPS and feeds it into shared app state.
 * onCreate fetches the preferences, device and location-state singletons. If fine or coarse
 * location permission is granted, it seeds latitude, longitude and altitude from the last known
 * fix and registers locationListener for GPS updates with a 200 ms minimum interval and a 0 m
 * minimum distance. The seed and every later fix are pushed to the location tracker and followed
 * by updateDeclination, which records the magnetic declination in preferences once per service
 * instance. onDestroy unregisters the listener, and the service cannot be bound.
 */
package com.hy.five.location;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.StringUtils;
import app.util2.LocationUtils;
import app.device.settings.DeviceManager;
import app.common.LocationState;
import app.common.AppPreferences;

public class MyLocationService extends Service {

    public AppPreferences preferences;
    public DeviceManager mapService;
    /**
     * Last known fix in degrees and meters; it is written by onCreate from the cached location and
     * by every GPS update, and read by updateDeclination.
     */
    public double latitude;
    public double longitude;
    public double altitude;
    public LocationState locationTracker;
    /**
     * Set after the first declination check, so later fixes skip it until a new service instance
     * is created.
     */
    public boolean declinationSaved = false;
    /**
     * Registered from onCreate without a Looper, so its callbacks arrive on the main thread; it
     * relies on locationTracker having been set in onCreate.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            altitude = location.getAltitude();
            // Coordinates are scaled to integer units of 1e-7 degree, truncated toward zero; for
            // example 45.5 becomes 455000000, and even 180 degrees gives 1800000000, which is
            // within int range.
            DeviceManager.device.setRange(Double.valueOf(latitude * 1E7).intValue(), Double.valueOf(longitude * 1E7).intValue());
            // Passes the fix's own accuracy in meters, whereas the seed in onCreate passes a fixed
            // value.
            locationTracker.setLocation(altitude, latitude, longitude, location.getAccuracy());
            updateDeclination();
        }

        // Provider status and enable or disable changes are ignored; only new fixes are acted on.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public void updateDeclination() {
        //判断磁偏角是否变了，来设置到preferences中
        if (!declinationSaved) {
            // GeomagneticField takes float coordinates and a time in milliseconds, and the
            // declination comes back in degrees.
            GeomagneticField field = new GeomagneticField((float) latitude, (float) longitude, (float) altitude, System.currentTimeMillis());
            // Rounds to the nearest whole degree with halves rounded up, so -6.4 becomes -6 and
            // 2.5 becomes 3.
            int newValue = Math.round(field.getDeclination());
            // A missing key reads as 0, so a rounded declination of 0 is never written; an
            // unchanged value is not rewritten.
            if (AppPreferences.prefs.getInt("KEY_DECLINATION", 0) !=  newValue)
                StringUtils.putInt(AppPreferences.prefs, "KEY_DECLINATION", newValue);
            // Set even when nothing was written, so only the first fix of this instance is
            // checked.
            declinationSaved = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = AppPreferences.getInstance(this);
        mapService = DeviceManager.getInstance(this, 0, null);
        locationTracker = LocationState.getInstance(this);

        // Proceeds when either permission is granted; with neither, the service stays alive with
        // its coordinates at 0 and never registers for fixes.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = LocationUtils.getLastKnownLocation(this, mLocationManager);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            altitude = location.getAltitude();
            // Reverse geocoding runs on its own thread so onCreate, which runs on the main thread,
            // does not wait for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LocationUtils.reverseGeocodeAndSave(
                            preferences,
                            latitude,
                            longitude);
                }
            }).start();

            // The seeded fix is given a fixed accuracy of 1000.0f rather than the cached
            // location's own value.
            locationTracker.setLocation(altitude, latitude, longitude, 1000.0f);
            //判断磁偏角是否变了，来设置到preferences中
            updateDeclination();
        }

        // 参数有：最小时间，最小距离，位置监听器
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 200, 0, locationListener);
    }

    @Override
    public void onDestroy() {
        LocationManager mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (mLocationManager != null) {
            // Without this, the LocationManager keeps calling the listener, and through it the
            // tracker, after the service is destroyed.
            mLocationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service; clients that try to bind get no
        // interface.
        return null;
    }
}
