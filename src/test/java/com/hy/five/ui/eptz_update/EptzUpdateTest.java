/*
 * End-to-end test of the gimbal firmware update screen. Two firmware files are written to a
 * temporary folder: one of 3000 bytes and one that is a single byte over 10 MiB. Six taps on the
 * centre screen's title start EptzUpdateActivity, whose path button starts MyLFilePickerActivity
 * for a result. The picker is driven through its adapter listener and confirm views, not through
 * touches, and its result is handed back by hand between pausing and resuming the update screen.
 * Checking for the update then sends the picked file, and the test waits for the device to report
 * that file's version.
 */
package com.hy.five.ui.eptz_update;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hy.five.Hosts;
import com.hy.five.ui.center.CenterActivity;
import com.hy.five.ui.select.MyLFilePickerActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EptzUpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    /**
     * Keeps the order of picker.files, so an index found here is the adapter position that tap
     * hands to the click listener.
     */
    static List<String> names(MyLFilePickerActivity picker) {
        List<String> names = new ArrayList<>();
        for (File file : picker.files) {
            names.add(file.getName());
        }
        return names;
    }

    /** Taps the entry of that name in the picker's list. */
    static void tap(MyLFilePickerActivity picker, String name) {
        picker.adapter.itemClickListener.onItemClick(names(picker).indexOf(name));
    }

    @Test
    public void aPickedFirmwareIsSentToTheGimbalAndAnOversizedOneIsNotOffered() throws Exception {
        // The file name carries SW1.0.4, the version that gimbalSoftware is expected to report
        // after the transfer.
        File small = folder.newFile("EPTZ_HW1.0_SW1.0.4_20240101_gimbal_fw.bin");
        byte[] image = new byte[3000];
        // A fixed seed gives the same 3000 bytes on every run.
        new Random(7).nextBytes(image);
        Files.write(small.toPath(), image);
        // setLength produces a file of 10 * 1024 * 1024 + 1 = 10,485,761 bytes without writing its
        // content; the picker must not list it.
        try (RandomAccessFile big = new RandomAccessFile(folder.newFile("EPTZ_HW1.0_SW1.0.5_20240601_gimbal_fw.bin"), "rw")) {
            big.setLength(10 * 1024 * 1024 + 1);
        }

        // six taps on the centre's title
        CenterActivity center = Robolectric.buildActivity(CenterActivity.class).setup().get();
        // The main looper is idled after each tap, so the handling of every tap runs before the
        // next tap.
        for (int i = 0; i < 6; i++) {
            center.title.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is read once.
        Intent open = shadowOf(center).getNextStartedActivity();
        assertEquals(EptzUpdateActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<EptzUpdateActivity> screen = Robolectric.buildActivity(EptzUpdateActivity.class, open).setup();
        EptzUpdateActivity update = screen.get();

        update.pathBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(update).getNextStartedActivityForResult();
        assertEquals(MyLFilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // the picker comes over the update screen
        screen.pause();
        MyLFilePickerActivity picker = Robolectric.buildActivity(MyLFilePickerActivity.class, pick.intent).setup().get();
        assertEquals("/storage/emulated/0/", picker.currentPath);
        // up to the root of this machine's storage, then down to the folder
        while (!picker.currentPath.equals("/")) {
            picker.confirmView.performClick();
        }
        // Drops the leading slash of the canonical path and splits the rest into folder names,
        // each tapped in turn. For example, /tmp/junit1 becomes "tmp" then "junit1".
        for (String name : folder.getRoot().getCanonicalPath().substring(1).split("/")) {
            tap(picker, name);
        }
        // Only the 3000-byte file is listed; the oversized one is left out.
        assertEquals(1, picker.files.size());
        assertEquals(small.getName(), picker.files.get(0).getName());
        tap(picker, small.getName());
        picker.confirmButton.performClick();
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the update screen, as the framework would
        // on return.
        shadowOf(update).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        assertEquals(small.getCanonicalPath(), update.pathEdit.getText().toString());

        update.checkUpdate.performClick();
        // Waits both for the device's reported version and for the result text, because the text
        // can appear after the version changes.
        waitFor(() -> "SW1.0.4".equals(Hosts.device.gimbalSoftware) && update.resultTv.getText().length() > 0);
        assertEquals("SW1.0.4", Hosts.device.gimbalSoftware);
        // The result text must equal the string with this resource id.
        assertEquals(update.getString(2131820750), update.resultTv.getText().toString());
        // the progress dialog of the transfer shows the outcome
        assertTrue(update.progressDialog.isAdded());
    }
}
