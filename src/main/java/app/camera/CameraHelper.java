/*
 * Each CameraConfig's callback calls startPreview once its view's surface exists. startPreview
 * sets up the manager and the camera thread on first use, picks the first camera facing the wanted
 * side and calls openCamera. openCamera builds the ImageReader before opening the device, and the
 * device's onOpened then runs startSession, which creates the session on the reader and the
 * preview surface. All camera, session and image callbacks run on cameraHandler's thread.
 */
package app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import app.main.presenter.CameraStateListener;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's own camera through Camera2, used as a second picture beside the drone video. Each
 * side has a CameraConfig under "CAMERA_BACK" or "CAMERA_FRONT". Once the side's preview surface
 * exists (or at once, without a preview view), startPreview opens the camera on cameraThread
 * and runs a repeating preview into the view and into a 1280x720 ImageReader. Each image goes to
 * stateListener as I420 bytes; the sensor orientation goes there first.
 */
public class CameraHelper {
    public static final String TAG = "camera_util";
    /**
     * These are the sizes of the ImageReader and of a TextureView's buffer; toI420 of such an
     * image gives 1280*720*3/2 = 1,382,400 bytes.
     */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    public Context context;
    public CameraManager cameraManager;
    public Map<String, CameraConfig> cameraConfigs = new HashMap<>();
    /**
     * Set once in the constructor; startPreview picks the lens from it, whichever side's config it
     * is given.
     */
    public boolean useBackCamera;
    /**
     * This is the position in getCameraIdList of the camera last chosen, and it stays -1 until one
     * matches.
     */
    public int currentCameraIndex = -1;
    /**
     * Created by the first startPreview and reused by later calls.
     */
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    /**
     * Frames and orientation go nowhere while this is null.
     */
    public CameraStateListener stateListener;

    public interface CameraCallback extends CameraConfig.PreviewCallback {
        void onPreviewReady(CameraConfig config);
    }

    public interface FormatListener {
        void onFormatChange(int format);
    }

    /**
     * backPreview and frontPreview may be null: that side then runs into the ImageReader only.
     */
    public CameraHelper(Context context, View backPreview, View frontPreview, boolean front) {
        this.context = context;
        this.useBackCamera = !front;
        cameraConfigs.put("CAMERA_BACK", newConfig(backPreview));
        cameraConfigs.put("CAMERA_FRONT", newConfig(frontPreview));
    }

    public CameraConfig newConfig(View previewView) {
        CameraConfig config = new CameraConfig();
        config.previewView = previewView;
        // Any view that is not a SurfaceView, null included, counts as type 0.
        config.previewType = previewView instanceof SurfaceView ? 1 : 0;
        // The surface listeners cast previewCallback to CameraCallback, which this assignment
        // makes true for both sides.
        config.previewCallback = new CameraCallback() {
            @Override
            public void onPreviewReady(CameraConfig config) {
                startPreview(config);
            }
        };
        return config;
    }

