/*
 * Once the player is prepared, sets both left and right volume to 0 so the video plays muted, then
 * starts the fragment's videoView.
 */
package app.folder.ui;

import android.media.MediaPlayer;

import com.hy.five.fragment.VideoMenuFragment;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoMenuFragment fragment;

    public VideoPreparedListener(VideoMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(0, 0);
        fragment.videoView.start();
    }
}
