/*
 * Tests the main camera screen under Robolectric against the simulated hosts that Hosts.start
 * brings up. Each test first creates the TcpManager service and waits until the shared
 * DeviceConnection singleton reports a connection. It then builds MainActivity and checks what its
 * MainPresenter does with a refused handshake, with the parameters reply followed by message 33,
 * and after the screen is destroyed. tearDown destroys the service and writes the simulated
 * device's firmware and platform strings back, because one test changes these static fields and
 * later tests would otherwise see them. The last test compares the landscape and portrait variants
 * of the layout.
 */
package com.hy.five.ui.main.view;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hy.five.HyApplication;
import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.tcp.TcpManager;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.gl.frame.JsonInfo;
import app.main.presenter.MainPresenter;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.util.AppUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Held so that tearDown can destroy the service that setUp created for this test.
     */
    ServiceController<TcpManager> service;
    /**
     * The connection singleton for the application context; tests add listeners to its listeners
     * list and send commands through it.
     */
    DeviceConnection link;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // the device link, which the home screen starts
        service = Robolectric.buildService(TcpManager.class).create();
        link = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        // Setup fails here if the link does not come up within waitFor's wait, because every test
        // needs a live link to send and receive.
        assertTrue(waitFor(link::isConnected));
    }

    @After
    public void tearDown() {
        // Destroying the service ends this test's device link before the next test's setUp builds
        // a new one.
        service.destroy();
        Hosts.device.firmware = "1.2.5";
        Hosts.device.platform = "A17-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
    }

    @Test
    public void theScreenSendsTheHandshakeAndTheDeviceRefusesIt() throws Exception {
        // An AtomicInteger is used because the count is incremented inside the listener and read
        // inside the waitFor lambda, which can only capture an effectively final holder.
        AtomicInteger replies = new AtomicInteger();
        // update receives each raw reply from the device, so counting those calls counts the
        // device's answers to the handshake; onResponse is left empty because parsed replies are
        // not needed here.
        link.listeners.add(new ResponseListener() {
            @Override
            public void update(byte[] data) {
                replies.incrementAndGet();
            }

            @Override
            public void onResponse(JsonInfo info) {
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPresenter presenter = activity.presenter;
        // sent again every 2 s while refused
        assertTrue(waitFor(() -> replies.get() >= 2));
        // The presenter still holds its handshake thread because the handshake never passed.
        assertNotNull(presenter.tcpInitThread);
        assertFalse(presenter.isPreviewing());
        // message 55: the shutter is refused while the device is not ready
        assertFalse(activity.shutterImg.isEnabled());
    }

    @Test
    public void messageThirtyThreeStartsThePreview() throws Exception {
        // a camera whose live picture goes through the phone's decoder, and which is adapted to
        // the phone (function bit 2)
        Hosts.device.firmware = "1.0.9";
        Hosts.device.platform = "A17-2K-134217730-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        // the device's parameters, asked for as the home screen does
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Blocks until the reply has been stored in preferences, since the presenter is given that
        // stored camera info below.
        assertTrue(waitFor(() -> settings.getCameraInfo() != null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainPresenter presenter = activity.presenter;
        // what the reply of the parameters leaves (onResponse, case 0), then a passed handshake
        // (update): its thread ends and 33 follows
        presenter.currentMedia = settings.getCameraInfo();
        // Stopping the handshake thread clears tcpInitThread, which the later assertNull checks.
        presenter.stopTcpInitThread();
        presenter.messageHandler.sendEmptyMessage(33);
        // The main looper runs the queued message 33 only when idled, so the tip text checked next
        // would not be set without this call.
        shadowOf(Looper.getMainLooper()).idle();
        // the stream tip: no follow on this camera (then, message 56, the adaption done)
        assertEquals(activity.getString(R.string.camera_not_support_follow_func), activity.tipTv.getText().toString());
        // the stream asked for on UDP 1563 arrives and goes to the engine
        assertTrue(waitFor(() -> presenter.dataStats != null && presenter.dataStats.packetCount > 0));
        assertTrue(waitFor(() -> presenter.codec != null));
        assertTrue(presenter.isPreviewing());
        // The preview view must be the first child of previewFrame, so the presenter's view is the
        // one placed on screen.
        assertSame(presenter.previewView, activity.previewFrame.getChildAt(0));
        // the device's stream and recording parameters
        assertTrue(waitFor(() -> "720P@25FPS".equals(activity.steamParametersTv.getText().toString())));
        // The frame rate of 25 matches the "25FPS" shown in the stream parameters text above.
        assertEquals(25, presenter.frameRate);
        assertTrue(waitFor(() -> "2.7K,25fps".equals(activity.recordingParametersTv.getText().toString())));
        assertNull(presenter.tcpInitThread);
        assertTrue(waitFor(() -> activity.getString(R.string.adapt_phone_finished).equals(activity.tipTv.getText().toString())));
    }

    @Test
    public void aScreenLeftNeitherHandshakesNorHearsTheDevice() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainPresenter presenter = screen.get().presenter;
        // Walking the screen through pause, stop and destroy in order is what stops the handshake
        // thread, as the next line checks.
        screen.pause().stop().destroy();
        assertNull(presenter.tcpInitThread);
        // the home screen asks for the device's parameters again; on a screen in front that
        // reply starts the preview (onResponse, case 0)
        AtomicInteger replies = new AtomicInteger();
        link.listeners.add(new ResponseListener() {
            @Override
            public void update(byte[] data) {
            }

            @Override
            public void onResponse(JsonInfo info) {
                // Only replies whose cmd equals the ordinal of SYS_PARAM_GET are counted, so other
                // traffic on the link cannot satisfy the wait.
                if (info.cmd == CommandCode.SYS_PARAM_GET.ordinal()) {
                    replies.incrementAndGet();
                }
            }
        });
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        assertTrue(waitFor(() -> replies.get() > 0));
        // The reply did arrive, yet the destroyed screen's presenter did not start previewing.
        assertFalse(presenter.isPreviewing());
    }

    @Test
    public void portraitTakesThePortraitLayoutAndLandscapeTheOther() throws Exception {
        MainActivity land = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default MainActivity requests landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, land.getRequestedOrientation());
        // In landscape the preview container has no dimension ratio set.
        assertNull(((ConstraintLayout.LayoutParams) land.previewContainer.getLayoutParams()).dimensionRatio);
        assertEquals(View.VISIBLE, land.delayTakeImg.getVisibility());
        assertEquals(View.GONE, land.delayTakeImgPort.getVisibility());

        // The portrait flag is set on the application before the portrait screen is built, since
        // the screen is built under it.
        HyApplication.instance.setPortrait(true);
        MainPortActivity port = Robolectric.buildActivity(MainPortActivity.class).setup().get();
        assertTrue(port.isPortrait());
        // In portrait the preview container is held to a 16:9 ratio, and the portrait delay button
        // replaces the landscape one.
        assertEquals("16:9", ((ConstraintLayout.LayoutParams) port.previewContainer.getLayoutParams()).dimensionRatio);
        assertEquals(View.GONE, port.delayTakeImg.getVisibility());
        assertEquals(View.VISIBLE, port.delayTakeImgPort.getVisibility());
    }
}
