package app.ar.render;

import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.hy.five.arBase.ARApplication;
import com.hy.five.arBase.SurfaceView20API18;
import com.hy.five.arBase.SurfaceViewAPI18;

import app.util.f_2;
import d.b.a.k.a.g_2;
import d.b.a.m.d_2;
import d.b.a.m.l_2;
import d.b.a.m.n;
import d.b.a.m.o;
import d.b.a.o.i_2;
import d.b.a.o.j_2;
import d.b.a.r.a0;
import d.b.a.r.h_2;
import d.b.a.r.k_2;
import d.b.a.r.s;
import d.b.a.r.v;
import app.ar.core.ArListener;
import app.ar.core.ArFrameEvent;
import app.ar.core.FrameListener;
import app.ar.model.ArManageInfo;
import app.ar.model.ArModelInstance;
import app.ar.model.ArModelController;
import app.ar.model.ArCameraController;
import app.ar.message.RenderMessage;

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

public class GlRenderer implements f_2, FrameListener {
    public ARApplication app;
    public ArListener screenHost;
    public long lastFrameTime = System.nanoTime();
    public float deltaTime = 0.0F;
    public long fpsTimer = System.nanoTime();
    public d_2 glImpl;
    public long frameCounter = -1L;
    public int fps = 0;
    public final d.b.a.k.a.b_2 config;
    public String extensions;
    public int width;
    public int height;
    public j_2 deltaBuffer = new j_2(5);
    public final SurfaceViewAPI18 surfaceView;
    public volatile boolean initialized = false;
    public volatile boolean readyForFrames = false;
    public volatile boolean pauseRequested = false;
    public volatile boolean reloadRequested = false;
    public volatile boolean disposeRequested = false;
    public static volatile boolean forceContinuous;
    public boolean continuousRendering = true;
    public int[] value = new int[1];
    public d.b.a.m.r.d_2 glInfo;

    public Object lock = new Object();

    public GlRenderer(ARApplication app, d.b.a.k.a.b_2 arBaseConfig, d.b.a.k.a.l.c_2 parameter, ArListener listener) {
        this.config = arBaseConfig;
        this.app = app;
        this.screenHost = listener;

        // 检查是否存在 OpenGL ES 2.0 的配置
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);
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
        // The probe display is terminated before this check. With no ES 2.0 config that has at
        // least 4 bits per colour channel, construction fails.
        if (!(num[0] > 0)) {
            throw new h_2("Libgdx requires OpenGL ES 2.0");
        }
        d.b.a.k.a.l.b_2 resolver = new d.b.a.k.a.l.b_2(arBaseConfig.a, arBaseConfig.b, arBaseConfig.c, arBaseConfig.d, 16,
                0, 0);

