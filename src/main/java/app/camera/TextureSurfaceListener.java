/*
 * Ties a TextureView's surface texture to the camera: once the texture is available, it passes its
 * CameraConfig to the preview callback, and CameraHelper.startSession then makes a preview surface
 * from that texture.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * Starts the camera of config as soon as its TextureView's surface texture is available.
 */
public class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    public final CameraConfig config;

    public TextureSurfaceListener(CameraConfig config) {
        this.config = config;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ((CameraHelper.CameraCallback) config.previewCallback).onPreviewReady(config);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself after it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
