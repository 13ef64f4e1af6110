package app.main.core.control;

import app.ar.render.RenderThread;
import app.gl.frame.MVScaleParam;
import app.main.presenter.MainPresenter;
import app.recording.FrameBuffer;

/**
 * Zoom and tracking state of the live picture. The zoom goes to the preview's render thread as a
 * centred scale (render message 9); followState is the tracking mode last handed to the tracker.
 */
public class GimbalController {
    public final MainPresenter presenter;
    public float zoom = 1.0F;
    public int followState;

    public GimbalController(MainPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Without a running preview there is nothing to scale; the value is still kept.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        RenderThread renderThread = presenter.getEffectQueue();
        if (renderThread != null) {
            FrameBuffer message = new FrameBuffer(9);
            message.extra = new MVScaleParam(zoom, 0.0F, 0.0F);
            renderThread.eventQueue.offer(message);
        }
    }
}
