package app.main.presenter;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertTrue;

import com.hy.five.ui.main.view.Previewing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivePreviewTest {

    Previewing screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.service.destroy();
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
    }
}
