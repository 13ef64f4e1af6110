package app.util.graphics;

/**
 * Scratch space shared by the Pixmap readers in AppUtils; a reader holds its lock while using it.
 */
public class PixmapBuffers {
    public static final byte[] buffer = new byte[32000];
}
