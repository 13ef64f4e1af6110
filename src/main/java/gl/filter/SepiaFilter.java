/*
 * Converts each pixel from the YUV planes to RGB, applies a fixed 3x3 sepia matrix and blends the
 * result with the original by the intensity uniform. onInit finds the uniform location after the
 * base class has set up program, and onInitialized sends the field's value. applyFilterParams
 * overwrites that value unconditionally with the first filter parameter.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Gives the video the brown tone of old photographs with the classic sepia colour matrix, mixed
 * with the original by intensity (0 to 1).
 */
public class SepiaFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * The sepia colour is clamped before mixing, but the mix weight is not. Example: white (1, 1,
     * 1) becomes (1.2, 1.0, 0.8), which clamps to (1, 1, 0.8). At intensity 0.5 the output is (1,
     * 1, 0.9).
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float intensity;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    vec3 sepia = vec3(dot(rgb, vec3(0.3588, 0.7044, 0.1368)), dot(rgb, vec3(0.2990, 0.5870, 0.1140)), dot(rgb, vec3(0.2392, 0.4696, 0.0912)));\n" +
            "    gl_FragColor = vec4(mix(rgb, clamp(sepia, 0.0, 1.0), intensity), 1.0);\n" +
            "}\n";

    public float intensity = 1.0f;
    public int intensityLocation;

    public SepiaFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(intensityLocation, intensity);
    }

    /**
     * The first filter parameter is the intensity.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        // No range check is applied, so 0 shows the original colours and 1 shows full sepia.
        intensity = value;
        setUniformFloat(intensityLocation, intensity);
    }
}
