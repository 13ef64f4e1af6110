/*
 * Converts each pixel from the YUV planes to RGB, scales it and clamps it. onInit finds the
 * exposure uniform after the base class has set up program, and onInitialized sends the field's
 * value. applyFilterParams then overwrites that value unconditionally with the first filter
 * parameter.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Changes the exposure by exposure stops: every channel is multiplied by 2^exposure, so +1 doubles
 * the light and 0 leaves the video unchanged.
 */
public class ExposureFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * With the default exposure of 0.5, every channel is multiplied by about 1.414, so 0.6 becomes
     * about 0.85. Anything above 1 is clamped to white, so bright areas lose detail first.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float exposure;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = yuvToRgb(textureCoordinate);\n" +
            "    gl_FragColor = vec4(clamp(rgb * pow(2.0, exposure), 0.0, 1.0), 1.0);\n" +
            "}\n";

    public float exposure = 0.5f;
    public int exposureLocation;

    public ExposureFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(program, "exposure");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(exposureLocation, exposure);
    }

    /**
     * The first filter parameter is the exposure in stops.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        // Unlike the filters that guard with value > 0, this one accepts every value: 0 means no
        // change, and -1 halves each channel.
        exposure = value;
        setUniformFloat(exposureLocation, exposure);
    }
}
