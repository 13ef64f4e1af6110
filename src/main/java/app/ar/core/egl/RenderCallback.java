package app.ar.core.egl;

import javax.microedition.khronos.opengles.GL10;

import app.ar.render.RenderThread;

/**
 * Shared by all render threads (SurfaceViewAPI18.sGLThreadManager) as GLSurfaceView shares its
 * thread manager: threads wait on it and it wakes them when EGL is released or a thread ends.
 */
public class RenderCallback {
    /**
     * The GL_RENDERER string of the driver, read once by the first thread with a context.
     */
    public String glRenderer;

    public synchronized void checkGlDriver(GL10 gl) {
        if (glRenderer == null) {
            glRenderer = gl.glGetString(GL10.GL_RENDERER);
        }
    }

    public synchronized void releaseEglContext(RenderThread thread) {
        notifyAll();
    }

    public synchronized void threadExiting(RenderThread thread) {
        notifyAll();
    }
}
