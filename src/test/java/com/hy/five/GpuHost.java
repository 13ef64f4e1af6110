package com.hy.five;

import android.opengl.GLES20;

import java.nio.IntBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * The phone's GL driver, as far as the app asks it (robolectric.properties names this shadow):
 * Robolectric's ShadowGLES20 hands out names and passes every shader and program, and every other
 * GL call does nothing, so nothing is drawn. This adds what the GPU tells of itself when asked:
 * its texture units, which libGDX's model batch counts when the AR preview sets up its scene. For
 * an AR model's draw it also passes shaders and programs when libGDX asks through a buffer, not
 * only through an array; hands out buffer names, which libGDX's meshes need; and, as a driver does,
 * gives a program only the uniforms that its shaders' sources name (libGDX's model shader reads
 * the frame time only when its program has that uniform, and the app gives libGDX none).
 */
@Implements(GLES20.class)
public class GpuHost extends ShadowGLES20 {
    static final Map<Integer, String> sources = new ConcurrentHashMap<>();
    static final Map<Integer, List<Integer>> shaders = new ConcurrentHashMap<>();
    static int buffers;

    @Implementation
    protected static void glGetIntegerv(int name, IntBuffer values) {
        if (name == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS) {
            values.put(values.position(), 8);
        }
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int name, IntBuffer values) {
        if (name == GLES20.GL_COMPILE_STATUS) {
            values.put(values.position(), 1);
        }
    }

    @Implementation
    protected static void glGetProgramiv(int program, int name, IntBuffer values) {
        if (name == GLES20.GL_LINK_STATUS) {
            values.put(values.position(), 1);
        }
    }

    @Implementation
    protected static synchronized void glGenBuffers(int count, int[] names, int offset) {
        for (int i = 0; i < count; i++) {
            names[offset + i] = ++buffers;
        }
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        sources.put(shader, source);
    }

    @Implementation
    protected static void glAttachShader(int program, int shader) {
        shaders.computeIfAbsent(program, p -> new CopyOnWriteArrayList<>()).add(shader);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        Pattern uniform = Pattern.compile("\\b" + Pattern.quote(name.replaceAll("\\[.*", "")) + "\\b");
        for (int shader : shaders.getOrDefault(program, List.of())) {
            if (uniform.matcher(sources.getOrDefault(shader, "")).find()) {
                return 0;
            }
        }
        return -1;
    }
}
