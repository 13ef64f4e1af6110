/*
 * The shader snaps each texture coordinate to the centre of its block, samples the YUV planes
 * there and converts the sample to RGB. onInit finds the pixelSize uniform after the base class
 * has set up program, and onInitialized sends the field's value. applyFilterParams replaces that
 * value only when the first filter parameter is positive.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Coarsens the video into square blocks: each block shows the colour at its centre. pixelSize is
 * the block width as a part of the frame width; heights follow the 16:9 frame.
 */
public class PixelateFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * Block height is the width times 1280/720 in texture units, so blocks come out square on a
     * 16:9 output. Example: pixelSize 0.0125 gives 16 by 16 pixels at 1280x720. A coordinate x of
     * 0.03 falls in block floor(2.4) = 2, whose centre is 2.5 * 0.0125 = 0.03125.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float pixelSize;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec2 block = vec2(pixelSize, pixelSize * 1280.0 / 720.0);\n" +
            "    vec2 centre = (floor(textureCoordinate / block) + 0.5) * block;\n" +
            "    gl_FragColor = vec4(clamp(yuvToRgb(centre), 0.0, 1.0), 1.0);\n" +
            "}\n";

    public float pixelSize = 0.0125f;
    public int pixelSizeLocation;

    public PixelateFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        pixelSizeLocation = GLES20.glGetUniformLocation(program, "pixelSize");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(pixelSizeLocation, pixelSize);
    }

    /**
     * The first filter parameter is the block width; 0 keeps the current one.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        // Zero and negative sizes are skipped, because the shader divides the coordinate by the
        // block size.
        if (value > 0.0f) {
            pixelSize = value;
            setUniformFloat(pixelSizeLocation, pixelSize);
        }
    }
}
