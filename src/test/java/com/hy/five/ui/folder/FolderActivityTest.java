package com.hy.five.ui.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.adapter.FolderTimeAdapter;
import com.hy.five.model.GalleryInfo;
import com.hy.five.tcp.TcpManager;

import app.command.CommandCode;
import app.common.AppPreferences;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import app.util2.StorageManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    ServiceController<TcpManager> service;
    DeviceConnection link;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // the phone's storage and the device link, which the home screen sets up, and the
        // device's parameters (its card), asked for as the home screen does
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        service = Robolectric.buildService(TcpManager.class).create();
        link = DeviceConnection.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(link::isConnected));
        AppUtils.submitResultDispatch(link, CommandCode.SYS_PARAM_GET, -1);
        AppPreferences settings = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> settings.getCameraInfo() != null));
    }

    @After
    public void tearDown() {
        service.destroy();
        Hosts.device.cardPresent = true;
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds (ten seconds at most). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** A photo taken by the device, by the camera command; its name. */
    String devicePhoto() throws Exception {
        int before = Hosts.device.cardFiles().size();
        AppUtils.submitDelayedDispatch(link, CommandCode.VID_ENC_CAPTURE, -1, -1);
        assertTrue(waitFor(() -> Hosts.device.cardFiles().size() > before));
        return new File(Hosts.device.cardFiles().get(before)).getName();
    }

    /** A file of the phone's own (the app's photos or videos folder). */
    static File phoneFile(int mediaType, String name) throws Exception {
        File file = new File(StorageManager.getPhotoOrVideoPath(mediaType), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        return file;
    }

    static FolderTimeAdapter page(FolderActivity activity, int position) {
        return activity.folderPagerAdapter.fragments.get(position).adapter;
    }

    /** Whether the page has listed its items (some). */
    static boolean loaded(FolderActivity activity, int position) {
        // the load's end sets up the selection of the items listed
        return page(activity, position).selectedPositions != null;
    }

    /** A recording made by the device, by the camera commands; the name of its thumbnail. */
    String deviceVideo() throws Exception {
        int before = Hosts.device.cardFiles().size();
        AppUtils.submitResultDispatch(link, CommandCode.VID_ENC_START, -1);
        Thread.sleep(1100);
        AppUtils.submitResultDispatch(link, CommandCode.VID_ENC_STOP, -1);
        assertTrue(waitFor(() -> Hosts.device.cardFiles().size() > before));
        return new File(Hosts.device.cardFiles().get(before)).getName().replace(".mp4", ".jpg");
    }

    /** Taps the row of the page's item at index, as the user would. */
    static void tap(FolderActivity activity, int position, int index) {
        FolderTimeAdapter adapter = page(activity, position);
        androidx.recyclerview.widget.RecyclerView list = activity.folderPagerAdapter.fragments.get(position).recyclerView;
        for (int row = 0; row < adapter.viewTypeInfos.size(); row++) {
            if (adapter.viewTypeInfos.get(row).type == 0 && adapter.viewTypeInfos.get(row).index == index) {
                list.scrollToPosition(row);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(list.findViewHolderForAdapterPosition(row).itemView.performClick());
                return;
            }
        }
        throw new AssertionError("no row for " + index);
    }

    static int indexOf(FolderTimeAdapter adapter, String name) {
        for (int i = 0; i < adapter.galleryInfos.size(); i++) {
            if (adapter.galleryInfos.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theGalleryListsThePhonesAndTheDevicesMediaByDate() throws Exception {
        String photo = devicePhoto();
        String video = deviceVideo();
        phoneFile(1, "20240102_101010.jpg").setLastModified(1704190210000L);
        phoneFile(0, "20240102_101010.mp4").setLastModified(1704190210000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        // the videos' page first, the device's newest first, a header for each day
        assertTrue(waitFor(() -> loaded(activity, 0) && loaded(activity, 1)));
        FolderTimeAdapter videos = page(activity, 0);
        assertEquals(2, videos.galleryInfos.size());
        assertEquals(video, videos.galleryInfos.get(0).name);
        assertTrue(videos.galleryInfos.get(0).isSD);
        assertEquals("20240102_101010.mp4", videos.galleryInfos.get(1).name);
        assertEquals("2024-01-02", videos.headerTexts.get(1));
        // header, item, header, item, footer
        int[] types = {2, 0, 2, 0, 1};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], videos.viewTypeInfos.get(i).type);
        }
        // the photos' tab: the device's thumbnail is fetched and shown
        activity.photoTv.performClick();
        assertTrue(waitFor(() -> activity.isPhotoTab));
        FolderTimeAdapter photos = activity.folderPagerAdapter.getFolderBaseAdapter();
        assertEquals(2, photos.galleryInfos.size());
        assertEquals(photo, photos.galleryInfos.get(0).name);
        assertTrue(waitFor(() -> new File(StorageManager.getThumbPath(1), photo).exists()));
        assertEquals(View.INVISIBLE, activity.folderPagerAdapter.getTitleView().getVisibility());
    }

    @Test
    public void filesSelectedAreDeletedOnThePhoneAndOnTheDevice() throws Exception {
        String photo = devicePhoto();
        File own = phoneFile(1, "20240102_101010.jpg");
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        assertTrue(waitFor(() -> loaded(activity, 1)));
        FolderTimeAdapter photos = page(activity, 1);
        activity.selectIv.performClick();
        tap(activity, 1, indexOf(photos, photo));
        tap(activity, 1, indexOf(photos, own.getName()));
        assertEquals(2, photos.selectedCount);
        activity.deleteTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.hy.five.fragment.GalleryDialogFragment dialog = (com.hy.five.fragment.GalleryDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("confirm");
        dialog.submitTv.performClick();
        assertTrue(waitFor(() -> !Hosts.device.cardFiles().contains("/mnt/photo/" + photo)));
        assertFalse(new File(Hosts.device.root, "mnt/thumb/photo/" + photo).exists());
        assertFalse(own.exists());
        assertEquals(-1, indexOf(photos, photo));
        assertEquals(-1, indexOf(photos, own.getName()));
        assertFalse(photos.selectMode);
    }
}
