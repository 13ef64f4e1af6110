package app.main.presenter;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hy.five.Hosts;
import com.hy.five.tcp.RelayTcpManager;
import com.hy.five.ui.main.view.Previewing;

import app.media.codec.DecodeCallback;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The live preview behind the device handshake. A relay link, once up, stays up for the tests
 * after it (the app reconnects it when its manager closes it), so the tests run by name: the
 * direct link's first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LivePreviewTest {

    Previewing screen;
    ServiceController<RelayTcpManager> relay;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.service.destroy();
        }
        if (relay != null) {
            relay.destroy();
        }
    }

    @Test
    public void theDevicesStreamGoesThroughTheDecoderAndIsCounted() throws Exception {
        // the default model (A17, firmware 1.2.5) asks for the stream's format first
        screen = new Previewing();
        assertTrue(waitFor(() -> screen.presenter.codec != null));
        // the decoder tells the stream's picture size once units go in
        assertTrue(waitFor(() -> screen.presenter.camera != null && screen.presenter.camera.frameSize == 1280 * 720 * 3 / 2));
        assertTrue(waitFor(() -> screen.activity.debugTv.getText().toString().matches("H264 fps:[1-9].*data:0\\.0[1-9]Mb/s.*")));
        // a decoder error starts a new decoder; the old one's output loop ends
        DecodeCallback old = screen.presenter.camera;
        screen.presenter.messageHandler.sendEmptyMessage(42);
        assertTrue(waitFor(() -> screen.presenter.camera != old && screen.presenter.camera != null && screen.presenter.camera.frameSize > 0));
        old.updateThread.join(2000);
        assertFalse(old.updateThread.isAlive());
    }

    @Test
    public void throughTheRelayTheStreamIsH265AndGoesThroughItsDecoder() throws Exception {
        // the relay link, which the home screen starts: the A17 streams H.265, as the app takes it
        // of a device whose relay answers
        Hosts.start();
        relay = Robolectric.buildService(RelayTcpManager.class).create();
        assertTrue(waitFor(() -> relay.get().connected));
        screen = new Previewing();
        assertTrue(waitFor(() -> screen.presenter.camera != null && screen.presenter.camera.frameSize == 1280 * 720 * 3 / 2));
        assertTrue(waitFor(() -> screen.activity.debugTv.getText().toString().matches("H265 fps:[1-9].*")));
    }
}
