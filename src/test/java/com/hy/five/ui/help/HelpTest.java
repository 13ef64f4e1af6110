/*
 * Checks the help menu under Robolectric after starting the hosts. The first entry gets its manual
 * path from the host, downloads the file on the first tap, shows it as downloaded and opens
 * ShowPDFActivity with its path on the second tap. With vision avoidance supported the menu has a
 * second entry that opens a web page. row idles the main looper before reading a row so the list
 * has laid out.
 */
package com.hy.five.ui.help;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.network.NetConstant;

import app.common.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    static View row(PDFMenuActivity menu, int position) {
        // Advancing 50 ms lets posted layout and binding run; otherwise
        // findViewHolderForAdapterPosition can return null for a row not yet bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return menu.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theManualIsListedDownloadedAndShown() throws Exception {
        PDFMenuActivity menu = Robolectric.buildActivity(PDFMenuActivity.class).setup().get();
        // Waits until the first item's path is no longer empty, then checks the exact manual path.
        waitFor(() -> !menu.menuItems.get(0).path.isEmpty());
        assertEquals("manual/HFun_Fly_en.pdf", menu.menuItems.get(0).path);
        row(menu, 0).performClick();
        waitFor(() -> menu.menuItems.get(0).enabled);
        File manual = new File(menu.menuItems.get(0).fileName);
        // The downloaded bytes must equal the host's copy of the manual exactly.
        assertArrayEquals(Files.readAllBytes(new File("stubs/hosts/data/manual/HFun_Fly_en.pdf").toPath()), Files.readAllBytes(manual.toPath()));
        assertEquals(menu.getString(R.string.book_shelf_book_check_yes),
                ((android.widget.TextView) row(menu, 0).findViewById(R.id.checkTv)).getText().toString());

        // A second tap, now on a downloaded item, opens the viewer with the file's path.
        row(menu, 0).performClick();
        Intent show = shadowOf(menu).getNextStartedActivity();
        assertEquals(ShowPDFActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(manual.getPath(), show.getStringExtra("path"));
        // the viewer opens the file (pdfium, its native renderer, does not load on this host)
        ShowPDFActivity viewer = Robolectric.buildActivity(ShowPDFActivity.class, show).setup().get();
        assertEquals("HFun_Fly_en.pdf", viewer.titleTv.getText().toString());
        viewer.backImg.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void theVisionAvoidanceEntryOpensItsWebPage() {
        // a device with vision obstacle avoidance was connected
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setSupportVisionAvo(true);
        PDFMenuActivity menu = Robolectric.buildActivity(PDFMenuActivity.class).setup().get();
        // Two entries once vision avoidance is supported; the second opens the web page.
        assertEquals(2, menu.menuItems.size());
        assertTrue(new File(menu.htmlPath).isFile());
        row(menu, 1).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected URL goes through NetConstant.origin as well, so it matches whatever host
        // that mapping gives.
        assertEquals(NetConstant.origin("http://app.vendor.example/cloudView/singleCameraOA"), page.getDataString());
    }
}
