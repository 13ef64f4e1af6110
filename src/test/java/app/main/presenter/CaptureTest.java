package app.main.presenter;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.main.view.MainActivity;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;
import java.nio.file.Files;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Photos, recordings and camera settings from the main screen, behind the device handshake (from
 * message 33, which a passed handshake sends), against the stand-in device.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    ServiceController<TcpManager> service;
    DeviceConnection link;
    ActivityController<MainActivity> screen;
    MainActivity activity;
    MainPresenter presenter;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // the device link, which the home screen starts
        service = Robolectric.buildService(TcpManager.class).create();
        link = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(link::isConnected));
        // a camera whose live picture goes through the phone's decoder, its parameters asked for
        // as the home screen does
        Hosts.device.firmware = "1.0.9";
        Hosts.device.platform = "A17-2K-134217730-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> settings.getCameraInfo() != null));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        presenter = activity.presenter;
        // what the reply of the parameters leaves, then a passed handshake: 33 starts the preview
        presenter.currentMedia = settings.getCameraInfo();
        presenter.stopTcpInitThread();
        presenter.messageHandler.sendEmptyMessage(33);
        assertTrue(waitFor(() -> presenter.codec != null));
        Hosts.device.received.clear();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        service.destroy();
        Hosts.device.firmware = "1.2.5";
        Hosts.device.platform = "A17-2K-134217728-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        Hosts.device.cardPresent = true;
        // and the photos taken, which the drone keeps in /tmp until it is switched off
        for (File photo : new File(Hosts.device.root, "tmp/photo").listFiles()) {
            photo.delete();
        }
    }

    boolean sent(CommandCode code) {
        synchronized (Hosts.device.received) {
            return Hosts.device.received.stream().anyMatch(c -> c.get("CMD").getAsInt() == code.ordinal());
        }
    }

    @Test
    public void theCountdownEndsInThePhotoFetchedFromTheDevice() throws Exception {
        activity.delayTakeImg.performClick();
        activity.shutterImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 3, 2, 1, then the shot
        assertEquals(View.VISIBLE, activity.countdownView.getVisibility());
        assertFalse(sent(CommandCode.VID_ENC_CAPTURE));
        StorageManager.getInstance(activity);
        File folder = new File(StorageManager.getSdPath(1));
        assertTrue(waitFor(() -> folder.list() != null && folder.list().length > 0));
        assertEquals(View.GONE, activity.countdownView.getVisibility());
        // the device's original, fetched over FTP into the gallery folder
        assertTrue(waitFor(() -> !presenter.controlRequested));
        File photo = folder.listFiles()[0];
        assertTrue(Hosts.device.cardFiles().contains("/mnt/photo/" + photo.getName()));
        assertArrayEquals(Files.readAllBytes(new File(Hosts.device.root, "tmp/photo/" + photo.getName()).toPath()),
                Files.readAllBytes(photo.toPath()));
        SoundEffectPlayer sounds = presenter.helper;
        assertTrue(shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.camera_shutter));
    }

    @Test
    public void withNoPhotoOnTheDeviceTheFetchGivesUpAfterThreeTries() throws Exception {
        // the card formatted and taken out: the device refuses the capture and has no photo to fetch
        AppUtils.submitResultDispatch(link, CommandCode.FORMAT, -1);
        assertTrue(waitFor(() -> Hosts.device.cardFiles().isEmpty()));
        Hosts.device.cardPresent = false;
        long start = System.currentTimeMillis();
        activity.shutterImg.performClick();
        assertTrue(sent(CommandCode.VID_ENC_CAPTURE) || waitFor(() -> sent(CommandCode.VID_ENC_CAPTURE)));
        // three tries a second apart, then the tip that the original could not be had, and the
        // preview frame is asked for instead
        assertTrue(waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.take_hd_error))));
        assertTrue(System.currentTimeMillis() - start >= 3000);
        StorageManager.getInstance(activity);
        File folder = new File(StorageManager.getSdPath(1));
        assertTrue(folder.list() == null || folder.list().length == 0);
    }

    /** The preview's GL view has its surface, and a filter is chosen from the list. */
    void aFilterOn() throws Exception {
        Hosts.showSurfaces(activity.getWindow().getDecorView());
        assertTrue(waitFor(() -> presenter.getEffectQueue().surfaceReady));
        activity.mvImg.performClick();
        assertTrue(waitFor(() -> activity.filterRv.findViewWithTag(1) != null));
        activity.filterRv.findViewWithTag(1).performClick();
    }

    @Test
    public void withAFilterOnThePhotoIsThePreviewFrameSavedIntoTheGallery() throws Exception {
        aFilterOn();
        activity.shutterImg.performClick();
        // not the device's original: the next decoded picture drawn, read back by the render
        // thread, as a JPEG; and the shutter is free again
        StorageManager.getInstance(activity);
        File folder = new File(StorageManager.getPhotoOrVideoPath(1));
        assertTrue(waitFor(() -> !presenter.controlRequested && folder.list() != null && folder.list().length > 0));
        byte[] photo = Files.readAllBytes(folder.listFiles()[0].toPath());
        assertTrue(photo.length > 2 && (photo[0] & 0xff) == 0xff && (photo[1] & 0xff) == 0xd8);
    }

    @Test
    public void withAFilterOnTheRecordingIsThePhonesMp4OfTheDecodedPictures() throws Exception {
        aFilterOn();
        // once the preview shows the device's pictures
        assertTrue(waitFor(() -> presenter.getEffectQueue().cameraFrame.yReady));
        activity.shutterImg.performLongClick();
        assertTrue(waitFor(() -> "00:02".equals(activity.timeTv.getText().toString())));
        activity.shutterImg.performClick();
        // each decoded picture drawn on the encoder's surface: an MP4 with its frames on the phone,
        // read once the app has closed and listed it
        StorageManager.getInstance(activity);
        File folder = new File(StorageManager.getPhotoOrVideoPath(0));
        assertTrue(waitFor(() -> AppPreferences.prefs.getString("key_mediacodec_mp4_list", "").contains(".mp4")));
        try (SeekableByteChannel in = NIOUtils.readableChannel(folder.listFiles()[0])) {
            assertTrue(MP4Demuxer.createMP4Demuxer(in).getVideoTrack().getMeta().getTotalFrames() > 10);
        }
    }

    @Test
    public void aLongPressRecordsOnTheDeviceUntilTheNextTap() throws Exception {
        activity.shutterImg.performLongClick();
        assertTrue(waitFor(() -> sent(CommandCode.VID_ENC_START)));
        // the record time, counted a second at a time
        assertTrue(waitFor(() -> "00:02".equals(activity.timeTv.getText().toString())));
        assertEquals(View.VISIBLE, activity.timeTv.getVisibility());
        activity.shutterImg.performClick();
        assertTrue(waitFor(() -> sent(CommandCode.VID_ENC_STOP)));
        // the recording, on the device's card
        assertTrue(waitFor(() -> Hosts.device.cardFiles().stream().anyMatch(f -> f.startsWith("/mnt/video/VID_"))));
        assertEquals(View.GONE, activity.timeTv.getVisibility());
    }

    @Test
    public void theFalseColourDialSendsTheStyleAndShowsTheDevicesAnswer() throws Exception {
        activity.settingImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dial = activity.falseColorImg;
        assertTrue(dial.getWidth() > 0);
        // a tap on the sixth dot: dial 5, the device's style 7
        float x = dial.getWidth() * 5.5f / 9;
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue(waitFor(() -> sent(CommandCode.CMD_PSEUDO_COLOR_CONF)));
        synchronized (Hosts.device.received) {
            assertTrue(Hosts.device.received.stream().anyMatch(c -> c.get("CMD").getAsInt() == CommandCode.CMD_PSEUDO_COLOR_CONF.ordinal()
                    && c.getAsJsonObject("PARAM").get("pseudo").getAsInt() == 7));
        }
        // the device's answer (its style 7 counted as dial 5) on the dial
        assertTrue(waitFor(() -> activity.falseColorImg.getProgress() == 5 && "5".equals(activity.falseColorTv.getText().toString())));
    }
}
