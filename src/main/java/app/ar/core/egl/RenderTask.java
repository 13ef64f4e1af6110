package app.ar.core.egl;

import javax.microedition.khronos.egl.EGLSurface;

/**
 * One EGL surface the render thread draws to: type 0 is the window, 1 the encoder input and 2 an
 * off-screen photo buffer.
 */
public class RenderTask {
    private final EGLSurface surface;
    private final int type;
    private final int width;
    private final int height;

    public RenderTask(EGLSurface surface, int type, int width, int height) {
        this.surface = surface;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public EGLSurface getSurface() {
        return surface;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
