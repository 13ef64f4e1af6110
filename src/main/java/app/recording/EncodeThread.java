package app.recording;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.util.Log;

import app.gl.filter.GlFilter;
import app.gl.frame.MVBuoyInfo;
import app.gl.frame.MVModelInfo;
import app.gl.frame.MVRawDataInfo;
import app.media.codec.VideoDecodeThread;
import app.gl.frame.YuvBuffer;
import app.record.RecordController;
import app.util.AppUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * The MV editor's GL thread. It owns an EGL context and draws every decoded frame (YUV 4:2:0,
 * videoWidth x videoHeight) with the current filter into the preview surface and, while a
 * recording runs, into the encoder's input surface. Work comes as FrameBuffer messages on three
 * queues: frameQueue for the preview surface (2 set up GL, 0 a new surface, 1 the surface is gone),
 * messageQueue for frames and picks (33 a frame, 22 the overlays to show, 5 a new filter) and
 * taskQueue for editor tasks (32 a new model, 34 a new fringe level, 7 start recording, 8 stop
 * recording, 17 quit).
 */
public class EncodeThread extends Thread {
    private static final String TAG = "EncodeThread";
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final Context context;
    public final LinkedBlockingQueue<FrameBuffer> frameQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<FrameBuffer> messageQueue = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<FrameBuffer> taskQueue = new LinkedBlockingQueue<>();
    public EncoderSurface outputSurface;
    /** Vertex positions of the full-screen quad. */
    public FloatBuffer inputBuffer;
    /** Texture coordinates of the quad. */
    public FloatBuffer outputBuffer;
    public GlFilter currentFilter;
    public int videoWidth = 1280;
    public int videoHeight = 720;

    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig eglConfig;
    private EGLSurface pbufferSurface = EGL14.EGL_NO_SURFACE;
    private final YuvBuffer frame = new YuvBuffer();
    private VideoMVEncoder encoder;
    private EGLSurface encoderSurface = EGL14.EGL_NO_SURFACE;
    private final int[] viewport = new int[4];
    private boolean running;

