/*
 * Holds a scale factor, an x and y position, a rotation angle and a multiple, with a debug string.
 */
package app.gl.frame;

public class MVScaleParam {
    /**
     * The four-argument form fixes multiple at 1.7777778; use the five-argument form to choose it.
     */
    public MVScaleParam(float scale, float x, float y, float angle) {
        this.scale = scale;
        this.x = x;
        this.y = y;
        this.angle = angle;
        multiple = 1.7777778F;
    }

    public MVScaleParam(float scale, float x, float y, float angle, float multiple) {
        this.scale = scale;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.multiple = multiple;
    }

    /**
     * The three-argument form also sets angle to 0 and uses the same default multiple.
     */
    public MVScaleParam(float scale, float x, float y) {
        this.scale = scale;
        this.x = x;
        this.y = y;
        angle = 0;
        multiple = 1.7777778F;
    }

    public float scale;
    public float x;
    public float y;
    public float angle;
    public float multiple;

    @Override
    public String toString() {
        return "MVScaleParam{" +
                "scale=" + scale +
                ", x=" + x +
                ", y=" + y +
                ", angle=" + angle +
                ", multiple=" + multiple +
                '}';
    }
}
