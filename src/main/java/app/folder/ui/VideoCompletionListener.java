/*
 * When playback completes, calls resume on the fragment's videoView, which must be non-null by the
 * time the player finishes.
 */
package app.folder.ui;

import android.media.MediaPlayer;

import com.hy.five.fragment.VideoMenuFragment;

/**
 * video completed, resume the video view
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoMenuFragment fragment;

    public VideoCompletionListener(VideoMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.videoView.resume();
    }
}
