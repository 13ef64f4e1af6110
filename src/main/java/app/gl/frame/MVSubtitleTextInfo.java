/*
 * Holds one subtitle line: its text, position, color, size, background color and the Paint used to
 * draw it.
 */
package app.gl.frame;

import android.graphics.Paint;

public class MVSubtitleTextInfo{
    public String text;
    public Paint textPaint;
    public int backgroundColor = 0;
    public float textX;
    public float textY;
    public int textColor;
    public int textSize;

    @Override
    public String toString() {
        // Calls textPaint.toString(), so textPaint must be set before logging or this throws
        // NullPointerException.
        return "MVSubtitleInfo{" +
                "text:" + text +
                ", backgroundColor:" + backgroundColor +
                ", textX:" + textX +
                ", textY:" + textY +
                ", textPaint:" + textPaint.toString() +
                "}";
    }
}
