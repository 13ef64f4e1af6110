/*
 * Covers the home screen's update dialog. setUp builds a fresh HeadActivity. checkVersion fetches
 * the cloud's version answer and posts it to the presenter's handler as message 40. It then polls
 * until a showing dialog has the content view. shown() looks a view up among the showing dialogs.
 * The tests follow the dialog's download button to a browser intent, and feed message 41 directly
 * with versions equal to and above a skipped one.
 */
package app.head.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.network.NetConstant;
import com.hy.five.network.VersionService;
import com.hy.five.ui.head.view.HeadActivity;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.common.AppPreferences;
import app.gl.frame.VersionInfo;
import app.util.StringUtils;

/**
 * The update check of the home screen. HeadActivity asks the cloud only when the app's name is the
 * sign string it compares with, which this build's name is not; so the cloud's answer is fetched
 * as HeadActivity fetches it and handed to the step the check leads to (message 40, then 41).
 */
@RunWith(RobolectricTestRunner.class)
public class HeadPresenterTest {
    HeadActivity home;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        home = Robolectric.buildActivity(HeadActivity.class).setup().get();
    }

    static View shown(int id) {
        // Returns the view from the last showing dialog that has it, or null; dismissed dialogs
        // are ignored.
        View found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog.findViewById(id);
            }
        }
        return found;
    }

    void checkVersion() throws InterruptedException {
        // The envelope has no params, as the version check sends it.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "{\"id\":\"12345678\",\"sign\":\"s\",\"ver\":\"2.0\"}");
        StringUtils.postToHandler(home.presenter.messageHandler, 40, 16,
                ((VersionService) StringUtils.getService(VersionService.class)).checkVersion(body));
        // Runs up to 300 rounds of 20 ms looper time and 20 ms sleep. It stops as soon as the
        // dialog shows, and it does not fail on timeout: the test's reads of shown() then fail.
        for (int i = 0; i < 300 && shown(R.id.content_tv) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void aNewerVersionOnTheCloudOffersItsDownloadPage() throws Exception {
        checkVersion();
        String text = ((TextView) shown(R.id.content_tv)).getText().toString();
        // The text is passed as the assert message so a failure shows it.
        assertTrue(text, text.startsWith(home.getString(R.string.new_version)));
        assertTrue(text, text.endsWith("更快连接飞机，新增音乐库"));

        // The submit button starts a VIEW intent, which Robolectric records instead of opening.
        shown(R.id.submit_tv).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(NetConstant.origin("http://app.vendor.example/hfun_fly_download.html"), page.getDataString());
    }

    @Test
    public void aSkippedVersionIsNotOfferedAgainButANewerOneIs() throws Exception {
        checkVersion();
        // Cancel stores the offered version as skipped.
        shown(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppPreferences.prefs.getInt("KEY_SKIP_VERSION", 0));

        VersionInfo same = new VersionInfo(2, "", "", "2");
        same.versionInt = 2;
        // Version 2 equals the skipped one, so no dialog with the content view should show.
        home.presenter.messageHandler.obtainMessage(41, same).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        // The first dialog closed on cancel, so any content view found here would come from a new
        // offer.
        assertNull(shown(R.id.content_tv));

        VersionInfo newer = new VersionInfo(3, "", "three", "3");
        newer.versionInt = 3;
        // Version 3 is above the skipped 2, so it is offered and its text ends with "three".
        home.presenter.messageHandler.obtainMessage(41, newer).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) shown(R.id.content_tv)).getText().toString().endsWith("three"));
    }
}
