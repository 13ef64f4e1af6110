/*
 * Checks the system log screen and the sharing of one log. A daily log is written, and the list
 * shows it first and fills up with empty cards to seven. Its share icon opens ShareActivity with
 * the file's path, and ShareActivity starts a chooser that wraps an ACTION_SEND for any type with
 * a URI from the app's provider.
 */
package com.hy.five.ui.systemLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.ui.share.ShareActivity;

import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemLogTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void theLogsAreListedAndAChosenOneIsShared() throws Exception {
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        // a flight writes its day's log
        AppUtils.appendLogToDailyFile(StorageManager.getDbPath(), "battery 11.8 V");
        // Index 0 is taken to be the log just written, so the folder must hold only this file.
        File log = new File(StorageManager.getDbPath()).listFiles()[0];

        SystemLogActivity logs = Robolectric.buildActivity(SystemLogActivity.class).setup().get();
        // the files first, then empty cards up to seven
        assertEquals(7, logs.adapter.getItemCount());
        assertEquals(log.getName(), ((TextView) logs.recyclerView.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.titleTv)).getText().toString());
        logs.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shareImg).performClick();
        Intent share = shadowOf(logs).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The path is passed as absolute text under the extra file_path.
        assertEquals(log.getAbsolutePath(), share.getStringExtra("file_path"));

        // an app on the phone takes shared files
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        // Matches ACTION_SEND with the default category and any MIME type, so the package manager
        // has one activity that takes the share.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
        ShareActivity sharing = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // Runs whatever ShareActivity posted during setup before its started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI of the app's provider, ending in the log's name, not
        // as a bare file path.
        assertEquals("com.hy.five.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/" + log.getName()));
    }
}
