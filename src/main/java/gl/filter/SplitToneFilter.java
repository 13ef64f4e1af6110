/*
 * Converts the YUV planes to RGB, picks a tone between two fixed colours by each pixel's
 * luminance, overlay-blends it in and mixes by strength. The strength uniform is found in onInit
 * after the base class builds the program. It is set from the field in onInitialized and replaced
 * from the first filter parameter in applyFilterParams.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Tones shadows toward teal (0.0, 0.35, 0.6) and highlights toward amber (1.0, 0.65, 0.3),
 * blending by luminance, then mixes the result with the original by strength (0 to 1).
 */
public class SplitToneFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * Clamping first keeps the luminance and overlay inputs in 0 to 1, and the weights sum to 1.0,
     * so white has luminance 1. smoothstep maps luminance 0.5 to 0.5, giving tone (0.5, 0.5,
     * 0.45). overlay multiplies below 0.5 and screens from 0.5 up: base 0.25 with blend 0.6 gives
     * 0.3, and base 0.75 gives 0.8.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float strength;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "vec3 overlay(vec3 base, vec3 blend) {\n" +
            "    return mix(2.0 * base * blend, 1.0 - 2.0 * (1.0 - base) * (1.0 - blend), step(0.5, base));\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    vec3 tone = mix(vec3(0.0, 0.35, 0.6), vec3(1.0, 0.65, 0.3), smoothstep(0.0, 1.0, dot(rgb, luminanceWeighting)));\n" +
            "    gl_FragColor = vec4(mix(rgb, overlay(rgb, tone), strength), 1.0);\n" +
            "}\n";

    public float strength = 0.5f;
    public int strengthLocation;

    public SplitToneFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must run after super.onInit, which sets program.
        strengthLocation = GLES20.glGetUniformLocation(program, "strength");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(strengthLocation, strength);
    }

    /**
     * The first filter parameter is the toning strength.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // Values outside 0 to 1 are passed on unchecked, and mix then extrapolates past the
        // original or the toned colour.
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        strength = value;
        setUniformFloat(strengthLocation, strength);
    }
}
