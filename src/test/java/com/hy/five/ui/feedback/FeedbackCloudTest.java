/*
 * Sends one feedback with a photo from the feedback screen and checks that CloudHost counts
 * exactly one more feedback. The photo is copied from the repository's stubs into external storage
 * and handed straight to onActivityResult with request code 1000, which skips the picker. After
 * the send, the test advances the main looper and sleeps in turns for up to 200 rounds of 25 ms,
 * about 5 seconds, until the success toast appears. Sleeping lets work finishing on other threads
 * post back.
 */
package com.hy.five.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.hy.five.Hosts;
import com.hy.five.R;

import hosts.CloudHost;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A feedback with a photo, sent to the stand-in cloud from the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCloudTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void aFeedbackWithAPhotoIsSentAndTheScreenCloses() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        File photo = new File(Environment.getExternalStorageDirectory(), "prop.png");
        Files.copy(new File("stubs/hosts/data/platform/1/mall1.png").toPath(), photo.toPath());
        activity.onActivityResult(1000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        activity.contentEt.setText("The left propeller wobbles");
        activity.nameEt.setText("Pilot");
        activity.emailEt.setText("pilot@mail.example");
        // Counting beforehand makes the later check mean "one more", whatever earlier tests sent.
        int before = CloudHost.feedbackCount();
        activity.send.performClick();
        String done = activity.getString(R.string.feedback_suc);
        for (int i = 0; i < 200 && !done.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, CloudHost.feedbackCount());
        // The activity holds the single photo that was handed in.
        assertEquals(1, activity.photoFiles.size());
        assertTrue(activity.isFinishing());
    }
}
