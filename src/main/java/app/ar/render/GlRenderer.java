/*
 * Drives an OpenGL ES 2.0 surface for an AR scene and forwards every ArListener callback to the
 * listener given at construction, cast to ArRenderer. The constructor checks that an ES 2.0 config
 * exists, builds the surface view and installs this object as its renderer, so the view's thread
 * calls onSurfaceCreated, onSurfaceChanged and onDrawFrame. onSurfaceCreated binds libGDX to the
 * GL context and reloads managed GL resources. onSurfaceChanged builds the renderer's scene state,
 * lights and camera once and only then sets readyForFrames. Each onDrawFrame reads and clears the
 * pause, reload and dispose flags under lock, runs posted runnables, creates model instances once
 * assets finish loading and draws the visible ones.
 */
package app.ar.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.surfaceview.GdxEglConfigChooser;
import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.g3d.Attributes;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.DirectionalLightsAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Frustum;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SnapshotArray;
import com.hy.five.arBase.ARApplication;
import com.hy.five.arBase.SurfaceView20API18;
import com.hy.five.arBase.SurfaceViewAPI18;

import app.ar.core.ArListener;
import app.ar.core.ArFrameEvent;
import app.ar.model.ArBaseDispenser;
import app.ar.model.ArManageInfo;
import app.ar.model.ArModelInstance;
import app.ar.model.ArModelController;
import app.recording.FrameBuffer;
import app.util.AppUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements ArListener, GLSurfaceView.Renderer {
    public ARApplication app;
    public ArListener screenHost;
    /**
     * Nanosecond time of the previous frame, used to compute deltaTime; onSurfaceCreated resets it
     * so the gap while a context is rebuilt is not counted as one frame.
     */
    public long lastFrameTime = System.nanoTime();
    /**
     * Seconds taken by the last frame, forced to 0 on the frame that consumes a reload request.
     */
    public float deltaTime = 0.0F;
    /**
     * Start of the current one-second window used for fps.
     */
    public long fpsTimer = System.nanoTime();
    public GL20 glImpl;
    /**
     * Starts at -1 so the first drawn frame increments it to 0; createInstance receives its value.
     */
    public long frameCounter = -1L;
    /**
     * Frames counted since fpsTimer, including the current one; it restarts at 1 on the first
     * frame more than a second after fpsTimer.
     */
    public int fps = 0;
    public final AndroidApplicationConfiguration config;
    public String extensions;
    public int width;
    public int height;
    /**
     * Mean of the last 5 deltas; setContinuous clears it and onSurfaceCreated replaces it.
     */
    public WindowedMean deltaBuffer = new WindowedMean(5);
    public final SurfaceViewAPI18 surfaceView;
    /**
     * Guards the one-time scene setup in onSurfaceChanged.
     */
    public volatile boolean initialized = false;
    /**
     * onDrawFrame runs runnables and draws only once this is true, which onSurfaceChanged sets
     * after all scene state exists.
     */
    public volatile boolean readyForFrames = false;
    /**
     * This and the next two flags are requests that onDrawFrame consumes once, copying and
     * clearing them while holding lock.
     */
    public volatile boolean pauseRequested = false;
    public volatile boolean reloadRequested = false;
    public volatile boolean disposeRequested = false;
    /**
     * When true, setContinuous always picks continuous mode, whatever its argument.
     */
    public static volatile boolean forceContinuous;
    public boolean continuousRendering = true;
    /**
     * Scratch array shared by all getConfigAttrib calls, so each call overwrites the previous
     * result.
     */
    public int[] value = new int[1];
    public GLVersion glInfo;

    /**
     * Guards the request flags; onDrawFrame calls notifyAll on it after clearing a pause or
     * dispose request, waking any thread waiting on it.
     */
    public Object lock = new Object();

    public GlRenderer(ARApplication app, AndroidApplicationConfiguration arBaseConfig, ResolutionStrategy parameter, ArListener listener) {
        this.config = arBaseConfig;
        this.app = app;
        this.screenHost = listener;

        // 检查是否存在 OpenGL ES 2.0 的配置
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // Opens the default display only to probe for a config; it is terminated again right after
        // the query.
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);
        // Asks for at least 4 bits per colour channel and ES 2.0 rendering; only the number of
        // matches is used.
        int[] configAttribs = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                // 4 is the OpenGL ES 2.0 renderable bit
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[10];
        int[] num = new int[1];
        egl.eglChooseConfig(display, configAttribs, configs, 10, num);
        egl.eglTerminate(display);
        // No matching config means no ES 2.0 support, so construction fails with an exception
        // instead of building the view.
        if (!(num[0] > 0)) {
            throw new GdxRuntimeException("Libgdx requires OpenGL ES 2.0");
        }
        // Arguments are red, green, blue and alpha sizes from the configuration, a 16-bit depth
        // buffer, no stencil and no multisampling.
        GdxEglConfigChooser resolver = new GdxEglConfigChooser(arBaseConfig.r, arBaseConfig.g, arBaseConfig.b, arBaseConfig.a, 16,
                0, 0);

        surfaceView = new SurfaceView20API18(app, parameter);
        surfaceView.setEGLConfigChooser(resolver);
        // Handing this object to the view as its renderer is what makes the view call the three GL
        // callbacks below.
        surfaceView.setRenderer(this);
        // 获得是否保持EGLContext的设置
        try {
            // Looked up by reflection; if the method is missing or the call fails, only a log line
            // is written and construction goes on, and onSurfaceCreated then rebuilds managed
            // resources for each new context.
            Method method = surfaceView.getClass().getMethod("setPreserveEGLContextOnPause", Boolean.TYPE);
            method.invoke(surfaceView, true);
        } catch (Exception e) {
            Gdx.app.log("AndroidGraphics", "Method GLSurfaceView.setPreserveEGLContextOnPause not found");
        }
        surfaceView.setFocusable(true);
        surfaceView.setFocusableInTouchMode(true);
    }

    /**
     * This and the following ArListener methods forward unchanged to screenHost, so a listener
     * that is not an ArRenderer makes the cast throw ClassCastException.
     */
    @Override
    public void onInfoChanged(ArManageInfo model) {
        ((ArRenderer) screenHost).onInfoChanged(model);
    }

    @Override
    public void reload(Object o, boolean b) {
        ((ArRenderer) screenHost).reload(o, b);
    }

    @Override
    public void onInfoRemoved(ArManageInfo model) {
        ((ArRenderer) screenHost).onInfoRemoved(model);
    }

    @Override
    public void drawScene(ArFrameEvent event) {
        ((ArRenderer) screenHost).drawScene(event);
    }

    /**
     * onDrawFrame also calls the renderer's dispose, on the frame that consumes a dispose request.
     */
    @Override
    public void dispose() {
        ((ArRenderer) screenHost).dispose();
    }

    @Override
    public void onInfoUpdated(ArManageInfo mode) {
        ((ArRenderer) screenHost).onInfoUpdated(mode);
    }

    @Override
    public void onInfoClosed(ArManageInfo model) {
        ((ArRenderer) screenHost).onInfoClosed(model);
    }

    /**
     * Writes into the shared value array; when the query fails, defValue is returned, so the
     * callers in onSurfaceCreated log 0 for any unreadable attribute.
     */
    public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        return defValue;
    }

    /**
     * WindowedMean returns 0 until five values have been added, so for the first four frames after
     * the buffer is cleared or recreated the raw delta is used.
     */
    public float getDeltaTime() {
        // Falls back to the last raw frame delta whenever the mean is exactly 0.0.
        return (deltaBuffer.getMean() == 0.0f) ? deltaTime : deltaBuffer.getMean();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Writes the managed status of meshes, textures, cubemaps, shaders and frame buffers to the
     * log; onSurfaceCreated calls it after invalidating them.
     */
    public void logManagedResources() {
        Application primaryConfig = Gdx.app;
        primaryConfig.log("AndroidGraphics", Mesh.getManagedStatus());
        primaryConfig.log("AndroidGraphics", Texture.getManagedStatus());
        primaryConfig.log("AndroidGraphics", Cubemap.getManagedStatus());
        primaryConfig.log("AndroidGraphics", ShaderProgram.getManagedStatus());
        primaryConfig.log("AndroidGraphics", GLFrameBuffer.getManagedStatus());
    }

    /**
     * Does not render directly: it offers a new FrameBuffer(55) to the event queue of the view's
     * glThread.
     */
    public void requestRender() {
        SurfaceViewAPI18 view = surfaceView;
        if (view != null) {
            Log.i("requestRender '", "TimeUtil xxxx-requestRender");
            RenderThread renderThread = view.glThread;
            renderThread.eventQueue.offer(new FrameBuffer(55));
        }
    }

    /**
     * Example: forceContinuous false and isContinuous false give mode 0; if either is true the
     * mode is 1, and continuousRendering mirrors that choice.
     */
    public void setContinuous(boolean isContinuous) {
        if (surfaceView != null) {
            // 0: render when dirty, 1: render continuously
            int rendermode;
            if (!forceContinuous && !isContinuous) {
                rendermode = 0;
            } else {
                rendermode = 1;
            }
            continuousRendering = rendermode != 0;
            surfaceView.setRenderMode(rendermode);
            // clear the delta mean
            deltaBuffer.clear();
        }
    }

    /**
     * The extension string is read once and cached, so the first call must come from a thread
     * holding the GL context.
     */
    public boolean supportsExtension(String extension) {
        if (extensions == null) {
            extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        }
        return extensions.contains(extension);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // calculate delta time
        long time = System.nanoTime();
        // Nanoseconds to seconds, e.g. 16,666,667 ns gives about 0.0167 s.
        deltaTime = (time - lastFrameTime) / 1000000000.0f;
        lastFrameTime = time;
        // The time spent on a reload would distort the mean, so that frame gets a zero delta and
        // is kept out of deltaBuffer.
        if (reloadRequested) {
            deltaTime = 0.0f;
        } else {
            // add the delta to the windowed mean; it keeps the last 5 deltas
            deltaBuffer.addValue(deltaTime);
        }
        boolean lrun = false;
        boolean lpause = false;
        boolean lDestroy = false;
        boolean lrunning = false;
        // Flags are copied to locals while holding lock so the rest of the frame acts on one
        // snapshot while other threads may set them again.
        synchronized (lock) {
            lrun = readyForFrames;
            lpause = pauseRequested;
            lDestroy = disposeRequested;
            lrunning = false;
            if (reloadRequested) {
                // lrunning is true only on the frame that consumes a reload request.
                lrunning = reloadRequested;
                reloadRequested = false;
            }
            if (pauseRequested) {
                pauseRequested = false;
                lock.notifyAll();
            }
            if (disposeRequested) {
                disposeRequested = false;
                lock.notifyAll();
            }
        }
        // On a reload frame every lifecycle listener is resumed before any runnable runs or
        // anything is drawn.
        if (lrunning) {
            SnapshotArray<LifecycleListener> listeners = app.lifecycleComponents;
            synchronized (listeners) {
                // begin() takes a snapshot, so listeners may be added or removed while the loop
                // runs.
                LifecycleListener[] items = listeners.begin();
                int size = listeners.size;
                for (int i = 0; i < size; i++) {
                    items[i].resume();
                }
                // release the snapshot taken above
                listeners.end();
            }
        }
        // Nothing below runs until onSurfaceChanged has created the renderer's lists, asset
        // manager, batch and camera.
        if (lrun) {
            // 每帧调用
            synchronized (app.runnables) {
                // Posted runnables move to pendingRunnables while holding the runnables lock; any
                // posted while they run wait for the next frame.
                app.pendingRunnables.clear();
                app.pendingRunnables.addAll(app.runnables);
                app.runnables.clear();
            }
            // A throwing runnable is printed and skipped, so the rest still run in this frame.
            for (int i = 0; i < app.pendingRunnables.size; i++) {
                try {
                    ((Runnable) app.pendingRunnables.get(i)).run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            frameCounter++;
            ArRenderer renderer = (ArRenderer) screenHost;
            // Instances are created only once, on the first frame after the asset manager reports
            // done. pendingLoad (cleared by reload) is then set even for models whose path was not
            // loaded at that moment.
            if (!renderer.pendingLoad && renderer.assets.update()) {
                // all assets are loaded: create the model instances of every scene
                for (ArManageInfo scene : renderer.manageInfos) {
                    for (ArBaseDispenser modelInfo : scene.dispenserList) {
                        // A non-null modelType means the dispenser already has its instance, which
                        // keeps one dispenser from getting a second one.
                        if (modelInfo.modelType == null && renderer.assets.isLoaded(modelInfo.dispenserTag)) {
                            Model model = (Model) renderer.assets.get(modelInfo.dispenserTag, modelInfo.type);
                            Iterator<Material> materials = model.materials.iterator();
                            while (materials.hasNext()) {
                                Material material = materials.next();
                                // drop the emissive colour, so models are lit by the environment
                                material.remove(ColorAttribute.Emissive);
                            }
                            modelInfo.modelType = model;
                            List instances = modelInfo.instances;
                            // unique instance id based on the current time
                            String base = String.valueOf(System.currentTimeMillis());
                            int suffix = 0;
                            String id = base;
                            while (renderer.keys.contains(id)) {
                                id = base.concat(String.valueOf(suffix));
                                suffix++;
                            }
                            ArModelInstance instance = modelInfo.createInstance(((GlRenderer) AppUtils.displayHost).frameCounter, id);
                            // Registering the id makes an instance created later in the same
                            // millisecond take a suffix.
                            renderer.keys.add(id);
                            renderer.instances.add(instance);
                            instances.add(instance);
                        }
                    }
                    // The scene's tag is its music file (the config's accPath).
                    Log.i("ARGame", "start:" + scene.tag);
                    renderer.eventTracker.setSource(renderer.context.getFilesDir().toString() + File.separator + scene.tag);
                }
                renderer.pendingLoad = true;
            }
            // begin and end stay paired inside this block, so an empty scene skips the batch
            // entirely.
            if (renderer.instances.size() > 0) {
                // Begin throws "Call end() first." if the previous batch was never ended, and
                // resets the GL state the batch tracks.
                ModelBatch modelBatch = renderer.modelBatch;
                PerspectiveCamera camera = renderer.instance;
                modelBatch.begin(camera);
                // Each visible instance gets a delta 0.002 s smaller than the one before: at a
                // 0.016 s frame the first three get 0.016, 0.014 and 0.012.
                float timeOffset = 0.0F;
                for (ArModelInstance instance : renderer.instances) {
                    PerspectiveCamera cullCamera = renderer.instance;
                    // Only the instance's origin is tested, not the model's bounds.
                    instance.transform.getTranslation(renderer.tmpVector);
                    // skip instances whose position lies behind any frustum plane
                    Frustum frustum = cullCamera.frustum;
                    Vector3 point = renderer.tmpVector;
                    boolean visible = true;
                    for (int p = 0; p < frustum.planes.length; p++) {
                        Plane plane = frustum.planes[p];
                        float distance = plane.normal.dot(point) + plane.d;
                        // A point exactly on a plane (distance 0) still counts as visible.
                        if (distance < 0.0F) {
                            visible = false;
                            break;
                        }
                    }
                    if (visible) {
                        float delta = ((GlRenderer) AppUtils.displayHost).getDeltaTime() + timeOffset;
                        AnimationController animation = instance.controller;
                        // An instance without a controller is drawn without advancing any
                        // animation.
                        if (animation != null) {
                            animation.update(delta);
                        }
                        // Only visible instances move the offset, so culled ones do not shift the
                        // deltas of the rest.
                        timeOffset -= 0.002F;
                        // The instance's renderables join the batch with the environment and a
                        // shader that accepts them.
                        renderer.modelBatch.render(instance, renderer.renderBatch);
                    }
                }
                AppUtils.elapsedSinceLast();
                // end the model batch: sort and draw the collected renderables, then restore the
                // GL state
                renderer.modelBatch.end();
            }
        }
        // Listeners are paused after this frame has drawn, and after lock was notified.
        if (lpause) {
            SnapshotArray<LifecycleListener> listeners = app.lifecycleComponents;
            synchronized (listeners) {
                LifecycleListener[] items = listeners.begin();
                int size = listeners.size;
                for (int i = 0; i < size; i++) {
                    items[i].pause();
                }
                listeners.end();
            }
            Gdx.app.log("AndroidGraphics", "paused");
        }
        // Listeners are disposed first, then the renderer's own dispose runs.
        if (lDestroy) {
            SnapshotArray<LifecycleListener> listeners = app.lifecycleComponents;
            synchronized (listeners) {
                LifecycleListener[] items = listeners.begin();
                int size = listeners.size;
                for (int i = 0; i < size; i++) {
                    items[i].dispose();
                }
                listeners.end();
            }
            ((ArRenderer) screenHost).dispose();
            Gdx.app.log("AndroidGraphics", "destroyed");
        }

        // More than one second since fpsTimer starts a new window, so the increment below makes
        // fps 1.
        if (time - fpsTimer > 1000000000L) {
            fps = 0;
            fpsTimer = time;
        }
        fps++;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Size is stored on every call, but the scene setup below runs only on the first one.
        this.width = width;
        this.height = height;
        DisplayMetrics metrics = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (!initialized) {
            // create the renderer's scene state
            ArRenderer renderer = (ArRenderer) screenHost;
            // The lists and asset manager are created before reload is called, and the batch,
            // environment and camera after it.
            renderer.manageInfos = new ArrayList<>();
            renderer.tags = new ArrayList<>();
            renderer.keys = new ArrayList<>();
            renderer.instances = new ArrayList<>();
            // Asset paths resolve as internal application files.
            renderer.assets = new AssetManager(new InternalFileHandleResolver());
            renderer.reload(renderer.currentInfo, true);
            renderer.modelBatch = new ModelBatch();
            Environment environment = renderer.renderBatch = new Environment();
            // Ambient light is 0.8 grey at full alpha; clamp keeps the channels in 0..1, which
            // they already are.
            ColorAttribute ambient = new ColorAttribute(ColorAttribute.AmbientLight);
            Color ambientColor = ambient.color;
            ambientColor.r = 0.8F;
            ambientColor.g = 0.8F;
            ambientColor.b = 0.8F;
            ambientColor.a = 1.0F;
            ambientColor.clamp();
            environment.set(ambient);
            Attributes environmentAttributes = renderer.renderBatch;
            DirectionalLight light = new DirectionalLight();
            // The first three values are the colour, 0.8 grey, and the last three a direction that
            // DirectionalLight normalises.
            light.set(0.8F, 0.8F, 0.8F, -1.0F, -0.8F, -0.2F);
            // A new Environment has no directional lights attribute, so one is created and the
            // light added to it.
            DirectionalLightsAttribute lights = (DirectionalLightsAttribute) environmentAttributes.get(DirectionalLightsAttribute.Type);
            if (lights == null) {
                lights = new DirectionalLightsAttribute();
                environmentAttributes.set(lights);
            }
            lights.lights.add(light);
            GlRenderer graphics;
            (renderer.instance = new PerspectiveCamera(67.0F, (graphics = (GlRenderer) AppUtils.displayHost).width, graphics.height)).position.set(renderer.cameraOffset);
            PerspectiveCamera camera = renderer.instance;
            Vector3 axis = Vector3.Y;
            // Direction and up are both turned 45 degrees about Y.
            camera.direction.rotate(axis, 45.0F);
            camera.up.rotate(axis, 45.0F);
            // point the camera at the target
            PerspectiveCamera lookCamera = renderer.instance;
            // The target is cameraOffset, where the camera already stands, so the look direction
            // is zero and the 45 degree turn above stays.
            Vector3 target = renderer.cameraOffset;
            float x = target.x;
            float y = target.y;
            float z = target.z;
            // The orientation is left as it is when the look direction comes out as zero, as it
            // does while the camera stands on the target. When the direction is within 1e-9 of up
            // or of -up, up is first rebuilt from the previous direction.
            lookCamera.lookAt(x, y, z);
            PerspectiveCamera projectionCamera = renderer.instance;
            projectionCamera.near = 1.0F;
            projectionCamera.far = 800.0F;
            // update() recomputes the projection, view and frustum; onDrawFrame culls against that
            // frustum.
            projectionCamera.update();
            renderer.controller = new ArModelController(renderer.instance, renderer.cameraOffset);
            initialized = true;
            // readyForFrames is set last, so onDrawFrame never draws against half-built renderer
            // state.
            synchronized (this) {
                readyForFrames = true;
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        // The version, vendor and renderer strings come from the context current on this thread.
        GL10 currentGl = (GL10) egl.eglGetCurrentContext().getGL();
        String version = currentGl.glGetString(GL10.GL_VERSION);
        String vendor = currentGl.glGetString(GL10.GL_VENDOR);
        String renderer = currentGl.glGetString(GL10.GL_RENDERER);
        glInfo = new GLVersion(Application.ApplicationType.Android, version, vendor, renderer);
        Gdx.app.log("AndroidGraphics", "setupGL: false");
        // The GL20 binding is created once; a later context reuses it, and Gdx.gl and Gdx.gl20
        // point at it.
        if (glImpl == null) {
            AndroidGL20 glesImpl = new AndroidGL20();
            this.glImpl = glesImpl;
            Gdx.gl = glesImpl;
            Gdx.gl20 = glesImpl;
            Gdx.app.log("AndroidGraphics", "OGL renderer: " + currentGl.glGetString(GL10.GL_RENDERER));
            Gdx.app.log("AndroidGraphics", "OGL vendor: " + currentGl.glGetString(GL10.GL_VENDOR));
            Gdx.app.log("AndroidGraphics", "OGL version: " + currentGl.glGetString(GL10.GL_VERSION));
            Gdx.app.log("AndroidGraphics", "OGL extensions: " + currentGl.glGetString(GL10.GL_EXTENSIONS));
        }
        egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // Attributes of the config chosen by the view; each reads 0 if its query fails.
        int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
        int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
        int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
        int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
        int depth = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
        int stencil = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
        // 12513: NVIDIA coverage sampling attribute
        int samples = Math.max(getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES, 0),
                getConfigAttrib(egl, display, config, 12513, 0));
        // True whenever the coverage attribute is non-zero, whatever EGL_SAMPLES reports.
        boolean coverageSample = getConfigAttrib(egl, display, config, 12513, 0) != 0;
        Gdx.app.log("AndroidGraphics", "framebuffer: (" + r + ", " + g + ", " + b + ", " + a + ")");
        Gdx.app.log("AndroidGraphics", "depthbuffer: (" + depth + ")");
        Gdx.app.log("AndroidGraphics", "stencilbuffer: (" + stencil + ")");
        Gdx.app.log("AndroidGraphics", "samples: (" + samples + ")");
        Gdx.app.log("AndroidGraphics", "coverage sampling: (" + coverageSample + ")");

        DisplayMetrics metrics = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A new context leaves the old GL handles invalid. Meshes get new buffer handles and are
        // marked for upload, textures, cubemaps and texture arrays are reloaded, shaders are
        // recompiled and frame buffers rebuilt.
        Mesh.invalidateAllMeshes(app);
        Texture.invalidateAllTextures(app);
        Cubemap.invalidateAllCubemaps(app);
        TextureArray.invalidateAllTextureArrays(app);
        ShaderProgram.invalidateAllShaderPrograms(app);
        GLFrameBuffer.invalidateAllFrameBuffers(app);
        logManagedResources();
        Display display23 = app.getWindowManager().getDefaultDisplay();
        // Display size stands in until onSurfaceChanged stores the surface's own size.
        this.width = display23.getWidth();
        this.height = display23.getHeight();
        // The mean restarts and the frame clock is reset, so the first frame on the new context
        // gets a small delta.
        deltaBuffer = new WindowedMean(5);
        lastFrameTime = System.nanoTime();
        // The viewport covers the whole display size read above.
        gl.glViewport(0, 0, this.width, this.height);
    }
}
