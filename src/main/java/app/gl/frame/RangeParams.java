/*
 * Pairs an index with a float min and max bound, stored as given with no ordering check.
 */
package app.gl.frame;

public class RangeParams {
    public int index;
    public float min;
    public float max;

    public RangeParams(int index, float min, float max) {
        this.index = index;
        this.min = min;
        this.max = max;
    }
}
