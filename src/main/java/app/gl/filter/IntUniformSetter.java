/*
 * Runnable that sets one int uniform to a fixed value; the filter argument is not kept, and run
 * needs the GL context current with the target program in use.
 */
package app.gl.filter;

import android.opengl.GLES20;

/**
 * 封装glUniform1i的Runnable。
 */
public class IntUniformSetter implements Runnable{
    public final int value;
    public final int location;
    public IntUniformSetter(GlFilter filter,int location, int value) {
        this.location = location;
        this.value = value;
    }
    @Override
    public void run() {
        GLES20.glUniform1i(location,value);
    }
}
