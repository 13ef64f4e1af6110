/*
 * Holds one static table of twenty-seven GPU filters, built once when the class is first
 * initialized and shared by all code that reads it. Entry 0 is a plain YUV-to-RGB shader given
 * inline. The others are library filter instances, all assignable to GlFilter. GammaFilter appears
 * twice, as two separate objects at indices 1 and 22.
 */
package app.fringe;

import app.gl.filter.GlFilter;
import gl.filter.BlurFilter;
import gl.filter.BrightnessFilter;
import gl.filter.ColorBalanceFilter;
import gl.filter.ColorCurveFilter;
import gl.filter.ContrastFilter;
import gl.filter.CoolFilter;
import gl.filter.EdgeFilter;
import gl.filter.EdgeFilter2;
import gl.filter.EmbossFilter;
import gl.filter.ExposureFilter;
import gl.filter.GammaFilter;
import gl.filter.GrayscaleFilter;
import gl.filter.HighlightFilter;
import gl.filter.HueFilter;
import gl.filter.LevelsFilter;
import gl.filter.MosaicFilter;
import gl.filter.PixelateFilter;
import gl.filter.SepiaFilter;
import gl.filter.ShadowFilter;
import gl.filter.SharpenFilter;
import gl.filter.SplitToneFilter;
import gl.filter.TintFilter;
import gl.filter.WarmthFilter;
import gl.filter.WaterFilter;
import gl.filter.YuvBlurFilter;

public class FilterRegistry {
    /**
     * Never assigned in this class; the filters table does not depend on it.
     */
    public static FilterRegistry instance;

    /**
     * Does nothing, because all state lives in the static filters array.
     */
    public  FilterRegistry() {

    }

    /**
     * Entry 0 has a vertex stage that passes a single coordinate set. Its fragment stage samples
     * the red channels of tex_y, tex_u and tex_v and applies the same conversion as the YUV shader
     * in FilterManager. It then writes RGB with alpha 1.0 and no overlay. The // comment inside
     * the string ends at its \n, so removing that newline would turn the GLSL after it into a
     * comment.
     */
    public static GlFilter[] filters = {
            new GlFilter("attribute vec4 position;"
                    + "attribute vec4 inputTextureCoordinate;\n"
                    + "uniform mat4 textureTransform;\n"
                    + "varying vec2 textureCoordinate;"
                    + "void main() {"
                    + "gl_Position = textureTransform*position;"
                    + "textureCoordinate = inputTextureCoordinate.xy;"
                    + "}",
                    "precision mediump float;"
                    + "uniform sampler2D tex_y;"
                    + "uniform sampler2D tex_u;"
                    + "uniform sampler2D tex_v;"
                    + "varying vec2 textureCoordinate;"
                    + "//公式转码\n"
                    + "void getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n"
                    + "    //\n"
                    + "    y = 1.164*(y - 0.0625);\n"
                    + "    u = u - 0.5;\n"
                    + "    v = v - 0.5;\n"
                    + "    //\n"
                    + "    r = y + 1.596023559570*v;\n"
                    + "    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n"
                    + "    b = y + 2.017227172851563*u;\n"
                    + "}"
                    + "void main() {"
                    + "    float r,g,b;\n"
                    + "    float y = texture2D(tex_y, textureCoordinate).r;\n"
                    + "    float u = texture2D(tex_u, textureCoordinate).r;\n"
                    + "    float v = texture2D(tex_v, textureCoordinate).r;\n"
                    + "    getRgbByYuv(y, u, v, r, g, b);\n"
                    + "\n"
                    + "    gl_FragColor = vec4(r,g,b, 1.0); "
                    + "}"),
            new GammaFilter(),
            new BrightnessFilter(),
            new ColorBalanceFilter(),
            new BlurFilter(),
            new MosaicFilter(),
            new YuvBlurFilter(),
            new EdgeFilter(),
            new WarmthFilter(),
            new CoolFilter(),
            new ExposureFilter(),
            new ShadowFilter(),
            new SharpenFilter(),
            new LevelsFilter(),
            new EmbossFilter(),
            new SepiaFilter(),
            new GrayscaleFilter(),
            new ContrastFilter(),
            new PixelateFilter(),
            new EdgeFilter2(),
            new HueFilter(),
            new HighlightFilter(),
            new GammaFilter(),
            new SplitToneFilter(),
            new WaterFilter(),
            new TintFilter(),
            new ColorCurveFilter()
    };
}
