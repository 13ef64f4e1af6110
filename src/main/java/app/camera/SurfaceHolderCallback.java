/*
 * Ties a SurfaceView's surface to the camera: on creation it passes its CameraConfig to the
 * config's preview callback, which CameraHelper set up to start that side's preview.
 */
package app.camera;

import android.view.SurfaceHolder;

/**
 * Starts the camera of config as soon as its SurfaceView's surface exists.
 */
public class SurfaceHolderCallback implements SurfaceHolder.Callback {
    public final CameraConfig config;

    public SurfaceHolderCallback(CameraConfig config) {
        this.config = config;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ((CameraHelper.CameraCallback) config.previewCallback).onPreviewReady(config);
    }

    /**
     * Size changes and destruction do not reach the camera.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