        surfaceView = new SurfaceView20API18(app, parameter);
        surfaceView.setEGLConfigChooser(resolver);
        surfaceView.setRenderer(this);
        // 获得是否保持EGLContext的设置
        try {
            // The method is looked up by reflection. If the call fails, this is only logged, and
            // resources are then rebuilt in onSurfaceCreated when a new context arrives.
            Method method = surfaceView.getClass().getMethod("setPreserveEGLContextOnPause", Boolean.TYPE);
            method.invoke(surfaceView, true);
        } catch (Exception e) {
            d.b.a.e_2.a.log("AndroidGraphics", "Method GLSurfaceView.setPreserveEGLContextOnPause not found");
        }
        surfaceView.setFocusable(true);
        surfaceView.setFocusableInTouchMode(true);
    }

    /**
     * These methods forward to screenHost as an ArRenderer. Any other ArListener passed to the
     * constructor makes them throw ClassCastException.
     */
    @Override
    public void addScene(ArManageInfo model) {
        ((ArRenderer) screenHost).addScene(model);
    }

    @Override
    public void setItem(Object o, boolean b) {
        ((ArRenderer) screenHost).setItem(o, b);
    }

    @Override
    public void removeScene(ArManageInfo model) {
        ((ArRenderer) screenHost).removeScene(model);
    }

    @Override
    public void setInput(ArFrameEvent event) {
        ((ArRenderer) screenHost).setInput(event);
    }

    @Override
    public void dispose() {
        ((ArRenderer) screenHost).dispose();
    }

    @Override
    public void resumeScene(ArManageInfo mode) {
        ((ArRenderer) screenHost).resumeScene(mode);
    }

    @Override
    public void hideScene(ArManageInfo model) {
        ((ArRenderer) screenHost).hideScene(model);
    }

    /**
     * This shares the value array, so calls must not overlap across threads. defValue is returned
     * when EGL rejects the query.
     */
    public final int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defValue) {
        if (egl.eglGetConfigAttrib(display, config, attribute, value)) {
            return value[0];
        }
        return defValue;
    }

    public float getDeltaTime() {
        // Falls back to the last raw frame delta whenever deltaBuffer.a() is exactly 0.0.
        return (deltaBuffer.a() == 0.0f) ? deltaTime : deltaBuffer.a();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Writes one log line per resource kind, with one entry for each app key in that kind's map.
     */
    public void logManagedResources() {
        d.b.a.b_2 primaryConfig = d.b.a.e_2.a;
        StringBuilder builder = new StringBuilder("Managed meshes/app: { ");
        for (d.b.a.b_2 app : d.b.a.m.f_2.a.keySet()) builder.append(d.b.a.m.f_2.a.get(app).b + " ");
        builder.append("}");
        primaryConfig.log("AndroidGraphics", builder.toString());
        primaryConfig = d.b.a.e_2.a;
        builder = new StringBuilder("Managed textures/app: { ");
        for (d.b.a.b_2 app : d.b.a.m.j_2.i.keySet()) builder.append(d.b.a.m.j_2.i.get(app).b + " ");
        builder.append("}");
        primaryConfig.log("AndroidGraphics", builder.toString());
        primaryConfig = d.b.a.e_2.a;
        builder = new StringBuilder("Managed cubemap/app: { ");
        for (d.b.a.b_2 app : d.b.a.m.b_2.i.keySet()) builder.append(d.b.a.m.b_2.i.get(app).b + " ");
        builder.append("}");
        primaryConfig.log("AndroidGraphics", builder.toString());
        primaryConfig = d.b.a.e_2.a;
        builder = new StringBuilder("Managed shaders/app: { ");
        s.c_2<d.b.a.b_2> shaderKeys = d.b.a.m.r.h_2.a.i();
        while (shaderKeys.hasNext()) {
            d.b.a.b_2 app = shaderKeys.next();
            builder.append(d.b.a.m.r.h_2.a.c(app).b + " ");
        }
        builder.append("}");
        primaryConfig.log("AndroidGraphics", builder.toString());
        primaryConfig = d.b.a.e_2.a;
        builder = new StringBuilder("Managed buffers/app: { ");
        for (d.b.a.b_2 app : d.b.a.m.r.c_2.a.keySet()) builder.append(d.b.a.m.r.c_2.a.get(app).b + " ");
        builder.append("}");
        primaryConfig.log("AndroidGraphics", builder.toString());
    }

    public void requestRender() {
        SurfaceViewAPI18 view = surfaceView;
        // Does nothing while the view is null. Otherwise a message is queued for the render thread
        // and not handled here.
        if (view != null) {
            Log.i("requestRender '", "TimeUtil xxxx-requestRender");
            RenderThread renderThread = view.renderThread;
            renderThread.messageQueue.offer(new RenderMessage(55));
        }
    }

    public void setContinuous(boolean isContinuous) {
        if (surfaceView != null) {
            // 0: render when dirty, 1: render continuously
            int rendermode;
            // Dirty-only rendering is used only when it is requested and forceContinuous is off.
            // Changing the mode clears the delta window.
            if (!forceContinuous && !isContinuous) {
                rendermode = 0;
            } else {
                rendermode = 1;
            }
            continuousRendering = rendermode != 0;
            surfaceView.setRenderMode(rendermode);
            // clear the delta mean
            j_2 mean = deltaBuffer;
            mean.b = 0;
            mean.c = 0;
            for (int i = 0; i < mean.a.length; i++) {
                mean.a[i] = 0.0F;
            }
            mean.e = true;
        }
    }

    public boolean supportsExtension(String extension) {
        // The extension string is read from GL once and cached, so the first call needs a current
        // context. The match is a plain substring test.
        if (extensions == null) {
            extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        }
        return extensions.contains(extension);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // calculate delta time
        long time = System.nanoTime();
        deltaTime = (time - lastFrameTime) / 1000000000.0f;
        lastFrameTime = time;
        // On a reload frame the delta is forced to 0 and is not added to the window, so the time
        // spent away does not distort the mean.
        if (reloadRequested) {
            deltaTime = 0.0f;
        } else {
            // add the delta to the windowed mean
            j_2 mean = deltaBuffer;
            float[] values = mean.a;
            // deltaBuffer.b counts stored samples and stops at the array length. deltaBuffer.c is
            // the next slot to write. With 5 slots, writes go to slots 0..4 and then wrap back to
            // 0.
            if (mean.b < values.length) {
                mean.b++;
            }
            values[mean.c++] = deltaTime;
            if (mean.c > values.length - 1) {
                mean.c = 0;
            }
            mean.e = true;
        }
        boolean lrun = false;
        boolean lpause = false;
        boolean lDestroy = false;
        boolean lrunning = false;
        synchronized (lock) {
            lrun = readyForFrames;
            lpause = pauseRequested;
            lDestroy = disposeRequested;
            lrunning = false;
            // The flags are copied and cleared under the lock, and the work they trigger runs
            // after the lock is released. notifyAll wakes any thread waiting on lock for a pause
            // or dispose request to be taken.
            if (reloadRequested) {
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
        if (lrunning) {
            a0 listeners = app.lifecycleComponents;
            synchronized (listeners) {
                d.b.a.h_2[] items = (d.b.a.h_2[]) listeners.i();
                int size = listeners.b;
                for (int i = 0; i < size; i++) {
                    items[i].a();
                }
                // release the snapshot taken above
                int snapshots = listeners.g = Math.max(0, listeners.g - 1);
                Object[] snapshot = listeners.e;
                if (snapshot != null) {
                    if (snapshot != listeners.a && snapshots == 0) {
                        listeners.f = snapshot;
                        int length = snapshot.length;
                        for (int i = 0; i < length; i++) {
                            listeners.f[i] = null;
                        }
                    }
                    listeners.e = null;
                }
            }
        }
        if (lrun) {
            // 每帧调用
            synchronized (app.runnables) {
                // The queue is swapped out while the lock is held, and the runnables run after it
                // is released. A runnable posted while these run waits for the next frame, and one
                // that throws is logged without stopping the rest.
                app.pendingRunnables.clear();
                app.pendingRunnables.b(app.runnables);
                app.runnables.clear();
            }
            for (int i = 0; i < app.pendingRunnables.b; i++) {
                try {
                    ((Runnable) app.pendingRunnables.get(i)).run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // frameCounter starts at -1, so the first rendered frame is numbered 0. That number is
            // passed to createInstance.
            frameCounter++;
            ArRenderer renderer = (ArRenderer) screenHost;
            // Instances are created only once, on the first frame after the asset manager reports
            // done. modelsReady is then set even for models whose path was not loaded at that
            // moment.
            if (!renderer.modelsReady && renderer.assetManager.r()) {
                // all assets are loaded: create the model instances of every scene
                for (ArManageInfo scene : renderer.scenes) {
                    for (ArModelController modelInfo : scene.models) {
                        if (modelInfo.model == null && renderer.assetManager.l(modelInfo.path)) {
                            d.b.a.m.q.e_2 model = (d.b.a.m.q.e_2) renderer.assetManager.f(modelInfo.path, modelInfo.type);
                            Iterator<d.b.a.m.q.d_2> materials = model.a.iterator();
                            while (materials.hasNext()) {
                                d.b.a.m.q.b_2 material = materials.next();
                                // remove every attribute matching the mask
                                long mask = d.b.a.m.q.j.b_2.g;
                                int index = material.b.b;
                                while (true) {
                                    // The scan runs from the last attribute down, so removing the
                                    // entry at index does not shift any attribute that is still to
                                    // be checked.
                                    index--;
                                    if (index < 0) {
                                        break;
                                    }
                                    long type = material.b.get(index).b;
                                    // This matches only when every bit of type is inside the mask.
                                    // Removing an attribute also clears its bits from material.a.
                                    if ((mask & type) == type) {
                                        material.b.d(index);
                                        material.a = ~type & material.a;
                                        material.c = false;
                                    }
                                }
                                material.e();
                            }
                            modelInfo.model = model;
                            List instances = modelInfo.instances;
                            // unique instance id based on the current time
                            String base = String.valueOf(System.currentTimeMillis());
                            int suffix = 0;
                            String id = base;
                            // If the millisecond id is taken, digits are appended to it: "12345"
                            // becomes "123450", then "123451", and so on until an unused id is
                            // found.
                            while (renderer.instanceIds.contains(id)) {
                                id = base.concat(String.valueOf(suffix));
                                suffix++;
                            }
                            ArModelInstance instance = modelInfo.createInstance(((GlRenderer) d.b.a.e_2.b).frameCounter, id);
                            renderer.instanceIds.add(id);
                            renderer.instances.add(instance);
                            instances.add(instance);
                        }
                    }
                    Log.i("ARGame", "start:" + scene.name);
                    renderer.scenePlayer.start(renderer.context.getFilesDir().toString() + File.separator + scene.name);
                }
                renderer.modelsReady = true;
            }
            if (renderer.instances.size() > 0) {
                // begin the model batch
                d.b.a.m.q.f_2 modelBatch = renderer.modelBatch;
                d.b.a.m.g_2 camera = renderer.camera;
                // A camera still set here means the previous batch was never ended. The check
                // throws before any state is changed.
                if (modelBatch.a != null) {
                    throw new h_2("Call end() first.");
                }
                modelBatch.a = camera;
                // The GL state and its tracked copy are reset together: depth test off, depth
                // writes on, blending and culling off, and every texture unit binding and weight
                // cleared. Otherwise they could disagree.
                if (modelBatch.e) {
                    d.b.a.m.q.p.g_2 context = modelBatch.d_4;
                    GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                    context.e = 0;
                    GLES20.glDepthMask(true);
                    context.h = true;
                    GLES20.glDisable(GLES20.GL_BLEND);
                    context.b = false;
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                    context.d_4 = 0;
                    context.c = 0;
                    context.i = 0;
                    d.b.a.m.q.p.f_2 textureBinder = (d.b.a.m.q.p.f_2) context.a;
                    for (int i = 0; i < textureBinder.b; i++) {
                        textureBinder.d_4[i] = null;
                        int[] weights = textureBinder.e;
                        if (weights != null) {
                            weights[i] = 0;
                        }
                    }
                }
                float timeOffset = 0.0F;
                for (ArModelInstance instance : renderer.instances) {
                    d.b.a.m.g_2 cullCamera = renderer.camera;
                    instance.e.a(renderer.position);
                    // skip instances whose position lies behind any frustum plane
                    d.b.a.o.b_2 frustum = cullCamera.l;
                    i_2 point = renderer.position;
                    boolean visible = true;
                    for (int p = 0; p < frustum.c.length; p++) {
                        d.b.a.o.e_2 plane = frustum.c[p];
                        float distance = plane.a.c(point) + plane.b;
                        // Culling uses only the instance position. Its extent is not tested, so a
                        // model whose origin is just outside one plane is skipped even if part of
                        // it would be on screen.
                        if (distance < 0.0F) {
                            visible = false;
                            break;
                        }
                    }
                    if (visible) {
                        // The animation step is based on getDeltaTime, not the raw delta of this
                        // frame.
                        float delta = ((GlRenderer) d.b.a.e_2.b).getDeltaTime() + timeOffset;
                        d.b.a.m.q.p.a_2 animation = instance.animation;
                        if (animation != null) {
                            animation.h(delta);
                        }
                        // Each visible instance gets a slightly smaller delta than the one before.
                        // With a 0.016 s delta the first gets 0.016, the second 0.014 and the
                        // third 0.012, and the ninth gets 0.
                        timeOffset -= 0.002F;
                        d.b.a.m.q.f_2 batch = renderer.modelBatch;
                        d.b.a.m.q.c_2 environment = renderer.environment;
                        d.b.a.r.a_2 renderables = batch.c;
                        // offset is the renderable count before this instance adds its own. Only
                        // the renderables added from offset onward get the environment and a
                        // shader, so those from earlier instances are not processed again.
                        int offset = renderables.b;
                        instance.f(renderables, batch.b);
                        for (int k = offset; k < batch.c.b; k++) {
                            d.b.a.m.q.h_2 renderable = (d.b.a.m.q.h_2) batch.c.get(k);
                            renderable.d = environment;
                            d.b.a.m.q.p.c_2 shaderProvider = batch.f;
                            d.b.a.m.q.i_2 shader = renderable.f;
                            // A renderable keeps its shader while that shader still accepts it.
                            // Otherwise the provider's cached shaders are tried in order, and a
                            // new shader is built and cached only when none accepts it.
                            if (shader == null || !shader.d(renderable)) {
                                // find a cached shader that can render it, or create one
                                Iterator<d.b.a.m.q.i_2> shaders = shaderProvider.a.iterator();
                                do {
                                    if (!shaders.hasNext()) {
                                        d.b.a.m.q.p.e_2 defaultProvider = (d.b.a.m.q.p.e_2) shaderProvider;
                                        d.b.a.m.q.o.b_2 newShader = new d.b.a.m.q.o.b_2(renderable, defaultProvider.b);
                                        d.b.a.m.r.h_2 shaderProgram = newShader.h;
                                        newShader.h = null;
                                        d.b.a.m.q.h_2 firstRenderable = newShader.M0;
                                        if (newShader.d_4 != null) {
                                            throw new h_2("Already initialized");
                                        }
                                        if (!shaderProgram.c) {
                                            throw new h_2(shaderProgram.h());
                                        }
                                        newShader.h = shaderProgram;
                                        int uniformCount = newShader.a.b;
                                        newShader.d_4 = new int[uniformCount];
                                        for (int u = 0; u < uniformCount; u++) {
                                            String uniformName = newShader.a.get(u);
                                            d.b.a.m.q.o.a_2.e_2 validator = newShader.b.get(u);
                                            d.b.a.m.q.o.a_2.c_2 setter = newShader.c.get(u);
                                            // A validator that rejects the first renderable marks
                                            // the uniform -1 without querying GL, so the later
                                            // null-out step drops it.
                                            if (validator != null && !validator.a(newShader, u, firstRenderable)) {
                                                newShader.d_4[u] = -1;
                                            } else {
                                                int[] uniformLocations = newShader.d_4;
                                                // cached uniform location, -2 when not looked up yet
                                                int location = shaderProgram.d_4.a(uniformName, -2);
                                                if (location == -2) {
                                                    location = GLES20.glGetUniformLocation(shaderProgram.l, uniformName);
                                                    shaderProgram.d_4.e(uniformName, location);
                                                }
                                                uniformLocations[u] = location;
                                                if (newShader.d_4[u] >= 0 && setter != null) {
                                                    if (setter.a(newShader, u)) {
                                                        newShader.e.a(u);
                                                    } else {
                                                        newShader.f.a(u);
                                                    }
                                                }
                                            }
                                            // A uniform left with a negative location, whether
                                            // rejected by its validator or not found in the
                                            // program, has its validator and setter cleared. The
                                            // shader then has nothing to run for it.
                                            if (newShader.d_4[u] < 0) {
                                                newShader.b.g(u, null);
                                                newShader.c.g(u, null);
                                            }
                                        }
                                        if (firstRenderable != null) {
                                            o vertexAttributes = firstRenderable.b.f.f();
                                            int attributeCount = vertexAttributes.a.length;
                                            attributes:
                                            for (int a = 0; a < attributeCount; a++) {
                                                n attribute = vertexAttributes.a[a];
                                                int location = shaderProgram.g(attribute.f);
                                                if (location >= 0) {
                                                    // store the location under the attribute's key
                                                    k_2 locations = newShader.g;
                                                    int key = attribute.b();
                                                    // Key 0 never enters keyTable, because 0 marks an
                                                    // empty slot there. Its value lives in locations.f,
                                                    // and locations.g records that it exists, so the
                                                    // count in locations.a grows only on its first
                                                    // store.
                                                    if (key == 0) {
                                                        locations.f = location;
                                                        if (!locations.g) {
                                                            locations.g = true;
                                                            locations.a++;
                                                        }
                                                    } else {
                                                        int[] keyTable = locations.b;
                                                        // The attribute location is stored under its key in
                                                        // an open-addressed table: the key is tried at three
                                                        // candidate slots (index1, then locations.b(key),
                                                        // then locations.c(key)), then in the stash, then
                                                        // placed in the first empty candidate slot, and only
                                                        // then handed to locations.d(...). An existing key
                                                        // at any of these places has its value overwritten
                                                        // instead of being added again.
                                                        int index1 = locations.j & key;
                                                        int key1 = keyTable[index1];
                                                        if (key == key1) {
                                                            locations.c[index1] = location;
                                                        } else {
                                                            int index2 = locations.b(key);
                                                            int key2 = keyTable[index2];
                                                            if (key == key2) {
                                                                locations.c[index2] = location;
                                                            } else {
                                                                int index3 = locations.c(key);
                                                                int key3 = keyTable[index3];
                                                                if (key != key3) {
                                                                    // look in the stash
                                                                    int stashIndex = locations.d_4;
                                                                    // The stash is keyTable[d_4 .. d_4 + e), after the
                                                                    // main slots. A hit here overwrites the value and
                                                                    // moves to the next attribute without touching the
                                                                    // count.
                                                                    int stashEnd = locations.e + stashIndex;
                                                                    for (; stashIndex < stashEnd; stashIndex++) {
                                                                        if (key == keyTable[stashIndex]) {
                                                                            locations.c[stashIndex] = location;
                                                                            continue attributes;
                                                                        }
                                                                    }
                                                                    if (key1 == 0) {
                                                                        keyTable[index1] = key;
                                                                        locations.c[index1] = location;
                                                                        // The post-increment compares the count from before
                                                                        // the insert, so the table grows once the count had
                                                                        // already reached the threshold k. The new size is
                                                                        // twice d_4, which is also where the stash begins.
                                                                        if (locations.a++ >= locations.k) {
                                                                            locations.f(locations.d_4 << 1);
                                                                        }
                                                                        continue;
                                                                    }
                                                                    if (key2 == 0) {
                                                                        keyTable[index2] = key;
                                                                        locations.c[index2] = location;
                                                                        if (locations.a++ >= locations.k) {
                                                                            locations.f(locations.d_4 << 1);
                                                                        }
                                                                        continue;
                                                                    }
                                                                    if (key3 == 0) {
                                                                        keyTable[index3] = key;
                                                                        locations.c[index3] = location;
                                                                        if (locations.a++ >= locations.k) {
                                                                            locations.f(locations.d_4 << 1);
                                                                        }
                                                                        continue;
                                                                    }
                                                                    locations.d(key, location, index1, key1, index2, key2, index3, key3);
                                                                    continue;
                                                                }
                                                                locations.c[index3] = location;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        newShader.M0 = null;
                                        newShader.W = newShader.e(newShader.x);
                                        newShader.Y = newShader.e(newShader.x) - newShader.W;
                                        newShader.Z = newShader.e(newShader.y) - newShader.W;
                                        if ((newShader.k0 = newShader.e(newShader.z) - newShader.W) < 0) {
                                            newShader.k0 = 0;
                                        }
                                        newShader.u0 = newShader.e(newShader.A);
                                        newShader.v0 = newShader.e(newShader.A) - newShader.u0;
                                        newShader.w0 = newShader.e(newShader.C) - newShader.u0;
                                        newShader.x0 = newShader.a(newShader.D) ? newShader.e(newShader.D) - newShader.u0 : -1;
                                        if ((newShader.y0 = newShader.e(newShader.F) - newShader.u0) < 0) {
                                            newShader.y0 = 0;
                                        }
                                        newShader.z0 = newShader.e(newShader.G);
                                        newShader.A0 = newShader.e(newShader.G) - newShader.z0;
                                        newShader.B0 = newShader.e(newShader.H) - newShader.z0;
                                        newShader.C0 = newShader.e(newShader.J) - newShader.z0;
                                        newShader.D0 = newShader.a(newShader.I) ? newShader.e(newShader.I) - newShader.z0 : -1;
                                        newShader.E0 = newShader.e(newShader.K) - newShader.z0;
                                        newShader.F0 = newShader.e(newShader.M) - newShader.z0;
                                        if ((newShader.G0 = newShader.e(newShader.O) - newShader.z0) < 0) {
                                            newShader.G0 = 0;
                                        }
                                        shaderProvider.a.a(newShader);
                                        shader = newShader;
                                        break;
                                    }
                                    shader = shaders.next();
                                } while (!shader.d(renderable));
                            }
                            renderable.f = shader;
                        }
                    }
                }
                d.b.a.e_2.r0();
                // end the model batch: sort and draw the collected renderables
                d.b.a.m.q.f_2 flushBatch = renderer.modelBatch;
                d.b.a.m.q.p.d_2 sorter = flushBatch.g;
                d.b.a.m.g_2 sortCamera = flushBatch.a;
                d.b.a.r.a_2<d.b.a.m.q.h_2> sorted = flushBatch.c;
                sorter.a = sortCamera;
                sorted.sort(sorter);
                int index = 0;
                d.b.a.m.q.i_2 currentShader = null;
                // Renderables are drawn in sorted order. A shader's begin and end are called once
                // for each run of consecutive renderables that share it.
                while (index < flushBatch.c.b) {
                    d.b.a.m.q.h_2 renderable = (d.b.a.m.q.h_2) flushBatch.c.get(index);
                    if (currentShader != renderable.f) {
                        if (currentShader != null) {
                            currentShader.end();
                        }
                        currentShader = renderable.f;
                        currentShader.b(flushBatch.a, flushBatch.d_4);
                    }
                    currentShader.c(renderable);
                    index++;
                }
                if (currentShader != null) {
                    currentShader.end();
                }
                // return the renderables to their pool
                d.b.a.m.q.f_2.a_2 pool = flushBatch.b;
                d.b.a.r.a_2 obtained = pool.d;
                if (obtained == null) {
                    throw new IllegalArgumentException("objects cannot be null.");
                }
                d.b.a.r.a_2 freeObjects = pool.c;
                int max = pool.a;
                // Every non-null renderable is reset, but only as many as fit below pool.a are
                // kept as free objects. The rest are dropped, and pool.b keeps the highest free
                // count seen.
                for (int i = 0; i < obtained.b; i++) {
                    Object object = obtained.get(i);
                    if (object != null) {
                        if (freeObjects.b < max) {
                            freeObjects.a(object);
                        }
                        if (object instanceof v.a_2) {
                            ((v.a_2) object).reset();
                        }
                    }
                }
                pool.b = Math.max(pool.b, freeObjects.b);
                pool.d.clear();
                flushBatch.c.clear();
                if (flushBatch.e) {
                    d.b.a.m.q.p.g_2 context = flushBatch.d_4;
                    // Only the GL state that the batch's context shows as changed is turned off,
                    // and texture unit 0 is made active again for later GL code.
                    if (context.e != 0) {
                        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
                    }
                    if (!context.h) {
                        GLES20.glDepthMask(true);
                    }
                    if (context.b) {
                        GLES20.glDisable(GLES20.GL_BLEND);
                    }
                    if (context.i > 0) {
                        GLES20.glDisable(GLES20.GL_CULL_FACE);
                    }
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                }
                // Clearing the camera lets the next frame's begin step pass its "Call end()
                // first." check.
                flushBatch.a = null;
            }
        }
        // Pause and dispose listeners run after this frame has been drawn, so the frame in which a
        // pause is requested is still rendered.
        if (lpause) {
            a0 listeners = app.lifecycleComponents;
            synchronized (listeners) {
                d.b.a.h_2[] items = (d.b.a.h_2[]) listeners.i();
                int size = listeners.b;
                for (int i = 0; i < size; i++) {
                    items[i].pause();
                }
            }
            d.b.a.e_2.a.log("AndroidGraphics", "paused");
        }
        if (lDestroy) {
            a0 listeners = app.lifecycleComponents;
            synchronized (listeners) {
                d.b.a.h_2[] items = (d.b.a.h_2[]) listeners.i();
                int size = listeners.b;
                for (int i = 0; i < size; i++) {
                    items[i].dispose();
                }
            }
            ((ArRenderer) screenHost).dispose();
            d.b.a.e_2.a.log("AndroidGraphics", "destroyed");
        }

        // fps is reset once more than one second has passed and then counted up. It holds the
        // frames of the current window, not the total of the window before.
        if (time - fpsTimer > 1000000000L) {
            fps = 0;
            fpsTimer = time;
        }
        fps++;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        DisplayMetrics metrics = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Scene state is built only on the first surface change. Later calls only update width and
        // height.
        if (!initialized) {
            // create the renderer's scene state
            ArRenderer renderer = (ArRenderer) screenHost;
            renderer.scenes = new ArrayList<>();
            renderer.pendingScenes = new ArrayList<>();
            renderer.instanceIds = new ArrayList<>();
            renderer.instances = new ArrayList<>();
            renderer.assetManager = new d.b.a.i.d_2(new d.b.a.i.f.p.a_2());
            renderer.setItem(renderer.item, true);
            renderer.modelBatch = new d.b.a.m.q.f_2();
            d.b.a.m.q.c_2 environment = renderer.environment = new d.b.a.m.q.c_2();
            // Ambient light is a mid-grey of 0.8 with alpha 1. The light added below uses the same
            // colour, with direction (-1, -0.8, -0.2).
            d.b.a.m.q.j.b_2 ambient = new d.b.a.m.q.j.b_2(d.b.a.m.q.j.b_2.i);
            d.b.a.m.a_2 ambientColor = ambient.l;
            ambientColor.c = 0.8F;
            ambientColor.d_4 = 0.8F;
            ambientColor.e = 0.8F;
            ambientColor.f = 1.0F;
            ambientColor.a();
            environment.c(ambient);
            d.b.a.m.q.b_2 environmentAttributes = renderer.environment;
            d.b.a.m.q.k.c_2 light = new d.b.a.m.q.k.c_2();
            light.b(0.8F, 0.8F, 0.8F, -1.0F, -0.8F, -0.2F);
            // The lights attribute is created only if the environment has none, so repeated setup
            // adds lights to the existing list.
            d.b.a.m.q.j.e_2 lights = (d.b.a.m.q.j.e_2) environmentAttributes.a(d.b.a.m.q.j.e_2.d_4);
            if (lights == null) {
                lights = new d.b.a.m.q.j.e_2();
                environmentAttributes.c(lights);
            }
            lights.e.a(light);
            GlRenderer graphics;
            (renderer.camera = new d.b.a.m.g_2(67.0F, (graphics = (GlRenderer) d.b.a.e_2.b).width, graphics.height)).a.m(renderer.cameraPosition);
            d.b.a.m.g_2 camera = renderer.camera;
            i_2 axis = i_2.b;
            camera.b.j(axis, 45.0F);
            camera.c.j(axis, 45.0F);
            // point the camera at the target
            d.b.a.m.g_2 lookCamera = renderer.camera;
            i_2 target = renderer.cameraPosition;
            float x = target.e;
            float y = target.f;
            float z = target.g;
            i_2 look = lookCamera.m;
            look.e = x;
            look.f = y;
            look.g = z;
            look.n(lookCamera.a);
            look.i();
            // The orientation is left as it is when the look direction comes out as zero. When the
            // dot with up is within 1e-9 of +1 or -1, up is first rebuilt from the previous
            // direction, and then right and up are derived again.
            if (!lookCamera.m.f()) {
                float dot = lookCamera.m.c(lookCamera.c);
                if (Math.abs(dot - 1.0F) < 1e-09F) {
                    i_2 up = lookCamera.c;
                    up.m(lookCamera.b);
                    up.k(-1.0F);
                } else if (Math.abs(dot + 1.0F) < 1e-09F) {
                    lookCamera.c.m(lookCamera.b);
                }
                lookCamera.b.m(lookCamera.m);
                i_2 right = lookCamera.m;
                right.m(lookCamera.b);
                right.b(lookCamera.c);
                right.i();
                i_2 up = lookCamera.c;
                up.m(lookCamera.m);
                up.b(lookCamera.b);
                up.i();
            }
            d.b.a.m.g_2 projectionCamera = renderer.camera;
            // Near plane 1 and far plane 800. Geometry closer than 1 unit or farther than 800 is
            // clipped.
            projectionCamera.h = 1.0F;
            projectionCamera.i = 800.0F;
            projectionCamera.b();
            renderer.cameraController = new ArCameraController(renderer.camera, renderer.cameraPosition);
            initialized = true;
            // readyForFrames is set only after the renderer, camera and controller exist, because
            // onDrawFrame uses them as soon as the flag is true.
            synchronized (this) {
                readyForFrames = true;
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        GL10 currentGl = (GL10) egl.eglGetCurrentContext().getGL();
        String version = currentGl.glGetString(GL10.GL_VERSION);
        String vendor = currentGl.glGetString(GL10.GL_VENDOR);
        String renderer = currentGl.glGetString(GL10.GL_RENDERER);
        glInfo = new d.b.a.m.r.d_2(1, version, vendor, renderer);
        d.b.a.e_2.a.log("AndroidGraphics", "setupGL: false");
        // The GL wrapper is created and published only once. A later context keeps the same
        // object.
        if (glImpl == null) {
            g_2 glesImpl = new g_2();
            this.glImpl = glesImpl;
            d.b.a.e_2.e = glesImpl;
            d.b.a.e_2.f = glesImpl;
            d.b.a.e_2.a.log("AndroidGraphics", "OGL renderer: " + currentGl.glGetString(GL10.GL_RENDERER));
            d.b.a.e_2.a.log("AndroidGraphics", "OGL vendor: " + currentGl.glGetString(GL10.GL_VENDOR));
            d.b.a.e_2.a.log("AndroidGraphics", "OGL version: " + currentGl.glGetString(GL10.GL_VERSION));
            d.b.a.e_2.a.log("AndroidGraphics", "OGL extensions: " + currentGl.glGetString(GL10.GL_EXTENSIONS));
        }
        egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
        int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
        int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
        int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
        int depth = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
        int stencil = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
        // 12513: NVIDIA coverage sampling attribute
        int samples = Math.max(getConfigAttrib(egl, display, config, EGL10.EGL_SAMPLES, 0),
                getConfigAttrib(egl, display, config, 12513, 0));
        boolean coverageSample = getConfigAttrib(egl, display, config, 12513, 0) != 0;
        d.b.a.e_2.a.log("AndroidGraphics", "framebuffer: (" + r + ", " + g + ", " + b + ", " + a + ")");
        d.b.a.e_2.a.log("AndroidGraphics", "depthbuffer: (" + depth + ")");
        d.b.a.e_2.a.log("AndroidGraphics", "stencilbuffer: (" + stencil + ")");
        d.b.a.e_2.a.log("AndroidGraphics", "samples: (" + samples + ")");
        d.b.a.e_2.a.log("AndroidGraphics", "coverage sampling: (" + coverageSample + ")");

        DisplayMetrics metrics = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // A new context leaves the old GL handles invalid. Meshes get new handles and are marked
        // for upload, textures are reloaded, and cubemaps get a new handle.
        d.b.a.r.a_2<d.b.a.m.f_2> meshesToInvalidate = d.b.a.m.f_2.a.get(app);
        if (meshesToInvalidate != null) {
            for (int i = 0; i < meshesToInvalidate.b; ++i) {
                d.b.a.m.r.i_2 vertices = (d.b.a.m.r.i_2) meshesToInvalidate.get(i).b;
                vertices.e = ((g_2) d.b.a.e_2.f).f();
                vertices.g = true;
                d.b.a.m.r.e_2 indices = meshesToInvalidate.get(i).c;
                indices.d_4 = ((g_2) d.b.a.e_2.f).f();
                indices.e = true;
            }
        }
        d.b.a.r.a_2<d.b.a.m.j_2> texturesToInvalidate = d.b.a.m.j_2.i.get(app);
        if (texturesToInvalidate != null) {
            for (int i = 0; i < texturesToInvalidate.b; ++i) {
                d.b.a.m.j_2 texture = texturesToInvalidate.get(i);
                texture.o();
            }
        }
        d.b.a.r.a_2<d.b.a.m.b_2> cubeMapsToInvalidate = d.b.a.m.b_2.i.get(app);
        if (cubeMapsToInvalidate != null) {
            for (int i = 0; i < cubeMapsToInvalidate.b; ++i) {
                d.b.a.m.b_2 cubemap = cubeMapsToInvalidate.get(i);
                cubemap.c = ((g_2) d.b.a.e_2.e).g();
                cubemap.l(cubemap.j);
            }
        }
        d.b.a.r.a_2 arrayToInvalidate = d.b.a.m.k_2.i.get(app);
        if (arrayToInvalidate != null && arrayToInvalidate.b > 0) {
            d.b.a.m.k_2 textureArray = (d.b.a.m.k_2) arrayToInvalidate.get(0);
            if (!textureArray.j.a()) {
                throw new h_2("Tried to reload an unmanaged TextureArray");
            }
            textureArray.c = ((g_2) d.b.a.e_2.e).g();
            l_2 data = textureArray.j;
            if (data != null && data.a() != textureArray.j.a()) {
                throw new h_2("New data must have the same managed status as the old data");
            }
            textureArray.j = data;
            textureArray.a();
            data.b();
            data.getWidth();
            data.getHeight();
            data.c();
            data.b();
            data.d();
            // texture arrays cannot be uploaded here
            throw new NullPointerException();
        }
        // shaders
        if (d.b.a.e_2.f != null) {
            d.b.a.r.a_2<d.b.a.m.r.h_2> shaders = d.b.a.m.r.h_2.a.c(app);
            if (shaders != null) {
                for (int i = 0; i < shaders.b; i++) {
                    shaders.get(i).q = true;
                    shaders.get(i).a();
                }
            }
        }
        if (d.b.a.e_2.f != null) {
            d.b.a.r.a_2<d.b.a.m.r.c_2> bufferObjects = d.b.a.m.r.c_2.a.get(app);
            if (bufferObjects != null && bufferObjects.b > 0) {
                // buffer objects cannot be reloaded here
                throw new NullPointerException();
            }
        }
        logManagedResources();
        Display display23 = app.getWindowManager().getDefaultDisplay();
        // Width and height are taken from the default display here. The next onSurfaceChanged call
        // replaces them with the surface size.
        this.width = display23.getWidth();
        this.height = display23.getHeight();
        // The delta window and the frame clock are reset, so the time spent creating the context
        // is not counted as a frame delta.
        deltaBuffer = new j_2(5);
        lastFrameTime = System.nanoTime();
        gl.glViewport(0, 0, this.width, this.height);
    }
}
