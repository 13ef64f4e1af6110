/*
 * Drives the music library fragment that the main screen opens, through searching, collecting,
 * downloading, playing and choosing a track, with Hosts.start() run first. setUp prepares the
 * app's storage, starts TcpManager and waits for DeviceConnection to report connected. It then
 * registers the music service's binder with Robolectric before MainActivity is built, so the
 * fragment opened by the musicImg click can bind to it. The row and search helpers read the
 * fragment's right-hand list, and search waits for the search field to be enabled again, which the
 * tests take as the end of a search.
 */
package com.hy.five.mv2;

import static com.hy.five.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hy.five.Hosts;
import com.hy.five.R;
import com.hy.five.network.MusicInfo2ThreadService;
import com.hy.five.tcp.TcpManager;
import com.hy.five.ui.main.view.MainActivity;

import app.common.MusicPlayer;
import app.music.DownloadState;
import app.music.MusicCategory;
import app.music.MusicItemInfo;
import app.tcp.DeviceConnection;
import app.util2.StorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background music from the main screen: the music library against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class MVMusicFragment3Test {

    MainActivity activity;
    /**
     * This is the instance the presenter keeps after the music button's click and the looper idle,
     * so it is the one the main screen actually shows.
     */
    MVMusicFragment3 library;

    @Before
    public void setUp() throws Exception {
        Hosts.start();
        // what the launch and the home screen leave: the app's folders, the device link and the
        // music service, which a screen that binds to it reaches
        StorageManager.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.buildService(TcpManager.class).create();
        assertTrue(waitFor(DeviceConnection.getInstance(RuntimeEnvironment.getApplication())::isConnected));
        MusicInfo2ThreadService music = Robolectric.buildService(MusicInfo2ThreadService.class).create().get();
        // Robolectric does not run a real bind, so this maps the service's component name to this
        // created instance's binder, which any bindService to MusicInfo2ThreadService then
        // receives.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MusicInfo2ThreadService.class), music.onBind(new Intent()));

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.musicImg.performClick();
        // Runs the work the click posted, so the fragment is attached before its fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        library = activity.presenter.musicFragment;
    }

    /** The view of the row at position of the library's list. */
    View row(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only for visible rows; the tests use position 0.
        return library.rightRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    void search(String text) throws InterruptedException {
        library.searchEt.setText(text);
        library.getView().findViewById(R.id.search_img).performClick();
        // The field is disabled while a search runs, and enabled again once the result is in;
        // asserting waitFor's result makes a search that never ends fail here.
        assertTrue(waitFor(() -> library.searchEt.isEnabled()));
    }

    @Test
    public void aTrackFoundIsCollectedDownloadedPlayedAndUsed() throws Exception {
        search("sky");
        // Search results land in musicLists at index 25; the "sky" query gives exactly one hit.
        assertEquals(1, library.musicLists.get(25).size());
        MusicItemInfo track = library.musicLists.get(25).get(0);
        assertEquals("Blue Sky", track.getMusicName());

        // collected: the collection lists it
        row(0, R.id.music_img_collect).performClick();
        // downloaded
        row(0, R.id.music_add_tv).performClick();
        // The download finishes off the main thread, so its state is polled in real time rather
        // than by idling the looper.
        assertTrue(waitFor(() -> track.downloadState == DownloadState.DOWNLOAD_END));
        shadowOf(Looper.getMainLooper()).idle();
        library.searchEt.setText("");
        // MusicCategory.values()[1].ordinal() is 1, so this clicks the second left-hand entry,
        // which loads the collection into musicLists index 1.
        library.leftRecyclerView.findViewHolderForAdapterPosition(MusicCategory.values()[1].ordinal())
                .itemView.findViewById(R.id.mv_bg_img).performClick();
        assertTrue(waitFor(() -> library.musicLists.get(1).size() == 1));
        assertEquals("Blue Sky", library.musicLists.get(1).get(0).getMusicName());

        // played from the phone's file, then used: the main screen takes it for the recording
        shadowOf(Looper.getMainLooper()).idle();
        row(0, R.id.music_play_img).performClick();
        // Playback starts asynchronously, so the static player is polled until it reports playing.
        assertTrue(waitFor(() -> MusicPlayer.player.isPlaying()));
        row(0, R.id.music_add_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Using the track passes its local file path to the presenter's locationListener and shows
        // its name on the main screen.
        assertEquals(track.getLocalPath(), activity.presenter.locationListener.getLocalPath());
        assertEquals("Blue Sky", activity.musicNameTv.getText().toString());
        // Using a track dismisses the dialog; depending on whether the removal has already run, it
        // is either being removed or no longer added.
        assertTrue(library.isRemoving() || !library.isAdded());
    }

    @Test
    public void aSearchWithNoResultShowsAnEmptyList() throws Exception {
        search("no such tune");
        assertTrue(library.musicLists.get(25).isEmpty());
        assertEquals(View.VISIBLE, library.rightRecyclerView.getVisibility());
        assertEquals(0, library.rightAdapter.musicList.size());
        // With no hit, nothing is handed to the presenter, so the presenter never gets a
        // locationListener.
        assertNull(activity.presenter.locationListener);
    }
}
