/*
 * Starts the app's services and RelayTcpManager with privacy accepted, then checks that the relay
 * answers a remote-control SSID scan. A listener added to DeviceConnection collects every JsonInfo
 * reply. The replies are kept in a CopyOnWriteArrayList because the polling await from
 * TcpManagerTest reads that list on the test thread. tearDown destroys the relay service once a
 * test has started it.
 */
package com.hy.five.tcp;

import static com.hy.five.tcp.TcpManagerTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hy.five.Hosts;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.common.ServiceStarter;
import app.gl.frame.JsonInfo;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.util.AppUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class RelayTcpManagerTest {
    /**
     * Stays null if the test fails before the service starts, which is why tearDown checks it.
     */
    ServiceController<RelayTcpManager> service;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void theRelayAnswersAScan() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Privacy is accepted before startServices, in the same order that TcpManagerTest.connect
        // uses.
        AppPreferences.getInstance(app).setPrivacy(true);
        DeviceConnection connection = DeviceConnection.getInstance(app);
        List<JsonInfo> replies = new CopyOnWriteArrayList<>();
        connection.listeners.add(new ResponseListener() {
            @Override
            public void update(byte[] data) {
            }

            @Override
            public void onResponse(JsonInfo info) {
                replies.add(info);
            }
        });
        ServiceStarter.getInstance().startServices(app);
        service = Hosts.startService(RelayTcpManager.class);
        // 111: the relay link is up
        await(() -> replies.stream().anyMatch(info -> info.cmd == 111));
        // the scan the home screen starts to pair a remote control
        AppUtils.submitDelayedCommand(connection, CommandCode.CMD_SCAND_RELAY_SSID, -1, -1);
        // Reply 121 is the answer to the scan command sent above.
        await(() -> replies.stream().anyMatch(info -> info.cmd == 121));
        JsonInfo scan = replies.stream().filter(info -> info.cmd == 121).findFirst().get();
        assertEquals(0, scan.result);
        // param holds one line per remote; the first line must match exactly, and the number of
        // lines must equal the device's remotesInRange.
        assertEquals("1:RC_7F3A21:-41", scan.param.split("\n")[0]);
        assertEquals(Hosts.device.remotesInRange.size(), scan.param.split("\n").length);
    }
}
