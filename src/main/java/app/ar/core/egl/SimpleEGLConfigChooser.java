/*
 * Picks the first EGL config that matches a fixed attribute list; EglHelper.start passes the
 * result on to the context factory, and every surface is made with it, so a throw here stops the
 * render thread's EGL setup.
 */
package app.ar.core.egl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGB888 config, with a 16 bit depth buffer if asked, renderable by the given OpenGL
 * ES client version.
 */
public class SimpleEGLConfigChooser implements GLSurfaceView.EGLConfigChooser {
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private final int clientVersion;
    private final boolean withDepthBuffer;

    public SimpleEGLConfigChooser(int clientVersion, boolean withDepthBuffer) {
        this.clientVersion = clientVersion;
        this.withDepthBuffer = withDepthBuffer;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // With clientVersion 2 and a depth buffer, the list asks for 8 bits per colour channel, 16
        // depth bits and renderable type EGL_OPENGL_ES2_BIT; any other version asks for renderable
        // type 1.
        int[] attribs = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, withDepthBuffer ? 16 : 0,
                EGL10.EGL_RENDERABLE_TYPE, clientVersion == 2 ? EGL_OPENGL_ES2_BIT : 1,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // At most one config is fetched, and a count of 0 means nothing matched even though the
        // call itself succeeded.
        if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] <= 0) {
            throw new IllegalArgumentException("No EGL config matches");
        }
        return configs[0];
    }
}
