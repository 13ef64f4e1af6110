/*
 * Holds an integer rectangle given as x, y, width and height.
 */
package app.gl.frame;

public class MVViewPortInfo {
    public MVViewPortInfo(float x, float y, float width, float height) {
        // Each float is cast to int, which truncates toward zero: 1279.9f becomes 1279 and -0.5f
        // becomes 0.
        this.x = (int) x;
        this.y = (int) y;
        this.width = (int) width;
        this.height = (int) height;
    }

    public int x;
    public int y;
    public int width;
    public int height;

    @Override
    public String toString() {
        return "MVViewPortInfo{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
