/*
 * Builds and removes the window surfaces EglHelper draws to: createWindowSurface turns an
 * IllegalArgumentException from EGL into a logged null, which EglHelper.createSurface then reports
 * by throwing its own failure.
 */
package app.ar.core.egl;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates plain window surfaces; a window EGL cannot use gives null instead of an exception.
 */
public class DefaultWindowSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    @Override
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow) {
        try {
            // A null attribute list asks EGL for a window surface with default attributes.
            return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
        } catch (IllegalArgumentException e) {
            Log.e("DefaultWindowSurfaceFactory", "eglCreateWindowSurface", e);
            return null;
        }
    }

    @Override
    public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
        // EglHelper.destroySurface calls this for every surface type except the off-screen
        // buffers.
        egl.eglDestroySurface(display, surface);
    }
}