    public EncodeThread(Context context) {
        super("EncodeThread");
        this.context = context;
        inputBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        inputBuffer.put(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f}).position(0);
        outputBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        outputBuffer.put(new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f}).position(0);
        frame.allocate(videoWidth, videoHeight);
    }

    /**
     * Sets the preview area before the surface exists (layout sizes; negative MATCH_PARENT or
     * WRAP_CONTENT values leave it to updateViewport). The frames arrive decoded, so the clips'
     * parameter sets need no parsing here.
     */
    public void setOutputSize(List<String> spss, List<String> ppss, int width, int height) {
        if (width > 0 && height > 0) {
            updateViewport(videoWidth, videoHeight, width, height);
        }
    }

    /**
     * Fits the video into the surface, keeping its aspect and centring it: 1280x720 in a 2000x1000
     * surface gives a 1778x1000 area from x 111.
     */
    public void updateViewport(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight) {
        float scale = Math.min((float) surfaceWidth / videoWidth, (float) surfaceHeight / videoHeight);
        int width = Math.round(videoWidth * scale);
        int height = Math.round(videoHeight * scale);
        synchronized (viewport) {
            viewport[0] = (surfaceWidth - width) / 2;
            viewport[1] = (surfaceHeight - height) / 2;
            viewport[2] = width;
            viewport[3] = height;
        }
    }

    @Override
    public void run() {
        running = true;
        try {
            while (running) {
                FrameBuffer message;
                while ((message = frameQueue.poll()) != null) {
                    onSurfaceMessage(message);
                }
                while (running && (message = taskQueue.poll()) != null) {
                    onTask(message);
                }
                if (!running) {
                    break;
                }
                message = messageQueue.poll(10, TimeUnit.MILLISECONDS);
                if (message != null) {
                    onMessage(message);
                }
            }
        } catch (InterruptedException e) {
            Log.w(TAG, "interrupted");
        } finally {
            stopRecording();
            releaseGl();
        }
    }

    private void onSurfaceMessage(FrameBuffer message) {
        switch (message.capacity) {
            case 2:
                setUpGl();
                break;
            case 0: {
                EncoderSurface surface = (EncoderSurface) message.extra;
                if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
                    setUpGl();
                }
                surface.eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface.surface,
                        new int[]{EGL14.EGL_NONE}, 0);
                break;
            }
            case 1: {
                EncoderSurface surface = (EncoderSurface) message.extra;
                if (surface.eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext);
                    EGL14.eglDestroySurface(eglDisplay, surface.eglSurface);
                    surface.eglSurface = EGL14.EGL_NO_SURFACE;
                }
                break;
            }
            default:
                break;
        }
    }

    private void onTask(FrameBuffer task) {
        switch (task.capacity) {
            case 32: {
                // A new model brings its own look: its first fringe texture sets the filter.
                MVModelInfo model = (MVModelInfo) task.extra;
                if (model.fringeTextureInfoList != null && !model.fringeTextureInfoList.isEmpty()) {
                    applyFringe(model.fringeTextureInfoList.get(0));
                }
                break;
            }
            case 34:
                applyFringe((MVFringeTextureInfo) task.extra);
                break;
            case 7:
                startRecording((VideoMVEncoder) task.extra);
                break;
            case 8:
                stopRecording();
                break;
            case 17:
                running = false;
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void onMessage(FrameBuffer message) {
        switch (message.capacity) {
            case 33:
                drawFrame((MVRawDataInfo) message.extra);
                break;
            case 22:
                if (currentFilter != null) {
                    currentFilter.overlays.clear();
                    for (MVBuoyInfo overlay : (List<MVBuoyInfo>) message.extra) {
                        currentFilter.addOverlay(overlay);
                    }
                }
                break;
            case 5:
                if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
                    if (currentFilter != null) {
                        currentFilter.release();
                    }
                    currentFilter = (GlFilter) message.extra;
                    currentFilter.init(context);
                }
                break;
            default:
                break;
        }
    }

    private void setUpGl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            return;
        }
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        // Recordable, so the same config also serves the encoder's input surface.
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0);
        eglConfig = configs[0];
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // A 1x1 surface keeps the context current while no window exists.
        pbufferSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig,
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext);
        currentFilter = new GlFilter();
        currentFilter.init(context);
    }

    private void applyFringe(MVFringeTextureInfo fringe) {
        if (currentFilter != null) {
            currentFilter.setFringeInfo(fringe);
            currentFilter.applyFilterParams(fringe);
        }
    }

    private void drawFrame(MVRawDataInfo data) {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // valueData carries the engine's processed frame when the model asks for one.
        byte[] yuv = data.valueData != null ? data.valueData : data.keyData;
        if (yuv == null || yuv.length < videoWidth * videoHeight * 3 / 2) {
            return;
        }
        EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext);
        frame.splitPlanes(yuv);
        AppUtils.updateYuvTextures(videoWidth, videoHeight, frame);

        EncoderSurface preview = outputSurface;
        if (preview != null && preview.eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(eglDisplay, preview.eglSurface, preview.eglSurface, eglContext);
            synchronized (viewport) {
                GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            }
            drawQuad();
            EGL14.eglSwapBuffers(eglDisplay, preview.eglSurface);
            preview.frameCount++;
        }
        if (encoder != null && encoderSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(eglDisplay, encoderSurface, encoderSurface, eglContext);
            GLES20.glViewport(0, 0, encoder.width, encoder.height);
            drawQuad();
            // Timestamps are in ms; the encoder wants ns.
            EGLExt.eglPresentationTimeANDROID(eglDisplay, encoderSurface, data.timestamp * 1000000L);
            EGL14.eglSwapBuffers(eglDisplay, encoderSurface);
            synchronized (encoder.lock) {
                encoder.lock.notify();
            }
            // the frame is recorded: the player, which holds each frame while recording, goes on
            VideoDecodeThread.enabled = false;
        }
    }

    private void drawQuad() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        currentFilter.drawFrame(frame, inputBuffer, outputBuffer, false);
    }

    private void startRecording(VideoMVEncoder videoEncoder) {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            setUpGl();
        }
        encoder = videoEncoder;
        encoderSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, encoder.inputSurface,
                new int[]{EGL14.EGL_NONE}, 0);
        // Cleared by the encoder once its first frame is written.
        RecordController.pending = true;
        encoder.start();
    }

    private void stopRecording() {
        if (encoder == null) {
            return;
        }
        // The encoder checks the flag before it waits again, so it is woken once more.
        encoder.stopRequested = true;
        synchronized (encoder.lock) {
            encoder.lock.notify();
        }
        if (encoderSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext);
            EGL14.eglDestroySurface(eglDisplay, encoderSurface);
            encoderSurface = EGL14.EGL_NO_SURFACE;
        }
        encoder = null;
    }

    private void releaseGl() {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        EGL14.eglMakeCurrent(eglDisplay, pbufferSurface, pbufferSurface, eglContext);
        if (currentFilter != null) {
            currentFilter.release();
            currentFilter = null;
        }
        EncoderSurface preview = outputSurface;
        if (preview != null && preview.eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(eglDisplay, preview.eglSurface);
            preview.eglSurface = EGL14.EGL_NO_SURFACE;
        }
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(eglDisplay, pbufferSurface);
        EGL14.eglDestroyContext(eglDisplay, eglContext);
        EGL14.eglTerminate(eglDisplay);
        eglDisplay = EGL14.EGL_NO_DISPLAY;
    }
}
