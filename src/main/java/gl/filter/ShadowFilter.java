/*
 * Converts each pixel from the YUV planes to RGB and computes its luminance. It then derives a
 * lift of zero or more from the shadows uniform and multiplies all channels by (luminance + lift)
 * / luminance. onInit finds the uniform location after the base class has set up program,
 * onInitialized sends the field's value, and applyFilterParams replaces it with the first filter
 * parameter without a range check.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Lifts the shadows: with shadows from 0 (unchanged) to 1, dark tones are brightened while the
 * colour ratios of each pixel are kept.
 */
public class ShadowFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * Luminance is floored at 0.0001 to keep the division defined for black. The lift is clamped
     * to [0, 1], so this shader never darkens. Example: shadows 0 and luminance 0.2 give 0.2 -
     * 0.76 * 0.04 - 0.2 = -0.0304, which clamps to 0 and leaves the pixel unchanged. Shadows 1
     * gives 0.447 - 0.152 - 0.2 ≈ 0.095, so each channel is multiplied by about 1.47.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float shadows;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    float luminance = max(dot(rgb, luminanceWeighting), 0.0001);\n" +
            "    float shadow = clamp(pow(luminance, 1.0 / (shadows + 1.0)) - 0.76 * pow(luminance, 2.0 / (shadows + 1.0)) - luminance, 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(clamp(rgb * ((luminance + shadow) / luminance), 0.0, 1.0), 1.0);\n" +
            "}\n";

    public float shadows = 0.5f;
    public int shadowsLocation;

    public ShadowFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowsLocation = GLES20.glGetUniformLocation(program, "shadows");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(shadowsLocation, shadows);
    }

    /**
     * The first filter parameter is the shadow lift.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        shadows = value;
        setUniformFloat(shadowsLocation, shadows);
    }
}
