/*
 * Drives the settings screen under Robolectric and checks what each action leaves behind.
 * Preference values are read back by a fresh screen and by the home screen, cache and log files
 * are gone after the confirm dialog, a band choice reaches the device as a reply, and a language
 * choice restarts the app in that locale. Each test begins with Hosts.start() in setUp and reads
 * preferences through the AppPreferences instance kept there. Every tap goes through click, so
 * dialogs, list rows and posted work exist before the next assertion.
 */
package com.hy.five.ui.setting;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.head.view.HeadActivity;
import com.hy.five.ui.launch.LaunchActivity;

import app.common.AppPreferences;
import app.common.SoundEffectPlayer;
import app.gl.frame.CameraInfo;
import app.gl.frame.JsonInfo;
import app.tcp.ResponseListener;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Set anew in setUp for each test, after Hosts.start(), and used both to seed values and to
     * read what the screen stored.
     */
    AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A tap, then a frame: the views take the next tap and lists shown lay out their rows. */
    static void click(View view) {
        view.performClick();
        // idleFor advances the paused main looper's clock by 50 ms, so work posted with short
        // delays runs as well as work already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static int played(SoundEffectPlayer sounds) {
        // Gives 1 if the tip sound was played since the last clearPlayed, else 0, so a count can
        // be compared with assertEquals.
        return shadowOf(sounds.soundPool).wasResourcePlayed(R.raw.tip) ? 1 : 0;
    }

    @Test
    public void eachSwitchIsStoredAndReadWhereTheAppReadsIt() throws Exception {
        // a user of the Chinese interface (English forces the English voice pack)
        prefs.setLanguage("zh");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        assertEquals(View.VISIBLE, settings.settingOtherLayout.getVisibility());

        click(settings.attitudeImg);
        // The switch writes to the preferences at once, before the screen closes.
        assertFalse(prefs.isAttitudeOpen());
        click(settings.soundImg);
        // The played record is cleared after the sound switch is turned off, so only the playSound
        // call on the next line counts; with sound off it must leave 0.
        shadowOf(settings.soundPoolHelper.soundPool).clearPlayed();
        settings.soundPoolHelper.playSound(settings.soundPoolHelper.soundTip);
        assertEquals(0, played(settings.soundPoolHelper));
        click(settings.voiceCantoneseImg);
        click(settings.voiceTipImg);
        click(settings.screenImg);
        // The default false means this passes only if the first tap wrote true under
        // KEY_SCREEN_PORTRAIT.
        assertTrue(AppPreferences.prefs.getBoolean("KEY_SCREEN_PORTRAIT", false));
        click(settings.screenImg);
        click(settings.sensorScreenImg);
        // The second portrait tap turned it off again; the default true means this fails unless
        // false was actually written.
        assertFalse(AppPreferences.prefs.getBoolean("KEY_SCREEN_PORTRAIT", true));
        assertTrue(AppPreferences.prefs.getBoolean("KEY_SENSOR_SCREEN_MODE", false));

        click(settings.settingStyleSiv);
        assertEquals(View.VISIBLE, settings.settingStyleLayout.getVisibility());
        click(settings.styleSelectLayout);
        // The click above idled, so the RecyclerView has laid out its rows and position 2, the
        // third row, is not null.
        click(settings.styleSelectRv.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, prefs.getStyleId());
        // the voice tips are kept when the screen closes
        controller.pause().stop().destroy();
        // Read after destroy: the two voice taps above end as type 1 with tips closed.
        assertEquals(1, prefs.getVoiceTipType());
        assertFalse(prefs.isVoiceTipOpen());

        // A second, fresh screen must rebuild each control from the stored preferences alone.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.attitudeImg.isSelected());
        assertFalse(settings.soundImg.isSelected());
        assertEquals(1, settings.voiceTipType);
        assertFalse(settings.voiceTipOpen);
        assertTrue(settings.sensorScreenMode);
        // Style id 2 is the third entry, hence the style3 label.
        assertEquals(settings.getString(R.string.style3), settings.styleSelectTv.getText().toString());
        // the home screen turns with the phone (the portrait screen is off)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR,
                Robolectric.buildActivity(HeadActivity.class).setup().get().getRequestedOrientation());
    }

    @Test
    public void clearingACacheDeletesItsFiles() throws Exception {
        // Created before the static path getters are used; the returned instance is not needed.
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        File videos = new File(StorageManager.getPhotoOrVideoPath(0));
        videos.mkdirs();
        // 4096 bytes show as 4.0KB, so the label can be compared with the formatted resource
        // string.
        Files.write(new File(videos, "clip.mp4").toPath(), new byte[4096]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(settings.getString(R.string.setting_cache_video, "4.0KB"), settings.cacheVideoTv.getText().toString());
        click(settings.cacheVideoImg);
        // Clearing asks first: the newest dialog's confirm button starts it, and idle runs the
        // posted work before the file and the 0.0KB label are checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(videos, "clip.mp4").exists());
        assertEquals(settings.getString(R.string.setting_cache_video, "0.0KB"), settings.cacheVideoTv.getText().toString());
    }

    @Test
    public void afterClearingTheSystemLogsTheDaysLogGoesOn() throws Exception {
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        // A daily log in the db path gives the system cache something to clear.
        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), "battery 11.8 V");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.cacheSystemImg);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the next line of the flight's log starts the day's log again
        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), "battery 11.7 V");
        File[] logs = new File(StorageManager.getDbPath()).listFiles();
        // One file after the second append shows the old log went and a single daily file was
        // started. The line check proves it is not the old file reopened.
        assertTrue(logs != null && logs.length == 1);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log.contains("battery 11.7 V") && !log.contains("battery 11.8 V"));
    }

    @Test
    public void aChosenBandIsSentToTheDevice() throws Exception {
        CameraInfo camera = new CameraInfo();
        // the device reports 5G band selection among its functions
        camera.function = 0x80000;
        camera.region = -1;
        camera.platformData = "M8-720P-3-2-16-1-3-000300020001-2-2-1-3-1-1-0-0";
        // Stored before the screen opens, so the screen reads this camera when it builds its band
        // section.
        prefs.setCameraInfo(camera);
        ServiceController<TcpManager> tcp = Robolectric.buildService(TcpManager.class).create();
        DeviceConnection connection = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        // The TCP service is created so the device connection comes up; this blocks until it is
        // connected, before a listener is added.
        waitFor(connection::isConnected);
        AtomicReference<JsonInfo> reply = new AtomicReference<>();
        connection.listeners.add(new ResponseListener() {
            @Override
            public void onResponse(JsonInfo info) {
                // Only replies with cmd 81 are kept, the latest winning; the AtomicReference lets
                // waitFor see a value set in the callback.
                if (info.cmd == 81) {
                    reply.set(info);
                }
            }

            @Override
            public void update(byte[] data) {
            }
        });

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With that function flag the band section is shown, labelled with the band the camera
        // info gives.
        assertEquals(View.VISIBLE, settings.settingBondLayout.getVisibility());
        assertEquals("UNIVERSAL2.4G-1", settings.bandSelectTv.getText().toString());
        click(settings.bandSelectLayout);
        assertEquals(View.VISIBLE, settings.bandRvLayout.getVisibility());
        click(settings.bandSelectRv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("ALBANIA(5G)", settings.bandSelectTv.getText().toString());
        waitFor(() -> reply.get() != null);
        // The reply's param is JSON text; its region and channel must be those of row 1.
        assertEquals(0x8008, new org.json.JSONObject(reply.get().param).getInt("region"));
        assertEquals(36, new org.json.JSONObject(reply.get().param).getInt("channel"));
        // Ends the service created at the start of this test.
        tcp.destroy();
    }

    @Test
    public void aLanguageIsStoredAndTheAppRestartsInIt() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.languageImg);
        assertEquals(View.VISIBLE, settings.languageListCardView.getVisibility());
        click(settings.languageListRV.findViewHolderForAdapterPosition(3).itemView);
        // Row 3 of the language list is the one stored as fr.
        assertEquals("fr", prefs.getLanguage2());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());
        // The app restarts from LaunchActivity in a new, cleared task, so no screen built in the
        // old language stays behind.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, restart).setup().get();
        // Launching with that intent applies the stored language to the default Locale and to the
        // activity's resource configuration.
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", launch.getResources().getConfiguration().locale.getLanguage());
    }
}
