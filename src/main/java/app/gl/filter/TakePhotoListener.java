package app.gl.filter;

/**
 * Hears the render thread's photo events. Every method has an empty default, so a listener
 * overrides only what it needs.
 */
public interface TakePhotoListener {
    default void onTakePhoto() {
    }

    /**
     * Called on the render thread once the filters exist for the current surface size.
     */
    default void onGlInitFinished() {
    }

    /**
     * Pixels of a photo surface as read by glReadPixels: RGBA bytes, one pixel per int, rows from
     * the bottom of the image up.
     */
    default void onReadPixelRGBA(int width, int height, int[] pixels) {
    }
}
