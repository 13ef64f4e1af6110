/*
 * Overlay-blends a fixed blue colour onto the video and mixes the result with the original by
 * coolness. The factor is uploaded in onInitialized and replaced by applyFilterParams from the
 * first filter parameter.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Cools the video: a blue colour (0.0, 0.45, 0.93) is overlay-blended in and mixed with the
 * original by coolness (0 to 1).
 */
public class CoolFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * Overlay doubles base × blend where base is below 0.5 and screens above it. For base 0.4,
     * blue becomes 2 × 0.4 × 0.93 = 0.744, which mixes to about 0.503 at coolness 0.3, while red
     * mixes down to 0.28.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float coolness;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "vec3 overlay(vec3 base, vec3 blend) {\n" +
            "    return mix(2.0 * base * blend, 1.0 - 2.0 * (1.0 - base) * (1.0 - blend), step(0.5, base));\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(mix(rgb, overlay(rgb, vec3(0.0, 0.45, 0.93)), coolness), 1.0);\n" +
            "}\n";

    /**
     * Default mixes in 30 percent of the overlaid colour.
     */
    public float coolness = 0.3f;
    public int coolnessLocation;

    public CoolFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Location of the coolness uniform in program.
        coolnessLocation = GLES20.glGetUniformLocation(program, "coolness");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(coolnessLocation, coolness);
    }

    /**
     * The first filter parameter is the coolness.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // Only the first entry is read, and it is used as given with no range check.
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        coolness = value;
        setUniformFloat(coolnessLocation, coolness);
    }
}
