/*
 * Tests the home screen's cloud calls through HeadActivity's presenter. A device remembered from
 * an earlier connection makes the screen activate the platform and the app, and the start image
 * and video then come down. The phone's place, found by the geocoder, is sent with the activation.
 * A newer version is offered and skipped. Requests use a JSON envelope and are handed to the
 * presenter's handler with postToHandler under message 18 or 40, which is how the presenter would
 * receive them.
 */
package app.head.presenter;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.hy.five.Hosts;
import com.hy.five.location.MyLocationService;
import com.hy.five.network.PlatformService;
import com.hy.five.network.VersionService;
import com.hy.five.ui.head.view.HeadActivity;

import app.common.AppPreferences;
import app.util.StringUtils;

import hosts.CloudHost;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's platform and version calls against the stand-in cloud, through its presenter. */
@RunWith(RobolectricTestRunner.class)
public class HeadCloudTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // Privacy is accepted before any HeadActivity is built, since each test builds its own.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPrivacy(true);
    }

    static RequestBody envelope(Object params) throws Exception {
        // The id, sign and ver keys are fixed; the shown tests check only what comes back.
        JSONObject request = new JSONObject().put("id", "12345678").put("sign", "s").put("ver", "2.0");
        // With null params the key is left out entirely, as the version check sends it.
        if (params != null) {
            request.put("params", params);
        }
        return RequestBody.create(MediaType.parse("text/plain"), request.toString());
    }

    @Test
    public void theDeviceActivatesItsPlatformAndTheAppThenTheStartMediaComeDown() throws Exception {
        // what the device reported on an earlier connection
        AppPreferences.prefs.edit().putString("key_platform_data", "M8-720P-3-2-16-1-3-000300020001-2-2-1-3-1-1-0-0")
                .putString("KEY_DEVICE_ID", "HY0001").putString("KEY_FW_VERSION", "1.3.18").commit();
        // The stored platform data, device id and firmware version are what make the screen
        // activate on start.
        HeadActivity head = Robolectric.buildActivity(HeadActivity.class).setup().get();
        // KEY_APP_ID reads -1 until the activation has stored an id.
        waitFor(() -> AppPreferences.prefs.getInt("KEY_APP_ID", -1) > 0);
        assertEquals(1, AppPreferences.prefs.getInt("KEY_PLATFORM_FACTORY_ID", -1));
        assertEquals(1, AppPreferences.prefs.getInt("KEY_PLATFORM_ID", -1));
        assertTrue(AppPreferences.prefs.getInt("KEY_APP_ID", -1) > 0);

        // The information call for params 1 is made here and its answer handed to the presenter as
        // message 18.
        StringUtils.postToHandler(head.presenter.messageHandler, 18, 16,
                ((PlatformService) StringUtils.getService(PlatformService.class)).getInformation(envelope(1)));
        // Both paths are stored only after their downloads, so the wait covers both media.
        waitFor(() -> !AppPreferences.prefs.getString("KEY_APP_START_IMAGE", "").isEmpty()
                && !AppPreferences.prefs.getString("KEY_APP_START_VIDEO", "").isEmpty());
        File image = new File(AppPreferences.prefs.getString("KEY_APP_START_IMAGE", ""));
        // The stored image must match the host's file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/hosts/data/platform/1/start.png").toPath()), Files.readAllBytes(image.toPath()));
        // Only the video path's ending is checked, not its bytes.
        assertTrue(AppPreferences.prefs.getString("KEY_APP_START_VIDEO", "").endsWith("/1/1/start.mp4"));
        assertEquals(1, AppPreferences.prefs.getInt("KEY_APP_TAG", -1));
    }

    /** The phone's geocoder, which names Sydney for any position (Robolectric's names nothing). */
    @Implements(Geocoder.class)
    public static class SydneyGeocoder {
        /**
         * Returns the same single address whatever the coordinates and max are, and only in tests
         * configured with this shadow.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.ENGLISH);
            address.setCountryCode("AU");
            address.setCountryName("Australia");
            address.setAdminArea("New South Wales");
            address.setLocality("Sydney");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = SydneyGeocoder.class)
    public void thePhonesPlaceGoesWithTheAppsActivation() throws Exception {
        // the phone's last fix, kept by the location service the home screen starts
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the service is created so it may read the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        fix.setTime(System.currentTimeMillis());
        // The simulated location becomes the location manager's last known one, which the service
        // created next picks up.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Robolectric.buildService(MyLocationService.class).create();
        // This waitFor returns whether the condition held, so a country that never arrives fails
        // here.
        assertTrue(waitFor(() -> !AppPreferences.getInstance(app).getCountry().isEmpty()));
        // then the home screen of a device known from an earlier connection activates the app
        AppPreferences.prefs.edit().putString("key_platform_data", "M8-720P-3-2-16-1-3-000300020001-2-2-1-3-1-1-0-0")
                .putString("KEY_DEVICE_ID", "HY0001").putString("KEY_FW_VERSION", "1.3.18").commit();
        // The screen is built only after the country is stored, so the activation it sends carries
        // the place.
        Robolectric.buildActivity(HeadActivity.class).setup();
        assertTrue(waitFor(() -> AppPreferences.prefs.getInt("KEY_APP_ID", -1) > 0));
        // The host's activation record is looked up by the id the app received.
        Map<String, Object> activation = CloudHost.activation(AppPreferences.prefs.getInt("KEY_APP_ID", -1));
        assertEquals("Australia", activation.get("position"));
        assertEquals("New South Wales", activation.get("province"));
        assertEquals("Sydney", activation.get("city"));
    }

    @Test
    public void aNewerVersionIsOfferedAndCanBeSkipped() throws Exception {
        HeadActivity head = Robolectric.buildActivity(HeadActivity.class).setup().get();
        // The version answer reaches the presenter as message 40.
        StringUtils.postToHandler(head.presenter.messageHandler, 40, 16,
                ((VersionService) StringUtils.getService(VersionService.class)).checkVersion(envelope(null)));
        // Waits for a dialog that is both created and showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(2131296520)).getText().toString().endsWith("更快连接飞机，新增音乐库"));
        // The click stores the offered version as skipped; the idle below lets it take effect.
        dialog.findViewById(2131296454).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppPreferences.prefs.getInt("KEY_SKIP_VERSION", 0));
    }
}
