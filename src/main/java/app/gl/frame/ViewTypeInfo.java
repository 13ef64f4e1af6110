/*
 * Pairs a view type with an index. The constructor takes index first and type second, the opposite
 * of the field order.
 */
package app.gl.frame;

public class ViewTypeInfo {
    public ViewTypeInfo(int index, int type) {
        this.type = type;
        this.index = index;
    }

    public int type;
    public int index;

    @Override
    public String toString() {
        return "ViewTypeInfo{" +
                "type=" + type +
                ", index=" + index +
                '}';
    }
}
