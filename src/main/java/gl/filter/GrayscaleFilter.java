/*
 * Passes its shaders to GlFilter and adds nothing else, because the grey shader has no uniforms to
 * look up or set. Each pixel is converted from the YUV planes to RGB and collapsed to one
 * luminance value for all three channels.
 */
package gl.filter;

import app.gl.filter.GlFilter;

/**
 * Shows the video in black and white, using the Rec. 709 luminance of each pixel.
 */
public class GrayscaleFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * Example: pure red (1, 0, 0) gives 0.2125 in every channel. The clamp keeps conversions that
     * fall out of range, such as a Y sample below the offset, between black and white.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "const vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    float luminance = dot(yuvToRgb(textureCoordinate), luminanceWeighting);\n" +
            "    gl_FragColor = vec4(vec3(clamp(luminance, 0.0, 1.0)), 1.0);\n" +
            "}\n";


    public GrayscaleFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
