/*
 * Drives HeadActivity under Robolectric through its start video, agreement dialogs, entry buttons,
 * relay pairing and renaming, firmware and configuration offers, USB tethering and admin panel,
 * checking results on Hosts.device, CloudHost and AppPreferences. setUp starts the hosts and saves
 * the device's firmware, platform and droneConf, which some tests overwrite. tearDown writes those
 * values back and destroys every service that runServices built. Tests that need the device link
 * use homeWithServices, which creates the screen, runs the services it started, waits for the TCP
 * link and only then resumes; the other tests use home(). until advances the main looper in step
 * with real time so background threads and posted work can finish before an assertion.
 */
package com.hy.five.ui.head.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.location.MyLocationService;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.network.UserInfoService;
import com.hy.five.tcp.RelayTcpManager;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.calibrate.CalibrationActivity;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.help.PDFMenuActivity;
import com.hy.five.ui.main.view.MainActivity;

import hosts.AccessoryHost;
import hosts.CloudHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.common.AccountHolder;
import app.common.AppPreferences;
import app.tcp.DeviceConnection;
import app.util.StringUtils;
import app.udp.UdpServer;
import app.util2.AnimationLoader;

/**
 * The home screen's jobs, each from the screen a user reaches after the launch screen, against the
 * stand-in cloud and device. The screen is never destroyed here: its onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each service controller built by runServices, kept so tearDown can destroy it; JUnit builds
     * a new test instance per test, so the list starts empty each time.
     */
    final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Device values saved in setUp and restored in tearDown, because oldFirmware and the
     * configuration test change them on the shared Hosts.device.
     */
    String firmware;
    String platform;
    String droneConf;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        firmware = Hosts.device.firmware;
        platform = Hosts.device.platform;
        droneConf = Hosts.device.droneConf;
        // Clears any pairing left from an earlier test, so the relay tests start unpaired.
        Hosts.device.pairedRemote = null;
        // Called before any test touches the static AppPreferences.prefs, as the activation test
        // edits it before any screen is built.
        AppPreferences.getInstance(app);
    }

    @After
    public void tearDown() {
        // Destroys each service that runServices created, so none keeps running into the next
        // test.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        Hosts.device.firmware = firmware;
        Hosts.device.platform = platform;
        Hosts.device.droneConf = droneConf;
    }

    HeadActivity home() {
        // setup() runs create, start, postCreate, resume and visible, but the services the screen
        // asks to start are only queued, never run.
        return Robolectric.buildActivity(HeadActivity.class).setup().get();
    }

    /**
     * The home screen coming to the front once the services it started run and the device link is
     * up, as after the first start: its resume asks the device for its parameters.
     */
    HeadActivity homeWithServices() throws Exception {
        // The lifecycle stops after start so the services can run and the link can come up before
        // resume.
        org.robolectric.android.controller.ActivityController<HeadActivity> controller = Robolectric.buildActivity(HeadActivity.class).create().start();
        runServices();
        // The null check comes first because tcpManager is unset until the link's service has run.
        until(() -> DeviceConnection.getInstance(app).tcpManager != null && DeviceConnection.getInstance(app).tcpManager.connected);
        return controller.postCreate(null).resume().visible().get();
    }

    /** Runs the services the home screen started, as Android runs them. */
    @SuppressWarnings("unchecked")
    void runServices() throws ClassNotFoundException {
        Intent intent;
        // Each getNextStartedService call removes one queued intent, so the loop runs every queued
        // service in start order and ends when the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // create, then startCommand with flags 0 and start id 1, as for a first start; the
            // controller goes into services for tearDown.
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        }
    }

    /**
     * Lets the app's threads and the main looper run, its clock going on with the real one, until
     * the condition holds (or 10 s pass).
     */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        // The condition is checked first, so one that already holds returns at once; after 10 000
        // ms the loop just stops without failing, and the caller's own assertion reports the
        // timeout.
        while (!condition.getAsBoolean() && last - start < 10000) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // Advances the main looper by the real time since the last pass, about 20 ms plus
            // overhead, so delayed posts fire roughly when they would on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** The view with this id in the newest showing dialog that has one, or null. */
    static View shown(int id) {
        View found = null;
        // Dialogs are visited in the order they were shown, so the last showing match wins;
        // dismissed dialogs are skipped by isShowing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog.findViewById(id);
            }
        }
        return found;
    }

    static String text(View view) {
        // The cast also fits TextView subclasses such as EditText; a view that was not found gives
        // null instead of failing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void usbState(boolean connected, boolean tethered) {
        // Sticky, so a receiver registered after the send still receives it, as in the cable test
        // where this precedes home(); rndis is the extra that marks USB tethering.
        Intent state = new Intent("android.hardware.usb.action.USB_STATE");
        state.putExtra("connected", connected);
        state.putExtra("rndis", tethered);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(state);
    }

    String startedClass(HeadActivity home) {
        // Takes and removes the next started-activity intent, so a test that taps several entries
        // reads each result in order.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theStartVideoLoopsWithTheLogoAnimatedOnceAndCanBeMuted() {
        HeadActivity home = home();
        ShadowVideoView video = shadowOf(home.videoView);
        assertEquals(home.getFilesDir() + "/start.mp4", video.getVideoPath());

        // The shadow video view never prepares by itself, so the test calls the listener the
        // screen registered.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.INVISIBLE, home.launchImg.getVisibility());
        AnimationLoader animations = AnimationLoader.getInstance(home);
        // Any of the six animations passes, since the test only requires that one of them is
        // running on the logo.
        assertTrue(java.util.Arrays.asList(animations.pushUp, animations.pushDown, animations.dropIn, animations.dropOut,
                animations.flipIn, animations.flipOut).contains(home.launchImg.getAnimation()));

        // at the end the video opens again: a loop
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.RESUME, video.getCurrentVideoState());

        tap(home.voiceImg);
        // The read's default of true makes the check fail if the mute tap stored nothing.
        assertFalse(AppPreferences.prefs.getBoolean("KEY_VIDEO_MUSIC", true));
        MediaPlayer player = new MediaPlayer();
        player.setVolume(1f, 1f);
        // A new prepare with the volume at 1 shows that the stored mute choice is applied on
        // prepare, bringing the left volume to 0.
        shadowOf(home.videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    public void withoutTheAgreementTheScreenRefusesToFlyUntilTheDialogAcceptsIt() {
        HeadActivity home = home();
        // The policy is not accepted here, so the fly button only toasts and starts no screen.
        tap(home.startFly);
        assertEquals(home.getString(R.string.chick_policy_privacy_tips), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.readSelectImg.isSelected());

        tap(home.readSelectImg);
        // The agreement dialog opened by the tick is found through its user_select view and ticked
        // there.
        tap(shown(R.id.user_select));
        assertTrue(AppPreferences.getInstance(app).isPolicy());
        assertTrue(home.readSelectImg.isSelected());
        assertTrue(shown(R.id.user_select).isSelected());
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        // Accepting the policy first is what lets startFly open MainActivity at the end.
        AppPreferences.getInstance(app).setPolicy(true);
        HeadActivity home = home();
        tap(home.personalCenterTv);
        // Each tap is checked before the next, matching the order in which startedClass reads the
        // queue.
        assertEquals(CenterActivity.class.getName(), startedClass(home));
        tap(home.flightCalibrationImg);
        assertEquals(CalibrationActivity.class.getName(), startedClass(home));
        tap(home.operationGuideTv);
        assertEquals(PDFMenuActivity.class.getName(), startedClass(home));
        tap(home.startFly);
        assertEquals(MainActivity.class.getName(), startedClass(home));
    }

    @Test
    public void afterPrivacyTheDeviceAndTheAppAreActivatedAndTheUserReportedOnline() throws Exception {
        // a user signed in, and the device seen before, on an earlier run
        String register = "{\"id\":\"1\",\"sign\":\"s\",\"ver\":\"2.0\",\"params\":{\"name\":\"pilot@example.com\",\"password\":\"secret1\"}}";
        // Registers a user on the cloud host through the app's own service interface; the reply's
        // params field holds the new user id.
        int userId = new JSONObject(((UserInfoService) StringUtils.getService(UserInfoService.class))
                .register(okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), register)).execute().body().string())
                .getInt("params");
        // commit writes synchronously, so the values are in place before the screen reads them.
        AppPreferences.prefs.edit().putBoolean("KEY_PRIVACY", true).putInt("KEY_USER_ID", userId)
                .putString("key_platform_data", Hosts.device.platform).putString("KEY_DEVICE_ID", "0123456789ABCDEF")
                .putString("KEY_FW_VERSION", Hosts.device.firmware).commit();

        home();
        // Waits for the app id and the online report; the platform ids are then asserted without a
        // further wait.
        until(() -> AppPreferences.prefs.getInt("KEY_APP_ID", -1) >= 0 && CloudHost.reportedOnline(userId));
        assertTrue(AppPreferences.prefs.getInt("KEY_PLATFORM_ID", -1) >= 0);
        assertTrue(AppPreferences.getInstance(app).getPlatformFactoryId() >= 0);
        assertTrue(AppPreferences.prefs.getInt("KEY_APP_ID", -1) >= 0);
        assertTrue(CloudHost.reportedOnline(userId));
    }

    @Test
    public void theRelayIsPairedShownAndUnpaired() throws Exception {
        AppPreferences.getInstance(app).setPrivacy(true);
        HeadActivity home = homeWithServices();
        // the relay reports version 7..., is asked its state, is unpaired: the scan is listed
        until(() -> shown(R.id.wifi_rv) != null && ((RecyclerView) shown(R.id.wifi_rv)).getChildCount() > 0);
        // Taps the first network listed in the scan, which pairs the device's remote to it.
        tap(((RecyclerView) shown(R.id.wifi_rv)).getChildAt(0));

        until(() -> shown(R.id.confirm_tv) != null);
        // The pairing shows in three places: on the device host, in the confirmation dialog and on
        // the screen.
        assertEquals("RC_7F3A21", Hosts.device.pairedRemote);
        assertEquals("RC_7F3A21", text(shown(R.id.drone_tv)));
        assertEquals("RC_7F3A21", home.droneSsid.getText().toString());
        tap(shown(R.id.confirm_tv));

        // The settings panel then shows the paired name and the relay's version, 7.1.0.
        tap(home.wifiSetting);
        assertEquals(home.getString(R.string.drone_ssid) + "RC_7F3A21", text(shown(R.id.drone_ssid_tv)));
        assertEquals(home.getString(R.string.remote_ver) + "7.1.0", text(shown(R.id.remote_ver_tv)));
        tap(shown(R.id.unband_tv));
        // Unpairing must both clear the host's pairing and hide the Wi-Fi layout before the wait
        // ends.
        until(() -> Hosts.device.pairedRemote == null && home.wifiLayout.getVisibility() == View.GONE);
        assertNull(Hosts.device.pairedRemote);
    }

    @Test
    public void theRelayTakesANewNameOfSixToTwentyCharacters() throws Exception {
        AppPreferences.getInstance(app).setPrivacy(true);
        HeadActivity home = homeWithServices();
        // Waits for the relay link as well as the device link before the rename.
        until(() -> home.presenter.deviceConnection.relayTcpManager.connected);
        tap(home.wifiSetting);
        tap(shown(R.id.change_tv));
        EditText name = (EditText) shown(R.id.ssid_name);
        // Lengths 5, 6, 19, 20 and 21: each end of the 6 to 20 range and one step beyond each.
        String[] names = {"Relay", "Relay6", "Relay_twenty_chars_", "Relay_twenty_chars_X", "Relay_twenty_one_char"};
        for (String tried : names) {
            // Reset so a toast from an earlier try cannot spoil the no-toast check for a name that
            // fits.
            ShadowToast.reset();
            name.setText(tried);
            tap(shown(R.id.dialog_ssid_ok));
            // For example "Relay" (5) expects the invalid-name toast and "Relay6" (6) expects the
            // host to take the name.
            boolean fits = tried.length() >= 6 && tried.length() <= 20;
            if (fits) {
                until(() -> tried.equals(Hosts.device.relaySsid));
                assertEquals(tried, Hosts.device.relaySsid);
                assertNull(ShadowToast.getLatestToast());
            } else {
                assertEquals(home.getString(R.string.dialog_relay_ssid_invalid), ShadowToast.getTextOfLatestToast());
            }
        }
        // the refused 21 characters left the last good name
        assertEquals("Relay_twenty_chars_X", Hosts.device.relaySsid);
    }

    /** A model on the old firmware, which the home screen offers the camera update. */
    void oldFirmware() {
        // Set on the shared device host; tearDown restores all three values.
        Hosts.device.firmware = "1.3.18";
        Hosts.device.platform = "A9s-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        Hosts.device.droneConf = "{\"DroneID\":{\"PANG\":{\"type\":\"s\",\"CPU\":\"A9s\"}}}";
        AppPreferences.getInstance(app).setPrivacy(true);
    }

    /** The offer taken: the three images go to the device's /tmp, then the device is told to update. */
    void theUpdateIsTaken(HeadActivity home) throws Exception {
        String offer = home.getString(R.string.update_low_hz);
        // Waits for the low-firmware offer text in the dialog before taking it.
        until(() -> offer.equals(text(shown(R.id.content_tv))));
        tap(shown(R.id.submit_tv));
        String done = home.getString(R.string.software_update_successfully);
        // isAdded is checked first, so the content view is read only once the update dialog is
        // attached.
        until(() -> home.presenter.otaDialog.isAdded() && done.equals(home.presenter.otaDialog.contentTv.getText().toString()));
        assertEquals(done, home.presenter.otaDialog.contentTv.getText().toString());
    }

    @Test
    public void aModelOnTheOldFirmwareIsOfferedTheCameraUpdateThatTheDeviceThenTakes() throws Exception {
        oldFirmware();
        // the images go by FTP
        theUpdateIsTaken(homeWithServices());
    }

    @Test
    public void overUsbTheCameraUpdateGoesThroughTheRelay() throws Exception {
        // The accessory is plugged in before the screen is built, and home() is used because this
        // test does not run the services.
        AccessoryHost relay = AccessoryHost.plugIn(app, Hosts.device);
        oldFirmware();
        // the images go in the cable's stream frames
        theUpdateIsTaken(home());
        // Copies received so the check walks a snapshot, then requires some frame whose byte at
        // index 11 equals AccessoryHost.STREAM.
        assertTrue(new ArrayList<>(relay.received).stream().anyMatch(frame -> frame[11] == AccessoryHost.STREAM));
    }

    @Test
    public void aConfiguredModelIsOfferedItsRecommendedConfiguration() throws Exception {
        Hosts.device.platform = "A9s-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        Hosts.device.droneConf = "{\"DroneID\":{\"LIYE\":{\"type\":\"1\",\"CPU\":\"unset\"}}}";
        AppPreferences.getInstance(app).setPrivacy(true);
        HeadActivity home = homeWithServices();
        String offer = home.getString(R.string.update_json_tips);
        until(() -> offer.equals(text(shown(R.id.content_tv))));
        tap(shown(R.id.submit_tv));
        // Both sides go through JSONObject so spacing differences do not matter; only the CPU
        // value should change from unset to A9.
        until(() -> Hosts.device.droneConf.contains("\"A9\""));
        assertEquals(new JSONObject("{\"DroneID\":{\"LIYE\":{\"type\":\"1\",\"CPU\":\"A9\"}}}").toString(),
                new JSONObject(Hosts.device.droneConf).toString());
    }

    @Test
    public void aCableWithoutTetheringAsksForItAndTetheringStartsTheDiscovery() throws Exception {
        // Cable connected but not tethered, broadcast before the screen exists.
        usbState(true, false);
        HeadActivity home = home();
        until(() -> shown(R.id.start_record) != null);
        tap(shown(R.id.start_record));
        // The start_record button in the dialog opens the system tethering settings.
        assertEquals("com.android.settings.TetherSettings", startedClass(home));

        usbState(true, true);
        // Turning tethering on should start the UDP server; the test waits for both the server and
        // its static socket.
        until(() -> home.presenter.udpServer != null && UdpServer.socket != null);
        try {
            // The exact JSON text from announceTether is compared, then the token must hold the
            // host part of the hy.host property.
            assertEquals("{\"HYUSB\":{\"version \":1,\"mobiletype\":\"android\"}}", Hosts.device.announceTether(3000));
            // the device is reached at the address it announced
            assertEquals(System.getProperty("hy.host").split(":")[0], AccountHolder.getInstance().token);
        } finally {
            // In finally so the UDP server is shut down even when an assertion fails.
            home.presenter.udpServer.shutdown();
        }
    }

    HeadActivity tapVideoTenTimesAndOnce() {
        HeadActivity home = home();
        // Eleven taps on the video, after which the tests expect the password dialog.
        for (int i = 0; i < 11; i++) {
            tap(home.videoView);
        }
        return home;
    }

    @Test
    public void theAdminPanelOpensOnTheVideoWithThePasswordAndTogglesTheSignalTips() {
        tapVideoTenTimesAndOnce();
        ((EditText) shown(R.id.content_tv)).setText("ADMIN_PASSWORD");
        // The right password replaces the dialog with the admin panel and its signal-tips toggle.
        tap(shown(R.id.submit_tv));
        View tips = shown(R.id.show_rssi_tips_btn);
        assertNotNull(tips);
        tap(tips);
        // The toggle both stores KEY_SHOW_RSSI_TIPS as true and selects the button.
        assertTrue(AppPreferences.prefs.getBoolean("KEY_SHOW_RSSI_TIPS", false));
        assertTrue(tips.isSelected());
    }

    @Test
    public void aWrongAdminPasswordIsRefused() {
        tapVideoTenTimesAndOnce();
        ((EditText) shown(R.id.content_tv)).setText("admin");
        tap(shown(R.id.submit_tv));
        // A wrong password gives this toast and closes the dialog, so neither the panel nor the
        // submit button can be found.
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertNull(shown(R.id.show_rssi_tips_btn));
        assertNull(shown(R.id.submit_tv));
    }

    @Test
    public void theServicesStartOnceWhenPrivacyIsAccepted() {
        HeadActivity home = home();
        // Before the policy is accepted, building the screen starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        tap(home.privacyAgreementTv);
        tap(shown(R.id.privacy_select));
        tap(shown(R.id.submit_tv));
        List<String> started = new ArrayList<>();
        Intent service;
        // Class names are gathered in start order; the list comparison checks both which four
        // services start and their order.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            started.add(service.getComponent().getClassName());
        }
        assertEquals(java.util.Arrays.asList(TcpManager.class.getName(), RelayTcpManager.class.getName(),
                MyLocationService.class.getName(), MusicInfo2ThreadService.class.getName()), started);
        // Accepting also requests a permission.
        assertNotNull(shadowOf(home).getLastRequestedPermission());

        // the dialog again, closed with Cancel: the services run already
        tap(home.privacyAgreementTv);
        // Cancel closes the dialog without queuing any service a second time.
        tap(shown(R.id.cancel_tv));
        assertNull(shown(R.id.privacy_select));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
