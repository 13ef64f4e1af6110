package com.hy.five.view;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.main.view.MainActivity;

import app.tcp.DeviceConnection;
import app.util2.StorageManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Wi-Fi channel page of the main screen: the device's survey, then a channel chosen. */
@RunWith(RobolectricTestRunner.class)
public class BandChartViewTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // the app's folders, which the launch prepares, and the device link of the home screen
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.buildService(TcpManager.class).create();
        assertTrue(waitFor(DeviceConnection.getInstance(RuntimeEnvironment.getApplication())::isConnected));
    }

    @Test
    public void theSurveyShowsAndAChosenChannelIsSet() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the radio page, from the menu: the survey comes over FTP (/tmp/acschan.conf)
        activity.setMenuLayoutVisible(true);
        // after the one-second guard of the menu's buttons
        Thread.sleep(1100);
        activity.findViewById(R.id.menu_set_radio_img).performClick();
        BandChartView chart = activity.bandChartView;
        assertTrue(waitFor(() -> chart.paths != null && chart.getWidth() > 0));
        assertEquals(View.VISIBLE, chart.getVisibility());
        int current = chart.selectedIndex;

        // a tap on the last channel's icon under the chart
        float x = chart.centerX + (chart.getChannelList().size() - 1) * chart.columnSpacing;
        float y = chart.chartBottom + chart.valueTextSize * 2 + 1;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        int chosen = chart.selectedIndex;
        assertNotEquals(current, chosen);
        int channel = chart.getChannelList().get(chosen).channel;
        assertTrue(waitFor(() -> new ArrayList<>(Hosts.device.received).stream().anyMatch(command -> command.get("CMD").getAsInt() == 148
                && ((JsonObject) command.get("PARAM")).get("channel").getAsInt() == channel)));
        // the device took it: the survey is read again and shows it as the current channel
        assertTrue(waitFor(() -> activity.getString(R.string.set_channel_success).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> chart.selectedIndex == chosen));
    }
}
