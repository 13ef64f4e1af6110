package com.hy.five;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * The phone's GL driver, as far as the app asks it (robolectric.properties names this shadow):
 * Robolectric's ShadowGLES20 hands out names and passes every shader and program, and every other
 * GL call does nothing, so nothing is drawn. This adds what the GPU tells of itself when asked:
 * its texture units, which libGDX's model batch counts when the AR preview sets up its scene.
 */
@Implements(GLES20.class)
public class GpuHost extends ShadowGLES20 {

    @Implementation
    protected static void glGetIntegerv(int name, IntBuffer values) {
        if (name == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS) {
            values.put(values.position(), 8);
        }
    }
}
