package app.main.presenter;

import static app.ble.MainMapModuleTest.fix;
import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.hy.five.Hosts;
import com.hy.five.MapCalls;
import com.hy.five.R;
import com.hy.five.location.MyLocationService;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.main.view.MainActivity;

import app.ble.AMapClickListener;
import app.ble.MainMapModule;
import app.command.CommandCode;
import app.common.AppPreferences;
import app.device.FlyGpsSender;
import app.device.FlySendManager;
import app.device.settings.DeviceManager;
import app.device.settings.FlightStateManager;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import app.util2.CoordTransform;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libsdl.app.FlyReceiveGPSInfo;
import org.libsdl.app.FlyReceiveInfo;
import org.libsdl.app.FlySendCircleInfo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Follow-me, orbit, a waypoint route and the flight limits, each to its frames on the stand-in
 * device's flight link, which reads them as the stand-in engine packs them. The aircraft's state
 * is handed to the flight state as the decoder would: opened here without the home screen or a
 * passed handshake, which set the flight state listening to the link, the screen does not hear
 * the device's answers (a route's first point goes out again and again).
 */
@RunWith(RobolectricTestRunner.class)
public class AutomatedFlightTest {

    Context app;
    ActivityController<MainActivity> screen;
    ServiceController<TcpManager> service;
    MainActivity activity;
    MainPresenter presenter;
    MainMapModule map;
    FlightStateManager aircraft;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        Hosts.device.platform = "A17-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // this run of the app ends: its flight link closes (the device's telemetry stops coming)
        // and its flight state's timer stops, so nothing of it reaches the screen of the next
        FlySendManager.instance.commandSocket.close();
        FlySendManager.instance.dataSocket.close();
        ((FlightStateManager) DeviceManager.device).timer.cancel();
    }

    /**
     * The main screen, the phone at that place (then 11 m north), and an aircraft with a good GPS
     * fix there, 30 m up.
     */
    void start(double latitude, double longitude) throws Exception {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        presenter = activity.presenter;
        map = presenter.mapPresenter;
        Robolectric.buildService(MyLocationService.class).create();
        fix(latitude, longitude);
        fix(latitude + 0.0001, longitude);
        aircraft = (FlightStateManager) DeviceManager.device;
        FlyReceiveInfo state = new FlyReceiveInfo();
        state.setGpsFine(1);
        state.setMode_gps(1);
        aircraft.onReceiveInfo(state);
        FlyReceiveGPSInfo gps = new FlyReceiveGPSInfo();
        gps.setAirplaneLat((int) (latitude * 1E7));
        gps.setAirplaneLon((int) (longitude * 1E7));
        gps.setAltitude(1300);
        aircraft.onGpsInfo(gps);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The flight-link datagrams of that length the device got since from. */
    static int frames(int from, int length) {
        List<byte[]> frames = new ArrayList<>(Hosts.device.flightFrames);
        int count = 0;
        for (int i = from; i < frames.size(); i++) {
            count += frames.get(i).length == length ? 1 : 0;
        }
        return count;
    }

    static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followMeSendsThePhonesPositionOnceConfirmed() throws Exception {
        start(22.54, 114.05);
        int from = Hosts.device.flightFrames.size();
        presenter.showPlayDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(R.id.submit_tv);
        assertFalse(dialog.isShowing());
        assertFalse(FlySendManager.instance.dataSender.idle);
        // the phone's own fix, WGS-84 in 1e-7 degrees, every 200 ms (12 bytes each)
        assertEquals((int) (22.5401 * 1E7), FlyGpsSender.gpsInfo.getFollowGpsLat());
        assertEquals((int) (114.05 * 1E7), FlyGpsSender.gpsInfo.getFollowGpsLon());
        assertTrue(waitFor(() -> frames(from, 12) >= 3));
        assertArrayEquals(new int[]{(int) (114.05 * 1E7), (int) (22.5401 * 1E7)}, Hosts.device.follow);
    }

    @Test
    public void orbitSendsTheCircleChosenInItsDialogAroundTheAircraft() throws Exception {
        start(22.54, 114.05);
        int from = Hosts.device.flightFrames.size();
        presenter.showAdjustDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar radius = dialog.findViewById(R.id.radius_seek_bar);
        TextView label = dialog.findViewById(R.id.radius_tv);
        assertEquals(5, radius.getProgress());
        radius.setProgress(12);
        assertEquals("12 m", label.getText().toString());
        tap(R.id.ni_select);
        tap(R.id.submit_tv);
        FlySendCircleInfo circle = aircraft.sendCircleInfo;
        assertEquals(120, circle.getCircleRadius());
        assertEquals(50, circle.getCircleSpeed());
        assertEquals(225400000, circle.getCircleGpsLat());
        // 25 frames of 16 bytes, 20 ms apart
        assertTrue(waitFor(() -> frames(from, 16) == 25));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, frames(from, 16));
        // the device's: centre, speed, altitude (30 m), radius and laps
        assertArrayEquals(new int[]{(int) (114.05 * 1E7), 225400000, 50, 300, 120, 0}, Hosts.device.orbit);
    }

    /** Shrinks the map with a tap, picks two points 110 and 220 m north of the phone with the route tool, and sends them. */
    LatLng[] pickAndSend() {
        LatLng[] points = {new LatLng(map.gpsLat + 0.001, map.gpsLng), new LatLng(map.gpsLat + 0.002, map.gpsLng)};
        if (map.isAmapMode) {
            AMapClickListener listener = new AMapClickListener(map);
            listener.onMapClick(new LatLng(map.gpsLat, map.gpsLng));
            activity.findViewById(R.id.iv_map_draw_btn).performClick();
            for (LatLng point : points) {
                listener.onMapClick(point);
            }
        } else {
            map.baiduMap.clickListener.onMapClick(new com.baidu.mapapi.model.LatLng(map.gpsLat, map.gpsLng));
            activity.findViewById(R.id.iv_map_draw_btn).performClick();
            for (LatLng point : points) {
                map.baiduMap.clickListener.onMapClick(new com.baidu.mapapi.model.LatLng(point.latitude, point.longitude));
            }
        }
        assertEquals(2, map.routePoints.size());
        activity.findViewById(R.id.iv_map_send_btn).performClick();
        return points;
    }

    @Test
    public void aRoutePickedOnTheAMapInChinaIsSentInGcj02() throws Exception {
        start(22.54, 114.05);
        MapCalls amap = new MapCalls(map.amap);
        map.amap = amap.map;
        int from = Hosts.device.flightFrames.size();
        LatLng[] points = pickAndSend();
        // numbered markers, and dotted lines from the aircraft to the first and on to the second
        assertEquals(2, map.amapMarkers.size());
        List<PolylineOptions> lines = amap.of("addPolyline");
        assertEquals(2, lines.size());
        assertEquals(new LatLng(map.flyLat, map.flyLng), lines.get(0).getPoints().get(0));
        assertEquals(points[1], lines.get(1).getPoints().get(1));
        // the first point goes out (again until the aircraft takes it) converted once more
        assertTrue(waitFor(() -> frames(from, 16) >= 2));
        double[] sent = CoordTransform.wgs84ToGcj02(points[0].latitude, points[0].longitude);
        assertEquals((int) (sent[0] * 1E7), FlySendManager.instance.wayPointInfo.getPointGpsLat());
        assertEquals((int) (sent[1] * 1E7), FlySendManager.instance.wayPointInfo.getPointGpsLon());
        assertEquals(50, FlySendManager.instance.wayPointInfo.getPointSpeed());
        assertEquals(300, FlySendManager.instance.wayPointInfo.getPointAltitude());
    }

    @Test
    public void aRoutePickedOutsideChinaIsSentAsPicked() throws Exception {
        start(47.37, 8.54);
        assertFalse(map.isAmapMode);
        int from = Hosts.device.flightFrames.size();
        LatLng[] points = pickAndSend();
        assertEquals(2, map.baiduPolylines.size());
        assertTrue(waitFor(() -> frames(from, 16) >= 2));
        assertEquals((int) (points[0].latitude * 1E7), FlySendManager.instance.wayPointInfo.getPointGpsLat());
        assertEquals((int) (points[0].longitude * 1E7), FlySendManager.instance.wayPointInfo.getPointGpsLon());
    }

    @Test
    public void aLongRangeAircraftGetsItsLimitsOnConnecting() throws Exception {
        service = Robolectric.buildService(TcpManager.class).create();
        DeviceConnection link = DeviceConnection.getInstance(app);
        assertTrue(waitFor(link::isConnected));
        // a long-range model (user type 17) on the mode 4 flight link (protocol 1002)
        Hosts.device.platform = "A17-2K-134217728-2-0-1-1-0001-1-1002-1-17-0-0-0-0";
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        AppPreferences settings = AppPreferences.getInstance(app);
        assertTrue(waitFor(() -> settings.getCameraInfo() != null));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        presenter = activity.presenter;
        presenter.currentMedia = settings.getCameraInfo();
        presenter.stopTcpInitThread();
        int from = Hosts.device.flightFrames.size();
        // what a passed handshake leads to
        presenter.messageHandler.sendEmptyMessage(33);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, FlySendManager.instance.packetSender.mode);
        // all-zero limits, as the base frame (header, 19 bytes) and the extended one (10 bytes),
        // 25 times each for each start: the stream's first frames, before the decoder exists, ask
        // for the parameters again, and a reply that comes while 33 still runs starts it once more
        assertTrue(waitFor(() -> frames(from, 23) > 0 && frames(from, 23) % 25 == 0 && frames(from, 14) == frames(from, 23)));
    }
}
