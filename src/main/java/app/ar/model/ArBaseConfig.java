/*
 * Holds per-model placement settings: origin offset, uniform scale, Y rotation in degrees, model
 * file path and animation duration.
 */
package app.ar.model;

import com.badlogic.gdx.math.Vector3;

public class ArBaseConfig implements Cloneable {
    public Vector3 trnVector;
    public float scale;
    public float rotateYScope = 0.00f;
    public String gdbPath;
    /**
     * At -1, ArModelInstance loops the whole first animation instead of a fixed length.
     */
    public float duration = -1f;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "ARBaseConfig{" +
                "soleTrnVector3=" + trnVector +
                ", scale=" + scale +
                ", rotateYScope=" + rotateYScope +
                ", g3dbPath='" + gdbPath + '\'' +
                ", duration=" + duration +
                '}';
    }
}
