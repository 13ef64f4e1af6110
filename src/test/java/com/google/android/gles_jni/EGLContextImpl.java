package com.google.android.gles_jni;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * The host's EGL context handle (see EGLImpl), in place of android-all's, which opens the native
 * GL bindings as soon as one exists (EGL10.EGL_NO_CONTEXT is one). There is no GPU behind a
 * handle: its GL names this host's driver when asked (glGetString) and draws nothing.
 */
public class EGLContextImpl extends EGLContext {
    long mEGLContext;

    public EGLContextImpl(long context) {
        mEGLContext = context;
    }

    @Override
    public GL getGL() {
        return (GL) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (gl, method, args) -> {
            if (method.getName().equals("glGetString")) {
                int name = (Integer) args[0];
                return name == GL10.GL_VERSION ? "OpenGL ES 2.0 host" : name == GL10.GL_EXTENSIONS ? "" : "host";
            }
            Class<?> type = method.getReturnType();
            return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
        });
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EGLContextImpl && ((EGLContextImpl) o).mEGLContext == mEGLContext;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mEGLContext);
    }
}
