/*
 * Deferred task that uploads its owner's latestBitmap into textureId2 on texture unit 3, reusing
 * the previous id. It skips null or recycled bitmaps and must run with a GL context current.
 */
package app.gl.filter;

import android.opengl.GLES20;

import app.util.AppUtils;

public class TextureRefresher implements Runnable {
    public final RgbInput owner;

    public TextureRefresher(RgbInput owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.latestBitmap != null && !this.owner.latestBitmap.isRecycled()) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            this.owner.textureId2 = AppUtils.uploadBitmapTexture(this.owner.latestBitmap, this.owner.textureId2, false);
        }
    }
}
