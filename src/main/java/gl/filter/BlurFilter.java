/*
 * Blurs the video by sampling nine neighbouring points with a 3x3 Gaussian kernel, after
 * converting each sample from the three YUV planes to RGB. The tap distance lives in blurSize: its
 * location is looked up in onInit, it is uploaded in onInitialized, and it is re-sent whenever
 * applyFilterParams takes a new positive value.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Softens the video with a 3x3 Gaussian kernel (weights 1 2 1 / 2 4 2 / 1 2 1, divided by 16)
 * whose taps lie blurSize apart in texture units.
 */
public class BlurFilter extends GlFilter {
    /**
     * Passes position through textureTransform and forwards the texture coordinate unchanged.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * The weights sum to 4 + 4×2 + 4×1 = 16, so dividing by 16 keeps flat areas at their original
     * colour.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float blurSize;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec2 dx = vec2(blurSize, 0.0);\n" +
            "    vec2 dy = vec2(0.0, blurSize);\n" +
            "    vec3 sum = yuvToRgb(textureCoordinate) * 4.0;\n" +
            "    sum += (yuvToRgb(textureCoordinate - dx) + yuvToRgb(textureCoordinate + dx) + yuvToRgb(textureCoordinate - dy) + yuvToRgb(textureCoordinate + dy)) * 2.0;\n" +
            "    sum += yuvToRgb(textureCoordinate - dx - dy) + yuvToRgb(textureCoordinate + dx - dy) + yuvToRgb(textureCoordinate - dx + dy) + yuvToRgb(textureCoordinate + dx + dy);\n" +
            "    gl_FragColor = vec4(clamp(sum / 16.0, 0.0, 1.0), 1.0);\n" +
            "}\n";

    /**
     * Default spacing in texture units; on a 1280-wide frame, 0.004 is about 5 pixels.
     */
    public float blurSize = 0.004f;
    public int blurSizeLocation;

    public BlurFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Read from program after super.onInit, on which the uniform location depends.
        blurSizeLocation = GLES20.glGetUniformLocation(program, "blurSize");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(blurSizeLocation, blurSize);
    }

    /**
     * The first filter parameter is the tap distance; 0 keeps the current one.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // Only the first entry of the parameter array is used.
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        // A zero or negative value is ignored, so the current distance stays in effect.
        if (value > 0.0f) {
            blurSize = value;
            setUniformFloat(blurSizeLocation, blurSize);
        }
    }
}
