/*
 * Walks through CalibrationActivity and then CalibrationMagActivity with TcpManager connected and
 * the device's parameters already fetched, which starts the flight link.
 * Hosts.device.calibrationTicks sets how long the device takes to calibrate. The timeout test sets
 * it very high, and tearDown puts it back to 80 for later tests. Progress is read from the latest
 * toast and from the next activity Robolectric records as started.
 */
package com.hy.five.ui.calibrate;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.main.view.MainActivity;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.tcp.DeviceConnection;
import app.util.AppUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Calibration as the home screen opens it, with the stand-in device calibrating over the flight
 * link: level and gyro first, then the compass, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    ServiceController<TcpManager> service;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        service = Robolectric.buildService(TcpManager.class).create();
        DeviceConnection link = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(link::isConnected));
        // the device's parameters, asked for as the home screen does: the flight link starts
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        // Camera info is stored once the parameter reply is handled; the calibration screens are
        // opened only after that.
        assertTrue(waitFor(() -> AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getCameraInfo() != null));
    }

    @After
    public void tearDown() {
        service.destroy();
        // Hosts.device is shared between tests, so the tick count raised by the timeout test must
        // be reset here.
        Hosts.device.calibrationTicks = 80;
    }

    static boolean toasted(int resId) {
        // Only the latest toast is compared, so a toast that has already been replaced by another
        // no longer matches.
        return RuntimeEnvironment.getApplication().getString(resId).equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelThenCompassThenTheMainScreen() throws Exception {
        CalibrationActivity level = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        level.findViewById(R.id.btn_calibrate).performClick();
        // done: the compass step follows two seconds later
        assertTrue(waitFor(() -> toasted(R.string.cali_success)));
        // next only peeks, so the recorded intent is left in place.
        assertTrue(waitFor(() -> next(CalibrationMagActivity.class)));

        CalibrationMagActivity compass = Robolectric.buildActivity(CalibrationMagActivity.class).setup().get();
        compass.findViewById(R.id.btn_calibrate).performClick();
        assertTrue(toasted(R.string.start_xy_cali));
        // The flag is true right after the click and turns false once both compass turns are done.
        assertTrue(compass.calibrating);
        // the horizontal turn done, the vertical one's animation, then done
        assertTrue(waitFor(() -> toasted(R.string.start_z_cali)));
        assertTrue(waitFor(() -> !compass.calibrating));
        assertTrue(toasted(R.string.cali_success));
        assertTrue(waitFor(() -> next(MainActivity.class)));
    }

    @Test
    public void aCalibrationNotDoneInThirtySecondsTimesOut() throws Exception {
        // A count large enough that the device does not finish within the test.
        Hosts.device.calibrationTicks = Integer.MAX_VALUE / 2;
        CalibrationActivity level = Robolectric.buildActivity(CalibrationActivity.class).setup().get();
        level.findViewById(R.id.btn_calibrate).performClick();
        // The click queues a message with this what value on the activity's handler; advancing the
        // main looper's clock below fires it without real waiting.
        assertTrue(level.handler.hasMessages(4496));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        // After 29 seconds there is no failure toast, and one more second brings it, so the
        // timeout is 30 seconds from the click.
        assertFalse(toasted(R.string.cali_fail));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(toasted(R.string.cali_fail));
        // A failed calibration starts no further screen.
        assertEquals(null, shadowOf(level).getNextStartedActivity());
    }

    /**
     * True when the last screen asked for a screen of that type next.
     */
    static boolean next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // peekNextStartedActivity gives null when nothing was started; only the class name is
        // compared, not the package.
        return intent != null && type.getName().equals(intent.getComponent().getClassName());
    }
}
