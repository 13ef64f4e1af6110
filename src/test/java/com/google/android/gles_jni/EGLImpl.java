package com.google.android.gles_jni;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The host's EGL, which Robolectric does not emulate: it loads javax.microedition.khronos outside
 * its sandbox, from the android-all jar, whose EGLImpl is native code. This class, first on the
 * test classpath, takes that one's place: a phone whose GPU offers one configuration (8 bits a
 * colour, 16-bit depth, renderable by OpenGL ES 2.0). It answers the probe the app makes before
 * it builds a GL view (display, initialize, choose a configuration, terminate), and once the host
 * has given such a view its surface (Hosts.showSurfaces) it makes contexts and surfaces that are
 * handles only: a thread makes one current, swaps draw nothing (see EGLContextImpl.getGL), and a
 * swap on an encoder's input surface hands the encoder its (blank) picture, as CodecHost's EGL14
 * does.
 */
public class EGLImpl implements EGL10 {

    private final EGLDisplay display = new EGLDisplay() {
    };
    private final EGLConfig config = new EGLConfig() {
    };

    @Override
    public EGLDisplay eglGetDisplay(Object nativeDisplay) {
        return nativeDisplay == EGL_DEFAULT_DISPLAY ? display : EGL_NO_DISPLAY;
    }

    @Override
    public boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null) {
            version[0] = 1;
            version[1] = 4;
        }
        return display == this.display;
    }

    @Override
    public boolean eglTerminate(EGLDisplay display) {
        return display == this.display;
    }

    @Override
    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        count[0] = 0;
        for (int i = 0; attribs != null && i + 1 < attribs.length && attribs[i] != EGL_NONE; i += 2) {
            int name = attribs[i];
            int wanted = attribs[i + 1];
            boolean offered = name == EGL_RED_SIZE || name == EGL_GREEN_SIZE || name == EGL_BLUE_SIZE || name == EGL_ALPHA_SIZE
                    ? wanted <= 8 : name == EGL_DEPTH_SIZE ? wanted <= 16
                    : name == EGL_RENDERABLE_TYPE ? (wanted & ~4) == 0 : wanted == 0;
            if (!offered) {
                return true;
            }
        }
        count[0] = 1;
        if (configs != null && size > 0) {
            configs[0] = config;
        }
        return true;
    }

    @Override
    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = attribute == EGL_RED_SIZE || attribute == EGL_GREEN_SIZE || attribute == EGL_BLUE_SIZE
                || attribute == EGL_ALPHA_SIZE ? 8 : attribute == EGL_DEPTH_SIZE ? 16 : attribute == EGL_RENDERABLE_TYPE ? 4 : 0;
        return config == this.config;
    }

    @Override
    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        count[0] = 1;
        if (configs != null && size > 0) {
            configs[0] = config;
        }
        return display == this.display;
    }

    @Override
    public int eglGetError() {
        return EGL_SUCCESS;
    }

    // Contexts and surfaces: handles with nothing behind them.

    private long contexts;

    /** The context and surface each thread made current. */
    private final ThreadLocal<EGLContext> currentContext = new ThreadLocal<>();
    private final ThreadLocal<EGLSurface> currentSurface = new ThreadLocal<>();

    @Override
    public synchronized EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribs) {
        return display == this.display && config == this.config ? new EGLContextImpl(++contexts) : EGL_NO_CONTEXT;
    }

    @Override
    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return display == this.display && config == this.config ? new EGLSurface() {
        } : EGL_NO_SURFACE;
    }

    @Override
    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return EGL_NO_SURFACE;
    }

    @Override
    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        if (display != this.display || config != this.config || window == null) {
            return EGL_NO_SURFACE;
        }
        EGLSurface surface = new EGLSurface() {
        };
        windows.put(surface, window);
        return surface;
    }

    /** The window each window surface was made on. */
    private final Map<EGLSurface, Object> windows = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return display == this.display;
    }

    @Override
    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return display == this.display;
    }

    @Override
    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        currentContext.set(context);
        currentSurface.set(draw);
        return display == this.display;
    }

    @Override
    public EGLContext eglGetCurrentContext() {
        return currentContext.get() != null ? currentContext.get() : EGL_NO_CONTEXT;
    }

    @Override
    public EGLDisplay eglGetCurrentDisplay() {
        return currentContext.get() != null ? display : EGL_NO_DISPLAY;
    }

    @Override
    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return currentSurface.get() != null ? currentSurface.get() : EGL_NO_SURFACE;
    }

    @Override
    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return false;
    }

    @Override
    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return false;
    }

    @Override
    public String eglQueryString(EGLDisplay display, int name) {
        return name == EGL_VENDOR ? "host" : name == EGL_VERSION ? "1.4" : "";
    }

    @Override
    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        // a picture swapped onto an encoder's input surface goes to the encoder (CodecHost, as the
        // app's classes, in Robolectric's sandbox, see it)
        Object window = windows.get(surface);
        try {
            if (window != null) {
                Class.forName("com.hy.five.CodecHost", true, window.getClass().getClassLoader())
                        .getMethod("swapped", Object.class).invoke(null, window);
            }
        } catch (ReflectiveOperationException e) {
            return false;
        }
        return display == this.display;
    }

    @Override
    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
        return false;
    }

    @Override
    public boolean eglReleaseThread() {
        return true;
    }

    @Override
    public boolean eglWaitGL() {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
