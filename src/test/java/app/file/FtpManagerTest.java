/*
 * Exercises FtpManager against the device host, starting from a photo taken through the camera
 * link. takePhoto sets up storage, connects the TcpManager service and sends a capture command. It
 * then waits for the host's card to list one more file and returns that file's name. One test
 * lists and downloads that photo; the other aims a download at a folder that does not exist.
 */
package app.file;

import static com.hy.five.tcp.TcpManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hy.five.Hosts;
import com.hy.five.tcp.TcpManager;
import com.hy.five.tcp.TcpManagerTest;

import app.command.CommandCode;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FtpManagerTest {
    /**
     * Stays null in a test that never reaches connect, hence the check in tearDown.
     */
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

    /** A photo taken through the camera link; its name on the card. */
    String takePhoto() throws Exception {
        // the home screen sets up the phone's storage
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        service = TcpManagerTest.connect();
        // The new file is taken to be at index before: with three files on the card it is read at
        // index 3.
        int before = Hosts.device.cardFiles().size();
        AppUtils.submitDelayedDispatch(DeviceConnection.getInstance(service.get()), CommandCode.VID_ENC_CAPTURE, -1, -1);
        // await is the shared polling helper from TcpManagerTest.
        await(() -> Hosts.device.cardFiles().size() > before);
        return new File(Hosts.device.cardFiles().get(before)).getName();
    }

    @Test
    public void aPhotoTakenIsListedAndDownloaded() throws Exception {
        String name = takePhoto();

        FtpManager ftp = FtpManager.getInstance(RuntimeEnvironment.getApplication());
        FTPFile listed = null;
        // Keeps the last listed file with the photo's name; null if none matches.
        for (FTPFile file : ftp.listFiles("/tmp/photo")) {
            listed = file.getName().equals(name) ? file : listed;
        }
        assertNotNull(listed);

        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos");
        local.mkdirs();
        // The file is written under the cache's photos folder with its card name, which the read
        // below relies on.
        assertTrue(ftp.download(0, "/tmp/photo", name, local.getPath(), null, 0));
        byte[] photo = Files.readAllBytes(new File(local, name).toPath());
        // The byte count must equal the size the listing reported.
        assertEquals(listed.getSize(), photo.length);
        // a JPEG
        assertEquals((byte) 0xFF, photo[0]);
        assertEquals((byte) 0xD8, photo[1]);
    }

    /**
     * The timeout turns a hang into a failure, which is what "at once" asserts.
     */
    @Test(timeout = 20000)
    public void aDownloadThatCannotBeWrittenFailsAtOnce() throws Exception {
        takePhoto();
        // This folder is never created, so the download has nowhere to write.
        File missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing");
        assertNull(FtpManager.getInstance(RuntimeEnvironment.getApplication()).downloadLast(null, "/tmp/photo", missing.getPath(), null, 0));
    }
}
