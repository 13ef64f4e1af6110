package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.view.Surface;
import android.view.View;

/**
 * One side of the phone camera ("CAMERA_BACK" or "CAMERA_FRONT"): where its preview is shown and
 * the Camera2 objects that are open for it. previewType 0 means a TextureView, 1 a SurfaceView.
 */
public class CameraConfig {
    public View previewView;
    public int previewType;
    public PreviewCallback previewCallback;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;
    /**
     * The preview view's surface while a session shows on it.
     */
    public Surface surface;

    /**
     * Whoever starts the camera once the preview surface exists (a CameraHelper.CameraCallback).
     */
    public interface PreviewCallback {
    }
}
