/*
 * Supplies and releases the render thread's EGL contexts: createContext makes a context that
 * shares no objects with another one and sets its client version through an attribute list, while
 * destroyContext logs a failure with the EGL error code instead of throwing, so teardown goes on.
 */
package app.ar.core.egl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates a context of the given OpenGL ES client version (0 leaves it to EGL's default, ES 1).
 */
public class DefaultContextFactory implements GLSurfaceView.EGLContextFactory {
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private final int clientVersion;

    public DefaultContextFactory(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // EGL reads the attributes as key/value pairs ended by EGL_NONE; version 2 gives the
        // single pair (EGL_CONTEXT_CLIENT_VERSION, 2).
        int[] attribs = {EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE};
        // EGL_NO_CONTEXT as the share context keeps textures and buffers private to this context.
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, clientVersion != 0 ? attribs : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            Log.e("DefaultContextFactory", "eglDestroyContext failed: " + egl.eglGetError());
        }
    }
}
