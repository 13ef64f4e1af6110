/*
 * Holds a clip rectangle as four float edges with a debug string.
 */
package app.gl.frame;

public class MVClipPortInfo {
    public float left;
    public float bottom;
    public float right;
    public float top;

    /**
     * Arguments run left, bottom, right, top, unlike the left, top, right, bottom order of RectF.
     */
    public MVClipPortInfo(float left, float bottom, float right, float top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    @Override
    public String toString() {
        return "MVClipPortInfo{" +
                "left=" + left +
                ", bottom=" + bottom +
                ", right=" + right +
                ", top=" + top +
                '}';
    }
}
