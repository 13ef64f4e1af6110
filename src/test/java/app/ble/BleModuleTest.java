/*
 * Drives the main screen's motion-stick flow end to end under Robolectric. setUp starts the hosts,
 * builds MainActivity and waits until the app key check has answered with a refusal. Only then
 * does it start a fresh StickHost, so the scan begins after that check. Tests never block on
 * callbacks: they poll the stick's recorded state and ShadowLog messages through waitFor, which
 * pumps the main looper between short sleeps. serialChecked stops at the first handshake's serial
 * reply. paired goes further: it sends the second handshake itself and waits for BleModule to log
 * CONNECTED, and every test about a paired stick starts from there.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hy.five.Hosts;
import com.hy.five.ui.main.view.MainActivity;

import app.agent.TntAgent;
import app.main.presenter.MainPresenter;
import ble.agent.BleAgent;
import ble.agent.HandshakeCallback;
import ble.agent.TwoHandshakeRspCallback;
import ble.command.HandshakeRequest;
import hosts.StickHost;
import ota.push.DeviceAuthManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The motion-stick jobs of the main screen: its presenter starts BleModule, which scans for the
 * stand-in stick (StickHost), connects and handshakes. The licence host refuses the stick's
 * serial, so the jobs behind that check start from the step a pass leads to: the second handshake.
 */
