/*
 * Blurs a frame supplied as separate Y, U and V textures and lays a third texture over the result.
 * The fragment shader converts every sample to RGB and takes a weighted nine-tap cross, one pass
 * along x and one along y, with taps blurSize apart. It averages the two passes and blends
 * inputImageTexture3 on top. onInit looks up five uniform locations, onInitialized writes their
 * starting values, and applyFilterParams later replaces only blurSize, so onInit must come first.
 */
package gl.filter;

import android.opengl.GLES20;

import app.gl.filter.YuvOverlayFilter;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * normalBlend adds texture3's colour without scaling it by its own alpha, so that texture is
 * treated as premultiplied: out.rgb = c3.rgb + c1.rgb·c1.a·(1 − c3.a). With the blurred alpha at
 * 1, c3.a = 0 passes the blur through unchanged and c3.a = 1 shows only c3. For example, c3 =
 * (0.2, 0.2, 0.2, 0.5) over a 0.6 grey gives 0.5 with alpha 1.
 */
public class YuvBlurFilter extends YuvOverlayFilter {
    /**
     * For i = 0 and 1, each offset pair stores in one vec4 the coordinate minus (i + 1) steps in
     * xy and plus (i + 1) steps in zw. With step (s, 0) and coordinate (0.5, 0.5), the first entry
     * is (0.5 − s, 0.5, 0.5 + s, 0.5).
     */
    private static final String YUV_SH = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "attribute vec4 inputTextureCoordinate3;\n" +
            "uniform mat4 textureTransform;\n" +
            "const int SHIFT_SIZE = 2;\n" +
            "uniform highp float firstWidthOffset;\n" +
            "uniform highp float firstHeightOffset;\n" +
            "uniform highp float secondWidthOffset;\n" +
            "uniform highp float secondHeightOffset;\n" +
            "varying vec4 firstBlurCoordinates[SHIFT_SIZE]; \n" +
            "varying vec4 secondBlurCoordinates[SHIFT_SIZE]; \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "varying vec2 textureCoordinate3;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = textureTransform*position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 =inputTextureCoordinate2.xy;\n" +
            "    textureCoordinate3 =inputTextureCoordinate3.xy;\n" +
            "  // 偏移步距\n" +
            "    vec2 firstSingleStepOffset = vec2(firstWidthOffset, firstHeightOffset);\n" +
            "    vec2 secondSingleStepOffset = vec2(secondWidthOffset, secondHeightOffset);\n" +
            "    // 记录偏移坐标\n" +
            "    for (int i = 0; i < SHIFT_SIZE; i++) {\n" +
            "        firstBlurCoordinates[i] = vec4(textureCoordinate.xy - float(i + 1) * firstSingleStepOffset,\n" +
            "                  textureCoordinate.xy + float(i + 1) * firstSingleStepOffset);\n" +
            "        secondBlurCoordinates[i] = vec4(textureCoordinate.xy - float(i + 1) * secondSingleStepOffset,\n" +
            "                  textureCoordinate.xy + float(i + 1) * secondSingleStepOffset);\n" +
            "    }\n" +
            "}";

