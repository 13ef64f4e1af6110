package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.ui.head.view.HeadActivity;
import com.hy.five.ui.main.view.MainActivity;

import app.common.AppPreferences;
import app.file.FtpManager;
import app.util2.StorageManager;

import hosts.AccessoryHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AccessoryPresenterTest {
    AccessoryHost relay;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        relay = AccessoryHost.plugIn(RuntimeEnvironment.getApplication());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The control frames the app sent, as the app's own packet classes read them. */
    List<ControlPacket> controls() {
        List<ControlPacket> controls = new ArrayList<>();
        for (byte[] frame : relay.received.toArray(new byte[0][])) {
            Head head = new Head(Arrays.copyOf(frame, 16));
            assertEquals("HYUSB2", head.name);
            if (head.packetType == Head.HEAD_CONTROL) {
                ControlPacket control = new ControlPacket(Arrays.copyOfRange(frame, 16, 41));
                control.payload = Arrays.copyOfRange(frame, 41, frame.length);
                controls.add(control);
            }
        }
        return controls;
    }

    @Test
    public void theHomeScreensCommandGoesOutFramedAndItsReplyComesBack() throws Exception {
        Robolectric.buildActivity(HeadActivity.class).setup();
        // onResume asks for the device's parameters; with the relay linked the command goes over USB
        await(() -> Hosts.device.firmware.equals(AppPreferences.prefs.getString("KEY_FW_VERSION", null)));
        ControlPacket sent = controls().get(0);
        assertEquals(2, sent.commandid);
        assertEquals(4646, sent.port);
        assertTrue(new String(sent.payload, StandardCharsets.ISO_8859_1).startsWith("{\"CMD\":0"));
        assertTrue(AccessoryPresenter.getInstance().isReady());
    }

    @Test
    public void aHeartbeatUpdatesTheStateAndAWeakRelayIsShown() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setPolicy(true);
        AppPreferences.prefs.edit().putBoolean("KEY_SHOW_RSSI_TIPS", true).commit();
        relay.rssi = -60;
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        await(() -> AccessoryPresenter.getInstance().heart.wifirssi != null);
        HeartbeatInfo heart = AccessoryPresenter.getInstance().heart;
        assertEquals(relay.ssid, heart.wifissid.trim());
        assertEquals(relay.channel, heart.channel);
        TextView tips = main.findViewById(R.id.tips_tv);
        await(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("中继信号弱，rssi:-60", tips.getText().toString());
        // the screen ends with the test: its handshake, refused, goes on no longer
        screen.pause().stop().destroy();
    }

    @Test
    public void aFrameWithABadHeaderIsDropped() throws Exception {
        List<String> heard = new ArrayList<>();
        AccessoryPresenter presenter = AccessoryPresenter.getInstance();
        presenter.setUiHandler(new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == -8) {
                heard.add(((HeartbeatInfo) msg.obj).wifissid.trim());
            }
            return true;
        }));
        await(presenter::isReady);
        byte[] beat = new byte[37];
        byte[] bad = AccessoryHost.shortFrame(0, beat);
        System.arraycopy("RC_BAD".getBytes(), 0, bad, 21 + 18, 6);
        bad[5] = '1';
        relay.ssid = "RC_GOOD";
        relay.send(bad);
        relay.heartbeat();
        await(() -> heard.contains("RC_GOOD"));
        assertFalse(heard.contains("RC_BAD"));
    }

    @Test
    public void aFileWhoseReplyComesAtOnceIsSavedWhole() throws Exception {
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        File photos = new File(relay.card, "tmp/photo");
        photos.mkdirs();
        Files.write(new File(photos, "IMG_1.jpg").toPath(), "small".getBytes());
        await(AccessoryPresenter.getInstance()::isReady);
        File local = RuntimeEnvironment.getApplication().getFilesDir();
        // the reply is in before the request's sender waits for it: it must still count
        for (int i = 0; i < 5; i++) {
            FutureTask<Boolean> download = new FutureTask<>(() -> FtpManager.getInstance(RuntimeEnvironment.getApplication())
                    .download(-1, "/tmp/photo", "IMG_1.jpg", local.getPath(), new Handler(Looper.getMainLooper()), 7));
            Thread thread = new Thread(download);
            thread.setDaemon(true);
            thread.start();
            assertTrue(download.get(5, TimeUnit.SECONDS));
        }
        assertEquals("small", new String(Files.readAllBytes(new File(local, "IMG_1.jpg").toPath())));
    }
}
