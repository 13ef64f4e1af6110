package com.hy.five.ui.main.view;

import static app.ble.MainMapModuleTest.fix;
import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hy.five.Hosts;
import com.baidu.mapapi.model.LatLng;
import com.hy.five.R;
import com.hy.five.location.MyLocationService;
import com.hy.five.view.SlideUnlockView;
import com.hy.five.fragment.CheckDelayFragment;
import com.hy.five.tcp.RelayTcpManager;
import com.hy.five.tcp.TcpManager;

import app.ble.MainMapModule;
import app.command.CommandCode;
import app.common.AppPreferences;
import app.device.FlySendManager;
import app.device.settings.FlightStateManager;
import app.fly.db.FlyDbHelper;
import app.main.listener.MainMenuListener;
import app.main.presenter.MainPresenter;
import com.hy.five.model.MainMenuItem;
import app.tcp.DeviceConnection;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's flight jobs, from the step a passed handshake leads to (message 33), with the
 * stand-in device on the flight link.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {

    ServiceController<TcpManager> service;
    ActivityController<MainActivity> screen;
    MainActivity activity;
    MainPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // the drone as it stands before any flight (the last screen's frames are no longer sent)
        Hosts.device.armed = false;
        Hosts.device.flying = false;
        Hosts.device.altitudeDm = 0;
        Hosts.device.north = 0;
        Hosts.device.east = 0;
        Hosts.device.flightMode = 0;
        Hosts.device.batteryDeciVolts = 84;
        Hosts.device.sportMode = false;
        Hosts.device.magInterference = 0;
        Hosts.device.cardFormat = 0;
        Hosts.device.obstacleDepthMm = new int[]{8000, 8000};
        Hosts.device.platform = "A17-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        service = Robolectric.buildService(TcpManager.class).create();
        assertTrue(waitFor(DeviceConnection.getInstance(RuntimeEnvironment.getApplication())::isConnected));
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        service.destroy();
        // this run of the app ends: its flight link closes and its flight state's timer stops, so
        // nothing of it reaches the next test's app (as AutomatedFlightTest does)
        if (FlySendManager.instance != null) {
            FlySendManager.instance.commandSocket.close();
            FlySendManager.instance.dataSocket.close();
        }
        if (FlightStateManager.instance != null) {
            FlightStateManager.instance.timer.cancel();
        }
    }

    /**
     * The main screen once the device's parameters came and its handshake passed.
     */
    void openFlightScreen() throws Exception {
        AppUtils.submitResultDispatch(DeviceConnection.getInstance(RuntimeEnvironment.getApplication()),
                CommandCode.SYS_PARAM_GET, -1);
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> settings.getCameraInfo() != null
                && Hosts.device.platform.equals(settings.getCameraInfo().platformData)));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        presenter = activity.presenter;
        presenter.currentMedia = settings.getCameraInfo();
        presenter.stopTcpInitThread();
        presenter.messageHandler.sendEmptyMessage(33);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap within a second of the last is taken for a double tap and dropped: this waits past it. */
    static void pastTheDoubleTapWindow() throws InterruptedException {
        long tap = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > tap);
    }

    /** The menu entry tapped, and the dialog it opens confirmed. */
    void confirmFromMenu(int menuEntry) throws InterruptedException {
        pastTheDoubleTapWindow();
        activity.findViewById(menuEntry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
    }

    /**
     * True when the device got a control frame whose block byte at index has the value.
     */
    static boolean sent(int index, int value) {
        synchronized (Hosts.device.controlFrames) {
            for (byte[] frame : Hosts.device.controlFrames) {
                if ((frame[19 + index] & 0xff) == value) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void theDronesHeightShows() throws Exception {
        Hosts.device.armed = true;
        Hosts.device.flying = true;
        Hosts.device.altitudeDm = 300;
        openFlightScreen();
        assertTrue(waitFor(() -> "30.0m".equals(activity.heightValueTv.getText().toString())));
        // the satellites and the battery's voltage from the same link
        assertEquals("12", activity.gpsTv.getText().toString());
        assertTrue(waitFor(() -> (Hosts.device.batteryDeciVolts / 10.0f + "V").equals(activity.batteryTv.getText().toString())));
    }

    @Test
    public void aStickMoveChangesTheFrameSent() throws Exception {
        // a camera offering the touch flight check (function bit 0x10000000)
        Hosts.device.platform = "A17-2K-402653184-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        openFlightScreen();
        // the menu's check: its start button comes after 3 s
        new MainMenuListener(activity).onMenuAction(MainMenuItem.RING_DELAY_CHECK.ordinal() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        CheckDelayFragment check = (CheckDelayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CheckDelayFragment.class.getSimpleName());
        assertFalse(check.submitTv.isEnabled());
        assertTrue(waitFor(() -> check.submitTv.isEnabled()));
        check.submitTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the cruise panel's flag on, the throttle at rest; then the left stick pushed up
        assertTrue(waitFor(() -> sent(2, 128) && sent(5, 0x08)));
        touch(activity.steerLeftView, 0.5f, 0.5f, 0.5f, 0f);
        assertTrue(waitFor(() -> sent(2, 255)));
    }

    @Test
    public void backDuringTheChecksCountdownClosesItWithoutACrash() throws Exception {
        Hosts.device.platform = "A17-2K-402653184-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        openFlightScreen();
        new MainMenuListener(activity).onMenuAction(MainMenuItem.RING_DELAY_CHECK.ordinal() + 1);
        shadowOf(Looper.getMainLooper()).idle();
        CheckDelayFragment check = (CheckDelayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CheckDelayFragment.class.getSimpleName());
        check.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.submitTv == null);
        int left = check.countdownSeconds;
        // the seconds the countdown would have taken pass on the screen
        long end = System.currentTimeMillis() + 4500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(left, check.countdownSeconds);
    }

    /**
     * Unlocks the motors, takes off and lands by sliding, and the flight leaves its record.
     */
    @Test
    public void aFlightTakesOffLandsAndLeavesItsLogs() throws Exception {
        openFlightScreen();
        presenter.debugMode = true;
        assertTrue(waitFor(() -> activity.lockImg.getVisibility() == View.VISIBLE));
        activity.lockImg.performClick();
        assertTrue(waitFor(() -> Hosts.device.armed && activity.lockImg.getVisibility() != View.VISIBLE));
        // take-off: slide to the end
        activity.takeoffImg.performClick();
        slide();
        assertTrue(waitFor(() -> activity.takeoffImg.isSelected()));
        assertTrue(Hosts.device.flying);
        FlightStateManager flight = (FlightStateManager) presenter.getCameraController();
        assertNotNull(flight.currentRecord);
        // ten seconds or more make a record
        long landing = System.currentTimeMillis() + 11000;
        waitFor(() -> System.currentTimeMillis() > landing);
        assertTrue(activity.heightValueTv.getText().toString().startsWith("30"));
        activity.takeoffImg.performClick();
        slide();
        assertTrue(waitFor(() -> !Hosts.device.flying));
        assertTrue(waitFor(() -> activity.lockImg.getVisibility() == View.VISIBLE && flight.currentRecord == null));
        // the row of the flight record, its track, and the debug sheet
        try (Cursor row = FlyDbHelper.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT f_altitude, f_gpx FROM fly_table", null)) {
            assertTrue(row.moveToLast());
            assertEquals(30.0f, row.getFloat(0), 0.01f);
            assertTrue(new File(row.getString(1)).length() > 0);
        }
        assertTrue(presenter.flightLogFile.exists());
        try (FileInputStream in = new FileInputStream(presenter.flightLogFile)) {
            HSSFSheet sheet = new HSSFWorkbook(in).getSheetAt(0);
            assertEquals("距离", sheet.getRow(0).getCell(1).getStringCellValue());
            assertTrue(sheet.getLastRowNum() >= 10);
        }
    }

    @Test
    public void returnHomeIsConfirmedAndSent() throws Exception {
        Hosts.device.armed = true;
        Hosts.device.flying = true;
        openFlightScreen();
        assertTrue(waitFor(() -> presenter.getCameraController().isLocked()));
        confirmFromMenu(R.id.menu_fanhangzhong1_img);
        assertTrue(waitFor(() -> sent(4, 0x08)));
        assertTrue(waitFor(() -> Hosts.device.flightMode == 1 && !Hosts.device.flying));
    }

    /**
     * A route drawn on the map (the phone by the aircraft's home, outside China: the Baidu map)
     * goes to the aircraft point by point, each acknowledged; it flies the route, and at its end
     * the map is enlarged again.
     */
    @Test
    public void aRouteIsAcknowledgedAndFlown() throws Exception {
        // a model whose main screen shows the map (the A17's hides it)
        Hosts.device.platform = "A7-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        Hosts.device.armed = true;
        Hosts.device.flying = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openFlightScreen();
        Robolectric.buildService(MyLocationService.class).create();
        fix(47.3769, 8.5417);
        MainMapModule map = presenter.mapPresenter;
        assertTrue(activity.mapLayout.isShown());
        pastTheDoubleTapWindow();
        // a tap shrinks the map and shows its tools; then points 10 m north, and 10 m on east
        map.baiduMap.clickListener.onMapClick(new LatLng(map.gpsLat, map.gpsLng));
        activity.findViewById(R.id.iv_map_draw_btn).performClick();
        map.baiduMap.clickListener.onMapClick(new LatLng(47.37699, 8.5417));
        map.baiduMap.clickListener.onMapClick(new LatLng(47.37699, 8.54183));
        activity.findViewById(R.id.iv_map_send_btn).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.sent_successfully))));
        assertEquals(2, Hosts.device.route.size());
        assertTrue(waitFor(() -> Hosts.device.flightMode == 4));
        assertTrue(waitFor(() -> map.isMapEnlarged));
        // hovering at its end, 14 m from home
        assertTrue(waitFor(() -> "0.0m/s".equals(activity.hSpeedValueTv.getText().toString())));
        assertEquals(14, Float.parseFloat(activity.distanceValueTv.getText().toString().replace("m", "")), 0.3);
    }

    /**
     * After two presses of the remote's record button the shutter and the sticks still work; a
     * touch at the dial's +4 end sends +4; the preview's pinch zooms about its middle; outside
     * China a tap on the enlarged (Baidu) map shows the route tools.
     */
    @Test
    public void aRecordingTheDialThePinchAndTheRouteToolsOutsideChina() throws Exception {
        // an A18 (platform 8): the device records on its card, the phone makes no encoder
        Hosts.device.platform = "A18-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        openFlightScreen();
        Robolectric.buildService(MyLocationService.class).create();
        fix(47.3769, 8.5417);
        assertTrue(waitFor(() -> presenter.isPreviewing()));
        // the remote's record button (4406) starts a recording and stops it
        presenter.messageHandler.sendEmptyMessage(4406);
        assertTrue(waitFor(() -> MainPresenter.isRecording(presenter)));
        presenter.messageHandler.sendEmptyMessage(4406);
        assertTrue(waitFor(() -> !MainPresenter.isRecording(presenter)));
        assertTrue(activity.shutterImg.isEnabled());
        touch(activity.steerLeftView, 0.5f, 0.5f, 0.5f, 0f);
        assertTrue(waitFor(() -> sent(2, 255)));
        // the exposure dial at 0, touched at its +4 end
        activity.settingImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dial = activity.qualityCountImg;
        long now = SystemClock.uptimeMillis();
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, dial.getWidth() * 0.95f, 1, 0));
        assertTrue(waitFor(() -> new ArrayList<>(Hosts.device.received).stream().anyMatch(c -> c.get("CMD").getAsInt() == CommandCode.AE_SET.ordinal()
                && c.get("PARAM").getAsInt() == 4)));
        // two fingers spread apart on the preview: the picture zooms, its middle kept
        Hosts.showSurfaces(activity.getWindow().getDecorView());
        assertTrue(waitFor(() -> presenter.getEffectQueue().surfaceReady));
        View preview = presenter.previewView;
        for (int step = 0; step <= 6; step++) {
            float apart = preview.getWidth() * (0.1f + 0.05f * step);
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = preview.getWidth() / 2f - apart;
            at[1].x = preview.getWidth() / 2f + apart;
            at[0].y = at[1].y = preview.getHeight() / 2f;
            MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
            ids[1].id = 1;
            preview.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(waitFor(() -> presenter.getEffectQueue().mvpMatrix[5] > 1.5f));
        assertFalse(Float.isNaN(presenter.getEffectQueue().mvpMatrix[12]));
        // the map in front is enlarged: a tap shrinks it and its route tools show
        pastTheDoubleTapWindow();
        presenter.mapPresenter.baiduMap.clickListener.onMapClick(new LatLng(47.3769, 8.5417));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.iv_map_draw_btn).isShown());
    }

    @Test
    public void lowBatteryBeepsEveryFiveSecondsBelowTheDevicesThreshold() throws Exception {
        openFlightScreen();
        ShadowSoundPool sounds = shadowOf(presenter.helper.soundPool);
        Hosts.device.batteryDeciVolts = Hosts.device.lowBatteryDeciVolts;
        assertTrue(waitFor(() -> presenter.getCameraController().hasPermission() == false
                && "7.0V".equals(activity.batteryTv.getText().toString())));
        assertFalse(presenter.messageHandler.hasMessages(4437));
        Hosts.device.batteryDeciVolts = Hosts.device.lowBatteryDeciVolts - 1;
        assertTrue(waitFor(() -> presenter.messageHandler.hasMessages(4437)));
        assertTrue(sounds.wasResourcePlayed(R.raw.beep));
        sounds.clearPlayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(sounds.wasResourcePlayed(R.raw.beep));
        assertEquals(Color.YELLOW, activity.batteryTv.getCurrentTextColor());
        // charged again: the alarm stops
        Hosts.device.batteryDeciVolts = 84;
        assertTrue(waitFor(() -> !presenter.messageHandler.hasMessages(4437)));
    }

    @Test
    public void cruiseHoldsTheChosenDirection() throws Exception {
        Hosts.device.armed = true;
        Hosts.device.flying = true;
        openFlightScreen();
        // forward at half deflection, from the cruise panel and the menu's cruise item
        activity.cruiseDirections[4].performClick();
        activity.cruiseSeekBar.setProgress(50);
        new MainMenuListener(activity).onMenuAction(MainMenuItem.RING_CRUISE.ordinal() + 1);
        assertTrue(waitFor(() -> sent(1, 192) && sent(5, 0x08)));
        // the aircraft flies forward at half its top speed, away from home
        assertTrue(waitFor(() -> "5.0m/s".equals(activity.hSpeedValueTv.getText().toString())));
        float away = Float.parseFloat(activity.distanceValueTv.getText().toString().replace("m", ""));
        assertTrue(waitFor(() -> Float.parseFloat(activity.distanceValueTv.getText().toString().replace("m", "")) > away + 2));
        new MainMenuListener(activity).onMenuAction(MainMenuItem.RING_CRUISE.ordinal() + 1);
        Hosts.device.controlFrames.clear();
        assertTrue(waitFor(() -> sent(1, 128) && sent(5, 0)));
        assertFalse(sent(1, 192));
    }

    @Test
    public void sportModeGoesToTheDroneAndShows() throws Exception {
        openFlightScreen();
        assertEquals(View.GONE, activity.sportTv.getVisibility());
        pastTheDoubleTapWindow();
        activity.findViewById(R.id.menu_hk_sport_img).performClick();
        assertTrue(waitFor(() -> Hosts.device.sportMode));
        assertTrue(waitFor(() -> activity.sportTv.getVisibility() == View.VISIBLE));
    }

    /**
     * The far fly, confirmed from its menu entry (which is named for it), reaches the aircraft,
     * which flies it and reports it: its mode name shows; the aircraft's magnetic interference
     * shows with its band's icon.
     */
    @Test
    public void aFarFlyShowsItsModeAndTheInterferenceShows() throws Exception {
        Hosts.device.armed = true;
        Hosts.device.flying = true;
        openFlightScreen();
        assertTrue(waitFor(() -> presenter.getCameraController().isValid()));
        confirmFromMenu(R.id.menu_reboot_tv);
        assertEquals(activity.getString(R.string.flight_mode_6), ((TextView) activity.findViewById(R.id.menu_reboot_tv)).getText().toString());
        assertTrue(waitFor(() -> Hosts.device.flightMode == 6));
        assertTrue(waitFor(() -> activity.getString(R.string.flight_mode_6).equals(activity.flyModelTv.getText().toString())));
        Hosts.device.magInterference = 250;
        assertTrue(waitFor(() -> "250".equals(activity.geomagneticTv.getText().toString())));
        assertEquals(R.drawable.ic_mag_2, shadowOf(activity.geomagneticImg.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anObstacleUnderTwoMetresWarns() throws Exception {
        openFlightScreen();
        Hosts.device.obstacleDepthMm = new int[]{1500, 8000};
        assertTrue(waitFor(() -> activity.dangerLeft.getVisibility() == View.VISIBLE));
        assertTrue(waitFor(() -> activity.avoidanceTv.getVisibility() == View.VISIBLE));
        Hosts.device.obstacleDepthMm = new int[]{8000, 8000};
        assertTrue(waitFor(() -> activity.dangerLeft.getVisibility() != View.VISIBLE));
    }

    @Test
    public void theCardsSpaceShowsAndTheFormatItAsksForRuns() throws Exception {
        Hosts.device.cardFormat = 1;
        openFlightScreen();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_tv).performClick();
        assertTrue(waitFor(() -> activity.getString(R.string.tf_format_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, Hosts.device.cardFormat);
        // free of total
        String total = String.format("/%.1fG", Hosts.device.cardTotalMb / 1024f);
        assertTrue(waitFor(() -> activity.sdTv.getText().toString().endsWith(total)));
    }

    /**
     * The relay's version, which the screen asks for and sends to the view each second, has a
     * label of its own, so a tip stays in the tip line; the remote control's battery (4624) stays
     * when the flight state comes again with the magnetic interference's icon and value (4481,
     * 4482), as the preview's start sends it.
     */
    @Test
    public void theRelayVersionLeavesTheTipLineAndTheRemoteBatteryStays() throws Exception {
        // the relay link, which the home screen starts
        ServiceController<RelayTcpManager> relay = Robolectric.buildService(RelayTcpManager.class).create();
        try {
            assertTrue(waitFor(() -> relay.get().connected));
            openFlightScreen();
            String version = activity.getString(R.string.remote_ver) + Hosts.device.relayVersion;
            assertTrue(waitFor(() -> version.equals(activity.relayVersionTv.getText().toString())));
            // no route drawn: sending says so, and the tip stays past the next notices
            activity.findViewById(R.id.iv_map_send_btn).performClick();
            long later = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > later);
            assertEquals(activity.getString(R.string.please_draw), activity.tipTv.getText().toString());
            assertEquals(View.VISIBLE, activity.tipTv.getVisibility());
            String battery = Hosts.device.remoteBatteryPercent + "%";
            assertTrue(waitFor(() -> battery.equals(activity.remoteBatteryTv.getText().toString())));
            presenter.getCameraController().reset();
            assertTrue(waitFor(() -> "0".equals(activity.geomagneticTv.getText().toString())));
            assertEquals(R.drawable.ic_mag_0, shadowOf(activity.geomagneticImg.getDrawable()).getCreatedFromResId());
            assertEquals(battery, activity.remoteBatteryTv.getText().toString());
        } finally {
            relay.destroy();
        }
    }

    /**
     * The control bar's light switch turns the device's RGB lights on, white, and off again.
     */
    @Test
    public void theLightSwitchSetsTheDevicesLights() throws Exception {
        openFlightScreen();
        activity.flashImg.performClick();
        assertTrue(waitFor(() -> lights(255)));
        activity.flashImg.performClick();
        assertTrue(waitFor(() -> lights(0)));
        assertFalse(activity.flashImg.isSelected());
    }

    /**
     * True when the device got an RGB lights command with red, green and blue all at the value.
     */
    static boolean lights(int value) {
        synchronized (Hosts.device.received) {
            for (JsonObject command : Hosts.device.received) {
                if (command.get("CMD").getAsInt() == CommandCode.CMD_RGB_LIGHTS_SET.ordinal()) {
                    JsonObject colour = command.getAsJsonObject("PARAM");
                    if (colour.get("R").getAsInt() == value && colour.get("G").getAsInt() == value
                            && colour.get("B").getAsInt() == value) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Slides the open slide-to-unlock box's slider from its start to its end.
     */
    void slide() {
        shadowOf(Looper.getMainLooper()).idle();
        SlideUnlockView slider = presenter.unlockFragment.slideunlock;
        touch(slider, 0.05f, 0.5f, 1f, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger down at (x0, y0) and moved to (x1, y1), in parts of the view's size, then lifted
     * there for a slider (a stick stays where it was pushed until the finger lifts).
     */
    static void touch(View view, float x0, float y0, float x1, float y1) {
        long now = SystemClock.uptimeMillis();
        int w = view.getWidth();
        int h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0 * w, y0 * h, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x1 * w, y1 * h, 0));
        if (view instanceof SlideUnlockView) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x1 * w, y1 * h, 0));
        }
    }
}
