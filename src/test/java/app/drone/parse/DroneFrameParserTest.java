package app.drone.parse;

import static com.hy.five.tcp.TcpManagerTest.await;
import static org.junit.Assert.assertEquals;

import com.hy.five.Hosts;

import app.device.FlySendManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DroneFrameParserTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void telemetryFromTheDroneFillsTheParsersState() throws Exception {
        FlySendManager link = FlySendManager.getInstance();
        // a command length starts the control frames, which tell the drone where the app listens
        link.updateMode(13, RuntimeEnvironment.getApplication());
        DroneFrameParser parser = link.sendQueue;
        // the 0x9b sensor state, twice a second: the drone stands level on the ground
        await(() -> parser.droneState.baro != 0);
        assertEquals(1000, parser.droneState.Acc[2]);
        assertEquals(101325, parser.droneState.baro);
        assertEquals(0, parser.droneState.Motor[0]);
    }
}
