package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;
import app.gl.filter.Matrix3UniformSetter;

/**
 * 3x3 convolution of the video. kernelMatrix holds the weights row by row, top row first, for
 * taps one texel apart in a 1280x720 frame; strength mixes the convolved colour with the original
 * (1 = fully convolved).
 */
public class GpuFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform mediump mat3 convolutionMatrix;\n" +
            "uniform float strength;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "const vec2 texelStep = vec2(1.0 / 1280.0, 1.0 / 720.0);\n" +
            "vec3 tap(float x, float y) {\n" +
            "    return yuvToRgb(textureCoordinate + vec2(x, y) * texelStep);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 centre = tap(0.0, 0.0);\n" +
            "    // The matrix arrives column-major, so convolutionMatrix[0] holds the top row.\n" +
            "    vec3 sum = tap(-1.0, -1.0) * convolutionMatrix[0][0] + tap(0.0, -1.0) * convolutionMatrix[0][1] + tap(1.0, -1.0) * convolutionMatrix[0][2]\n" +
            "            + tap(-1.0, 0.0) * convolutionMatrix[1][0] + centre * convolutionMatrix[1][1] + tap(1.0, 0.0) * convolutionMatrix[1][2]\n" +
            "            + tap(-1.0, 1.0) * convolutionMatrix[2][0] + tap(0.0, 1.0) * convolutionMatrix[2][1] + tap(1.0, 1.0) * convolutionMatrix[2][2];\n" +
            "    gl_FragColor = vec4(clamp(mix(centre, sum, strength), 0.0, 1.0), 1.0);\n" +
            "}\n";

    /**
     * Starts as the identity kernel, which leaves the video unchanged.
     */
    public float[] kernelMatrix = {
            0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f
    };
    /**
     * Location of convolutionMatrix. It hides GlFilter's matrixLocation (the textureTransform
     * uniform), which the base class keeps using for drawing.
     */
    public int matrixLocation;
    public int strengthLocation;

    public GpuFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * Queues the current kernel; a subclass that sets its own kernel after super.onInit() is
     * queued later and wins.
     */
    @Override
    public void onInit() {
        super.onInit();
        matrixLocation = GLES20.glGetUniformLocation(program, "convolutionMatrix");
        strengthLocation = GLES20.glGetUniformLocation(program, "strength");
        runOnDrawQueue(new Matrix3UniformSetter(this, matrixLocation, kernelMatrix));
    }

    @Override
    public void onInitialized() {
        setUniformFloat(strengthLocation, 1.0f);
    }
}
