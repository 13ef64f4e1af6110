/*
 * Groups an Android Surface with its width and height, an EGL surface slot and a frame counter
 * that the constructor leaves at zero.
 */
package app.recording;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

public class EncoderSurface {

    public static class Size {
        public int width;
        public int height;
    }

    /**
     * Starts as EGL_NO_SURFACE; the constructor always replaces it with the given Surface.
     */
    public Object surface = EGL14.EGL_NO_SURFACE;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    public Size size = new Size();
    public int frameCount;

    public EncoderSurface(Surface surface, int width, int height) {
        this.size.width = width;
        this.size.height = height;
        this.surface = surface;
    }
}
