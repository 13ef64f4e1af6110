/*
 * Tests the gallery (FolderActivity) and the viewer, player and share screens it opens, using
 * media on the device's card and on the phone. setUp connects through TcpManager, asks for the
 * system parameters until AppPreferences holds camera info, and then formats the card. The device
 * outlives each test, and tearDown puts back cardPresent. devicePhoto and deviceVideo create card
 * files with camera commands; phoneFile writes into the app's own folders. page, loaded and tap
 * reach into the pager's fragments and adapters. The tests wait with waitFor on files or fields
 * rather than sleeping a fixed time.
 */
package com.hy.five.ui.folder;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.adapter.FolderTimeAdapter;
import com.hy.five.fragment.GalleryDialogFragment;
import com.hy.five.model.GalleryInfo;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.share.ShareActivity;

import app.command.CommandCode;
import app.net.AccessoryPresenter;
import app.common.AppPreferences;
import app.folder.ui.ActionDialogFragment;
import app.tcp.DeviceConnection;
import app.util.AppUtils;
import app.util2.StorageManager;

import hosts.AccessoryHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class FolderActivityTest {

    /**
     * Created in setUp and destroyed in tearDown, once per test.
     */
    ServiceController<TcpManager> service;
    /**
     * The device connection that the helpers send camera and format commands through.
     */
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
        // Card operations in the tests need the device parameters, so the setup waits until the
        // reply has been stored.
        assertTrue(waitFor(() -> settings.getCameraInfo() != null));
        // the card as new (the device outlives each test)
        int sent = Hosts.device.received.size();
        AppUtils.submitResultDispatch(link, CommandCode.FORMAT, -1);
        // Checks a copy of received and matches on the command's "CMD" field, which carries the
        // ordinal of the CommandCode.
        assertTrue(waitFor(() -> new java.util.ArrayList<>(Hosts.device.received).stream().skip(sent)
                .anyMatch(command -> command.get("CMD").getAsInt() == CommandCode.FORMAT.ordinal())));
    }

    @After
    public void tearDown() {
        service.destroy();
        // A test that pulls the card out must not leave the next test without it.
        Hosts.device.cardPresent = true;
    }

    /** A photo taken by the device, by the camera command; its name. */
    String devicePhoto() throws Exception {
        // The new file is taken at the old size, which assumes cardFiles lists new files after the
        // existing ones.
        int before = Hosts.device.cardFiles().size();
        AppUtils.submitDelayedDispatch(link, CommandCode.VID_ENC_CAPTURE, -1, -1);
        assertTrue(waitFor(() -> Hosts.device.cardFiles().size() > before));
        return new File(Hosts.device.cardFiles().get(before)).getName();
    }

    /** A file of the phone's own (the app's photos or videos folder). */
    static File phoneFile(int mediaType, String name) throws Exception {
        File file = new File(StorageManager.getPhotoOrVideoPath(mediaType), name);
        // Creates the photo or video folder on first use.
        file.getParentFile().mkdirs();
        // Five bytes starting with FF D8, the opening marker of JPEG data; the same content is
        // written for videos.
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
        // The sleep of 1100 ms gives the recording more than a second between start and stop.
        Thread.sleep(1100);
        AppUtils.submitResultDispatch(link, CommandCode.VID_ENC_STOP, -1);
        assertTrue(waitFor(() -> Hosts.device.cardFiles().size() > before));
        // The gallery lists a recording under its thumbnail's name, the .mp4 name with .jpg in its
        // place.
        return new File(Hosts.device.cardFiles().get(before)).getName().replace(".mp4", ".jpg");
    }

    /** Taps the row of the page's item at index, as the user would. */
    static void tap(FolderActivity activity, int position, int index) {
        FolderTimeAdapter adapter = page(activity, position);
        androidx.recyclerview.widget.RecyclerView list = activity.folderPagerAdapter.fragments.get(position).recyclerView;
        // viewTypeInfos has one entry per adapter row; type 0 marks an item row, whose index
        // points into galleryInfos, while header and footer rows are skipped.
        for (int row = 0; row < adapter.viewTypeInfos.size(); row++) {
            if (adapter.viewTypeInfos.get(row).type == 0 && adapter.viewTypeInfos.get(row).index == index) {
                // Scrolling and then idling binds the row, so that
                // findViewHolderForAdapterPosition returns a holder.
                list.scrollToPosition(row);
                shadowOf(Looper.getMainLooper()).idle();
                // performClick returns true only when a click listener handled the tap.
                assertTrue(list.findViewHolderForAdapterPosition(row).itemView.performClick());
                return;
            }
        }
        // An index that has no item row fails the test.
        throw new AssertionError("no row for " + index);
    }

    static int indexOf(FolderTimeAdapter adapter, String name) {
        for (int i = 0; i < adapter.galleryInfos.size(); i++) {
            if (adapter.galleryInfos.get(i).name.equals(name)) {
                return i;
            }
        }
        // -1 when no entry has that name; the tests use it to assert that an item is gone.
        return -1;
    }

    @Test
    public void theGalleryListsThePhonesAndTheDevicesMediaByDate() throws Exception {
        String photo = devicePhoto();
        String video = deviceVideo();
        // Both phone files get the same modified time, so they fall under one day header.
        phoneFile(1, "20240102_101010.jpg").setLastModified(1704190210000L);
        phoneFile(0, "20240102_101010.mp4").setLastModified(1704190210000L);
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        // the videos' page first, the device's newest first, a header for each day
        assertTrue(waitFor(() -> loaded(activity, 0) && loaded(activity, 1)));
        FolderTimeAdapter videos = page(activity, 0);
        // The device's video and the phone's mp4.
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
        // getFolderBaseAdapter gives the current page's adapter, here the photos page.
        FolderTimeAdapter photos = activity.folderPagerAdapter.getFolderBaseAdapter();
        assertEquals(2, photos.galleryInfos.size());
        assertEquals(photo, photos.galleryInfos.get(0).name);
        // The device photo's thumbnail is downloaded into the phone's thumbnail folder.
        assertTrue(waitFor(() -> new File(StorageManager.getThumbPath(1), photo).exists()));
        assertEquals(View.INVISIBLE, activity.folderPagerAdapter.getTitleView().getVisibility());
    }

    @Test
    public void filesSelectedAreDeletedOnThePhoneAndOnTheDevice() throws Exception {
        String photo = devicePhoto();
        File own = phoneFile(1, "20240102_101010.jpg");
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        // Selects the photos page directly instead of tapping the tab.
        activity.viewPager.setCurrentItem(1);
        assertTrue(waitFor(() -> loaded(activity, 1)));
        FolderTimeAdapter photos = page(activity, 1);
        // Enters selection mode, so the taps below select items instead of opening them.
        activity.selectIv.performClick();
        tap(activity, 1, indexOf(photos, photo));
        tap(activity, 1, indexOf(photos, own.getName()));
        assertEquals(2, photos.selectedCount);
        activity.deleteTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GalleryDialogFragment dialog = (GalleryDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm");
        dialog.submitTv.performClick();
        // The photo disappears from the card, its thumbnail from the device, and the phone's own
        // file is deleted as well.
        assertTrue(waitFor(() -> !Hosts.device.cardFiles().contains("/mnt/photo/" + photo)));
        assertFalse(new File(Hosts.device.root, "mnt/thumb/photo/" + photo).exists());
        assertFalse(own.exists());
        assertEquals(-1, indexOf(photos, photo));
        assertEquals(-1, indexOf(photos, own.getName()));
        // After the delete, both entries have left the adapter and selection mode has ended.
        assertFalse(photos.selectMode);
    }

    /** The gallery open on its photos' page, listed. */
    static FolderActivity photosPage() throws Exception {
        FolderActivity activity = Robolectric.buildActivity(FolderActivity.class).setup().get();
        activity.photoTv.performClick();
        assertTrue(waitFor(() -> activity.isPhotoTab && loaded(activity, 1)));
        return activity;
    }

    @Test
    public void aDevicePhotoIsShownSavedToThePhoneDescribedAndDeleted() throws Exception {
        String photo = devicePhoto();
        // the thumbnail of an earlier photo of that name (the card was formatted) is gone
        new File(StorageManager.getThumbPath(1), photo).delete();
        FolderActivity gallery = photosPage();
        FolderTimeAdapter photos = page(gallery, 1);
        // its thumbnail is fetched for the grid, whole
        long size = new File(Hosts.device.root, "mnt/thumb/photo/" + photo).length();
        // Comparing lengths waits for the whole thumbnail, not a partly written file.
        assertTrue(waitFor(() -> new File(StorageManager.getThumbPath(1), photo).length() == size));
        tap(gallery, 1, indexOf(photos, photo));
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), intent.getComponent().getClassName());
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the page loads the thumbnail, whole, until the photo itself is fetched
        assertEquals(1, viewer.hackyViewPager.getChildCount());
        // Before the full photo is fetched, the viewer's entry points at the thumbnail.
        assertEquals(size, new File(viewer.galleryInfos.get(0).path).length());
        assertEquals(photo, viewer.titleTv.getText().toString());

        // share, while only the thumbnail is here: the photo is fetched from the card to the
        // phone's gallery first
        viewer.shareImg.performClick();
        File saved = new File(StorageManager.getSdPath(1), photo);
        // Waits for both the saved file and the hidden progress layout, so the download has
        // finished before the sizes are compared.
        assertTrue(waitFor(() -> saved.exists() && viewer.downloadLayout.getVisibility() == View.GONE));
        assertEquals(new File(Hosts.device.root, "mnt/photo/" + photo).length(), saved.length());
        // The current entry now points at the downloaded photo, so the later info and delete
        // actions act on it.
        assertEquals(saved.getPath(), viewer.galleryInfos.get(viewer.currentPosition).path);

        // its information: date, size and type
        viewer.findViewById(R.id.tv_letter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The info and delete dialogs use the same tag, "fix_type", so the lookup after each idle
        // returns whichever dialog is open.
        ActionDialogFragment letter = (ActionDialogFragment) viewer.getFragmentManager().findFragmentByTag("fix_type");
        assertEquals("jpg", ((TextView) letter.findView(R.id.tv_type)).getText().toString());
        letter.findView(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // delete: gone from the phone and from the card
        viewer.deleteImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActionDialogFragment delete = (ActionDialogFragment) viewer.getFragmentManager().findFragmentByTag("fix_type");
        // Deleting from this dialog removes the photo from the card, the phone's copy and the
        // phone's thumbnail, and closes the viewer.
        delete.findView(R.id.tv_storage).performClick();
        assertTrue(waitFor(() -> !new File(Hosts.device.root, "mnt/photo/" + photo).exists()));
        assertFalse(saved.exists());
        assertFalse(new File(StorageManager.getThumbPath(1), photo).exists());
        assertTrue(viewer.isFinishing());
    }
    @Test
    public void overUsbTheGalleryListsTheDevicesCardThroughTheRelay() throws Exception {
        AccessoryHost relay = AccessoryHost.plugIn(RuntimeEnvironment.getApplication(), Hosts.device);
        // The relay must be ready before the photo is taken, so that the gallery's requests travel
        // over the cable.
        assertTrue(waitFor(AccessoryPresenter.getInstance()::isReady));
        String photo = devicePhoto();
        FolderActivity gallery = Robolectric.buildActivity(FolderActivity.class).setup().get();
        gallery.photoTv.performClick();
        assertTrue(waitFor(() -> gallery.isPhotoTab && loaded(gallery, 1)));
        FolderTimeAdapter photos = page(gallery, 1);
        assertEquals(photo, photos.galleryInfos.get(0).name);
        assertTrue(photos.galleryInfos.get(0).isSD);
        // its thumbnail comes over the cable too
        assertTrue(waitFor(() -> new File(StorageManager.getThumbPath(1), photo).exists()));
        // The relay recorded at least one frame whose byte at offset 11 equals AccessoryHost.FILE.
        assertTrue(new java.util.ArrayList<>(relay.received).stream().anyMatch(frame -> frame[11] == AccessoryHost.FILE));
    }

    @Test
    public void aDeviceVideoIsDownloadedThenPlayedAndShared() throws Exception {
        String thumb = deviceVideo();
        // the recording itself, on the card beside its thumbnail
        String name = thumb.replace(".jpg", ".mp4");
        // The full size on the card lets the wait below require a complete download.
        long size = new File(Hosts.device.root, "mnt/video/" + name).length();
        FolderActivity gallery = Robolectric.buildActivity(FolderActivity.class).setup().get();
        assertTrue(waitFor(() -> loaded(gallery, 0)));
        FolderTimeAdapter videos = page(gallery, 0);
        int index = indexOf(videos, thumb);
        // the first tap fetches the video
        tap(gallery, 0, index);
        File local = new File(StorageManager.getSdPath(0), name);
        // Requires the full length and a cleared isDownloading, so the second tap does not land
        // during the download.
        assertTrue(waitFor(() -> local.exists() && local.length() == size && !gallery.isDownloading));
        // Once the file is on the phone, its entry is no longer marked as being on the card, and
        // the next tap plays it instead of fetching it.
        assertTrue(waitFor(() -> !videos.galleryInfos.get(index).isSD));
        // the next opens the player, which plays it on the screen's texture
        tap(gallery, 0, index);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ScalePlayerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ScalePlayerActivity> screen = Robolectric.buildActivity(ScalePlayerActivity.class, intent).setup();
        ScalePlayerActivity player = screen.get();
        assertEquals(local.getPath(), player.filePath);
        // Reports a texture of 1280x720 as available; the player starts playback from this
        // callback.
        player.mTextureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1280, 720);
        assertTrue(waitFor(() -> player.mediaPlayer != null && player.mediaPlayer.isPlaying()));
        // another screen in front pauses it
        MediaPlayer media = player.mediaPlayer;
        // Pausing and stopping stops playback; the same MediaPlayer is kept to check its state
        // after the screen is destroyed.
        screen.pause().stop();
        assertFalse(media.isPlaying());
        screen.restart().resume();

        // share: the system's chooser gets the file through the app's provider
        player.shareImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        ShareActivity sharing = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent chooser = shadowOf(sharing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, whose stream URI comes from the app's
        // FileProvider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.hy.five.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + name));
        // closed, the screen releases its player
        screen.pause().stop().destroy();
        // The END state means the player was released when the screen was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(media).getState());
    }

    /**
     * The player skips to the next video it can play, from the one opened and from next; share
     * (and delete and info) then take that video, not the one skipped.
     */
    @Test
    public void thePlayerActsOnTheVideoItPlays() throws Exception {
        File mine = new File(StorageManager.getSdPath(0), "mine.mp4");
        mine.getParentFile().mkdirs();
        Files.write(mine.toPath(), new byte[16]);
        java.util.ArrayList<GalleryInfo> videos = new java.util.ArrayList<>();
        for (String name : new String[]{"card1.jpg", mine.getPath(), "card2.jpg"}) {
            // the card's recordings not yet fetched, and one of the phone's between them
            GalleryInfo video = new GalleryInfo(!name.equals(mine.getPath()));
            video.type = 1;
            video.name = new File(name).getName();
            video.path = name;
            videos.add(video);
        }
        // Replaces the process-wide gallery list that the player reads by index.
        app.common.GalleryStore.instance.galleries = videos;
        ScalePlayerActivity player = Robolectric.buildActivity(ScalePlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScalePlayerActivity.class).putExtra("image_index", 0)).setup().get();
        // Index 0 is a card video that has not been fetched, so the player skips to index 1, the
        // phone's file.
        assertEquals(mine.getPath(), player.filePath);
        player.shareImg.performClick();
        // Sharing takes the video being played, index 1, not the index the screen was opened at.
        assertEquals(1, shadowOf(player).getNextStartedActivity().getIntExtra("image_index", -1));
        shadowOf(Looper.getMainLooper()).idle();
        player.nextImg.performClick();
        // card2 cannot be played, so next finds nothing and shows the no_more_images toast while
        // staying on index 1.
        assertEquals(player.getString(R.string.no_more_images), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        player.shareImg.performClick();
        assertEquals(1, shadowOf(player).getNextStartedActivity().getIntExtra("image_index", -1));
    }

    @Test
    public void aDeviceThatRefusesKeepsItsFile() throws Exception {
        String photo = devicePhoto();
        FolderActivity gallery = photosPage();
        FolderTimeAdapter photos = page(gallery, 1);
        gallery.selectIv.performClick();
        tap(gallery, 1, indexOf(photos, photo));
        // the card is taken out meanwhile: the device refuses
        Hosts.device.cardPresent = false;
        int asked = Hosts.device.received.size();
        gallery.deleteTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((GalleryDialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("confirm")).submitTv.performClick();
        assertTrue(waitFor(() -> Hosts.device.received.size() > asked));
        // The first command the device gets after the confirm has CMD 56.
        assertEquals(56, Hosts.device.received.get(asked).get("CMD").getAsInt());
        // the gallery goes on without it; the card keeps it, and lists it again when back
        assertEquals(-1, indexOf(photos, photo));
        assertTrue(new File(Hosts.device.root, "mnt/photo/" + photo).exists());
        Hosts.device.cardPresent = true;
        // A freshly opened gallery lists the photo again once the card is back.
        assertTrue(indexOf(page(photosPage(), 1), photo) >= 0);
    }
}
