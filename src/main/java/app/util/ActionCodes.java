package app.util;

import com.hy.five.model.MainMenuItem;

/**
 * Helpers for the int codes that stand for enum constants (code = ordinal + 1, 0 for none), as
 * the menu views, the music list layout states and the quality selector pass them, and for the
 * channels of an ARGB colour.
 */
public class ActionCodes {

    /**
     * The ordinal of the constant with this code, e.g. 2 gives 1.
     */
    public static int ordinal(int code) {
        return code - 1;
    }

    /**
     * The menu items; their count sizes the menu views' flag arrays.
     */
    public static MainMenuItem[] com$hy$five$model$MainMenuItem$s$values() {
        return MainMenuItem.values();
    }

    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int green(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }
}
