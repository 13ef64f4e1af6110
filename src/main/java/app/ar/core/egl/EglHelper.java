package app.ar.core.egl;

import android.util.Log;

import com.hy.five.arBase.SurfaceViewAPI18;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * The EGL state of one render thread, as GLSurfaceView keeps it, but with one context shared by
 * several surfaces: the window, an encoder input and photo buffers. The view supplies the config
 * chooser, the context and window surface factories and an optional GL wrapper.
 */
public class EglHelper {
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public List<RenderTask> surfaces = new ArrayList<>();
    public WeakReference<SurfaceViewAPI18> viewRef;

    public EglHelper(WeakReference<SurfaceViewAPI18> viewRef) {
        this.viewRef = viewRef;
    }

    /**
     * Opens the display and creates the context. Throws if either fails or the view is gone.
     */
    public void start() {
        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }
        int[] version = new int[2];
        if (!egl.eglInitialize(eglDisplay, version)) {
            throw new RuntimeException("eglInitialize failed");
        }
        SurfaceViewAPI18 view = viewRef.get();
        if (view == null) {
            eglConfig = null;
            eglContext = null;
        } else {
            eglConfig = view.eglConfigChooser.chooseConfig(egl, eglDisplay);
            eglContext = view.eglContextFactory.createContext(egl, eglDisplay, eglConfig);
        }
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            eglContext = null;
            throw new RuntimeException("createContext failed: " + egl.eglGetError());
        }
    }

    public GL createGl() {
        GL gl = eglContext.getGL();
        SurfaceViewAPI18 view = viewRef.get();
        if (view != null && view.glWrapper != null) {
            gl = view.glWrapper.wrap(gl);
        }
        return gl;
    }

    /**
     * Adds a surface and makes it current. Type 2 is an off-screen buffer of width x height; the
     * others are window surfaces on nativeWindow, or on the view's holder when that is null.
     */
    public RenderTask createSurface(int type, int width, int height, Object nativeWindow) {
        EGLSurface surface;
        if (type == 2) {
            int[] attribs = {EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE};
            surface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, attribs);
        } else {
            SurfaceViewAPI18 view = viewRef.get();
            if (view == null) {
                throw new RuntimeException("createSurface: the view is gone");
            }
            Object window = nativeWindow != null ? nativeWindow : view.getHolder();
            surface = view.eglWindowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, window);
        }
        if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
            throw new RuntimeException("createSurface failed: " + egl.eglGetError());
        }
        RenderTask task = new RenderTask(surface, type, width, height);
        surfaces.add(task);
        makeCurrent(surface);
        return task;
    }

    public List<RenderTask> getSurfaces() {
        return surfaces;
    }

    public EGLConfig getEglConfig() {
        return eglConfig;
    }

    public void makeCurrent(EGLSurface surface) {
        if (!egl.eglMakeCurrent(eglDisplay, surface, surface, eglContext)) {
            Log.w("EglHelper", "eglMakeCurrent failed: " + egl.eglGetError());
        }
    }

    public void swap(EGLSurface surface) {
        if (!egl.eglSwapBuffers(eglDisplay, surface)) {
            Log.w("EglHelper", "eglSwapBuffers failed: " + egl.eglGetError());
        }
    }

    /**
     * Destroys the surface but leaves it in surfaces; callers remove it while walking the list.
     */
    public void destroySurface(RenderTask task) {
        SurfaceViewAPI18 view = viewRef.get();
        if (task.getType() != 2 && view != null) {
            view.eglWindowSurfaceFactory.destroySurface(egl, eglDisplay, task.getSurface());
        } else {
            egl.eglDestroySurface(eglDisplay, task.getSurface());
        }
    }
}
