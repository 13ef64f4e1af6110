/*
 * Runs all OpenGL work for an AR camera view on one thread that takes events from a bounded queue
 * and dispatches on the integer code each event carries in FrameBuffer.capacity. A surface event
 * (41) creates the EGL context and window surface and then builds the YUV, sticker and square
 * filters. Camera-frame events (3 and 55) upload YUV planes and draw them, with stickers, squares
 * and the AR scene, to every registered EGL surface: window (type 0), video encoder (type 1) and
 * one-shot photo (type 2). Other events change sizes, matrices, overlays, recording or AR models,
 * and all of them mutate fields that only this thread reads. Event 41 must arrive before frames
 * are drawn, because the surfaceReady flag gates drawing and initFilters creates the objects
 * drawFrame uses. Shutdown (48) or an interrupt ends the loop, and the loop then releases surfaces
 * and EGL under the renderer's monitor.
 */
package app.ar.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.hy.five.arBase.SurfaceViewAPI18;

import app.ar.core.ArFrameEvent;
import app.ar.core.ArListener;
import app.ar.core.egl.EglHelper;
import app.ar.core.egl.RenderCallback;
import app.ar.core.egl.RenderTask;
import app.gl.filter.FlipState;
import app.gl.filter.GlFilter;
import app.gl.filter.RgbInput;
import app.gl.filter.SquareFilter;
import app.gl.filter.TakePhotoListener;
import app.gl.filter.TextureRefresher;
import app.gl.frame.MVBuoyInfo;
import app.gl.frame.MVClipPortInfo;
import app.gl.frame.MVPictureTextureInfo;
import app.gl.frame.MVScaleParam;
import app.gl.frame.MVViewPortInfo;
import app.gl.frame.YuvBuffer;
import app.ar.model.ArManageInfo;
import app.recording.FrameBuffer;
import app.recording.VideoEncoder;
import app.util2.GlConstants;
import app.util2.MatrixState;
import app.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class RenderThread extends Thread {
    /**
     * Full-viewport quad in clip space as four (x, y) pairs in triangle-strip order: bottom-left,
     * bottom-right, top-left, top-right.
     */
    public static final float[] vertexCoords = new float[] {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Texture coordinates paired with vertexCoords; t is 1 at the bottom vertices and 0 at the
     * top, so the first row of texture data appears at the top of the viewport.
     */
    public static final float[] textureCoords = new float[] {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] flippedTextureCoords = new float[] {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    /**
     * Direct, native-order copy of vertexCoords used as the position input for every YUV pane and
     * for the sticker pass.
     */
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    /**
     * Rewritten with each buoy's clip-port coordinates inside drawFrame, so between draws it holds
     * the coordinates of the last buoy drawn.
     */
    public FloatBuffer flippedTexCoordBuffer;
    public FloatBuffer flippedVertexBuffer;
    public FloatBuffer fullVertexBuffer;
    public int glState;

    public RenderCallback renderer;
    /**
     * Set by SurfaceViewAPI18.setRenderMode under lock. Frames are drawn per event (camera frames
     * and requestRender), so the mode is only kept here.
     */
    public final Object lock = new Object();
    public int renderMode = 1;
    public WeakReference<SurfaceViewAPI18> viewRef;
    /**
     * Producers offer into a queue of 100 entries, and offer drops the event when the queue is
     * full; the render loop blocks on take.
     */
    public ArrayBlockingQueue<FrameBuffer> eventQueue; // OpenGL的信号队列
    /**
     * Cleared only by the shutdown event (48), which ends the loop after the current event
     * finishes.
     */
    public boolean running;
    /**
     * True once the EglHelper exists; releaseEgl checks and clears it, so EGL teardown runs at
     * most once.
     */
    public boolean eglReady;
    /**
     * Cleared by the first releaseSurfaces call, so the shutdown event and the finally block do
     * not destroy the surfaces twice.
     */
    public boolean surfacePoolActive;
    /**
     * Camera frame size set by event 18; it sizes cameraFrame and its texture uploads and is the
     * pixel space toVertexCoords maps from.
     */
    public int previewWidth, previewHeight;
    public int surfaceWidth, surfaceHeight;
    /**
     * Ratios of each target size to a 1280x720 reference, used to scale buoy viewports in
     * drawFrame; a 1920x1080 surface gives 1.5 and 1.5.
     */
    public float surfaceScaleX, surfaceScaleY;
    public float videoScaleX, videoScaleY;
    public float photoScaleX, photoScaleY;
    public EglHelper egl;
    public Context context;
    /**
     * Encoder whose input surface is the type-1 EGL surface; it is set by event 7 and nulled by
     * event 8, and videoPlaying tracks the same span.
     */
    public VideoEncoder videoPlayer;
    public boolean videoPlaying = false;
    /**
     * YUV-to-RGB shader filter for the camera frame and the secondary frame; initFilters creates
     * it and event 5 swaps it.
     */
    public GlFilter yuvFilter;
    /**
     * Overlay filter drawn over the video panes on every drawFrame call; initFilters creates it.
     */
    public RgbInput stickerFilter;
    /**
     * Per-rectangle filters used when multipleSquares is set; their count follows the number of
     * rectangles in the last FlipState.
     */
    public List<SquareFilter> squareFilters;
    /**
     * Single-rectangle filter used when squaresEnabled is set and multipleSquares is not.
     */
    public SquareFilter squareFilter;
    public boolean squaresEnabled = false;
    public boolean multipleSquares = false;
    /**
     * Selects the pane layout in drawLayout; 0, or any value without a case, draws one pane into
     * the current viewport.
     */
    public int effectMode = 0;
    /**
     * Receives the RGBA pixels of each photo and a notice after each surface event finishes
     * initFilters.
     */
    public TakePhotoListener photoListener;
    public boolean flipped;
    /**
     * With frameSkip set, the counter must exceed frameInterval before a video frame is drawn, so
     * with 50 the video surface gets one new frame every 51 camera events.
     */
    public int frameCounter = 0;
    public int frameInterval = 50;
    // 上传到GPU中的YUV数据
    public YuvBuffer cameraFrame;
    /**
     * Secondary frame at a fixed 1280x720, filled from pendingFrames and drawn only when splitMode
     * is nonzero.
     */
    public YuvBuffer yuvFrame = new YuvBuffer();
    /**
     * Set after the first event 41 creates EGL; later 41 events are then treated as size changes,
     * and camera frames and filter swaps are ignored until it is set.
     */
    public boolean surfaceReady;

    /**
     * Per-buoy viewports in 1280x720 reference units; drawFrame reads them by the same index as
     * buoyMatrices and buoyCoords.
     */
    public List<MVViewPortInfo> viewports;
    public List<float[]> buoyCoords;
    public List<float[]> buoyMatrices;
    /**
     * When nonzero, each camera event consumes one pending secondary frame, and drawFrame places
     * the camera and secondary frames as chosen in its branches.
     */
    public int splitMode = 0;            // 0, 1, 2, 3, 4
    /**
     * Default transform for yuvFilter; the constructor builds it and event 9 replaces it through
     * setFinalMatrix.
     */
    public float[] mvpMatrix;

    /**
     * Shared matrix builder; each transform call changes its model matrix, so every new
     * composition starts with resetModelMatrix.
     */
    public MatrixState matrixHelper;
    /**
     * Orbit angle in degrees for effect modes 7 and 8; each use subtracts 1 and the float
     * remainder keeps it in the range (-360, 0].
     */
    public float rotation = 0;
    public boolean frameSkip;
    /**
     * Holds at most one secondary YUV frame, because event 35 empties the list before adding.
     */
    public List<byte[]> pendingFrames;

    /**
     * Builds only CPU-side state: vertex and texture buffers and the default matrix. No GL call is
     * made here because the thread calling the constructor has no EGL context.
     */
    public RenderThread(Context context, RenderCallback renderer, WeakReference<SurfaceViewAPI18> viewRef) {
        this.viewRef = viewRef;
        this.renderer = renderer;
        this.glState = 1;
        this.viewRef = viewRef;
        eventQueue = new ArrayBlockingQueue<>(100);
        this.context = context;
        // Direct buffers in native byte order with 4 bytes per float, since glVertexAttribPointer
        // reads client memory straight from direct buffers.
        vertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertexCoords).position(0);
        // Capacity comes from GlConstants.TEXTURE_COORDS.length, so it must be at least the 8
        // floats put here, or put throws BufferOverflowException.
        texCoordBuffer = ByteBuffer.allocateDirect(GlConstants.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(textureCoords).position(0);
        flippedTexCoordBuffer = ByteBuffer.allocateDirect(GlConstants.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedTexCoordBuffer.put(flippedTextureCoords).position(0);
        fullVertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fullVertexBuffer.put(vertexCoords).position(0);
        flippedVertexBuffer = ByteBuffer.allocateDirect(vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        flippedVertexBuffer.put(textureCoords).position(0);

        this.matrixHelper = new MatrixState();
        matrixHelper.resetModelMatrix();
        float top = 1, bottom = -1, left = -1, right = 1;
        // The aspect is 16/9 (about 1.778); it is passed to the perspective projection and also
        // scales the model's x axis, so the unit quad keeps the frame's proportions.
        float ratio = 16 * 1.0f / 9;
        matrixHelper.setOrthoProjection(left, right, bottom, top, 1, 10);
        // Camera at z = 1 looking at the origin with +y up; with near plane 1 and a 90-degree
        // field of view, the quad at z = 0 lies within the near-to-far range of 1 to 100.
        matrixHelper.setLookAt(0,0,1, 0,0,0, 0,1,0);
        matrixHelper.setPerspectiveProjection(90, ratio, 1, 100);
        matrixHelper.scale(ratio, 1, 1);
        mvpMatrix = matrixHelper.getMvpMatrix();

        this.viewports = new ArrayList<>();

        this.buoyMatrices = new ArrayList<>();
        this.buoyCoords = new ArrayList<>();
        cameraFrame = new YuvBuffer();

        pendingFrames = new ArrayList<>();
        surfaceReady = false;
    }

    /**
     * Event loop: blocks on the queue, dispatches by code, and draws camera frames to every EGL
     * surface. Everything runs on this thread because the EGL context created here is current only
     * on this thread. The finally block tears down surfaces and EGL however the loop ends.
     */
    public final void renderLoop() throws InterruptedException {
        // Constructed on this thread so that the context and surfaces made by EglHelper belong to
        // the thread that makes them current.
        egl = new EglHelper(viewRef);
        eglReady = true;
        surfacePoolActive = true;
        running = true;
        GL10 gl = null;
        try {
            while (running) {
                // blocks until the next event arrives
                FrameBuffer eglEvent = eventQueue.take();
                Log.i("EGLARThread", "eglEvent.event:" + eglEvent.capacity);
                SurfaceViewAPI18 view = viewRef.get();
                // The event code is stored in FrameBuffer.capacity; postTakePhoto posts 6 and
                // postModelLoaded posts 57, and other codes come from outside callers.
                switch (eglEvent.capacity) {
                    case 16:
                        // Enables or disables the detection rectangles and sets their geometry.
                        updateSquares((FlipState) eglEvent.extra);
                        break;
                    case 18:
                        // Stores the camera size; it reallocates cameraFrame only once the surface
                        // exists.
                        setPreviewSize((int[]) eglEvent.extra);
                        break;
                    case 24:
                        // Replaces the buoy layout that drawFrame iterates when it is non-empty.
                        applyBuoyConfig((MVPictureTextureInfo) eglEvent.extra);
                        break;
                    case 35:
                        // Keeps only the newest secondary frame: if this event arrives faster than
                        // camera events, older frames are dropped instead of queued.
                        if (this.pendingFrames != null) {
                            while (this.pendingFrames.size() > 0) {
                                this.pendingFrames.remove(0);
                            }
                            this.pendingFrames.add(eglEvent.getData());
                        }
                        break;
                    case 41:
                        // The extra holds {width, height} of the window surface.
                        int[] wh = (int[]) eglEvent.extra;
                        // 如果surface已创建，那么此处可能是调用surface_changed来的
                        if (surfaceReady) {
                            surfaceWidth = wh[0];
                            surfaceHeight = wh[1];
                            setSurfaceScale(wh[0], wh[1]);
                            // GL programs, textures and bitmaps are freed here because initFilters
                            // below recreates them for the new size.
                            releaseFilters();
                        } else {
                            Log.i("EGLARThread", "AR_EGL_ON_SURFACE_CHANGE " + wh[0] + "," + wh[1]);
                            try {
                                // Order matters: display and context first, then the window
                                // surface (type 0), which createSurface also records in the list
                                // the frame events iterate.
                                egl.start();
                                gl = (GL10) egl.createGl();
                                egl.createSurface(0, wh[0], wh[1], null);
                                surfaceWidth = wh[0];
                                surfaceHeight = wh[1];
                                setSurfaceScale(wh[0], wh[1]);
                                renderer.checkGlDriver(gl);
                            } catch (RuntimeException e) {
                                Log.i("EGLARThread", "AR_EGL_ON_SURFACE_CHANGE ERROR");
                                renderer.releaseEglContext(this);
                                throw e;
                            }
                            // The view renderer's callbacks run after the surface is created, so
                            // the renderer can create its GL resources on this context.
                            if (view != null) {
                                view.renderer.onSurfaceCreated(gl, egl.getEglConfig());
                                view.renderer.onSurfaceChanged(gl, wh[0], wh[1]);
                            }
                            surfaceReady = true;
                        }
                        // Runs for both first creation and resize, and needs the context current;
                        // the photo listener is told only after the filters exist.
                        initFilters();
                        if (this.photoListener != null) {
                            this.photoListener.onGlInitFinished();
                        }
                        break;
                    case 48:
                        // Shutdown: surfaces go first, then the AR renderer and the filters while
                        // the context still exists; EGL itself is released in the finally block.
                        releaseSurfaces();
                        if (view != null) {
                            ((ArListener) view.renderer).dispose();
                        }
                        releaseFilters();

                        running = false;
                        break;
                    case 5:
                        // Ignored before the first surface event, because replaceYuvFilter reads
                        // the existing yuvFilter, which initFilters creates.
                        if (!surfaceReady) {
                            break;
                        }
                        replaceYuvFilter((GlFilter) eglEvent.extra);
                        break;
                    case 6:
                        // Adds an offscreen photo surface (type 2) of the requested size; the next
                        // camera event draws into it, reads its pixels and destroys it, so each
                        // request yields one photo.
                        int[] wh1 = (int[]) eglEvent.extra;
                        egl.createSurface(2, wh1[0], wh1[1], null);
                        setPhotoScale(wh1[0], wh1[1]);
                        break;
                    case 7:
                        // Starts recording: the encoder's input surface becomes a type-1 EGL
                        // surface and gets frames from the next camera event on.
                        videoPlayer = (VideoEncoder) eglEvent.extra;
                        egl.createSurface(1, videoPlayer.getWidth(), videoPlayer.getHeight(), videoPlayer.getInputSurface());
                        setVideoScale(videoPlayer.getWidth(), videoPlayer.getHeight());
                        videoPlayer.start();
                        videoPlaying = true;
                        break;
                    case 8: {
                        // Only acts while recording; it signals a final frame, interrupts the
                        // encoder and removes the first type-1 surface from the list.
                        if (videoPlaying) {
                            videoPlayer.notifyFrame();
                            videoPlayer.interrupt();
                            videoPlayer = null;
                            List<RenderTask> list = egl.getSurfaces();
                            Iterator<RenderTask> iterator = list.iterator();
                            RenderTask surface;
                            while (iterator.hasNext()) {
                                surface = iterator.next();
                                if (surface.getType() == 1) {
                                    egl.destroySurface(surface);
                                    iterator.remove();
                                    break;
                                }
                            }
                            videoPlaying = false;
                        }
                        break;
                    }
                    case 9:
                        // Replaces mvpMatrix, which drawFrame uses whenever no buoys are set.
                        MVScaleParam scaleParam = (MVScaleParam) eglEvent.extra;
                        this.setFinalMatrix(scaleParam);
                        break;
                    case 56:
                        // AR scene events are forwarded only while the view still exists;
                        // view.renderer must implement ArListener or the cast throws and ends the
                        // loop.
                        if (view != null) {
                            ((ArListener) view.renderer).drawScene((ArFrameEvent) eglEvent.extra);
                        }
                        break;
                    case 57:
                        if (view != null) {
                            ((ArListener) view.renderer).reload(eglEvent.items.get(0), (Boolean) eglEvent.items.get(1));
                        }
                        break;
                    case 64:
                        if (view != null) {
                            ((ArListener) view.renderer).onInfoRemoved((ArManageInfo) eglEvent.extra);
                        }
                        break;
                    case 65:
                        if (view != null) {
                            ((ArListener) view.renderer).onInfoUpdated((ArManageInfo) eglEvent.extra);
                        }
                        break;
                    case 66:
                        if (view != null) {
                            ((ArListener) view.renderer).onInfoChanged((ArManageInfo) eglEvent.extra);
                        }
                        break;
                    case 67:
                        if (view != null) {
                            ((ArListener) view.renderer).onInfoClosed((ArManageInfo) eglEvent.extra);
                        }
                        break;
                    case 3:
                    case 55: {
                        // Frames are dropped before the first surface event or after the view has
                        // been collected, so no GL state is touched without a context or a
                        // renderer.
                        if (!surfaceReady || view == null) break;
                        updateCameraFrame(eglEvent.getData());
                        if (splitMode != 0) {
                            // At most one pending secondary frame is uploaded per camera event;
                            // without a new one, the previous yuvFrame textures are drawn again.
                            if (pendingFrames.size() > 0) {
                                updateYuvFrame(pendingFrames.get(0), yuvFrame, 1280, 720);
                                pendingFrames.remove(0);
                            }
                        }

                        // Surfaces are drawn in list order, each after being made current; the
                        // photo branch removes its surface through the iterator so the list stays
                        // consistent.
                        List<RenderTask> list = egl.getSurfaces();
                        Iterator<RenderTask> iterator = list.iterator();
                        RenderTask surface;
                        while (iterator.hasNext()) {
                            surface = iterator.next();
                            if (surface.getType() == 0) {
                                egl.makeCurrent(surface.getSurface());
                                // The viewport comes from the display host's size, then drawFrame
                                // sets its own viewports for each pane.
                                Gdx.gl.glViewport(0, 0,
                                        ((GlRenderer) AppUtils.displayHost).getWidth(),
                                        ((GlRenderer) AppUtils.displayHost).getHeight());
                                // Clears to transparent and blends with GL_ONE,
                                // GL_ONE_MINUS_SRC_ALPHA, the mode for premultiplied-alpha output.
                                Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                                Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                                Gdx.gl.glEnable(GL10.GL_BLEND);
                                Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);

                                // Called once to restart the elapsed timer, so the log after swap
                                // reports the time spent drawing the window frame.
                                AppUtils.elapsedSinceLast();
                                // The window surface shows the detection rectangles; the video
                                // surface never does.
                                drawFrame(cameraFrame, squaresEnabled, flipped, surfaceWidth, surfaceHeight,
                                        surfaceScaleX, surfaceScaleY, false, false);
                                // The AR scene is drawn after the camera frame and stickers, so it
                                // is drawn last and lands on top.
                                view.renderer.onDrawFrame(gl);

                                Log.d("EGLARThread", "SURFACE_WINDOW:" + AppUtils.elapsedSinceLast());
                                egl.swap(surface.getSurface());
                            } else if (surface.getType() == 1) {
                                if (!frameSkip) {
                                    egl.makeCurrent(surface.getSurface());
                                    Gdx.gl.glViewport(0, 0,
                                            ((GlRenderer) AppUtils.displayHost).getWidth(),
                                            ((GlRenderer) AppUtils.displayHost).getHeight());
                                    Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                                    Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                                    Gdx.gl.glEnable(GL10.GL_BLEND);
                                    Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                    Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);

                                    // The encoder's own size and the video scale are used, so buoy
                                    // viewports map to the recording resolution.
                                    drawFrame(cameraFrame, false, flipped, videoPlayer.getWidth(), videoPlayer.getHeight(), videoScaleX, videoScaleY, false, false);
                                    view.renderer.onDrawFrame(gl);
                                    Log.i("EGLARThread", "draw video");
                                    videoPlayer.notifyFrame();

                                    egl.swap(surface.getSurface());

                                    Log.i("EGLARThread", "rate:" + videoPlayer.getFrameRate() + ";count:" + (videoPlayer.getElapsedTime() * videoPlayer.getFrameRate() / 1000L) + ", " + videoPlayer.getPendingFrames());
                                    // draw extra frames until the video catches up with the frame rate
                                    while ((videoPlayer.getElapsedTime() * videoPlayer.getFrameRate() / 1000L) - videoPlayer.getPendingFrames() > 5L) {
                                        Log.i("EGLARThread", "补帧 count:" + (videoPlayer.getElapsedTime() * videoPlayer.getFrameRate() / 1000L) + "," + videoPlayer.getPendingFrames());
                                        drawFrame(cameraFrame, false, flipped, videoPlayer.getWidth(), videoPlayer.getHeight(), videoScaleX, videoScaleY, false, false);
                                        view.renderer.onDrawFrame(gl);
                                        videoPlayer.notifyFrame();
                                        egl.swap(surface.getSurface());
                                    }
                                } else {
                                    // With frameSkip on, only every 51st event (for interval 50)
                                    // draws and notifies the encoder, but the surface is swapped
                                    // on every event.
                                    if (++frameCounter > frameInterval) {
                                        frameCounter = 0;
                                        egl.makeCurrent(surface.getSurface());
                                        Gdx.gl.glViewport(0, 0,
                                                ((GlRenderer) AppUtils.displayHost).getWidth(),
                                                ((GlRenderer) AppUtils.displayHost).getHeight());
                                        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                                        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                                        Gdx.gl.glEnable(GL10.GL_BLEND);
                                        Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                        Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);

                                        drawFrame(cameraFrame, false, flipped, videoPlayer.getWidth(), videoPlayer.getHeight(), videoScaleX, videoScaleY, false, false);
                                        view.renderer.onDrawFrame(gl);
                                        Log.i("EGLARThread", "draw video");
                                        videoPlayer.notifyFrame();
                                    }
                                    egl.swap(surface.getSurface());
                                }
                            } else if (surface.getType() == 2) {
                                // Photo surface: drawn like the window, including rectangles, then
                                // read back before it is destroyed.
                                egl.makeCurrent(surface.getSurface());

                                Gdx.gl.glViewport(0, 0, ((GlRenderer) AppUtils.displayHost).getWidth(), ((GlRenderer) AppUtils.displayHost).getHeight());
                                Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                                Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
                                Gdx.gl.glEnable(GL10.GL_BLEND);
                                Gdx.gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
                                Gdx.gl.glEnable(GL10.GL_TEXTURE_2D);

                                // Passing true as invX negates the y scale in the sticker
                                // transform, so the overlay is drawn upside down in GL's bottom-up
                                // framebuffer; in splitMode 1 and 4 it also chooses the lower
                                // inset position.
                                drawFrame(cameraFrame, squaresEnabled, flipped, surface.getWidth(), surface.getHeight(), photoScaleX, photoScaleY, false, true);
                                view.renderer.onDrawFrame(gl);

                                // One int per pixel: glReadPixels packs each RGBA byte quadruple
                                // into one int of the array in memory order, and the rows come
                                // bottom-up.
                                IntBuffer intBuffer = IntBuffer.allocate(surface.getWidth() * surface.getHeight());
                                // Read before swap, because the back buffer contents are not
                                // guaranteed after eglSwapBuffers.
                                GLES20.glReadPixels(0, 0, surface.getWidth(), surface.getHeight(), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuffer);
                                onPixelsRead(surface.getWidth(), surface.getHeight(), intBuffer.array());
                                egl.swap(surface.getSurface());
                                // 释放PhotoBuffer
                                egl.destroySurface(surface);
                                iterator.remove(); // 移除已拍摄的数据
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } finally {
            // Holding the renderer's monitor is required because releaseEgl calls
            // renderer.notifyAll; any thread waiting on it wakes only after the surfaces and EGL
            // are gone.
            synchronized (renderer) {
                releaseSurfaces();
                releaseEgl();
            }
        }
    }

    @Override
    public void run() {
        // Names the thread with its id, as used for the log tag.
        setName("EGLARThread " + getId());
        try {
            // An interrupt during take ends the loop quietly; the finally blocks still release EGL
            // and report the exit.
            renderLoop();
        } catch (InterruptedException ex) {
            // interrupted while waiting for an event: the thread just ends
        } finally {
            // Runs on every exit path, including a rethrown RuntimeException, so the thread
            // manager always learns that this thread has ended.
            SurfaceViewAPI18.sGLThreadManager.threadExiting(this);
        }
    }

    /**
     * Forwards photo pixels to the listener on the GL thread; with no listener the pixels are
     * discarded.
     */
    public final void onPixelsRead(int width, int height, int[] pixels) {
        if (this.photoListener != null) {
            this.photoListener.onReadPixelRGBA(width, height, pixels);
        }
    }

    /**
     * Swaps the YUV shader while keeping the overlay list and the current mvpMatrix. The old
     * program is released first, so this must run on the GL thread with the context current.
     */
    public void replaceYuvFilter(GlFilter filter) {
        List<MVBuoyInfo> overlays = yuvFilter.overlays;
        yuvFilter.release();
        yuvFilter = filter;
        filter.init(context);
        yuvFilter.transformMatrix = mvpMatrix;
        yuvFilter.overlays = overlays;
        yuvFilter.drawOverlays();
        yuvFilter.onReady();
    }

    /**
     * GL objects are deleted only when a surface exists, because the delete calls need the current
     * context; the pending secondary frame and yuvFrame are cleared in every case.
     */
    public final void releaseFilters() {
        if (surfaceReady) {
            yuvFilter.release();
            yuvFilter.clearOverlays();

            RgbInput sticker = stickerFilter;
            // Marking the sticker not ready keeps drawFrame from binding its deleted textures if
            // it runs before initFilters replaces it.
            sticker.ready = false;
            GLES20.glDeleteProgram(sticker.program);
            GLES20.glDeleteTextures(1, new int[]{sticker.textureId}, 0);
            sticker.textureId = -1;
            GLES20.glDeleteTextures(1, new int[]{sticker.textureId2}, 0);
            sticker.textureId2 = -1;
            // Bitmaps are recycled only when present and not yet recycled, and then nulled so a
            // second release skips them.
            Bitmap bitmap = sticker.accumulated;
            if (bitmap != null && !bitmap.isRecycled()) {
                sticker.accumulated.recycle();
                sticker.accumulated = null;
            }
            Bitmap canvasBitmap = sticker.latestBitmap;
            if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
                sticker.latestBitmap.recycle();
                sticker.latestBitmap = null;
            }
            // Every animation frame's bitmap is recycled before the list is cleared, so this loop
            // is what frees their pixel memory.
            for (MVBuoyInfo buoy : sticker.pendingFrames) {
                Bitmap buoyBitmap = buoy.bitmap;
                if (buoyBitmap != null && !buoyBitmap.isRecycled()) {
                    buoy.bitmap.recycle();
                }
            }
            sticker.pendingFrames.clear();
            // cameraFrame is emptied here, and initFilters allocates it again at the current
            // preview size.
            cameraFrame.reset();
        }
        pendingFrames.clear();
        yuvFrame.reset();
    }

    public final void initFilters() {
        // The vertex shader multiplies each position by textureTransform (the mvp matrix). The
        // fragment shader samples the three single-channel planes and converts limited-range
        // BT.601 YUV to RGB: y = 0.0625 with u = v = 0.5 gives black, and y = 235/255 gives 1.164
        // × 0.8595, about 1.0, which is white.
        yuvFilter = new GlFilter(
                "attribute vec4 position;" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "uniform mat4 textureTransform;\n" +
                        "varying vec2 textureCoordinate;" +
                        "void main() {" +
                        "gl_Position = textureTransform*position;" +
                        "textureCoordinate = inputTextureCoordinate.xy;" +
                        "}",
                "precision mediump float;" +
                        "uniform sampler2D tex_y;" +
                        "uniform sampler2D tex_u;" +
                        "uniform sampler2D tex_v;" +
                        "varying vec2 textureCoordinate;" +
                        "//公式转码\n" +
                        "void getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n" +
                        "    //\n" +
                        "    y = 1.164*(y - 0.0625);\n" +
                        "    u = u - 0.5;\n" +
                        "    v = v - 0.5;\n" +
                        "    //\n" +
                        "    r = y + 1.596023559570*v;\n" +
                        "    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n" +
                        "    b = y + 2.017227172851563*u;\n" +
                        "}" +
                        "void main() {" +
                        "    float r,g,b;\n" +
                        "    float y = texture2D(tex_y, textureCoordinate).r;\n" +
                        "    float u = texture2D(tex_u, textureCoordinate).r;\n" +
                        "    float v = texture2D(tex_v, textureCoordinate).r;\n" +
                        "    getRgbByYuv(y, u, v, r, g, b);\n" +
                        "\n" +
                        "    gl_FragColor = vec4(r,g,b, 1.0); }");
        yuvFilter.init(this.context);
        // New filters start from the current mvpMatrix; drawFrame overwrites transformMatrix
        // before each pane anyway.
        yuvFilter.transformMatrix = mvpMatrix;

        // The sticker program and all its attribute and uniform locations are set up here on the
        // GL thread; drawFrame uses them only while ready is true.
        RgbInput sticker = new RgbInput();
        stickerFilter = sticker;
        sticker.context = this.context;
        sticker.pendingFrames = new ArrayList<>();
        sticker.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        sticker.program = AppUtils.createShaderProgram(sticker.VERTEX_SHADER, sticker.FRAGMENT_SHADER);
        sticker.positionAttrib = GLES20.glGetAttribLocation(sticker.program, "position");
        GLES20.glGetUniformLocation(sticker.program, "inputImageTexture");
        sticker.texCoordHandle = GLES20.glGetAttribLocation(sticker.program, "inputTextureCoordinate");
        sticker.transformLocation = GLES20.glGetUniformLocation(sticker.program, "textureTransform");
        sticker.ready = true;
        sticker.texCoord2Handle = GLES20.glGetAttribLocation(sticker.program, "inputTextureCoordinate2");
        sticker.texture2Handle = GLES20.glGetUniformLocation(sticker.program, "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(sticker.texCoord2Handle);
        sticker.updateFrame();
        sticker.ready = true;

        // Old square filters are released before their lists are replaced, so a second surface
        // event leaves no old programs allocated.
        if (squareFilters != null) {
            for (SquareFilter oldFilter : squareFilters) {
                oldFilter.release();
            }
        }
        if (squareFilter != null) {
            squareFilter.release();
        }
        squareFilters = new ArrayList<>();
        // The single-rectangle shader fills solid red; the per-rectangle filters made in
        // updateSquares fill solid blue.
        squareFilter = new SquareFilter(
                "  varying highp vec2 textureCoordinate;\n" +
                        "  \n" +
                        "  uniform sampler2D inputImageTexture;\n" +
                        "  \n" +
                        "  void main()\n" +
                        "  {\n" +
                        "      gl_FragColor = vec4(1.0, 0.0,0.0, 1.0);\n" +
                        "  }\n",
                SquareFilter.VERTICES);
        squareFilter.init(null);

        // Allocated from the preview size known at this point; if event 18 comes later,
        // setPreviewSize reallocates because surfaceReady is set by then.
        cameraFrame.allocate(previewWidth, previewHeight);
        // The secondary frame is always 1280x720, matching the size updateYuvFrame is called with.
        yuvFrame.allocate(1280, 720);

        // 减肥，减成surface比例
        squareFilter.setSize(surfaceWidth, surfaceHeight);
    }

    /**
     * Ratios to the 1280x720 reference that buoy viewports are expressed in; a 1080x1920 surface
     * gives 0.84375 and about 2.667.
     */
    public final void setSurfaceScale(int width, int height) {
        surfaceScaleX = width * 1f / 1280;
        surfaceScaleY = height * 1f / 720;
    }

    /**
     * Same ratio as for the surface, taken from the requested photo size.
     */
    public final void setPhotoScale(int width, int height) {
        photoScaleX = width * 1f / 1280;
        photoScaleY = height * 1f / 720;
    }

    /**
     * Same ratio as for the surface, taken from the encoder size.
     */
    public final void setVideoScale(int width, int height) {
        videoScaleX = width * 1f / 1280;
        videoScaleY = height * 1f / 720;
    }

    /**
     * Maps a rectangle {left, top, right, bottom} in preview pixels with y pointing down to four
     * clip-space xyz corners in the order bottom-left, bottom-right, top-right, top-left. It
     * writes the flipped y values back into the caller's array. For a 1280x720 preview and {320,
     * 180, 960, 540}, y becomes 180 and 540, and the corners come out at ±0.5 on both axes.
     */
    public final float[] toVertexCoords(int[] coords) {
        float w = previewWidth, h = previewHeight;

        // The original top is saved because coords[1] is overwritten before bottom is computed
        // from it.
        int top = coords[1];
        coords[1] = (int) h - coords[3]; // top-left
        coords[3] = (int) h - top; // bottom-right

        return new float[]{
                coords[0] / w * 2 - 1,
                coords[1] / h * 2 - 1,
                0,
                coords[2] / w * 2 - 1,
                coords[1] / h * 2 - 1,
                0,
                coords[2] / w * 2 - 1,
                coords[3] / h * 2 - 1,
                0,
                coords[0] / w * 2 - 1,
                coords[3] / h * 2 - 1,
                0,
        };
    }

    /**
     * Destroys the context through the view's factory only while the view exists, but nulls it in
     * every case, then terminates the display. The caller must hold the renderer's monitor for
     * notifyAll, as renderLoop's finally block does.
     */
    public final void releaseEgl() {
        if (eglReady) {
            EglHelper helper = egl;
            if (helper.eglContext != null) {
                SurfaceViewAPI18 view = helper.viewRef.get();
                if (view != null) {
                    view.eglContextFactory.destroyContext(helper.egl, helper.eglDisplay, helper.eglContext);
                }
                helper.eglContext = null;
            }
            EGLDisplay display = helper.eglDisplay;
            if (display != null) {
                helper.egl.eglTerminate(display);
                helper.eglDisplay = null;
            }
            eglReady = false;
            renderer.notifyAll();
        }
    }

    /**
     * Destroys every EGL surface and empties the list; the active flag makes a second call do
     * nothing.
     */
    public final void releaseSurfaces() {
        if (surfacePoolActive) {
            surfacePoolActive = false;
            EglHelper helper = egl;
            Iterator<RenderTask> iterator = helper.surfaces.iterator();
            while (iterator.hasNext()) {
                helper.destroySurface(iterator.next());
                iterator.remove();
            }
        }
    }

    /**
     * A null frame is ignored, so the last uploaded textures are drawn again. Otherwise the bytes
     * are split into Y, U and V planes and uploaded at the preview size.
     */
    public final void updateCameraFrame(byte[] frame) {
        if (frame == null) {
            return;
        }
        cameraFrame.splitPlanes(frame);
        YuvBuffer buffer = cameraFrame;
        AppUtils.updateYuvTextures(previewWidth, previewHeight, buffer);
        cameraFrame = buffer;
    }

    /**
     * Same as updateCameraFrame but with an explicit target buffer and size; the loop passes
     * yuvFrame at 1280x720.
     */
    public final void updateYuvFrame(byte[] frame, YuvBuffer buffer, int width, int height) {
        if (frame == null) {
            Log.i("EGLARThread", "setGpuImageYUVInfo data==null");
            return;
        }

        buffer.splitPlanes(frame);

        AppUtils.updateYuvTextures(width, height, buffer);
        Log.w("EGLARThread", "setGpuImageYUVInfo " + buffer.texY[0] + " " + buffer.texU[0] + " " + buffer.texV[0]);
    }


    /**
     * Thread-safe way to request a photo from any thread; when the queue is full the event is
     * silently dropped.
     */
    public void postTakePhoto(int width, int height) {
        Log.i("EGLARThread", "offerStartTakePhoto width:" + width + "; height" + height);
        FrameBuffer eglEvent = new FrameBuffer(6);
        eglEvent.extra = new int[]{width, height};
        eventQueue.offer(eglEvent);
    }

    /**
     * Before the surface exists only the size is stored, and initFilters allocates later.
     * Afterwards cameraFrame is reset and reallocated at once, so the next frame is uploaded at
     * the new size.
     */
    public void setPreviewSize(int[] wh) {
        previewWidth = wh[0];
        previewHeight = wh[1];
        if (!surfaceReady) {
            return;
        }
        cameraFrame.reset();
        cameraFrame.allocate(previewWidth, previewHeight);
    }

    /**
     * Replaces the buoy layout. An rId of -1 means no static buoy: the sticker refreshes and both
     * lists stay empty, so drawFrame falls back to the splitMode layouts. Otherwise it builds one
     * matrix per scale parameter and one set of texture coordinates per clip port.
     */
    public void applyBuoyConfig(MVPictureTextureInfo info) {
        viewports = info.srcViewPort;
        // Both lists are cleared before rebuilding; drawFrame reads viewports and buoyCoords at
        // every index of buoyMatrices, so the info must supply at least as many viewports and clip
        // ports as scale parameters.
        buoyMatrices.clear();
        buoyCoords.clear();

        MVBuoyInfo staticBuoyInfo = info.staticBuoyInfo;
        if (staticBuoyInfo.rId == -1) {
            this.stickerFilter.updateFrame();
        } else {
            this.stickerFilter.setBitmap(staticBuoyInfo.bitmap);
            for (MVScaleParam gpuScaleParam : info.gpuScaleParams) {
                List<float[]> list = this.buoyMatrices;
                // Each buoy matrix starts from a reset model: rotate about z, then translate, then
                // scale x by aspect times scale, with the aspect taken from the parameter.
                matrixHelper.resetModelMatrix();
                // This is an exact float comparison with 16/9; any other aspect switches the
                // projection for this one matrix and then restores the 16:9 projection shared with
                // setFinalMatrix.
                if (gpuScaleParam.multiple != 16 * 1.0f / 9) {
                    Log.d("bitmap", "addBuoy getMultiple");
                    matrixHelper.setPerspectiveProjection(90, gpuScaleParam.multiple, 1, 100);
                    matrixHelper.rotate(gpuScaleParam.angle, 0, 0, 1);
                    matrixHelper.translate(gpuScaleParam.x, gpuScaleParam.y, 0);
                    matrixHelper.scale(gpuScaleParam.multiple * gpuScaleParam.scale, gpuScaleParam.scale, 1);
                    list.add(matrixHelper.getMvpMatrix());
                    matrixHelper.setPerspectiveProjection(90, 16 * 1.0f / 9, 1, 100);
                } else {
                    Log.w("bitmap", "addBuoy getMultiple");
                    matrixHelper.rotate(gpuScaleParam.angle, 0, 0, 1);
                    matrixHelper.translate(gpuScaleParam.x, gpuScaleParam.y, 0);
                    matrixHelper.scale(16 * 1.0f / 9 * gpuScaleParam.scale, gpuScaleParam.scale, 1);
                    list.add(matrixHelper.getMvpMatrix());
                }
            }

            for (MVClipPortInfo clipPortInfo : info.srcClipPort) {
                // Clip-port corners in the same strip order as vertexCoords: (left, bottom),
                // (right, bottom), (left, top), (right, top). For example, left 0, right 0.5,
                // bottom 1, top 0 samples the left half of the texture with the same orientation
                // as textureCoords.
                float[] mvClipPort = new float[8];
                float left = clipPortInfo.left;
                float bottom = clipPortInfo.bottom;
                mvClipPort[0] = left;
                mvClipPort[1] = bottom;

                float right = clipPortInfo.right;
                mvClipPort[2] = right;
                mvClipPort[3] = bottom;

                mvClipPort[4] = left;
                float top = clipPortInfo.top;
                mvClipPort[5] = top;
                mvClipPort[6] = right;
                mvClipPort[7] = top;

                buoyCoords.add(mvClipPort);
            }
        }
    }

    /**
     * Builds the default transform from a reset model: x scaled by 16/9 times scale and y by
     * scale, then translated, using whatever projection matrixHelper currently holds.
     */
    public void setFinalMatrix(MVScaleParam gpuImgParam) {
        matrixHelper.resetModelMatrix();
        matrixHelper.scale(16 * 1.0f / 9 * gpuImgParam.scale, gpuImgParam.scale, 1);
        matrixHelper.translate(gpuImgParam.x, gpuImgParam.y, 0);
        mvpMatrix = matrixHelper.getMvpMatrix();
        Log.w("bitmap", "mFinalMatrix " + Arrays.toString(mvpMatrix));
    }

    /**
     * The FlipState fields are reused: flipHorizontal turns the rectangles on, flipVertical
     * chooses many rectangles over one, and coordinates packs 4 ints per rectangle. When the
     * rectangles are disabled, the existing geometry is kept.
     */
    public void updateSquares(FlipState state) {
        squaresEnabled = state.flipHorizontal;
        if (squaresEnabled) {
            // The assignment stores flipVertical into multipleSquares and then tests the stored
            // value.
            if (multipleSquares = state.flipVertical) {
                int[] coords = state.coordinates;
                // Integer division counts whole rectangles: 8 ints give 2 rectangles, and any
                // leftover values are ignored.
                int length = coords.length / 4;
                Log.w("EGLARThread","resetGpuImageBlueSquares length" + length + " :" + Arrays.toString(coords));
                // Extra filters are released and removed from the end, so the list length matches
                // the rectangle count.
                if (squareFilters.size() > length) {
                    for (int i = squareFilters.size() - 1; i >= length; i--) {
                        squareFilters.get(i).release();
                        squareFilters.remove(i);
                    }
                } else if (squareFilters.size() < length) {
                    for (int i = squareFilters.size(); i < length; i++) {
                        SquareFilter filter = new SquareFilter(
                                        "  varying highp vec2 textureCoordinate;\n" +
                                        "  \n" +
                                        "  uniform sampler2D inputImageTexture;\n" +
                                        "  \n" +
                                        "  void main()\n" +
                                        "  {\n" +
                                        "      gl_FragColor = vec4(0.0, 0.0,1.0, 1.0);\n" +
                                        "  }\n",
                                SquareFilter.TEXTURE_COORDS);
                        // New filters are initialized on the GL thread and sized to the current
                        // surface before they are stored.
                        filter.init(null);
                        filter.setSize(surfaceWidth, surfaceHeight);
                        squareFilters.add(filter);
                    }
                }
                // One scratch array is reused for each rectangle; toVertexCoords flips y in it and
                // returns a new float array, so reuse does not disturb stored vertices.
                int[] surface = new int[4];
                for (int i = 0; i < length; i++) {
                    System.arraycopy(coords, i * 4, surface, 0, 4);
                    Log.w("EGLARThread","resetGpuImageBlueSquares new:" + Arrays.toString(surface));
                    squareFilters.get(i).setVertices(toVertexCoords(surface));
                }
            } else {
                // In single mode the first four ints are used, and toVertexCoords rewrites them in
                // the FlipState array itself.
                squareFilter.setVertices(toVertexCoords(state.coordinates));
            }
        }
    }

    // 画frame到屏幕上并判断photo和video
    public final void drawFrame(YuvBuffer frame, boolean drawSquares, boolean flipped, int width, int height, float scaleX, float scaleY, boolean invY, boolean invX) {
        // When buoys exist they take priority over splitMode, and the secondary frame is not
        // drawn.
        if (buoyMatrices.size() > 0) {
            for (int i = 0; i < buoyMatrices.size(); i++) {
                // A reference viewport scaled to this surface: x = 640 with a scale of 1.5 starts
                // at pixel 960.
                GLES20.glViewport(
                        (int) (viewports.get(i).x * scaleX),
                        (int) (viewports.get(i).y * scaleY),
                        (int) (viewports.get(i).width * scaleX),
                        (int) (viewports.get(i).height * scaleY));
                yuvFilter.transformMatrix = buoyMatrices.get(i);
                // The shared buffer is refilled and rewound for each buoy before drawLayout reads
                // it.
                flippedTexCoordBuffer.put(buoyCoords.get(i)).position(0);
                drawLayout(frame, yuvFilter, effectMode, flipped, width, height, flippedTexCoordBuffer, invY, invX);
            }
        } else {
            // Camera over the whole surface, then the secondary frame in an inset. At 1280x1088
            // the inset is at x = 167 and y = 558, size 400x480; photo draws (invX true) move it
            // to y = 50.
            if (splitMode == 1) {
                GLES20.glViewport(0, 0, width, height);
                yuvFilter.transformMatrix = mvpMatrix;
                drawLayout(frame, yuvFilter, effectMode, flipped, width, height, texCoordBuffer, invY, invX);
                if (invX) {
                    GLES20.glViewport((int) (width * 167.5f / 1280), height * 50 / 1088, width * 640 / 2048, height * 480 / 1088);
                } else {
                    GLES20.glViewport((int) (width * 167.5f / 1280), height * 558 / 1088, width * 640 / 2048, height * 480 / 1088);
                }
                yuvFilter.drawFrameTransformed(yuvFrame, vertexBuffer, texCoordBuffer, flipped, invY, invX);

            } else if (splitMode == 2) {
                // 2分屏
                GLES20.glViewport(width / 2, 0, width / 2, height);
                yuvFilter.transformMatrix = mvpMatrix;
                drawLayout(frame, yuvFilter, effectMode, flipped, width / 2, height, texCoordBuffer, invY, invX);
                GLES20.glViewport(0, 0, width / 2, height);
                yuvFilter.drawFrameTransformed(yuvFrame, vertexBuffer, texCoordBuffer, flipped, invY, invX);

            } else if (splitMode == 3) {
                // 3分屏
                GLES20.glViewport(width / 3, 0, width / 3 * 2, height);
                yuvFilter.transformMatrix = mvpMatrix;
                drawLayout(frame, yuvFilter, effectMode, flipped, width / 3 * 2, height, texCoordBuffer, invY, invX);
                GLES20.glViewport(0, 0, width / 3, height);
                yuvFilter.drawFrameTransformed(yuvFrame, vertexBuffer, texCoordBuffer, flipped, invY, invX);

            } else if (splitMode == 4) {
                // Secondary frame across the whole surface, with the camera in the same inset as
                // splitMode 1. With effectMode 0 drawLayout keeps this inset viewport; other
                // effect modes set their own viewports from the width and height passed in.
                yuvFilter.transformMatrix = mvpMatrix;
                GLES20.glViewport(0, 0, width, height);
                yuvFilter.drawFrameTransformed(yuvFrame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                if (invX) {
                    GLES20.glViewport((int) (width * 167.5f / 1280), height * 50 / 1088, width * 640 / 2048, height * 480 / 1088);
                } else {
                    GLES20.glViewport((int) (width * 167.5f / 1280), height * 558 / 1088, width * 640 / 2048, height * 480 / 1088);
                }
                drawLayout(frame, yuvFilter, effectMode, flipped, width / 3 * 2, height, texCoordBuffer, invY, invX);
            } else {
                GLES20.glViewport(0, 0, width, height);
                yuvFilter.transformMatrix = mvpMatrix;
                drawLayout(frame, yuvFilter, effectMode, flipped, width, height, texCoordBuffer, invY, invX);
            }
        }
        // The viewport returns to the whole surface so the sticker and the rectangles cover it
        // regardless of the pane layout above.
        GLES20.glViewport(0, 0, width, height);
        RgbInput sticker = stickerFilter;
        FloatBuffer vertices = this.vertexBuffer;
        FloatBuffer texCoords = this.texCoordBuffer;
        GLES20.glUseProgram(sticker.program);
        // One animation step per draw: frame frameIndex is decoded from raw resources and drawn
        // into latestBitmap at its rectF, and the texture refresh is queued. On reaching the list
        // size the index resets without drawing, so 3 frames take 4 draws per cycle; an entry with
        // rId -1 advances without changing the bitmap.
        if (sticker.frameIndex < sticker.pendingFrames.size()) {
            if (sticker.pendingFrames.get(sticker.frameIndex).rId != -1) {
                Canvas canvas = new Canvas(sticker.latestBitmap);
                // latestBitmap is cleared to transparent first, so only the current frame shows
                // rather than a build-up of earlier ones.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                InputStream stream = sticker.context.getResources().openRawResource(sticker.pendingFrames.get(sticker.frameIndex).rId);
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w("EGLARThread", "close raw resource failed", e);
                    }
                }
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), sticker.pendingFrames.get(sticker.frameIndex).rectF, sticker.paint);
                // The decoded bitmap is recycled right after its pixels are copied into
                // latestBitmap; only latestBitmap keeps them.
                bitmap.recycle();
                canvas.save();
                canvas.restore();
                // The refresh is queued and then run by the loop below during this same draw, so
                // the texture is updated before the sticker is bound.
                sticker.runOnDraw(new TextureRefresher(sticker));
            }
            sticker.frameIndex++;
        } else {
            sticker.frameIndex = 0;
        }
        // run the tasks queued for the GL thread
        while (!sticker.runQueue.isEmpty()) {
            // Tasks run one by one in FIFO order on the GL thread, including any queued before
            // this draw.
            sticker.runQueue.removeFirst().run();
        }
        if (sticker.ready) {
            // Cloned so the sticker's identity matrix is never modified. flipped rotates 180
            // degrees about z; invY negates the x scale and invX the y scale.
            float[] matrix = sticker.identityMatrix.clone();
            if (flipped) {
                Matrix.rotateM(matrix, 0, 180.0f, 0.0f, 0.0f, 1.0f);
            }
            if (invY || invX) {
                Matrix.scaleM(matrix, 0, invY ? -1.0f : 1.0f, invX ? -1.0f : 1.0f, 1.0f);
            }
            vertices.position(0);
            // Positions come from this.vertexBuffer and first texture coordinates from
            // texCoordBuffer, while the second coordinate set comes from the sticker's own buffer;
            // the two textures are bound to units 0 and 3.
            GLES20.glVertexAttribPointer(sticker.positionAttrib, 2, GLES20.GL_FLOAT, false, 0, vertices);
            GLES20.glEnableVertexAttribArray(sticker.positionAttrib);
            GLES20.glUniformMatrix4fv(sticker.transformLocation, 1, false, matrix, 0);
            GLES20.glEnableVertexAttribArray(sticker.texCoordHandle);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sticker.textureId);
            GLES20.glUniform1i(sticker.texture2Handle, 0);
            texCoords.position(0);
            GLES20.glVertexAttribPointer(sticker.texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
            GLES20.glEnableVertexAttribArray(sticker.texCoord2Handle);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sticker.textureId2);
            GLES20.glUniform1i(sticker.texture2Handle, 3);
            sticker.vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(sticker.texCoord2Handle, 2, GLES20.GL_FLOAT, false, 0, sticker.vertexBuffer);
            // Four vertices as a triangle strip, in the same corner order as vertexCoords.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(sticker.positionAttrib);
            GLES20.glDisableVertexAttribArray(sticker.texCoordHandle);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // Rectangles are drawn last so they sit on top; the caller enables them only for the
        // window and photo surfaces.
        if (drawSquares) {
            if (multipleSquares) {
                Log.i("EGLARThread", "gpuImageBlueSquareFilters SIZE:" + squareFilters.size());
                for (SquareFilter squareFilter : squareFilters) {
                    squareFilter.draw(flipped);
                }
            } else {
                squareFilter.draw(flipped);
            }
        }
    }

    /**
     * Tiles the frame into panes chosen by localEffectMode. Each case sets absolute viewports from
     * the surface origin and the given width and height, replacing the caller's viewport; only the
     * default case draws into the caller's current viewport. Some panes reverse invY or invX to
     * mirror the copy.
     */
    public final void drawLayout(YuvBuffer frame, GlFilter filter, int localEffectMode, boolean flipped, int width, int height, FloatBuffer texCoordBuffer, boolean invY, boolean invX) {

        switch (localEffectMode) {
            case 1:// 上下分屏
                // Two panes side by side, each half the width and full height; at width 1080 each
                // pane is 540 px wide.
                int hWidth = width / 2;
                int hHeight = height;
                GLES20.glViewport(0, 0, hWidth, hHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(hWidth, 0, hWidth, hHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                break;

            case 2://上下分为3份
                // Three columns; the third starts at width * 2 / 3, computed separately, so at
                // width 1000 the columns start at 0, 333 and 666, each 333 wide.
                int tHWidth = width / 3;
                int tHHeight = height;
                GLES20.glViewport(0, 0, tHWidth, tHHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(tHWidth, 0, tHWidth, tHHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(width * 2 / 3, 0, tHWidth, tHHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                break;

            case 3://四分屏
                // A 2x2 grid drawn bottom-left, bottom-right, top-right, top-left.
                int fWidth = width / 2;
                int fHeight = height / 2;
                GLES20.glViewport(0, 0, fWidth, fHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(fWidth, 0, fWidth, fHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(fWidth, fHeight, fWidth, fHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(0, fHeight, fWidth, fHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                break;

            case 4://【类似9分屏】
                // Four corner panes a quarter of the width and height, plus a center pane
                // one-third wide and two-thirds tall. At 1200x1200: corners are 300x300 at x = 50
                // or 850 and y = 200 or 700, and the center pane is 400x800 at (400, 200). The
                // top-left pane reverses invX, the bottom-right pane invY, and the top-right pane
                // both.
                int nWidth, nHeight, nLeft, nBtm;
                nWidth = width / 24;
                nHeight = height / 6;
                nLeft = width / 4;
                nBtm = height / 4;
                GLES20.glViewport(nWidth, nHeight, nLeft, nBtm);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(nWidth, height * 7 / 12, nLeft, nBtm);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, !invX);
                GLES20.glViewport(width / 3, nHeight, width / 3, height * 2 / 3);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(width * 17 / 24, nHeight, nLeft, nBtm);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, !invY, invX);
                GLES20.glViewport(width * 17 / 24, height * 7 / 12, nLeft, nBtm);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, !invY, !invX);
                break;

            case 5://6分屏
                // A 3x2 grid of panes one-third wide and half tall, bottom row first.
                int thWidth = width / 3;
                int thHeight = height / 2;
                GLES20.glViewport(0, 0, thWidth, thHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(thWidth, 0, thWidth, thHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(width * 2 / 3, 0, thWidth, thHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(0, thHeight, thWidth, thHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(thWidth, thHeight, thWidth, thHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(width * 2 / 3, thHeight, thWidth, thHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                break;

            case 6://9分屏
                // A 3x3 grid of panes one-third each way, filled row by row from the bottom.
                int nineWidth = width / 3;
                int nineHeight = height / 3;
                GLES20.glViewport(0, 0, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(nineWidth, 0, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(width * 2 / 3, 0, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(0, nineHeight, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(nineWidth, nineHeight, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(width * 2 / 3, nineHeight, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(0, height * 2 / 3, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(nineWidth, height * 2 / 3, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(width * 2 / 3, height * 2 / 3, nineWidth, nineHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                break;

            case 7://一大三小
            case 8://四个小
                // A quarter-size center pane at (3/8, 3/8) of the surface with satellite panes
                // circling it. The rotation field advances once per call, so drawing the same
                // camera frame to both the window and the video surface advances it twice.
                int qWidth, qHeight;
                qWidth = width / 4;
                qHeight = height / 4;
                // The orbit's reference point is (13/16 width, 0), an offset from the surface
                // center that is rotated and then added to the center pane's lower-left corner.
                Point point = new Point(width * 13 / 16, 0);
                // rotate view point
                rotation = (rotation - 1) % 360;
                Point point1, point2, point3, point4;

                switch (localEffectMode) {
                    case 8:
                        point1 = new Point();
                        point2 = new Point();
                        point3 = new Point();
                        point4 = new Point();
                        // Angles are turned into radians as degrees / 180 × π. At 1600x1600 and
                        // rotation 0 the offset is (500, -800), which gives (1100, -200); clamping
                        // then moves y up to 100.
                        point1.x = (int) (Math.cos(rotation / 180f * Math.PI) * (point.x - width / 2) - Math.sin(rotation / 180f * Math.PI) * (point.y - height / 2) + width * 3 / 8);
                        point1.y = (int) (Math.cos(rotation / 180f * Math.PI) * (point.y - height / 2) + Math.sin(rotation / 180f * Math.PI) * (point.x - width / 2) + height * 3 / 8);
                        point2.x = (int) (Math.cos((rotation + 90f) / 180f * Math.PI) * (point.x - width / 2) - Math.sin((rotation + 90f) / 180f * Math.PI) * (point.y - height / 2) + width * 3 / 8);
                        point2.y = (int) (Math.cos((rotation + 90f) / 180f * Math.PI) * (point.y - height / 2) + Math.sin((rotation + 90f) / 180f * Math.PI) * (point.x - width / 2) + height * 3 / 8);
                        point3.x = (int) (Math.cos((rotation + 180f) / 180f * Math.PI) * (point.x - width / 2) - Math.sin((rotation + 180f) / 180f * Math.PI) * (point.y - height / 2) + width * 3 / 8);
                        point3.y = (int) (Math.cos((rotation + 180f) / 180f * Math.PI) * (point.y - height / 2) + Math.sin((rotation + 180f) / 180f * Math.PI) * (point.x - width / 2) + height * 3 / 8);
                        point4.x = (int) (Math.cos((rotation + 270f) / 180f * Math.PI) * (point.x - width / 2) - Math.sin((rotation + 270f) / 180f * Math.PI) * (point.y - height / 2) + width * 3 / 8);
                        point4.y = (int) (Math.cos((rotation + 270f) / 180f * Math.PI) * (point.y - height / 2) + Math.sin((rotation + 270f) / 180f * Math.PI) * (point.x - width / 2) + height * 3 / 8);
                        // Each corner is clamped to [1/16, 11/16] of the width and height, so a
                        // quarter-size pane stays inside the surface, since 11/16 + 4/16 = 15/16.
                        if (point1.x > width * 11 / 16) {
                            point1.x = width * 11 / 16;
                        } else if (point1.x < width / 16) {
                            point1.x = width / 16;
                        }
                        if (point1.y > height * 11 / 16) {
                            point1.y = height * 11 / 16;
                        } else if (point1.y < height / 16) {
                            point1.y = height / 16;
                        }
                        if (point2.x > width * 11 / 16) {
                            point2.x = width * 11 / 16;
                        } else if (point2.x < width / 16) {
                            point2.x = width / 16;
                        }
                        if (point2.y > height * 11 / 16) {
                            point2.y = height * 11 / 16;
                        } else if (point2.y < height / 16) {
                            point2.y = height / 16;
                        }
                        if (point3.x > width * 11 / 16) {
                            point3.x = width * 11 / 16;
                        } else if (point3.x < width / 16) {
                            point3.x = width / 16;
                        }
                        if (point3.y > height * 11 / 16) {
                            point3.y = height * 11 / 16;
                        } else if (point3.y < height / 16) {
                            point3.y = height / 16;
                        }
                        if (point4.x > width * 11 / 16) {
                            point4.x = width * 11 / 16;
                        } else if (point4.x < width / 16) {
                            point4.x = width / 16;
                        }
                        if (point4.y > height * 11 / 16) {
                            point4.y = height * 11 / 16;
                        } else if (point4.y < height / 16) {
                            point4.y = height / 16;
                        }
                        GLES20.glViewport(point1.x, point1.y, qWidth, qHeight);
                        // These panes draw cameraFrame with the field texCoordBuffer and the field
                        // flipped, not the frame, buffer and flipped arguments.
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        GLES20.glViewport(point2.x, point2.y, qWidth, qHeight);
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        GLES20.glViewport(width * 3 / 8, height * 3 / 8, qWidth, qHeight);
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        GLES20.glViewport(point3.x, point3.y, qWidth, qHeight);
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        GLES20.glViewport(point4.x, point4.y, qWidth, qHeight);
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        break;
                    case 7:

                        // Two satellites 180 degrees apart on the same orbit as mode 8, drawn on
                        // either side of the center pane.
                        point1 = new Point();
                        point2 = new Point();
                        point1.x = (int) (Math.cos(rotation / 180f * Math.PI) * (point.x - width / 2) - Math.sin(rotation / 180f * Math.PI) * (point.y - height / 2) + width * 3 / 8);
                        point1.y = (int) (Math.cos(rotation / 180f * Math.PI) * (point.y - height / 2) + Math.sin(rotation / 180f * Math.PI) * (point.x - width / 2) + height * 3 / 8);
                        point2.x = (int) (Math.cos((rotation + 180f) / 180f * Math.PI) * (point.x - width / 2) - Math.sin((rotation + 180f) / 180f * Math.PI) * (point.y - height / 2) + width * 3 / 8);
                        point2.y = (int) (Math.cos((rotation + 180f) / 180f * Math.PI) * (point.y - height / 2) + Math.sin((rotation + 180f) / 180f * Math.PI) * (point.x - width / 2) + height * 3 / 8);
                        if (point1.x > width * 11 / 16) {
                            point1.x = width * 11 / 16;
                        } else if (point1.x < width / 16) {
                            point1.x = width / 16;
                        }
                        if (point1.y > height * 11 / 16) {
                            point1.y = height * 11 / 16;
                        } else if (point1.y < height / 16) {
                            point1.y = height / 16;
                        }
                        if (point2.x > width * 11 / 16) {
                            point2.x = width * 11 / 16;
                        } else if (point2.x < width / 16) {
                            point2.x = width / 16;
                        }
                        if (point2.y > height * 11 / 16) {
                            point2.y = height * 11 / 16;
                        } else if (point2.y < height / 16) {
                            point2.y = height / 16;
                        }
                        GLES20.glViewport(point1.x, point1.y, qWidth, qHeight);
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        GLES20.glViewport(width * 3 / 8, height * 3 / 8, qWidth, qHeight);
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        GLES20.glViewport(point2.x, point2.y, qWidth, qHeight);
                        filter.drawFrameTransformed(cameraFrame, vertexBuffer, this.texCoordBuffer, this.flipped, invY, invX);
                        break;
                }
                break;

            case 9: //上下镜像
                // Two full-width bands of half height; the bottom band reverses invX and the top
                // band reverses invY.
                hWidth = width;
                hHeight = height / 2;
                GLES20.glViewport(0, 0, hWidth, hHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, !invX);
                GLES20.glViewport(0, hHeight, hWidth, hHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, !invY, invX);
                break;


            case 10://左右镜像
                // Left and right halves at full height; the right half reverses invY.
                hWidth = width / 2;
                hHeight = height;
                GLES20.glViewport(0, 0, hWidth, hHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                GLES20.glViewport(hWidth, 0, hWidth, hHeight);
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, !invY, invX);
                break;

            default:
                // No viewport is set, so the single draw fills whatever viewport the caller chose
                // (a buoy viewport, a split region or the full surface).
                filter.drawFrameTransformed(frame, vertexBuffer, texCoordBuffer, flipped, invY, invX);
                break;
        }

    }

    /**
     * Posts event 57 with items [manageInfo, isFinish]; the loop reads item 1 as a Boolean, so the
     * autoboxed flag must stay second. When the queue is full, the event is dropped.
     */
    public void postModelLoaded(ArManageInfo manageInfo, boolean isFinish) {
        Log.i("onLoadModelListener:", "onLoadModelListener:--------++++++++++=");
        FrameBuffer eglEvent = new FrameBuffer(57);
        eglEvent.items.add(manageInfo);
        eglEvent.items.add(isFinish);
        eventQueue.offer(eglEvent);
    }


}
