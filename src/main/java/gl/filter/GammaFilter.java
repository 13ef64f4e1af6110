package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Gamma correction: every channel is raised to the power gamma, so values above 1 darken the
 * midtones and values below 1 brighten them. Subclasses may bring their own shaders; the gamma
 * uniform then only acts if their shader declares it.
 */
public class GammaFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float gamma;\n" +
            "void main() {\n" +
            "    float y = 1.164 * (texture2D(tex_y, textureCoordinate).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, textureCoordinate).r - 0.5;\n" +
            "    float v = texture2D(tex_v, textureCoordinate).r - 0.5;\n" +
            "    vec3 rgb = vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "    gl_FragColor = vec4(pow(clamp(rgb, 0.0, 1.0), vec3(gamma)), 1.0);\n" +
            "}\n";

    public float gamma = 1.2f;
    public int gammaLocation;

    public GammaFilter() {
        this(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    public GammaFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        gammaLocation = GLES20.glGetUniformLocation(program, "gamma");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(gammaLocation, gamma);
    }

    /**
     * The first filter parameter is the gamma; 0 (no gamma set) keeps the current one, since it
     * would turn the picture white.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        if (value > 0.0f) {
            gamma = value;
            setUniformFloat(gammaLocation, gamma);
        }
    }
}
