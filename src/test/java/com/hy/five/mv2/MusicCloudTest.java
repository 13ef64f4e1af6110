/*
 * Opens MVMusicFragment3 as a dialog on a bare AppCompatActivity, loads the hot category page and
 * downloads the page's first track. The music service's binder is passed in the fragment's
 * arguments rather than through bindService. The downloaded file is compared byte for byte with
 * stubs/hosts/data/music/sky.aac, read relative to the working directory.
 */
package com.hy.five.mv2;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.hy.five.Hosts;
import com.hy.five.network.MusicInfo2ThreadService;

import app.adapter.headers.DownloadClickListener;
import app.music.DownloadState;
import app.music.MusicCategory;
import app.music.MusicItemInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The online music library against the stand-in cloud: a category page, then a download. */
@RunWith(RobolectricTestRunner.class)
public class MusicCloudTest {

    @Before
    public void setUp() throws Exception {
        Hosts.start();
    }

    @Test
    public void aCategoryPageComesAndATrackDownloads() throws Exception {
        MusicInfo2ThreadService service = Robolectric.buildService(MusicInfo2ThreadService.class).create().get();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // as the main screen opens it (MainPresenter.showMusicFragment)
        MVMusicFragment3 fragment = new MVMusicFragment3();
        Bundle bundle = new Bundle();
        // The fragment reads these two argument keys for its cancelability and for the service
        // binder; the binder comes from onBind of a service created here.
        bundle.putBoolean("extra_dialog_cancelable", true);
        bundle.putBinder("extra_dialog_binder", service.onBind(new Intent()));
        fragment.setArguments(bundle);
        fragment.show(host.getSupportFragmentManager(), MVMusicFragment3.class.getSimpleName());
        // Idles so that the show transaction commits and the fragment's view and adapter exist
        // before they are used.
        shadowOf(Looper.getMainLooper()).idle();

        int hot = MusicCategory.FIND_HOT.ordinal();
        fragment.onUpdateMusicType(MusicCategory.FIND_HOT);
        // The list is fetched once and then polled, so this relies on the fragment filling this
        // same list object rather than replacing it.
        List<MusicItemInfo> page = fragment.musicLists.get(hot);
        // waitFor's result is not asserted here; if the page never arrives, the size check below
        // fails instead.
        waitFor(() -> !page.isEmpty());
        assertEquals(2, page.size());
        assertEquals("Blue Sky", page.get(0).getMusicName());
        assertEquals("Night Beat", page.get(1).getMusicName());

        MusicItemInfo track = page.get(0);
        // Builds the listener a row's download button uses, for row 0, and clicks it with a null
        // view.
        new DownloadClickListener(fragment.rightAdapter, track, 0).onClick(null);
        waitFor(() -> track.downloadState == DownloadState.DOWNLOAD_END);
        assertEquals(DownloadState.DOWNLOAD_END, track.downloadState);
        assertArrayEquals(Files.readAllBytes(new File("stubs/hosts/data/music/sky.aac").toPath()),
                Files.readAllBytes(new File(track.localInfo.path).toPath()));
    }
}
