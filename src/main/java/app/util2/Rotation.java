/*
 * Four constants, NORMAL then the 90, 180 and 270 variants, with ordinals 0 to 3.
 */
package app.util2;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
