/*
 * Drives the settings screen against the Hosts device. The setup starts the host and the TCP
 * service, then waits for the shared DeviceConnection to report connected. The test then sets the
 * device's platform string and has the app fetch system parameters until camera info is stored. It
 * opens SettingActivity and clicks one band entry. It expects the device to receive command 81
 * with that entry's region and channel, the list to be hidden, and the adapter to mark the entry.
 */
package app.setting.listener;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.hy.five.Hosts;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.setting.SettingActivity;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.tcp.DeviceConnection;
import app.util.AppUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings' band list: a 5G band chosen is switched to on the device (SWITCH_5G). */
@RunWith(RobolectricTestRunner.class)
public class BandItemClickListenerTest {

    /**
     * The connection the app itself uses; the test submits commands through it, so they reach the
     * same host device.
     */
    DeviceConnection link;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        Robolectric.buildService(TcpManager.class).create();
        link = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        // waitFor polls the condition and returns false if it never holds, so a link that does not
        // come up fails here rather than in the test.
        assertTrue(waitFor(link::isConnected));
    }

    @Test
    public void aBandChosenIsSwitchedTo() throws Exception {
        // a camera that offers the band choice (function bit 0x80000), its parameters asked for
        // as the home screen does
        Hosts.device.platform = "A17-2K-134742016-2-0-1-1-0001-1-1002-1-0-0-0-0-0";
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        // The activity is built only after the parameters' reply has been stored as camera info.
        assertTrue(waitFor(() -> settings.getCameraInfo() != null));

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.bandSelectLayout.performClick();
        // Runs the work the click posted to the main looper, so the visibility check sees its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.bandRvLayout.getVisibility());
        int position = 1;
        activity.bandSelectRv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A row keeps the region as hex text in column 0 and the channel as decimal text in column
        // 2; for example, a region text of "10" is expected as 16.
        int region = Integer.parseInt(activity.bandOptions[position][0], 16);
        int channel = Integer.parseInt(activity.bandOptions[position][2]);
        // The received list is copied before streaming, so the predicate works on a snapshot while
        // the host may still add commands.
        assertTrue(waitFor(() -> new ArrayList<>(Hosts.device.received).stream().anyMatch(command -> command.get("CMD").getAsInt() == 81
                && ((JsonObject) command.get("PARAM")).get("region").getAsInt() == region
                && ((JsonObject) command.get("PARAM")).get("channel").getAsInt() == channel)));
        assertEquals(View.INVISIBLE, activity.bandRvLayout.getVisibility());
        assertEquals(position, activity.bandAdapter.selectedPosition);
    }
}
