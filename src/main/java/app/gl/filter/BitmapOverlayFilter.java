/*
 * Draws each video frame from its Y, U and V planes converted to RGB, mixes a picture texture over
 * it scaled by mixturePercent, then lays the overlay texture on top with a premultiplied over
 * blend. The constructor keeps the bitmap and the strength. onInit looks up the strength's uniform
 * after the parent sets up the program, and onInitialized sends the value, so the lookup has to
 * come first.
 */
package app.gl.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Lays a picture over the video: the bitmap (texture 2, premultiplied as Android uploads it) is
 * blended in at mixturePercent of its own alpha, then the overlay layer (texture 3) is drawn on
 * top as in YuvOverlayFilter.
 */
public class BitmapOverlayFilter extends YuvOverlayFilter {
    /**
     * Strength of the picture from 0 to 1; it reaches the shader only in onInitialized, so a later
     * change needs another setUniformFloat.
     */
    public float mixturePercent;
    public int mixturePercentLocation;

    public BitmapOverlayFilter(Bitmap bitmap, float mixturePercent) {
        // With mixturePercent 0.5, a picture texel of red 0.8 and alpha 0.8 over video red 0.4
        // gives 0.8*0.5 + 0.4*(1 - 0.8*0.5) = 0.64. Picture rgb is not multiplied by its alpha
        // again because it is already premultiplied. The overlay then keeps c3.rgb and lets
        // through rgb times (1 - c3.a).
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "attribute vec4 inputTextureCoordinate2;\n" +
                        "attribute vec4 inputTextureCoordinate3;\n" +
                        "uniform mat4 textureTransform;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        "varying vec2 textureCoordinate3;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = textureTransform*position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                        "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
                        "}",
                "precision mediump float;\n" +
                        "uniform sampler2D tex_y;\n" +
                        "uniform sampler2D tex_u;\n" +
                        "uniform sampler2D tex_v;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "uniform sampler2D inputImageTexture3;\n" +
                        "uniform float mixturePercent;\n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        "varying vec2 textureCoordinate3;\n" +
                        "void main() {\n" +
                        "    float y = 1.164 * (texture2D(tex_y, textureCoordinate).r - 0.0625);\n" +
                        "    float u = texture2D(tex_u, textureCoordinate).r - 0.5;\n" +
                        "    float v = texture2D(tex_v, textureCoordinate).r - 0.5;\n" +
                        "    vec3 rgb = vec3(y + 1.596023559570 * v, y - 0.3917694091796875 * u - 0.8129730224609375 * v, y + 2.017227172851563 * u);\n" +
                        "    vec4 picture = texture2D(inputImageTexture2, textureCoordinate2);\n" +
                        "    rgb = picture.rgb * mixturePercent + rgb * (1.0 - picture.a * mixturePercent);\n" +
                        "    vec4 c3 = texture2D(inputImageTexture3, textureCoordinate3);\n" +
                        "    gl_FragColor = vec4(c3.rgb + rgb * (1.0 - c3.a), 1.0);\n" +
                        "}");
        // bindLocations uploads cacheBitmap as the primary texture; a null bitmap leaves the
        // transparent placeholder there instead.
        this.cacheBitmap = bitmap;
        this.mixturePercent = mixturePercent;
    }

    @Override
    public void onInit() {
        super.onInit();
        // Comes after super.onInit because it reads program, so the program has to exist before
        // the lookup.
        mixturePercentLocation = GLES20.glGetUniformLocation(program, "mixturePercent");
    }

    @Override
    public void onInitialized() {
        setUniformFloat(mixturePercentLocation, mixturePercent);
    }
}
