/*
 * Converts the Y, U and V planes to RGB in the fragment shader and sharpens each pixel against its
 * four neighbours. onInit looks up the sharpness uniform once the base class has built the
 * program. onInitialized uploads the field's current value, and applyFilterParams replaces the
 * field from the filter parameters and uploads it again.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Sharpens edges by an unsharp mask: the pixel gains sharpness times its difference from its four
 * neighbours, one texel away in a 1280x720 frame. 0 leaves the video unchanged.
 */
public class SharpenFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * centre*(1+4s) − around*s equals centre + s*(4*centre − around), so a flat area is unchanged.
     * With s 0.5, a 0.6 pixel among four 0.4 neighbours gives 1.8 − 0.8 = 1.0, and the clamp keeps
     * every result in 0 to 1.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float sharpness;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "const vec2 texelStep = vec2(1.0 / 1280.0, 1.0 / 720.0);\n" +
            "void main() {\n" +
            "    vec3 centre = yuvToRgb(textureCoordinate);\n" +
            "    vec3 around = yuvToRgb(textureCoordinate - vec2(texelStep.x, 0.0)) + yuvToRgb(textureCoordinate + vec2(texelStep.x, 0.0))\n" +
            "            + yuvToRgb(textureCoordinate - vec2(0.0, texelStep.y)) + yuvToRgb(textureCoordinate + vec2(0.0, texelStep.y));\n" +
            "    gl_FragColor = vec4(clamp(centre * (1.0 + 4.0 * sharpness) - around * sharpness, 0.0, 1.0), 1.0);\n" +
            "}\n";

    public float sharpness = 0.5f;
    public int sharpnessLocation;

    public SharpenFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Needs the program that super.onInit links, so it must come after that call; a uniform
        // name the shader lacks gives -1.
        sharpnessLocation = GLES20.glGetUniformLocation(program, "sharpness");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(sharpnessLocation, sharpness);
    }

    /**
     * The first filter parameter is the sharpness.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // An empty parameter array throws here, before the field changes.
        float value = fringeTextureInfo.getFilterOtherParam()[0];
        sharpness = value;
        setUniformFloat(sharpnessLocation, sharpness);
    }
}
