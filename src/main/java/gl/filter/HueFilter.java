/*
 * Converts each pixel from the YUV planes to RGB and then to YIQ. It turns the I/Q vector by
 * hueAdjust radians and converts back, so luma and the chroma length stay as they were. setHue is
 * the only place that writes the uniform. onInitialized routes the field's starting value through
 * it after onInit has found the location. applyFilterParams routes the first filter parameter
 * through it.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.GlFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * Turns every colour around the hue circle by hue degrees (in YIQ space), keeping luminance and
 * saturation.
 */
public class HueFilter extends GlFilter {
    private static final String VERTEX_SHADER = "attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}";

    /**
     * hueAdjust is subtracted from atan(q, i), so a positive degree value lowers the I/Q angle.
     * The default of 90 degrees turns every colour a quarter circle.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "uniform sampler2D tex_y;\n" +
            "uniform sampler2D tex_u;\n" +
            "uniform sampler2D tex_v;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform float hueAdjust;\n" +
            "vec3 yuvToRgb(vec2 uv) {\n" +
            "    float y = 1.164 * (texture2D(tex_y, uv).r - 0.0625);\n" +
            "    float u = texture2D(tex_u, uv).r - 0.5;\n" +
            "    float v = texture2D(tex_v, uv).r - 0.5;\n" +
            "    return vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec3 rgb = clamp(yuvToRgb(textureCoordinate), 0.0, 1.0);\n" +
            "    float luma = dot(rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    float i = dot(rgb, vec3(0.595716, -0.274453, -0.321263));\n" +
            "    float q = dot(rgb, vec3(0.211456, -0.522591, 0.31135));\n" +
            "    float hue = atan(q, i) - hueAdjust;\n" +
            "    float chroma = sqrt(i * i + q * q);\n" +
            "    vec3 yiq = vec3(luma, chroma * cos(hue), chroma * sin(hue));\n" +
            "    vec3 result = vec3(dot(yiq, vec3(1.0, 0.9563, 0.6210)), dot(yiq, vec3(1.0, -0.2721, -0.6474)), dot(yiq, vec3(1.0, -1.1070, 1.7046)));\n" +
            "    gl_FragColor = vec4(clamp(result, 0.0, 1.0), 1.0);\n" +
            "}\n";

    public float hue = 90.0f;
    public int hueAdjustLocation;

    public HueFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * The shader takes the turn in radians.
     */
    private void setHue(float hue) {
        this.hue = hue;
        // The field keeps the raw degrees, but the uniform gets the remainder: 450 is sent as 90,
        // which is about 1.5708 radians. Java's % keeps the sign, so -90 is sent as about -1.5708.
        setUniformFloat(hueAdjustLocation, (float) Math.toRadians(hue % 360.0f));
    }

    @Override
    public void onInit() {
        super.onInit();
        hueAdjustLocation = GLES20.glGetUniformLocation(program, "hueAdjust");
    }

    @Override
    public void onInitialized() {
        setHue(hue);
    }

    /**
     * The first filter parameter is the hue turn in degrees.
     */
    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
        // Every value is accepted here, including 0, which removes the turn entirely.
        setHue(fringeTextureInfo.getFilterOtherParam()[0]);
    }
}
