package com.hy.five.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.hy.five.Hosts;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    /** The results the activity's handler logged: each call's reply, then what its parser made of it. */
    static List<String> results() {
        List<String> results = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TestActivity.class.getName())) {
            if (item.msg.startsWith("result:")) {
                results.add(item.msg.substring("result:".length()));
            }
        }
        return results;
    }

    static long replies() {
        return results().stream().filter(r -> r.startsWith("{\"id\"")).count();
    }

    @Test
    public void everyCallOfTheClickReturnsAnAnswerOfTheCloud() throws Exception {
        // the feedback photo the click sends
        Files.copy(new File("stubs/hosts/data/platform/1/mall1.png").toPath(),
                new File(Environment.getExternalStorageDirectory(), "test.jpg").toPath());
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.onViewClicked(null);
        for (int i = 0; i < 200 && replies() < 14; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // 14 calls: six account calls, a music page, three platform calls, two flight record
        // calls, the feedback upload and the app activation
        assertEquals(results().toString(), 14, replies());
        assertEquals(0, results().stream().filter(r -> r.startsWith("register:")).count());
    }
}
