/*
 * Tests TcpManager's camera link to Hosts.device: the handling of a parameter query reply, a query
 * sent while the service is still starting, and the splitting of replies that arrive joined in one
 * read. connect starts the services the way the home screen does and blocks on the service's
 * connected flag through await. await is also reused by RelayTcpManagerTest. received searches the
 * commands the device has logged, so each test can assert what actually reached the device.
 * tearDown destroys the service a test connected.
 */
package com.hy.five.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.format.Time;

import com.google.gson.JsonObject;
import com.hy.five.Hosts;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.common.ServiceStarter;
import app.device.FlySendManager;
import app.gl.frame.JsonInfo;
import app.tcp.DeviceConnection;
import app.tcp.ResponseListener;
import app.tcp.TcpDataParser;
import app.util.AppUtils;
import app.util2.CommandBuilder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class TcpManagerTest {
    ServiceController<TcpManager> service;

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

    /** The camera link as the home screen starts it once the user has agreed to the privacy terms. */
    public static ServiceController<TcpManager> connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance(app).setPrivacy(true);
        ServiceStarter.getInstance().startServices(app);
        ServiceController<TcpManager> service = Hosts.startService(TcpManager.class);
        // connected is read from the test thread while the link comes up elsewhere, hence the
        // polling.
        await(() -> service.get().connected);
        return service;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 25 ms apart, which is about five seconds, then asserts once more,
        // so a condition that turns true on the final check still passes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The last command with that number the device got, or null. */
    public static JsonObject received(int cmd) {
        // Locks the same list object the device's logging uses; walking backward returns the
        // newest command with that CMD.
        synchronized (Hosts.device.received) {
            for (int i = Hosts.device.received.size() - 1; i >= 0; i--) {
                if (Hosts.device.received.get(i).get("CMD").getAsInt() == cmd) {
                    return Hosts.device.received.get(i);
                }
            }
        }
        return null;
    }

    @Test
    public void theFirstReplyIsReadAndTheClockIsSet() throws Exception {
        service = connect();
        // The parameter reply makes the app store firmware and platform data and send command 29
        // with the date, so both are awaited below.
        AppUtils.submitDelayedDispatch(DeviceConnection.getInstance(service.get()), CommandCode.SYS_PARAM_GET, -1, -1);
        await(() -> received(29) != null && AppPreferences.prefs.getString("key_platform_data", null) != null);
        assertEquals(Hosts.device.firmware, AppPreferences.prefs.getString("KEY_FW_VERSION", null));
        assertEquals(Hosts.device.platform, AppPreferences.prefs.getString("key_platform_data", null));
        assertTrue(AppPreferences.getInstance(null).getCameraInfo() != null);
        // the platform's flight protocol 1002 puts the flight link in mode 4
        assertEquals(4, FlySendManager.getInstance().commandSender.mode);
        // the phone's date, by the clock the app reads (the host's)
        JsonObject date = received(29).getAsJsonObject("PARAM");
        Time now = new Time();
        now.setToNow();
        assertEquals(now.year, date.get("YEAR").getAsInt());
        // Time.month counts from 0, so the device receives the month plus one; both sides read the
        // host's clock.
        assertEquals(now.month + 1, date.get("MONTH").getAsInt());
    }

    @Test
    public void aQuerySentWhileTheServiceStartsReachesTheDevice() throws Exception {
        // the home screen's first query, sent from a pool thread as soon as the dispatcher has
        // the service, while its onCreate is still setting the fields the command goes through
        DeviceConnection connection = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        // Spins until the connection holds a tcpManager and then sends at once, so the send
        // overlaps TcpManager's onCreate.
        Thread query = new Thread(() -> {
            while (connection.tcpManager == null) {
                Thread.yield();
            }
            connection.sendCommand(CommandBuilder.buildIntCommand(CommandCode.SYS_PARAM_GET, -1));
        });
        query.start();
        service = connect();
        // Passes when the device has logged a command with CMD 0 and the camera info from the
        // reply has been stored.
        await(() -> received(0) != null && AppPreferences.getInstance(null).getCameraInfo() != null);
    }

    @Test
    public void repliesJoinedInOneReadReachTheListenersOneByOne() throws Exception {
        DeviceConnection connection = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        List<Integer> replies = new ArrayList<>();
        connection.listeners.add(new ResponseListener() {
            @Override
            public void update(byte[] data) {
                replies.add(-1);
            }

            @Override
            public void onResponse(JsonInfo info) {
                replies.add(info.cmd);
            }
        });
        // Two JSON replies back to back with no separator; ISO-8859-1 maps each character to one
        // byte.
        byte[] read = "{\"CMD\":63,\"PARAM\":{\"online\":0},\"RESULT\":0}{\"CMD\":29,\"PARAM\":\"\",\"RESULT\":0}"
                .getBytes(StandardCharsets.ISO_8859_1);
        // dispatch calls onResponse once per object, in order; update would add -1, so the
        // expected list also proves update was not called.
        TcpDataParser.dispatch(connection, read, read.length);
        assertEquals(List.of(63, 29), replies);
        // a read of only a line end passes nothing on
        TcpDataParser.dispatch(connection, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 2);
        assertEquals(List.of(63, 29), replies);
    }
}
