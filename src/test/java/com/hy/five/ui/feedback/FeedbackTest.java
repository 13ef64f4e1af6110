/*
 * Tests the two outcomes of sending the feedback form. form builds FeedbackActivity and fills in
 * the content, name and email, so only the content differs between tests. The first test picks a
 * photo through the ACTION_PICK result, checks the file the screen makes from it, sends, and then
 * polls until the activity finishes. The second test sends empty content and expects the fill_all
 * toast, with no new feedback reaching CloudHost.
 */
package com.hy.five.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;

import hosts.CloudHost;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    static FeedbackActivity form(String content) {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.contentEt.setText(content);
        feedback.nameEt.setText("Pilot");
        feedback.emailEt.setText("pilot@mail.example");
        return feedback;
    }

    @Test
    public void theTextAndAPhotoAreSentToTheCloud() throws Exception {
        // Counting first lets the assertion at the end check for exactly one new feedback.
        int before = CloudHost.feedbackCount();
        FeedbackActivity feedback = form("The gimbal drifts to the left");
        // a photo picked in the gallery
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "drift.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64x48 PNG; the quality of 100 has no effect on PNG, which is lossless.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the add button starts a gallery pick for a result; the shadow gives back that
        // intent so the test can answer it.
        feedback.addPhotoIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, feedback.photoFiles.size());
        // The screen stores the picked photo under the name "<base>-send-back.jpg", so drift.png
        // becomes drift-send-back.jpg.
        assertEquals("drift-send-back.jpg", feedback.photoFiles.get(0).getName());
        assertEquals(View.VISIBLE, feedback.photo1Iv.getVisibility());

        feedback.send.performClick();
        // Polls for up to 200 rounds of 25 ms, both advancing the main looper and sleeping, until
        // the activity finishes after the upload.
        for (int i = 0; i < 200 && !feedback.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        assertTrue(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feedback_suc), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, CloudHost.feedbackCount());
    }

    @Test
    public void anEmptyTextIsRefused() throws Exception {
        int before = CloudHost.feedbackCount();
        FeedbackActivity feedback = form("");
        feedback.send.performClick();
        // 500 ms of virtual time lets the validation toast be posted; no feedback reaches the
        // cloud.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(feedback.getString(R.string.fill_all), ShadowToast.getTextOfLatestToast());
        assertEquals(before, CloudHost.feedbackCount());
    }
}
