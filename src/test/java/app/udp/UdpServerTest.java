package app.udp;

import static com.hy.five.tcp.TcpManagerTest.await;
import static org.junit.Assert.assertEquals;

import com.hy.five.Hosts;

import app.common.AccountHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UdpServerTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void theDevicesAnnouncementGivesItsAddress() throws Exception {
        List<String> log = new CopyOnWriteArrayList<>();
        // as the home screen starts it when USB tethering comes on
        UdpServer server = new UdpServer(RuntimeEnvironment.getApplication(), log::add);
        server.start();
        try {
            await(() -> AccountHolder.getInstance().token != null);
        } finally {
            server.shutdown();
        }
        // the links (TcpManager, RelayTcpManager, FtpManager, the flight link) take it as the device's address
        assertEquals(System.getProperty("hy.host").replaceAll(":\\d+$", ""), AccountHolder.getInstance().token);
    }
}
