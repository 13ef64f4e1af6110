/*
 * Drives the launch screen under Robolectric. Each test builds a LaunchActivity, answers its
 * agreement dialog by tapping buttons, answers the permission request by hand, then polls for the
 * screen the launch opens. The helpers must be called in order: tap needs a dialog already shown,
 * answer needs a permission request already made, and nextScreen needs the work started by those
 * answers to post its result to the main looper. The checks then read the stored preferences, the
 * files written under the app's files folder and the app-wide singletons the launch fills.
 */
package com.hy.five.ui.launch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.hy.five.HyApplication;
import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.ui.head.view.HeadActivity;

import app.command.PermissionConfig;
import app.common.AppPreferences;
import app.common.SessionState;
import app.music.MusicDatabaseHelper;
import app.util2.CrashHandler;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any activity being built.
        Hosts.start();
    }

    LaunchActivity launch() {
        // setup() takes the activity through create, start and resume, so its agreement dialog is
        // already showing when this returns.
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    void tap(int id) {
        // Only the newest dialog is searched, so the caller must have a dialog holding the id on
        // screen already.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the caller's next assertion
        // sees its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void answer(LaunchActivity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // PERMISSION_GRANTED is 0, so the new zero-filled array already reads as all granted; only
        // the denied case has to fill it.
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            // The grant is also recorded on the application, so a permission check after the
            // callback reports the same result.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The callback is called directly with the request's own code, because Robolectric does
        // not answer a permission request by itself.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits for the install thread's message, and returns the screen that follows. */
    Intent nextScreen(LaunchActivity activity) throws InterruptedException {
        // 200 rounds of 25 ms give the background install about 5 seconds; each round first idles
        // the main looper so a message posted from that thread is handled and can start the next
        // activity.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so intents without a component
            // are dropped and each started screen is seen once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(25);
        }
        // null means nothing with a component was started within the wait.
        return null;
    }

    @Test
    public void applicationStartsWhole() {
        HyApplication application = (HyApplication) RuntimeEnvironment.getApplication();
        assertFalse(HyApplication.nativeLoadFailed);
        // Identity comparison: the default handler must be that exact CrashHandler instance.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.instance);
        assertNotNull(application.activities);
        LaunchActivity activity = launch();
        // ActivityTracker: an activity in front is the foreground state
        assertEquals(0, HyApplication.appState);
        assertTrue(application.activities.contains(activity));
    }

    @Test
    public void agreeingStoresBothFlagsAndAsksForThePermissions() {
        LaunchActivity activity = launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tap(R.id.btn_agree_and_go);
        assertTrue(activity.settings.isPolicy());
        assertTrue(activity.settings.isPrivacy());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // assertArrayEquals compares in order, so the request must list PermissionConfig's
        // permissions in the same order.
        assertArrayEquals(PermissionConfig.getPermissions(), shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void grantedPermissionsInstallTheResourcesAndOpenTheHomeScreen() throws Exception {
        LaunchActivity activity = launch();
        tap(R.id.btn_agree_and_go);
        answer(activity, true);
        Intent next = nextScreen(activity);
        assertEquals(HeadActivity.class.getName(), next.getComponent().getClassName());
        File files = activity.getFilesDir();
        assertTrue(new File(files, "start.mp4").exists());
        assertTrue(new File(files, "A17Repeater-app-upgrade-20230518.img").exists());
        // the fly-safe zones of the bundled set are parsed for the map
        assertEquals(1, SessionState.getInstance().pending.zones_.size());
        // the bundled tracks "1_sky.aac" and "2_beat.aac" are in the music list, once
        assertNotNull(MusicDatabaseHelper.getInstance(activity).findLocalInfo(1));
        assertNotNull(MusicDatabaseHelper.getInstance(activity).findLocalInfo(2));
        // The default given is true, so this passes only if the launch wrote the key as false.
        assertFalse(AppPreferences.prefs.getBoolean("KEY_DOWNLOAD_MUSIC_FIRST", true));
    }

    @Test
    public void continuingWithoutPrivacySkipsThePermissionRequest() throws Exception {
        LaunchActivity activity = launch();
        tap(R.id.cb_policy);
        tap(R.id.btn_privacy);
        assertTrue(activity.settings.isPolicy());
        assertFalse(activity.settings.isPrivacy());
        // null means no permission request was ever made by this activity.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNotNull(nextScreen(activity));
    }

    @Test
    public void aDeniedPermissionIsRememberedAndTheInstallGoesOn() throws Exception {
        LaunchActivity activity = launch();
        tap(R.id.btn_agree_and_go);
        answer(activity, false);
        // The default given is false, so the key must have been written as true when the
        // permission was denied.
        assertTrue(AppPreferences.prefs.getBoolean("KEY_REJECT_PREMISSION", false));
        assertNotNull(nextScreen(activity));
    }
}
