/*
 * Feeds one notification straight into the agent's GATT callback, with no Bluetooth connection,
 * and checks that the agent parses it into an AnglesResponse for its listener. The listener is a
 * dynamic proxy that stores the onAnglesReport argument and releases a latch. The test waits up to
 * five seconds for the latch, so a delivery on another thread is still seen. It then checks pitch
 * and yaw and destroys the agent.
 */
package ble.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothGattCharacteristic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.ble.protocol.response.AnglesResponse;
import sdk.callback.PenCallback;

/** A motion-stick angle report notified by the pen reaches the agent's listener, parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, manifest = Config.NONE)
public class BleAgentTest {
    @Test
    public void angleReportReachesTheListener() throws Exception {
        BleAgent agent = new BleAgent(RuntimeEnvironment.getApplication(), "YOUR_APP_KEY");
        CountDownLatch reported = new CountDownLatch(1);
        AnglesResponse[] angles = new AnglesResponse[1];
        // only onAnglesReport matters here; the other events are ignored
        agent.listener = (PenCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PenCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onAnglesReport")) {
                        // The report is the second argument; the latch is counted down after it is
                        // stored, so the waiting thread reads it once await returns.
                        angles[0] = (AnglesResponse) args[1];
                        reported.countDown();
                    }
                    return null;
                });
        // packet type 1, command 36, then pitch 4500, roll 0 and yaw 12000 (hundredths of a degree)
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleUuids.NOTIFY_CHARACTERISTIC_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.setValue(new byte[]{1, 0, 36, 0, 0, 0x11, (byte) 0x94, 0, 0, 0, 0, 0, 0, 0x2e, (byte) 0xe0});

        // Called directly with a null gatt, so the parsing path exercised here must not use that
        // argument.
        agent.bluetoothManager.new GattCallback().onCharacteristicChanged(null, notify);

        assertTrue(reported.await(5, TimeUnit.SECONDS));
        // Roll is not checked; only pitch and yaw must match the values the comment above gives.
        assertEquals(4500, angles[0].pitch);
        assertEquals(12000, angles[0].yaw);
        agent.destroy();
    }
}
