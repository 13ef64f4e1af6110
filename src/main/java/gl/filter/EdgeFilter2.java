/*
 * Detects outlines with a Sobel operator on luminance sampled at the eight neighbours of each
 * pixel. The gradient length times edgeStrength becomes a grey level from black to white.
 * edgeStrength is uploaded in onInitialized and changed only by positive parameters in
 * applyFilterParams.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Shows the outlines of the video: the Sobel gradient of the luminance, times edgeStrength, in
 * white on black.
 */
public class EdgeFilter2 extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * Neighbours lie one texel of a 1280×720 frame apart, a spacing fixed in the shader whatever
     * the input size. For a sharp step from 0 on the left to 1 on the right, h = 1 + 2 + 1 = 4 and
     * v = 0, so the pixel clamps to white at strength 1.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float edgeStrength;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "const vec2 texelStep = vec2(1.0 / 1280.0, 1.0 / 720.0);\n" +
            "float lum(vec2 offset) {\n" +
            "    return dot(yuvToRgb(textureCoordinate + offset * texelStep), luminanceWeighting);\n" +
            "}\n" +
            "void main() {\n" +
            "    float tl = lum(vec2(-1.0, -1.0)); float t = lum(vec2(0.0, -1.0)); float tr = lum(vec2(1.0, -1.0));\n" +
            "    float l = lum(vec2(-1.0, 0.0)); float r = lum(vec2(1.0, 0.0));\n" +
            "    float bl = lum(vec2(-1.0, 1.0)); float b = lum(vec2(0.0, 1.0)); float br = lum(vec2(1.0, 1.0));\n" +
            "    float h = -tl - 2.0 * l - bl + tr + 2.0 * r + br;\n" +
            "    float v = -tl - 2.0 * t - tr + bl + 2.0 * b + br;\n" +
            "    gl_FragColor = vec4(vec3(clamp(length(vec2(h, v)) * edgeStrength, 0.0, 1.0)), 1.0);\n" +
            "}\n";

    /**
     * Default uses the raw gradient length.
     */
    public float edgeStrength = 1.0f;
    public int edgeStrengthLocation;

    public EdgeFilter2() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Location of the edgeStrength uniform in program.
        edgeStrengthLocation = GLES20.glGetUniformLocation(program, "edgeStrength");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(edgeStrengthLocation, edgeStrength);
    }

    /**
     * The first filter parameter is the edge strength; 0 keeps the current one.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        // A zero or negative value is ignored, so the current strength stays in effect.
        if (value > 0.0f) {
            edgeStrength = value;
            setUniformFloat(edgeStrengthLocation, edgeStrength);
        }
    }
}
