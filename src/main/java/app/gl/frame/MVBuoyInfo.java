/*
 * Describes a buoy as a resource id, a RectF region, a type and an optional bitmap, and can
 * produce a shallow copy of itself.
 */
package app.gl.frame;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class MVBuoyInfo implements Cloneable {
    public RectF rectF;
    public int rId;
    public int  type;
    public Bitmap bitmap;
    public MVBuoyInfo(int rId, RectF rectF, int type) {
        this.rId = rId;
        this.rectF = rectF;
        this.type = type;
    }

    @Override
    public Object clone(){
        // super.clone copies fields by reference, so the copy shares the same RectF and Bitmap
        // objects; the null result is only reached if cloning throws.
        MVBuoyInfo result = null;
        try {
            result = (MVBuoyInfo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Type-only form: rId becomes -1 and rectF and bitmap stay null.
     */
    public MVBuoyInfo(int type) {
        this.type = type;
        this.rId = -1;
    }

    @Override
    public String toString() {
        return "MVBuoyInfo{" +
                "point=" + null +
                ", content='" + null +
                "'" +
                ", rId="+ rId +
                ", rectf=" + rectF +
                ", bitmap=" + bitmap +
                ", type=" + type +
                '}';
    }

}
