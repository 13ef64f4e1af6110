/*
 * Robolectric tests of the developer settings screen, driven through the device link. Each test
 * first creates the TcpManager service and waits until DeviceConnection reports a connection. It
 * then builds DevelopersActivity, taps a query button and waits for rootKey to name the
 * configuration that was loaded before it touches any row. The device keeps its state from one
 * query to the next, so edits sent with a set button come back on the next query. The second test
 * puts back the log configuration it empties, because the first test expects the level to be 3.
 */
package com.hy.five.ui.developers;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.tcp.TcpManager;

import app.tcp.DeviceConnection;
import app.command.CommandCode;
import app.util2.SendCommandTask;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevelopersTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of the TcpManager service and the activity that each test
        // builds.
        Hosts.start();
    }

    static void click(View view) {
        // performClick runs the click listener at once, but UI updates and toasts that the
        // listener posts run only when the main looper is advanced.
        view.performClick();
        // Advancing 50 ms of virtual time also runs posts delayed by up to 50 ms, so a screen
        // change or toast triggered by the tap is visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The value field of the row with that name, focused as the user's tap does. */
    static EditText field(DevelopersActivity developers, String key) {
        // Lets the RecyclerView bind rows that were posted after the last response, so that
        // findViewHolderForAdapterPosition below returns a holder instead of null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The list index in configItems is used as the adapter position, so the two must stay in
        // the same order.
        for (int i = 0; i < developers.configItems.size(); i++) {
            if (developers.configItems.get(i).key.equals(key)) {
                EditText field = developers.recyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.config_et);
                // Calls the row's focus listener with hasFocus true, so whatever the screen does
                // when a row gains focus happens before the caller's setText, as it would after a
                // real tap.
                field.getOnFocusChangeListener().onFocusChange(field, true);
                return field;
            }
        }
        // When no row has that key, the test fails with the key in its message.
        throw new AssertionError("no row " + key);
    }

    @Test
    public void theDeviceConfigurationsAreReadAndEdited() throws Exception {
        // the device link, as the home screen starts it
        ServiceController<TcpManager> tcp = Robolectric.buildService(TcpManager.class).create();
        // Building the activity only after this wait means the commands sent by its first taps go
        // over a live link.
        waitFor(DeviceConnection.getInstance(RuntimeEnvironment.getApplication())::isConnected);
        DevelopersActivity developers = Robolectric.buildActivity(DevelopersActivity.class).setup().get();
        // No configuration is loaded yet, so the set button stays disabled.
        assertFalse(developers.btn146Set.isEnabled());

        click(developers.btn246);
        // Waits on rootKey, which becomes "sys" once the reply to this query has been applied,
        // instead of sleeping for a fixed time.
        waitFor(() -> "sys".equals(developers.rootKey));
        assertTrue(developers.btn246Set.isEnabled());
        // The sys configuration served here has three rows: bitrate, fps and ssid, all read back
        // below.
        assertEquals(3, developers.configItems.size());
        field(developers, "bitrate").setText("6000");
        field(developers, "fps").setText("[30,60]");
        click(developers.btn246Set);

        // Loading the log configuration enables its own set button and disables the sys one.
        click(developers.btn146);
        waitFor(() -> "log".equals(developers.rootKey));
        assertTrue(developers.btn146Set.isEnabled());
        assertFalse(developers.btn246Set.isEnabled());
        // The first log row holds 3, the level that the other test restores after emptying the
        // configuration.
        assertEquals("3", developers.configItems.get(0).content);

        // the device kept the edits
        click(developers.btn246);
        waitFor(() -> "sys".equals(developers.rootKey));
        assertEquals("6000", field(developers, "bitrate").getText().toString());
        assertEquals("[30,60]", field(developers, "fps").getText().toString());
        // The row that was not edited keeps the value the device reported.
        assertEquals("HY-Drone", field(developers, "ssid").getText().toString());
        // Tears down the service this test created at its start.
        tcp.destroy();
    }

    @Test
    public void aNumberTypedAsWordsOrAnEmptyConfigurationLeavesTheScreenOpen() throws Exception {
        ServiceController<TcpManager> tcp = Robolectric.buildService(TcpManager.class).create();
        DeviceConnection device = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        waitFor(device::isConnected);
        DevelopersActivity developers = Robolectric.buildActivity(DevelopersActivity.class).setup().get();
        click(developers.btn246);
        waitFor(() -> "sys".equals(developers.rootKey));
        // A word where bitrate expects a number makes the set tap fail with the error toast
        // asserted below.
        field(developers, "bitrate").setText("high");
        click(developers.btn246Set);
        assertEquals("设置异常", ShadowToast.getTextOfLatestToast());

        // a device whose log configuration is empty lists nothing
        new SendCommandTask(device, CommandCode.CMD_SET_LOG_LEVEL2, new JSONObject()).run();
        click(developers.btn146);
        // An empty log configuration leaves rootKey null rather than "log".
        waitFor(() -> developers.rootKey == null);
        assertTrue(developers.configItems.isEmpty());
        // run() executes on the test thread; it restores the level 3 entry that the other test
        // asserts, because the device keeps its state between tests.
        new SendCommandTask(device, CommandCode.CMD_SET_LOG_LEVEL2, new JSONObject("{\"log\":{\"level\":3}}")).run();
        tcp.destroy();
    }
}
