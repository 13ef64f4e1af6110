package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Adjusts the tonal range like a levels tool: inputs at or below minimum become black, at or above
 * maximum white, and the tones between are spread with the gamma (1 = straight).
 */
public class LevelsFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float levelMinimum;\n" +
            "uniform float levelGamma;\n" +
            "uniform float levelMaximum;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    vec3 stretched = clamp((rgb - vec3(levelMinimum)) / (levelMaximum - levelMinimum), 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(pow(stretched, vec3(1.0 / levelGamma)), 1.0);\n" +
            "}\n";

    public float minimum = 0.08f;
    public float gamma = 1.0f;
    public float maximum = 0.92f;
    public int minimumLocation;
    public int gammaLocation;
    public int maximumLocation;

    public LevelsFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        minimumLocation = GLES20.glGetUniformLocation(program, "levelMinimum");
        gammaLocation = GLES20.glGetUniformLocation(program, "levelGamma");
        maximumLocation = GLES20.glGetUniformLocation(program, "levelMaximum");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(minimumLocation, minimum);
        setUniformFloat(gammaLocation, gamma);
        setUniformFloat(maximumLocation, maximum);
    }

    /**
     * The first three filter parameters are minimum, gamma and maximum. A set without maximum
     * above minimum and a positive gamma (such as all zeros) is not a levels setting and leaves
     * the current one.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float[] params = fringeTextureInfo.getFilterOtherParam();
        if (params[2] > params[0] && params[1] > 0.0f) {
            minimum = params[0];
            gamma = params[1];
            maximum = params[2];
            setUniformFloat(minimumLocation, minimum);
            setUniformFloat(gammaLocation, gamma);
            setUniformFloat(maximumLocation, maximum);
        }
    }
}
