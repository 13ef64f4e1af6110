/*
 * Adds separate RGB shifts for shadows, midtones and highlights, weighting each by where the
 * pixel's luminance falls. The three shifts are kept as float triples and uploaded as vec3
 * uniforms in onInitialized. applyFilterParams replaces them one by one from the fringe
 * description.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Shifts the colour of shadows, midtones and highlights separately, like a colour balance tool:
 * each pixel gets the three RGB shifts weighted by how far its luminance lies in each tonal range.
 */
public class ColorBalanceFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * The colour is clamped before its luminance is taken. As a worked case, luminance 0.2 gives
     * shadows 0.7 and the other two weights 0, while luminance 0.5 gives midtones 0.7 and the
     * other two 0. The result is clamped again after the shifts are added.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform vec3 shadowsShift;\n" +
            "uniform vec3 midtonesShift;\n" +
            "uniform vec3 highlightsShift;\n" +
            "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    float luminance = dot(rgb, luminanceWeighting);\n" +
            "    // Weights of the three ranges, each at most 0.7, overlapping around 1/3 and 2/3.\n" +
            "    float shadows = clamp((luminance - 0.333) / -0.25 + 0.5, 0.0, 1.0) * 0.7;\n" +
            "    float midtones = clamp((luminance - 0.333) / 0.25 + 0.5, 0.0, 1.0) * clamp((luminance + 0.333 - 1.0) / -0.25 + 0.5, 0.0, 1.0) * 0.7;\n" +
            "    float highlights = clamp((luminance + 0.333 - 1.0) / 0.25 + 0.5, 0.0, 1.0) * 0.7;\n" +
            "    rgb += shadowsShift * shadows + midtonesShift * midtones + highlightsShift * highlights;\n" +
            "    gl_FragColor = vec4(clamp(rgb, 0.0, 1.0), 1.0);\n" +
            "}\n";

    /**
     * Default shadows tilt toward blue by 0.1, which is scaled by the 0.7 weight in fully dark
     * areas.
     */
    public float[] shadowsShift = {0.0f, 0.0f, 0.1f};
    /**
     * Default midtones tilt toward red by 0.05.
     */
    public float[] midtonesShift = {0.05f, 0.0f, 0.0f};
    /**
     * Default highlights tilt toward red and slightly toward green.
     */
    public float[] highlightsShift = {0.1f, 0.05f, 0.0f};
    public int shadowsLocation;
    public int midtonesLocation;
    public int highlightsLocation;

    public ColorBalanceFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Each uniform name must match its declaration in the shader for its location to be found.
        shadowsLocation = GLES20.glGetUniformLocation(program, "shadowsShift");
        midtonesLocation = GLES20.glGetUniformLocation(program, "midtonesShift");
        highlightsLocation = GLES20.glGetUniformLocation(program, "highlightsShift");
    }

    @Override
    public void onInitialized() {
        // Each array supplies the three components of its vec3 uniform.
        setUniformVec3(shadowsLocation, shadowsShift);
        setUniformVec3(midtonesLocation, midtonesShift);
        setUniformVec3(highlightsLocation, highlightsShift);
    }

    /**
     * Takes the fringe description's shadows, midtones and highlights; a range it leaves null
     * keeps its current shift.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // Each range is checked on its own, so a description can change only some of the three
        // shifts.
        if (fringeTextureInfo.getShowdows() != null) {
            shadowsShift = fringeTextureInfo.getShowdows();
            setUniformVec3(shadowsLocation, shadowsShift);
        }
        if (fringeTextureInfo.getMidtones() != null) {
            midtonesShift = fringeTextureInfo.getMidtones();
            setUniformVec3(midtonesLocation, midtonesShift);
        }
        if (fringeTextureInfo.getHighLights() != null) {
            highlightsShift = fringeTextureInfo.getHighLights();
            setUniformVec3(highlightsLocation, highlightsShift);
        }
    }
}
