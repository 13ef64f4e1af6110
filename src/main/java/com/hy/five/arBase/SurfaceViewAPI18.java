/*
 * Hosts an OpenGL render loop on a SurfaceView by handing all GL work to a RenderThread. The EGL
 * factories and client version are set first. setRenderer then fills any unset factory with a
 * default and starts the thread, and after that the setters refuse to run. The surface lifecycle
 * callbacks do no GL work themselves; they queue FrameBuffer events on the thread's eventQueue.
 * Render mode changes go through the thread's lock. Detaching marks a pending start, so the next
 * attach builds a new thread when a renderer is set.
 */
package com.hy.five.arBase;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.ar.core.egl.DefaultContextFactory;
import app.ar.core.egl.DefaultWindowSurfaceFactory;
import app.ar.core.egl.RenderCallback;
import app.ar.core.egl.SimpleEGLConfigChooser;
import app.recording.FrameBuffer;
import app.ar.render.RenderThread;

import java.lang.ref.WeakReference;
import java.util.Objects;

import javax.microedition.khronos.opengles.GL;

public class SurfaceViewAPI18 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * One RenderCallback shared by every instance and passed to each RenderThread this class
     * creates.
     */
    public static final RenderCallback sGLThreadManager = new RenderCallback();
    public Context context;
    /**
     * Set on detach so the next attach starts a fresh render thread; it is false on the first
     * attach, because setRenderer starts the first thread itself.
     */
    public boolean pendingStart;

    /**
     * Read by setRenderer to build the default config chooser and context factory; it stays 0
     * unless setEGLContextClientVersion runs before setRenderer.
     */
    public int eglContextClientVersion;
    public GLSurfaceView.EGLConfigChooser eglConfigChooser;
    public GLSurfaceView.EGLContextFactory eglContextFactory;
    public GLSurfaceView.EGLWindowSurfaceFactory eglWindowSurfaceFactory;
    public GLWrapper glWrapper;
    public int debugFlags;
    public boolean preserveEGLContextOnPause;

    /**
     * The render thread receives this weak reference rather than the view itself, so the thread
     * alone does not keep the view reachable.
     */
    public final WeakReference<SurfaceViewAPI18> weakSelf = new WeakReference<SurfaceViewAPI18>(this);
    /**
     * Non-null from the first setRenderer on; checkRendererNotSet treats that as the sign that EGL
     * configuration is closed.
     */
    public RenderThread glThread;
    public GLSurfaceView.Renderer renderer;

    @Override
    public void finalize() throws Throwable {
        try {
            if (glThread != null) {
                RenderThread oldGLThread = glThread;
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Create a glSurface view.
     *
     * @param context
     */
    public SurfaceViewAPI18(Context context) {
        super(context);
        this.context = context;
        // Registers this view for surfaceCreated, surfaceChanged and surfaceDestroyed, which
        // forward events to the render thread.
        getHolder().addCallback(this);
    }

    /**
     * Create a glSurface view from a layout file.
     *
     * @param context
     * @param attrs
     */
    public SurfaceViewAPI18(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        getHolder().addCallback(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (glThread != null) {
            RenderThread detachedThread = glThread;
        }
        // The next onAttachedToWindow should start a new render thread.
        pendingStart = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A thread is built only when a renderer was set; with none, the flag is just cleared and
        // nothing starts.
        if (pendingStart && (renderer != null)) {
            glThread = new RenderThread(context, sGLThreadManager, weakSelf);
            glThread.start();
        }
        pendingStart = false;
    }

    public void setDebugFlags(int debugFlags) {
        this.debugFlags = debugFlags;
    }

    public int getDebugFlags() {
        return debugFlags;
    }

    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        preserveEGLContextOnPause = preserveOnPause;
    }

    public boolean getPreserveEGLContextOnPause() {
        return preserveEGLContextOnPause;
    }

    /**
     * Guards the EGL setters, which must run before setRenderer because setRenderer reads their
     * values when it picks defaults.
     */
    public final void checkRendererNotSet() {
        if (glThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
    }

    public void setEGLConfigChooser(GLSurfaceView.EGLConfigChooser configChooser) {
        checkRendererNotSet();
        eglConfigChooser = configChooser;
    }

    public void setEGLContextClientVersion(int version) {
        checkRendererNotSet();
        eglContextClientVersion = version;
    }

    /**
     * setEGLContextFactory
     *
     * @param factory the factory.
     */
    public void setEGLContextFactory(GLSurfaceView.EGLContextFactory factory) {
        checkRendererNotSet();
        eglContextFactory = factory;
    }

    public void setEGLWindowSurfaceFactory(GLSurfaceView.EGLWindowSurfaceFactory factory) {
        checkRendererNotSet();
        eglWindowSurfaceFactory = factory;
    }

    public interface GLWrapper {
        GL wrap(GL gl);
    }

    /**
     * Unlike the EGL setters, this has no renderer check and may be called at any time.
     */
    public void setGLWrapper(GLWrapper glWrapper) {
        this.glWrapper = glWrapper;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        checkRendererNotSet();
        // Each missing factory gets a default; for example, with no setEGLContextClientVersion
        // call, both version-based defaults are built with 0.
        if (eglConfigChooser == null) {
            eglConfigChooser = new SimpleEGLConfigChooser(eglContextClientVersion, true);
        }
        if (eglContextFactory == null) {
            eglContextFactory = new DefaultContextFactory(eglContextClientVersion);
        }
        if (eglWindowSurfaceFactory == null) {
            eglWindowSurfaceFactory = new DefaultWindowSurfaceFactory();
        }

        // The renderer is stored before the thread is created, so it is already in place when the
        // thread starts.
        this.renderer = renderer;
        glThread = new RenderThread(context, sGLThreadManager, weakSelf);
        glThread.start();
    }

    /**
     * Only the modes 0 and 1 are accepted; the render thread is woken up after the change.
     *
     * @param renderMode
     */
    public void setRenderMode(int renderMode) {
        RenderThread thread = glThread;
        Objects.requireNonNull(thread);
        if (renderMode < 0 || renderMode > 1) {
            throw new IllegalArgumentException("renderMode");
        }
        // Holding thread.lock publishes the new mode to the render thread, and notifyAll wakes any
        // thread waiting on that lock.
        synchronized (thread.lock) {
            thread.renderMode = renderMode;
            thread.lock.notifyAll();
        }
    }

    public int getRenderMode() {
        RenderThread thread = glThread;
        // Read under the same lock that setRenderMode writes with.
        synchronized (thread.lock) {
            return thread.renderMode;
        }
    }

    public RenderThread getmGLThread() {
        return glThread;
    }

    /**
     * @param h   surface holder
     * @param f   format
     * @param w   width
     * @param hei height
     */
    @Override
    public void surfaceChanged(SurfaceHolder h, int f, int w, int hei) {
        RenderThread thread = glThread;
        // The surface callbacks need setRenderer to have run first; otherwise requireNonNull
        // throws NullPointerException.
        Objects.requireNonNull(thread);
        // event 41 carries the new surface size
        FrameBuffer event = new FrameBuffer(41);
        // Width comes first and height second; for example, a 1080x1920 surface gives extra {1080,
        // 1920}.
        event.extra = new int[]{w, hei};
        thread.eventQueue.offer(event);
    }

    /**
     * surfaceCreated
     *
     * @param holder 视图
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RenderThread thread = glThread;
        Objects.requireNonNull(thread);
        FrameBuffer event = new FrameBuffer(40);
        // The event is only queued here; offer returns at once without waiting for the thread to
        // handle it.
        thread.eventQueue.offer(event);
    }

    /**
     * surfaceDestroyed
     *
     * @param holder 视图
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return
        RenderThread thread = glThread;
        Objects.requireNonNull(thread);
        FrameBuffer event = new FrameBuffer(48);
        // As with creation, this only queues event 48 and returns without waiting for the render
        // thread to act on it.
        thread.eventQueue.offer(event);
    }
}
