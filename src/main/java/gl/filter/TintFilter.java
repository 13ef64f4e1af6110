/*
 * Converts the YUV planes to RGB, multiplies by a colour and mixes the product with the original
 * by an amount. Both uniforms are found in onInit after the base class builds the program. They
 * are set from the fields in onInitialized and replaced from the fringe description's colour
 * channels in applyFilterParams.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Tints the video by multiplying it with tintColor, mixed with the original by tintAmount (0 to
 * 1).
 */
public class TintFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * With the default colour and amount 0.5, white becomes (1.0, 0.89, 0.775), since each channel
     * is mix(1, tint, 0.5). Amount 0 leaves the clamped original; amount 1 gives the full product.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform vec3 tintColor;\n" +
            "uniform float tintAmount;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(mix(rgb, rgb * tintColor, tintAmount), 1.0);\n" +
            "}\n";

    /**
     * Three values, one per channel, matching the shader's vec3.
     */
    public float[] tintColor = {1.0f, 0.78f, 0.55f};
    public float tintAmount = 0.5f;
    public int tintColorLocation;
    public int tintAmountLocation;

    public TintFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Both lookups need the program from super.onInit.
        tintColorLocation = GLES20.glGetUniformLocation(program, "tintColor");
        tintAmountLocation = GLES20.glGetUniformLocation(program, "tintAmount");
    }

    @Override
    public void onInitialized() {
        setUniformVec3(tintColorLocation, tintColor);
        setUniformFloat(tintAmountLocation, tintAmount);
    }

    /**
     * The fringe description's r, g and b give the tint colour and its a the amount.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // A fresh array replaces the field, so an array taken earlier from tintColor is not
        // changed.
        tintColor = new float[]{fringeTextureInfo.getR(), fringeTextureInfo.getG(), fringeTextureInfo.getB()};
        // The alpha channel serves as the amount.
        tintAmount = fringeTextureInfo.getA();
        setUniformVec3(tintColorLocation, tintColor);
        setUniformFloat(tintAmountLocation, tintAmount);
    }
}
