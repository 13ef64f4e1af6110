/*
 * Blends every channel toward an S-shaped tone curve. The blend factor is strength, which is
 * uploaded in onInitialized and replaced by applyFilterParams.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Applies an S-shaped tone curve (smoothstep) to every channel, which deepens shadows and lifts
 * highlights; strength (0 to 1) mixes it with the original.
 */
public class ColorCurveFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * The curve is 3x² − 2x³ on the clamped colour. It moves 0.25 to about 0.156 and 0.75 to about
     * 0.844, and leaves 0, 0.5 and 1 fixed. At strength 0.6, 0.25 becomes about 0.194.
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
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    vec3 curved = rgb * rgb * (3.0 - 2.0 * rgb);\n" +
            "    gl_FragColor = vec4(mix(rgb, curved, strength), 1.0);\n" +
            "}\n";

    /**
     * Default applies 60 percent of the curve.
     */
    public float strength = 0.6f;
    public int strengthLocation;

    public ColorCurveFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Location of the strength uniform in program.
        strengthLocation = GLES20.glGetUniformLocation(program, "strength");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(strengthLocation, strength);
    }

    /**
     * The first filter parameter is the curve strength.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // Unlike the blur and edge filters, no positive check is made here, so 0 turns the curve
        // off.
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        strength = value;
        setUniformFloat(strengthLocation, strength);
    }
}
