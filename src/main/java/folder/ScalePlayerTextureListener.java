/*
 * Ties the activity's media playback to its TextureView surface. When the texture becomes
 * available, it is wrapped in a Surface for the activity, and playback starts from 0 unless a
 * resume position is stored. When the texture is destroyed, the player is paused, its position
 * saved, and it is then stopped, released and nulled. Size changes and frame updates are ignored.
 */
package folder;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.hy.five.ui.folder.ScalePlayerActivity;

public class ScalePlayerTextureListener implements TextureView.SurfaceTextureListener{
    public final ScalePlayerActivity activity;

    public ScalePlayerTextureListener(ScalePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        activity.surface = new Surface(surface);
        Log.i("NewPlayerActivity", "SurfaceHolder 被创建" + activity.resumePosition + " " + (activity.mediaPlayer == null));
        // A positive resumePosition, saved by onSurfaceTextureDestroyed, only logs here; this
        // listener does not restart playback.
        if (activity.resumePosition > 0) {
            Log.d("NewPlayerActivity", "SurfaceHolder 被创建 pause");
        } else {
            activity.startPlayback(0);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i("NewPlayerActivity", "SurfaceHolder 被销毁");
        if (activity.mediaPlayer != null) {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.pause();
            }
            activity.resumePosition = activity.mediaPlayer.getCurrentPosition();
            Log.i("NewPlayerActivity", "stop 被销毁");
            activity.mediaPlayer.stop();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        // Returning false leaves releasing the SurfaceTexture to the app rather than to the
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
