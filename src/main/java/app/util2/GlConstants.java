package app.util2;

/**
 * Texture coordinates for a full-screen quad drawn as a triangle strip (bottom-left, bottom-right,
 * top-left, top-right), with the image rows top-down, so t = 1 is the bottom of the quad.
 */
public class GlConstants {
    public static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * Returns a new array: TEXTURE_COORDS turned by the rotation in 90 degree steps, then mirrored
     * left-right and/or top-bottom. ROTATION_90 gives {1,1, 1,0, 0,1, 0,0}.
     */
    public static float[] getTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords = new float[8];
        // Each 90 degree step gives every corner the coordinates of the next corner along the
        // bottom-left, bottom-right, top-right, top-left cycle.
        int[] cycle = {0, 1, 3, 2};
        int steps = rotation.ordinal();
        for (int i = 0; i < 4; i++) {
            int from = cycle[(i + steps) % 4];
            coords[cycle[i] * 2] = TEXTURE_COORDS[from * 2];
            coords[cycle[i] * 2 + 1] = TEXTURE_COORDS[from * 2 + 1];
        }
        for (int i = 0; i < 8; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1.0f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1.0f - coords[i + 1];
            }
        }
        return coords;
    }
}
