package com.hy.five.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.hy.five.Hosts;

import app.common.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone's place, as the location service the home screen starts keeps it: the last fix, its
 * country as the geocoder names it, and the magnetic declination there.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLocationServiceTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    @Test
    public void theLastFixGivesThePlaceAndTheDeclination() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(MyLocationService.class).create();
        for (int i = 0; i < 200 && !AppPreferences.prefs.contains("KEY_PHONE_LAT"); i++) {
            Thread.sleep(25);
        }
        assertEquals(-33.87f, AppPreferences.prefs.getFloat("KEY_PHONE_LAT", 0), 1e-4);
        assertEquals(151.21f, AppPreferences.prefs.getFloat("KEY_PHONE_LON", 0), 1e-4);
        // the phone names no country here (the host has no geocoder): none is kept
        assertEquals("", AppPreferences.getInstance(app).getCountry());
        // about 13 degrees east in Sydney
        assertEquals(13, AppPreferences.prefs.getInt("KEY_DECLINATION", 0));
    }

    @Test
    public void withoutLocationPermissionNothingIsKept() throws Exception {
        MyLocationService service = Robolectric.buildService(MyLocationService.class).create().get();
        Thread.sleep(200);
        assertFalse(AppPreferences.prefs.contains("KEY_PHONE_LAT"));
        assertFalse(AppPreferences.prefs.contains("KEY_DECLINATION"));
        assertTrue(service.latitude == 0 && service.longitude == 0);
    }
}
