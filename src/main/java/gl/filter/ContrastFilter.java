/*
 * Scales each channel's distance from 0.5 by contrast and clamps the result. The factor is
 * uploaded in onInitialized and replaced from the fringe description's contrast in
 * applyFilterParams.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Stretches or flattens the tones around mid-grey: (colour - 0.5) * contrast + 0.5. 1 leaves the
 * video unchanged, 0 gives flat grey.
 */
public class ContrastFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * The colour is not clamped before scaling, only after; with contrast 1.2, a channel at 0.8
     * becomes 0.86 and one at 0.2 becomes 0.14.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float contrast;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = yuvToRgb(textureCoordinate);\n" +
            "    gl_FragColor = vec4(clamp((rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0), 1.0);\n" +
            "}\n";

    /**
     * Default raises contrast by 20 percent.
     */
    public float contrast = 1.2f;
    public int contrastLocation;

    public ContrastFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Location of the contrast uniform, used by both uploads.
        contrastLocation = GLES20.glGetUniformLocation(program, "contrast");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(contrastLocation, contrast);
    }

    /**
     * Takes the fringe description's contrast.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // Taken without a check, so 0 gives flat grey and values below 1 flatten the picture.
        contrast = fringeTextureInfo.getContrast();
        setUniformFloat(contrastLocation, contrast);
    }
}