@RunWith(RobolectricTestRunner.class)
public class BleModuleTest {
    /**
     * Each test gets its own stick from setUp, started after the key check, and stops it in
     * tearDown.
     */
    StickHost stick;
    MainPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // setup() takes the activity through create, start and resume, so its presenter exists and
        // has already started BleModule.
        presenter = Robolectric.buildActivity(MainActivity.class).setup().get().presenter;
        // the user switches the stick on once the screen is up and its app key check answered
        DeviceAuthManager auth = DeviceAuthManager.getInstance();
        // waitFor does not throw on timeout, so a check that never answers lets setUp go on, and
        // the test's later waits and asserts fail instead.
        waitFor(() -> auth.appKey != null && !auth.customerAllowed);
        stick = StickHost.start();
    }

    @After
    public void tearDown() throws Exception {
        stick.stop();
    }

    static BleAgent agent() {
        // A null currentDevice casts to null, so callers polling before a device is bound must
        // check for it, as the rssi test does.
        return (BleAgent) TntAgent.instance.currentDevice;
    }

    static boolean logged(String tag, String start) {
        // Matches on the message's prefix only, within one tag; the statistics test checks an
        // ending itself for that reason.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Ten seconds is the default, which is 400 polling rounds.
        waitFor(10000, done);
    }

    static void waitFor(long millis, BooleanSupplier done) throws InterruptedException {
        // The loop runs at most millis / 25 rounds: 10000 gives 400 and 1000 gives 40. Each round
        // idles the main looper, so posted callbacks run, then sleeps so the host threads can
        // answer.
        for (long i = 0; i < millis / 25 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever the final poll or the timeout left queued, so asserts that
        // follow see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Found, connected, subscribed; the stick answered the first handshake with its serial. */
    static void serialChecked() throws InterruptedException {
        waitFor(() -> logged("PenBleSDK-BleAgentImpl", "twoHandshake"));
    }

    /** Behind the serial check: the second handshake, as HandshakeResponseCallback sends it on a pass. */
    static BleAgent paired() throws InterruptedException {
        serialChecked();
        BleAgent agent = agent();
        // The request starts with 0 and 1, and the stick records that second login, so logins
        // reads [0, 1] afterwards.
        agent.bluetoothManager.sendData(new int[]{1}, new HandshakeRequest(0, 1, agent.bleUuid,
                agent.device.platformMode, agent.password, agent.signKey).toBytes(),
                new HandshakeCallback(agent), new TwoHandshakeRspCallback(agent));
        // the clock sync ends the connect: BleModule hears CONNECTED
        waitFor(() -> logged("BleModule", "CONNECTED"));
        return agent;
    }

    @Test
    public void theStickIsFoundConnectedAndAskedToPair() throws Exception {
        serialChecked();
        BleAgent agent = agent();
        assertEquals(StickHost.ADDRESS, agent.getAddress());
        assertTrue(stick.connected);
        assertTrue(stick.levelOn);
        assertTrue(stick.notifyOn);
        // the level read from the battery service
        assertEquals(80, agent.state);
        // Only the first handshake's login is recorded at this point.
        assertEquals(Arrays.asList(0), stick.logins);
        assertEquals("123456789", stick.uuid);
    }

    @Test
    public void theAdvertisedSignalStrengthReachesTheBoundDevice() throws Exception {
        // The bound device appears only after the scan result, so the wait comes before the rssi
        // read.
        waitFor(() -> agent().getDevice() != null);
        assertEquals(stick.rssi, agent().getDevice().rssi);
    }

    @Test
    public void theLicenceHostRefusesTheSerialAndTheSecondHandshakeIsWithheld() throws Exception {
        serialChecked();
        // The licence host's reply is logged asynchronously after the serial check, so the test
        // waits for it before asserting on it.
        waitFor(() -> logged("PenBleSDK-HttpUtils", "result:"));
        assertTrue(logged("PenBleSDK-BleAgentImpl", "getSsnRsp:GetSsnRsp{ssn='" + StickHost.SERIAL + "'"));
        assertTrue(logged("PenBleSDK-HttpUtils", "result:{\"errcode\":1,"));
        assertFalse(DeviceAuthManager.getInstance().isAuthorized());
        assertFalse(DeviceAuthManager.getInstance().customerValid);
        // no second handshake follows
        waitFor(1000, () -> stick.logins.size() > 1);
        assertEquals(Arrays.asList(0), stick.logins);
        assertFalse(agent().connected);
    }

    @Test
    public void anUnconfirmedHandshakeTimesOutAndTheScanStartsAgain() throws Exception {
        stick.confirms = false;
        // Message 1 on the agent's handler is the pending delayed message the timeout rides on.
        // Its presence shows the first handshake went unanswered.
        waitFor(() -> stick.logins.size() == 1 && agent().handler.hasMessages(1));
        // Advancing the looper clock 60 seconds fires the delayed timeout without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> stick.logins.size() == 2);
        assertTrue(logged("BleModule", "设备连接失败: CONNECT_BLE_FAILED_TIMEOUT"));
        // the link was dropped, the stick found again and asked again
        assertEquals(Arrays.asList(0, 0), stick.logins);
    }

    @Test
    public void theSecondHandshakePairsTheStick() throws Exception {
        BleAgent agent = paired();
        assertEquals(Arrays.asList(0, 1), stick.logins);
        assertTrue(agent.connected);
        // the device info of the stick: one channel, Wi-Fi mode supported
        assertEquals(1, agent.connectCount);
        assertTrue(agent.otaMode);
    }

    @Test
    public void theStickClockIsSetToThePhoneTime() throws Exception {
        paired();
        // Seconds are compared with two seconds of slack for the time the sync takes.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - stick.clockSeconds) <= 2);
        // The offset in milliseconds divided by 3600000 gives whole hours: 28800000 gives 8, and a
        // half-hour zone such as 19800000 truncates to 5.
        assertEquals(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000, stick.timezone);
    }

    @Test
    public void anglesOfTheStickMoveTheStickAngles() throws Exception {
        paired();
        stick.move(4500, 0, 12000);
        StickAngles angles = presenter.stickAngles;
        // 45 degrees of pitch give -45 - 90; the yaw is taken against the phone's heading
        int yaw = (int) (120 - presenter.lastDegrees - 180);
        waitFor(() -> angles.yaw == yaw && angles.pitch == -135);
        assertEquals(-135, angles.pitch);
        assertEquals(yaw, angles.yaw);
        assertTrue(presenter.model.stickWorking);
    }

    @Test
    public void batteryLevelAndChargingReachTheApp() throws Exception {
        BleAgent agent = paired();
        stick.charge(true, 90);
        waitFor(() -> logged("BleModule", "设备充电器状态：true") && logged("BleModule", "设备电量：90"));
        assertTrue(logged("BleModule", "设备充电器状态：true"));
        assertTrue(logged("BleModule", "设备电量：90"));
        assertTrue(agent.busy);
        assertEquals(90, agent.state);
    }

    @Test
    public void theStatisticsAreUploadedAndRefusedSoTheStickKeepsThem() throws Exception {
        paired();
        // An ending is checked here, which logged() cannot do.
        waitFor(() -> ShadowLog.getLogsForTag("PenBleSDK-BleAgentImpl").stream()
                .anyMatch(item -> item.msg.endsWith("uploadStatistics Fail")));
        // The prefix pins the payload's serial field, version and first statistics words as the
        // helper logged them.
        assertTrue(logged("PenBleSDK-StatisticsHelper", "{\"sn\":\"" + StickHost.ADDRESS
                + "\",\"ver\":1,\"rtcDay\":16,\"TntStatUserItem\":{\"word0\":12,\"word2\":3,\"dword4\":5400,"));
        // A refused upload leaves the statistics on the stick.
        assertNotNull(stick.statistics);
    }

    @Test
    public void calibrationFromTheMainScreenCalibratesTheStick() throws Exception {
        paired();
        // Turning recording mode on from the presenter is what sends the calibration here.
        presenter.setRecordingMode(true);
        waitFor(() -> logged("BleModule", "calibrate onCallback2 CalibrateRsp{status=0}"));
        assertTrue(stick.calibrated);
        assertTrue(logged("BleModule", "calibrate onCallback2 CalibrateRsp{status=0}"));
    }

    @Test
    public void theStickSwitchingToWifiEndsTheBleLink() throws Exception {
        BleAgent agent = paired();
        stick.switchToWifi();
        // A null bluetoothManager is the sign the agent has torn down its link.
        waitFor(() -> agent.bluetoothManager == null);
        assertFalse(stick.connected);
        assertEquals(null, agent.bluetoothManager);
    }

    @Test
    public void afterTheSwitchTheMainScreenOpensAndScansAgain() throws Exception {
        BleAgent agent = paired();
        stick.switchToWifi();
        waitFor(() -> agent.bluetoothManager == null);
        // A second main screen is built after the teardown; agent() then returns a new BleAgent,
        // not the one that was paired.
        MainPresenter again = Robolectric.buildActivity(MainActivity.class).setup().get().presenter;
        assertTrue(again.model != null);
        assertTrue(agent() != agent);
        assertTrue(agent().isSupported());
    }
}
