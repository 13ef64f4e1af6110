/*
 * Holds a Path with start and end colors and a background Paint for drawing a subtitle shape.
 */
package app.gl.frame;

import android.graphics.Paint;
import android.graphics.Path;

public class MVSubtitlePathInfo{
    public int startColor;
    public int endColor;
    public Path path;
    public Paint backgroundPaint;

    @Override
    public String toString() {
        // Always reports backgroundColor as 0 and leaves out the colors and paint.
        return "MVSubtitleInfo{" +
                ", backgroundColor:" + 0 +
                ", path:" + path +
                "}";
    }
}