    /**
     * getRgbByYuv subtracts 0.0625 from luma, scales it by 1.164 and recentres chroma on 0.5, so y
     * = 0.0625 with u = v = 0.5 gives 0 in every channel. The tap weights 0.05, 0.09, 0.12, 0.15,
     * 0.18, 0.15, 0.12, 0.09 and 0.05 sum to 1.0. The two passes therefore sum to 2.0, and sum /
     * 2.0 keeps brightness with alpha 1, so a flat colour comes out unchanged.
     */
    private static final String YUV_FR = "precision mediump float;" +
            "uniform sampler2D tex_y;" +
            "uniform sampler2D tex_u;" +
            "uniform sampler2D tex_v;" +
            "const int SHIFT_SIZE = 2;\n" +
            "varying vec4 firstBlurCoordinates[SHIFT_SIZE]; \n" +
            "varying vec4 secondBlurCoordinates[SHIFT_SIZE]; \n" +
            "varying vec2 textureCoordinate;" +
            "uniform sampler2D inputImageTexture3;\n" +
            "varying vec2 textureCoordinate3;\n" +
            "uniform float blurSize;\n" +
            "void getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n" +
            "    //\n" +
            "    y = 1.164*(y - 0.0625);\n" +
            "    u = u - 0.5;\n" +
            "    v = v - 0.5;\n" +
            "    //\n" +
            "    r = y + 1.596023559570*v;\n" +
            "    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n" +
            "    b = y + 2.017227172851563*u;\n" +
            "}\n" +
            "vec4 yuvToVec4(vec2 uv,float alpha){\n" +
            "    float r,g,b,y,u,v;\n" +
            "    y = texture2D(tex_y, uv).r;\n" +
            "    u = texture2D(tex_u, uv).r;\n" +
            "    v = texture2D(tex_v, uv).r;\n" +
            "    getRgbByYuv(y, u, v, r, g, b);\n" +
            "    return vec4(r,g,b, alpha); " +
            "}\n" +
            "vec4 feather(){\n" +
            "   float radius=pow(0.5, 2.0);\n" +
            "   vec2 center= vec2(0.5,0.5);\n" +
            "   float dx = center.x - textureCoordinate.x;\n" +
            "   float dy = center.y - textureCoordinate.y;\n" +
            "   float dstSq = pow(dx, 2.0) + pow(dy, 2.0);\n" +
            "   if(dstSq > radius){\n" +
            "       return yuvToVec4(textureCoordinate,0.0);\n" +
            "   }else{\n" +
            "       return yuvToVec4(textureCoordinate,1.0);\n" +
            "   }\n" +
            "}\n" +
            " vec4 normalBlend(vec4 outputColor1,vec4 outputColor3){\n" +
            "     lowp vec4 dstOutputColor;\n" +
            "     dstOutputColor.r = outputColor3.r + outputColor1.r * outputColor1.a * (1.0 - outputColor3.a);\n" +
            "     dstOutputColor.g = outputColor3.g + outputColor1.g * outputColor1.a * (1.0 - outputColor3.a);\n" +
            "     dstOutputColor.b = outputColor3.b + outputColor1.b * outputColor1.a * (1.0 - outputColor3.a);\n" +
            "     dstOutputColor.a = outputColor3.a + outputColor1.a * (1.0 - outputColor3.a);\n" +
            "      return dstOutputColor;\n" +
            "}\n" +
            "void main() {\n" +
            "    lowp vec4 currentColor =yuvToVec4(textureCoordinate,1.0);\n" +
            "    mediump vec3 fistSum = currentColor.rgb;\n" +
            "    mediump vec3 secondSum = currentColor.rgb;\n" +
            "    vec4 sum = vec4(0.0);\n" +
            "    // blur in y (vertical)\n" +
            "    // take nine samples, with the distance blurSize between them\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x - 4.0*blurSize, textureCoordinate.y),1.0) * 0.05;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x - 3.0*blurSize, textureCoordinate.y),1.0) * 0.09;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x - 2.0*blurSize, textureCoordinate.y),1.0) * 0.12;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x - blurSize, textureCoordinate.y),1.0) * 0.15;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y),1.0) * 0.18;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x + blurSize, textureCoordinate.y),1.0) * 0.15;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x + 2.0*blurSize, textureCoordinate.y),1.0) * 0.12;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x + 3.0*blurSize, textureCoordinate.y),1.0) * 0.09;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x + 4.0*blurSize, textureCoordinate.y),1.0) * 0.05;\n" +
            "\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y - 4.0*blurSize),1.0) * 0.05;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y - 3.0*blurSize),1.0) * 0.09;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y - 2.0*blurSize),1.0) * 0.12;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y - blurSize),1.0) * 0.15;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y),1.0) * 0.18;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y + blurSize),1.0) * 0.15;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y + 2.0*blurSize),1.0) * 0.12;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y + 3.0*blurSize),1.0) * 0.09;\n" +
            "    sum+= yuvToVec4(vec2(textureCoordinate.x, textureCoordinate.y + 4.0*blurSize),1.0) * 0.05;\n" +
            "    vec4 outputColor1 = sum/2.0;\n" +
            "    lowp vec4 outputColor3 = texture2D(inputImageTexture3, textureCoordinate3);\n" +
            "    gl_FragColor = normalBlend(outputColor1,outputColor3) ;\n" +
            "}\n";
    /**
     * These hold Java's default 0 until onInit fills them, and 0 can be a real location in the
     * program, so any setter called before onInit would write to the wrong uniform.
     */
    public int firstHeightLocation, firstWidthLocation, secondHeightLocation, secondWidthLocation, blurSizeLocation;
    /**
     * Tap spacing in texture coordinates. At 0.003 the outermost tap sits 4 × 0.003 = 0.012 away,
     * about 15 pixels on a 1280-wide texture. onInitialized uploads this field, so the latest
     * value is the one used.
     */
    public float blurSize = 0.003f;

    public YuvBlurFilter() {
        super(YUV_SH, YUV_FR);
    }
    @Override
    public void onInit() {
        super.onInit();
        firstWidthLocation = GLES20.glGetUniformLocation(program, "firstWidthOffset");
        firstHeightLocation = GLES20.glGetUniformLocation(program, "firstHeightOffset");
        secondWidthLocation = GLES20.glGetUniformLocation(program, "secondWidthOffset");
        secondHeightLocation = GLES20.glGetUniformLocation(program, "secondHeightOffset");
        blurSizeLocation = GLES20.glGetUniformLocation(program, "blurSize");
    }

    @Override
    public void onInitialized() {
        // The first step pair is purely horizontal and the second purely vertical. They feed only
        // the vertex shader's offset arrays, while the fragment taps are spaced by blurSize.
        setUniformFloat(firstWidthLocation,1280.0f);
        setUniformFloat(firstHeightLocation,0.0f);
        setUniformFloat(secondWidthLocation,0.0f);
        setUniformFloat(secondHeightLocation,720.0f);
        setUniformFloat(blurSizeLocation, blurSize);
    }

    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        // Element 0 of the parameters becomes the tap spacing, so the array needs at least one
        // value. The superclass version is not called, so this uniform is the only one changed
        // here.
        this.blurSize = fringeTextureInfo.getFilterOtherParam()[0];
        setUniformFloat(this.blurSizeLocation,blurSize);
    }

    //lowp 最小阶精度
    //mediump 中间阶精度
    //highp 最高阶精度
}
