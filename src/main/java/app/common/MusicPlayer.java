/*
 * Plays one looping background track through a single shared MediaPlayer. setSource resets the
 * player and prepares the new source asynchronously; playback starts by itself in the prepared
 * callback, which also sets ready. seekTo acts only once ready is true and restarts playback.
 */
package app.common;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {
    // 单例实例
    public static MusicPlayer instance = null;

    // 全局变量
    public static Context appContext = null;
    public static MediaPlayer player = null;

    public boolean ready = false;

    /**
     * Lazy and without a lock; the first caller's context is kept, and the player is created
     * together with the instance.
     */
    public static MusicPlayer getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new MusicPlayer();
            player = new MediaPlayer();
        }
        return instance;
    }

    public void setSource(String source) {
        // reset returns the player to idle, so setDataSource is valid even while an earlier track
        // plays; ready stays false until the new track is prepared.
        player.reset();
        ready = false;
        try {
            player.setDataSource(source);
            player.prepareAsync();
            player.setLooping(true);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ready = true;
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(int percent) {
        if (ready) {
            if (percent > player.getDuration()) {
                // A position past the end wraps around: with a 180000 ms track, 200000 becomes
                // 20000.
                percent = percent % player.getDuration();
            }
            player.seekTo(percent);
            player.start();
        }
    }

}
