/*
 * Connects a SurfaceHolder's lifecycle to the activity's encode thread by queuing FrameBuffer
 * objects on its frameQueue. The first creation starts the thread once, guarded by server.started,
 * and queues a type 2 buffer. A landscape size change builds an EncoderSurface, sets the viewport
 * and queues a type 0 buffer carrying it. Destruction queues a type 1 buffer carrying the current
 * surface.
 */
package folder;

import android.view.SurfaceHolder;

import app.recording.EncodeThread;
import app.recording.EncoderSurface;
import app.recording.FrameBuffer;
import com.hy.five.ui.folder.MVBaseActivity;

public class MVSurfaceCallback implements SurfaceHolder.Callback {
    public final MVBaseActivity activity;

    public MVSurfaceCallback(MVBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!activity.server.started) {
            activity.server.started = true;
            activity.server.encodeThread.start();
            activity.server.encodeThread.frameQueue.offer(new FrameBuffer(2));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
        EncodeThread encodeThread = activity.server.encodeThread;
        // The surface is only attached when it is wider than it is tall
        if (width > height) {
            // For example, 1920x1080 attaches the surface, while 1080x1920 or a square 1080x1080
            // leaves the previous outputSurface as it was.
            encodeThread.outputSurface = new EncoderSurface(holder.getSurface(), width, height);
            encodeThread.outputSurface.frameCount = 0;
            // Passes the video size first and then the new surface size.
            encodeThread.updateViewport(encodeThread.videoWidth, encodeThread.videoHeight, width, height);
            EncoderSurface surface = encodeThread.outputSurface;
            FrameBuffer frame = new FrameBuffer(0);
            frame.extra = surface;
            encodeThread.frameQueue.offer(frame);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        EncodeThread encodeThread = activity.server.encodeThread;
        EncoderSurface surface = encodeThread.outputSurface;
        if (surface != null) {
            FrameBuffer frame = new FrameBuffer(1);
            frame.extra = surface;
            encodeThread.frameQueue.offer(frame);
        }
    }
}
