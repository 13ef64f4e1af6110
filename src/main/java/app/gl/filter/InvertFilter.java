/*
 * Draws the video as its negative by converting the YUV planes to RGB and subtracting each channel
 * from one.
 */
package app.gl.filter;

/**
 * Shows the video as a colour negative: each RGB channel becomes 1 - value.
 */
public class InvertFilter extends GlFilter {
    public InvertFilter() {
        // The clamp is needed because the conversion can leave the 0 to 1 range: a full Y sample
        // gives y = 1.164*0.9375 ≈ 1.09, which would invert to -0.09 unclamped and 0 after
        // clamping.
        super("attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}",
                "precision mediump float;uniform sampler2D tex_y;uniform sampler2D tex_u;uniform sampler2D tex_v;varying vec2 textureCoordinate;\n" +
                        "void main() {\n" +
                        "    float y = 1.164 * (texture2D(tex_y, textureCoordinate).r - 0.0625);\n" +
                        "    float u = texture2D(tex_u, textureCoordinate).r - 0.5;\n" +
                        "    float v = texture2D(tex_v, textureCoordinate).r - 0.5;\n" +
                        "    vec3 rgb = vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
                        "    gl_FragColor = vec4(1.0 - clamp(rgb, 0.0, 1.0), 1.0);\n" +
                        "}");
    }
}
