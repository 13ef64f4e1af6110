package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.hy.five.HyApplication;

import app.common.AppPreferences;

import java.util.List;
import java.util.Locale;

/**
 * The phone's location: the freshest last known fix of any provider, and its country and region
 * stored beside it in the preferences.
 */
public class LocationUtils {

    /**
     * Null without location permission or without any fix.
     */
    public static Location getLastKnownLocation(Context context, LocationManager locationManager) {
        if (locationManager == null
                || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return null;
        }
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    /**
     * Stores the position, then its country code and region as the geocoder names them (the
     * region rules read these), and its country, province and city as the app's registration
     * sends them. Without a geocoder answer only the position is stored.
     */
    public static void reverseGeocodeAndSave(AppPreferences settings, double latitude, double longitude) {
        AppPreferences.prefs.edit().putFloat("KEY_PHONE_LAT", (float) latitude)
                .putFloat("KEY_PHONE_LON", (float) longitude).apply();
        try {
            Geocoder geocoder = new Geocoder(HyApplication.appContext, Locale.ENGLISH);
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                AppPreferences.prefs.edit().putString("KEY_COUNTRY", address.getCountryCode())
                        .putString("KEY_REGION", address.getAdminArea())
                        .putString("KEY_LOCATION_COUNTRY", address.getCountryName())
                        .putString("KEY_LOCATION_PROVINCE", address.getAdminArea())
                        .putString("KEY_LOCATION_CITY", address.getLocality()).apply();
            }
        } catch (Exception e) {
            Log.w("LocationUtils", "reverse geocode failed: " + e);
        }
    }
}
