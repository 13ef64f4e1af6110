/*
 * Checks that the device's syslog reaches both the screen and a file. Once the host and TCP link
 * are up, the main screen is launched and the test waits for SyslogReceiver's socket to open. It
 * then asks the device for its id. The log line for that command must show in the activity's log
 * view and in the file named by the presenter's cameraName, which must lie in StorageManager's
 * database folder.
 */
package app.udp;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertTrue;

import com.hy.five.Hosts;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.main.view.MainActivity;

import app.command.CommandCode;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's syslog while the main screen runs. */
@RunWith(RobolectricTestRunner.class)
public class SyslogReceiverTest {

    DeviceConnection link;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // the app's folders, which the launch prepares, and the device link of the home screen
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.buildService(TcpManager.class).create();
        link = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(link::isConnected));
    }

    @Test
    public void theDevicesLogLinesAreSavedAndShown() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The command goes out only after the receiver's socket exists, so its log line is not
        // sent before anything listens.
        assertTrue(waitFor(() -> SyslogReceiver.socket != null));
        // a command the device answers, and logs
        AppUtils.submitResultDispatch(link, CommandCode.CMD_GET_DEVICEID, -1);
        String line = "camera: CMD 88 RESULT 0";
        assertTrue(waitFor(() -> activity.logTv.getText().toString().contains(line)));
        // cameraName is used here as the log file's path.
        File file = new File(activity.presenter.cameraName);
        assertTrue(file.getParentFile().equals(new File(StorageManager.getDbPath())));
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains(line));
    }
}
