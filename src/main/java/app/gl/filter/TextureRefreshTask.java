/*
 * Draw-queue task that uploads the filter's outputBitmap into the overlay texture on unit 4 and
 * stores the returned texture id back in the filter.
 */
package app.gl.filter;

import android.graphics.Bitmap;
import android.opengl.GLES30;

import app.util.AppUtils;

public class TextureRefreshTask implements Runnable {
    public final YuvOverlayFilter filter;

    public TextureRefreshTask(YuvOverlayFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        Bitmap output = filter.outputBitmap;
        // The bitmap is read once and checked before the upload, so a bitmap that is null or
        // already recycled is skipped.
        if (output != null && !output.isRecycled()) {
            GLES30.glActiveTexture(GLES30.GL_TEXTURE4);
            filter.secondaryTextureId = AppUtils.uploadBitmapTexture(filter.outputBitmap, filter.secondaryTextureId, false);
        }
    }
}
