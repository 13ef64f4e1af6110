/*
 * Draws the relief from the three YUV planes in a fixed order. onInit looks up the intensity
 * uniform after the base class has set up program. onInitialized then sends the field's current
 * value, so a value assigned before initialisation takes effect. Afterwards applyFilterParams can
 * replace it from the first filter parameter.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Turns the video into a grey relief: the luminance difference across each pixel's diagonal, times
 * intensity, is drawn around mid-grey, so edges look raised.
 */
public class EmbossFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * The diagonal neighbours are one texel apart only in a 1280x720 frame; at other sizes the
     * distance sampled changes. Example: if the luminance after is 0.6 and before is 0.4,
     * intensity 2 gives 0.5 + 0.4 = 0.9, and a flat area stays at 0.5.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float intensity;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "const vec2 texelStep = vec2(1.0 / 1280.0, 1.0 / 720.0);\n" +
            "void main() {\n" +
            "    float before = dot(yuvToRgb(textureCoordinate - texelStep), luminanceWeighting);\n" +
            "    float after = dot(yuvToRgb(textureCoordinate + texelStep), luminanceWeighting);\n" +
            "    gl_FragColor = vec4(vec3(clamp(0.5 + (after - before) * intensity, 0.0, 1.0)), 1.0);\n" +
            "}\n";

    public float intensity = 2.0f;
    public int intensityLocation;

    public EmbossFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(intensityLocation, intensity);
    }

    /**
     * The first filter parameter is the relief intensity; 0 keeps the current one.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        // Zero and negative values are ignored, so this path cannot flatten or invert the relief.
        // An empty parameter array throws at the index above.
        if (value > 0.0f) {
            intensity = value;
            setUniformFloat(intensityLocation, intensity);
        }
    }
}
