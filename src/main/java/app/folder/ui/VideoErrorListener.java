package app.folder.ui;

import android.media.MediaPlayer;

import com.hy.five.fragment.VideoMenuFragment;

/**
 * nothing to do, reports the error as not handled
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public VideoErrorListener(VideoMenuFragment fragment) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer also call the completion listener, so an error is
        // followed by the resume there.
        return false;
    }
}
