package app.ble;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.hy.five.Hosts;
import com.hy.five.MapCalls;
import com.hy.five.R;
import com.hy.five.location.MyLocationService;
import com.hy.five.ui.main.view.MainActivity;

import app.common.SessionState;
import app.core.FlySafeProto;
import app.main.presenter.MainPresenter;
import app.util2.CoordTransform;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map of the main screen: AMap inside mainland China, the code's other map elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class MainMapModuleTest {

    Context app;
    MainActivity activity;
    MainPresenter presenter;
    MainMapModule map;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the fly-safe zones, as the launch screen reads them from the bundled file
        SessionState.getInstance().pending = FlySafeProto.ZoneSet.parseFrom(app.getAssets().open("CN_1.6.4"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        presenter = activity.presenter;
        map = presenter.mapPresenter;
        Robolectric.buildService(MyLocationService.class).create();
    }

    /** A fix of the phone's GPS, as Android hands it to the app's location service. */
    public static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(30);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The aircraft's telemetry in 1e-7 degrees: its home point (4632), then its position (4379). */
    void telemetry(double homeLat, double homeLng, double lat, double lng) {
        presenter.messageHandler.obtainMessage(4632, (int) (homeLat * 1E7), (int) (homeLng * 1E7)).sendToTarget();
        presenter.messageHandler.obtainMessage(4379, (int) (lat * 1E7), (int) (lng * 1E7)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Within about 10 m of the WGS-84 point's GCJ-02 place. */
    static void assertGcj(double lat, double lng, double shownLat, double shownLng) {
        double[] gcj = CoordTransform.wgs84ToGcj02(lat, lng);
        assertEquals(gcj[0], shownLat, 1E-4);
        assertEquals(gcj[1], shownLng, 1E-4);
        assertTrue(Math.abs(shownLat - lat) > 1E-3);
    }

    @Test
    public void inChinaTheAMapFollowsThePhoneTheAircraftAndItsHomeWithTheZones() throws Exception {
        MapCalls amap = new MapCalls(map.amap);
        map.amap = amap.map;
        fix(22.54, 114.05);
        assertTrue(map.isAmapMode);
        // the phone, its circle and the camera, in GCJ-02
        assertGcj(22.54, 114.05, map.amapSelfMarker.getPosition().latitude, map.amapSelfMarker.getPosition().longitude);
        assertGcj(22.54, 114.05, map.amapAccuracyCircle.getCenter().latitude, map.amapAccuracyCircle.getCenter().longitude);
        assertEquals(map.accuracyRadius, map.amapAccuracyCircle.getRadius(), 0);
        List<LatLng> camera = amap.cameraTargets();
        assertGcj(22.54, 114.05, camera.get(camera.size() - 1).latitude, camera.get(camera.size() - 1).longitude);

        telemetry(22.541, 114.051, 22.545, 114.055);
        assertGcj(22.541, 114.051, map.amapTargetMarker.getPosition().latitude, map.amapTargetMarker.getPosition().longitude);
        assertGcj(22.545, 114.055, map.flyLat, map.flyLng);

        // the cleared map draws the zone file's zone again, and the phone keeps its own circle
        activity.findViewById(R.id.iv_map_clear_btn).performClick();
        assertTrue(waitFor(() -> {
            for (CircleOptions circle : amap.<CircleOptions>of("addCircle")) {
                if (circle.getCenter().latitude == 40.0799 && circle.getCenter().longitude == 116.6031 && circle.getRadius() == 5000) {
                    return true;
                }
            }
            return false;
        }));
        Thread.sleep(200);
        assertGcj(22.54, 114.05, map.amapAccuracyCircle.getCenter().latitude, map.amapAccuracyCircle.getCenter().longitude);
        assertEquals(map.accuracyRadius, map.amapAccuracyCircle.getRadius(), 0);

        // a tap on the map swaps it with the small window and shows its tools; the end of a route
        // flight (4486) swaps it back
        int width = activity.mapLayout.getLayoutParams().width;
        int miniWidth = activity.mapMiniLayout.getLayoutParams().width;
        new AMapClickListener(map).onMapClick(new LatLng(map.gpsLat, map.gpsLng));
        assertFalse(map.isMapEnlarged);
        assertEquals(miniWidth, activity.mapLayout.getLayoutParams().width);
        assertEquals(width, activity.mapMiniLayout.getLayoutParams().width);
        assertEquals(View.VISIBLE, activity.mapToolbarLayout.getVisibility());
        Thread.sleep(1000);
        presenter.messageHandler.sendEmptyMessage(4486);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.isMapEnlarged);
        assertEquals(width, activity.mapLayout.getLayoutParams().width);
        assertEquals(View.GONE, activity.mapToolbarLayout.getVisibility());
    }

    @Test
    public void elsewhereWithoutPlayServicesTheMapTurnsToBaiduInWgs84() throws Exception {
        // the first fix outside China changes the map (this phone has no Play services)
        fix(47.37, 8.54);
        assertFalse(map.isAmapMode);
        assertNull(map.googleMapView);
        assertSame(activity.mapLayout, map.baiduMapView.getParent());
        assertEquals(View.GONE, map.textureMapView.getVisibility());
        fix(47.371, 8.541);
        assertEquals(47.371, map.baiduSelfMarker.getPosition().latitude, 0);
        assertEquals(8.541, map.baiduMap.getMapStatus().target.longitude, 0);
        assertNotNull(map.baiduAccuracyCircle);

        telemetry(47.372, 8.542, 47.374, 8.545);
        assertEquals(47.372, map.baiduTargetMarker.getPosition().latitude, 1E-6);
        assertEquals(47.374, map.flyLat, 1E-6);
        // the aircraft's icon sits where its position falls on the map
        Point point = map.baiduMap.getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(map.flyLat, map.flyLng));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.planeImg.getLayoutParams();
        assertEquals(point.x - activity.planeImg.getWidth() / 2, params.leftMargin);
        assertEquals(point.y - activity.planeImg.getHeight() / 2, params.topMargin);
        // the map's centre, the phone, falls on the middle of the map shown
        assertEquals(new Point(activity.mapLayout.getWidth() / 2, activity.mapLayout.getHeight() / 2),
                map.baiduMap.getProjection().toScreenLocation(map.baiduMap.getMapStatus().target));
    }
}