    public void startPreview(final CameraConfig config) {
        if (cameraManager == null) {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        }
        if (cameraThread == null) {
            cameraThread = new HandlerThread("CameraThread");
            cameraThread.start();
            cameraHandler = new Handler(cameraThread.getLooper());
        }
        try {
            String[] ids = cameraManager.getCameraIdList();
            int facing = useBackCamera ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT;
            // Takes the first id whose LENS_FACING equals the wanted side: with ids of a back and
            // a front camera and useBackCamera false, index 1 is opened. A null LENS_FACING never
            // matches.
            for (int i = 0; i < ids.length; i++) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(ids[i]);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing != null && lensFacing == facing) {
                    currentCameraIndex = i;
                    Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    if (stateListener != null) {
                        // The sensor orientation in degrees goes out before the camera opens, or 0
                        // when the characteristic is missing.
                        stateListener.onFormatChange(orientation == null ? 0 : orientation);
                    }
                    openCamera(ids[i], config);
                    return;
                }
            }
            // Reached only when no id matches, so nothing opens and currentCameraIndex keeps its
            // earlier value.
            Log.w(TAG, "no camera facing " + facing);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "camera open failed: " + e);
        }
    }

    public void openCamera(String id, final CameraConfig config) throws CameraAccessException {
        // The reader must exist before the device opens, because startSession adds its surface to
        // the session; with two buffers, acquireLatestImage can skip older frames.
        config.imageReader = ImageReader.newInstance(WIDTH, HEIGHT, ImageFormat.YUV_420_888, 2);
        config.imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // Gives the newest waiting image and drops older ones, or null when none is
                // waiting.
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                byte[] frame = toI420(image);
                // The image is closed right after copying, so its slot is free again before the
                // listener runs.
                image.close();
                if (stateListener != null) {
                    stateListener.onFrame(frame);
                }
            }
        }, cameraHandler);
        cameraManager.openCamera(id, new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                // The device is stored before startSession, which reads config.cameraDevice to
                // create both the session and the request.
                config.cameraDevice = camera;
                startSession(config);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                // After a disconnect or an error the config has no device, and only a new
                // startPreview opens the camera again.
                camera.close();
                config.cameraDevice = null;
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                Log.e(TAG, "camera error " + error);
                camera.close();
                config.cameraDevice = null;
            }
        }, cameraHandler);
    }

    public void startSession(final CameraConfig config) {
        // The same list serves as the session's outputs and as the request's targets, and the
        // request may only target surfaces the session was made with.
        final List<Surface> targets = new ArrayList<>();
        targets.add(config.imageReader.getSurface());
        if (config.previewView instanceof TextureView) {
            SurfaceTexture texture = ((TextureView) config.previewView).getSurfaceTexture();
            // A TextureView whose texture does not exist yet adds no preview surface, so the
            // session feeds the reader alone.
            if (texture != null) {
                // The texture's buffer is given the stream size, so the preview frames are
                // 1280x720.
                texture.setDefaultBufferSize(WIDTH, HEIGHT);
                config.surface = new Surface(texture);
            }
        } else if (config.previewView instanceof SurfaceView) {
            config.surface = ((SurfaceView) config.previewView).getHolder().getSurface();
        }
        if (config.surface != null) {
            targets.add(config.surface);
        }
        try {
            config.cameraDevice.createCaptureSession(targets, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    config.captureSession = session;
                    try {
                        // The repeating preview request keeps frames going to every target until
                        // the session closes.
                        CaptureRequest.Builder builder = config.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                        for (Surface target : targets) {
                            builder.addTarget(target);
                        }
                        // With a null capture callback, results are not watched; only the images
                        // arrive.
                        session.setRepeatingRequest(builder.build(), null, cameraHandler);
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e(TAG, "preview failed: " + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // After a failed configuration, captureSession stays null and no frames flow.
                    Log.e(TAG, "capture session not configured");
                }
            }, cameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "capture session failed: " + e);
        }
    }

    /**
     * Copies the three planes into one I420 frame (all of Y, then U, then V), whatever their row
     * and pixel strides.
     */
    public static byte[] toI420(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // For 1280x720, Y fills 921,600 bytes and U and V 230,400 each.
        byte[] out = new byte[width * height * 3 / 2];
        int offset = 0;
        Image.Plane[] planes = image.getPlanes();
        // Plane 0 is Y at full size; planes 1 and 2 are U and V at half width and half height.
        for (int p = 0; p < 3; p++) {
            int planeWidth = p == 0 ? width : width / 2;
            int planeHeight = p == 0 ? height : height / 2;
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            for (int row = 0; row < planeHeight; row++) {
                for (int col = 0; col < planeWidth; col++) {
                    // The absolute get with row and pixel strides skips row padding, and with a
                    // pixel stride of 2 (interleaved chroma) it takes every other byte; the buffer
                    // position is left unchanged.
                    out[offset++] = buffer.get(row * rowStride + col * pixelStride);
                }
            }
        }
        return out;
    }
}
