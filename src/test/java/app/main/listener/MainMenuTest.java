package app.main.listener;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.fragment.VideoMenuFragment;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.main.view.MainActivity;

import app.folder.ui.VideoMenuDialogFragment;
import app.tcp.DeviceConnection;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's menus: the round menu, its setting entries and the live menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // the device link, which the home screen starts
        Robolectric.buildService(TcpManager.class).create();
        assertTrue(waitFor(DeviceConnection.getInstance(RuntimeEnvironment.getApplication())::isConnected));
    }

    /** A finger put down and lifted at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A click after the one-second guard of the menu's buttons. */
    static void click(MainActivity activity, int id) throws InterruptedException {
        Thread.sleep(1100);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachMenuEntryReachesItsAction() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showMvArLayout(false);

        // the round menu: its left sector opens the MV/AR layout and closes the menu
        activity.menuImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View menu = activity.menuView;
        tap(menu, menu.getWidth() / 2f - menu.getWidth() * 0.1f, menu.getHeight() / 2f);
        assertEquals(View.VISIBLE, activity.mvArLayout.getVisibility());
        assertEquals(View.GONE, activity.menuLayout.getVisibility());

        // the setting entries, each its page
        int[] entries = {R.id.menu_set_img, R.id.menu_set_radio_img, R.id.menu_set_debug_img,
                R.id.menu_function_img, R.id.menu_more_img};
        for (int page = 1; page <= 5; page++) {
            activity.setMenuLayoutVisible(true);
            click(activity, entries[page - 1]);
            assertEquals(View.VISIBLE, activity.settingPages[page - 1].getVisibility());
            assertEquals(View.VISIBLE, activity.settingLayout.getVisibility());
        }

        // the live menu: delay recording and delayed capture on, then the vertical crop, which the
        // camera is asked for
        activity.delayRecordConfigTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoMenuDialogFragment dialog = (VideoMenuDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VideoMenuDialogFragment.class.getSimpleName());
        VideoMenuFragment live = (VideoMenuFragment) dialog.pages.get(0);
        live.delayRecordIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.settings.isDelayRecord());
        assertEquals(View.VISIBLE, activity.delayCloseImg.getVisibility());
        live.delayTakeImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.settings.isDelayTake());
        live.portraitIv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.portraitMode);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertTrue(waitFor(() -> new ArrayList<>(Hosts.device.received).stream().anyMatch(command -> command.get("CMD").getAsInt() == 127
                && "2K_V".equals(((JsonObject) command.get("PARAM")).get("reso").getAsString()))));

        // with delay recording on, the round menu's bottom sector stops the recording
        activity.setRecording(true);
        activity.setMenuLayoutVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100);
        tap(menu, menu.getWidth() / 2f, menu.getHeight() / 2f + menu.getWidth() * 0.1f);
        assertFalse(activity.recording);
        assertEquals(View.GONE, activity.menuLayout.getVisibility());
    }
}
