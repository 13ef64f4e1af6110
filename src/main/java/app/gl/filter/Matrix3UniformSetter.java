/*
 * Runnable that uploads one 3×3 float matrix, column-major and untransposed, to a uniform; the
 * array is held by reference, so its contents at run time are sent, and the filter argument is not
 * kept.
 */
package app.gl.filter;

import android.opengl.GLES20;

/**
 * 封装glUniformMatrix3fv的Runnable。
 */

public class Matrix3UniformSetter implements Runnable{
    public final float[] matrix;
    public final int location;
    public Matrix3UniformSetter(GlFilter filter,int location, float[] matrix) {
        this.location = location;
        this.matrix = matrix;
    }
    @Override
    public void run() {
        GLES20.glUniformMatrix3fv(location,1,false,matrix,0);
    }
}
