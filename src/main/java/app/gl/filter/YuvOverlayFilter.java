/*
 * Draws a YUV video frame with a bitmap overlay blended over it, using OpenGL ES. cacheBitmap is
 * uploaded to primaryTextureId on unit 3, and outputBitmap to secondaryTextureId on unit 4.
 * Uploads are queued with runOnDrawQueue so they run on the GL thread. bindLocations and onReady
 * queue the first uploads, setPrimaryBitmap queues the later ones, and onPreDraw binds both
 * textures and their coordinate buffers before each draw.
 */
package app.gl.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;

import app.gl.frame.YuvBuffer;
import app.util.AppUtils;
import app.util2.GlConstants;
import app.util2.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.libsdl.app.MVFringeTextureInfo;

public class YuvOverlayFilter extends GlFilter {
    public int textureCoordinate2Location;
    public int textureCoordinate3Location;
    public int inputImageTexture2Location;
    public int inputImageTexture3Location;
    /**
     * -1 means that no texture has been uploaded yet. The first upload fills it in, and onDestroy
     * sets it back to -1.
     */
    public int primaryTextureId = -1;
    public int secondaryTextureId = -1;
    public ByteBuffer textureCoordBuffer2;
    public ByteBuffer textureCoordBuffer3;
    public Bitmap placeholderBitmap;

    public YuvOverlayFilter() {
        // The fragment shader converts video-range YUV to RGB with the BT.601 coefficients. For
        // example, y = 0.5 and u = v = 0.5 give r = g = b ≈ 0.509. It then blends the unit 4
        // overlay over the video with premultiplied alpha. The video alpha is 1, so the result is
        // c3.rgb + video.rgb × (1 − c3.a) with alpha 1. A fully transparent overlay leaves the
        // video unchanged.
        this("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        "attribute vec4 inputTextureCoordinate2;\n" +
                        "attribute vec4 inputTextureCoordinate3;\n" +
                        "uniform mat4 textureTransform;\n" +
                        " \n" +
                        "varying vec2 textureCoordinate;\n" +
                        "varying vec2 textureCoordinate2;\n" +
                        "varying vec2 textureCoordinate3;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = textureTransform*position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                        "    textureCoordinate3 = inputTextureCoordinate3.xy;\n" +
                        "}",
                "precision mediump float;" +
                        "uniform sampler2D tex_y;" +     //y分量
                        "uniform sampler2D tex_u;" +     //u分量
                        "uniform sampler2D tex_v;" +     //v分量
                        "varying vec2 textureCoordinate;" +
                        "uniform sampler2D inputImageTexture3;\n" +
                        "varying vec2 textureCoordinate3;\n" +
                        "//公式转码\n" +
                        "void getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n" +
                        "    //\n" +
                        "    y = 1.164*(y - 0.0625);\n" +
                        "    u = u - 0.5;\n" +
                        "    v = v - 0.5;\n" +
                        "    //\n" +
                        "    r = y + 1.596023559570*v;\n" +
                        "    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n" +
                        "    b = y + 2.017227172851563*u;\n" +
                        "}" +
                        "void main() {" +
                        "    float r,g,b;\n" +
                        "    float y = texture2D(tex_y, textureCoordinate).r;\n" +
                        "    float u = texture2D(tex_u, textureCoordinate).r;\n" +
                        "    float v = texture2D(tex_v, textureCoordinate).r;\n" +
                        "    getRgbByYuv(y, u, v, r, g, b);\n" +
                        "     lowp vec4 outputColor2  = vec4(r,g,b, 1.0);     " +
                        " lowp vec4 c3 = texture2D(inputImageTexture3, textureCoordinate3);\n" +
                        "     lowp vec4 outputColor3;\n" +
                        "     outputColor3.r = c3.r + outputColor2.r * outputColor2.a * (1.0 - c3.a);\n" +
                        "     outputColor3.g = c3.g + outputColor2.g * outputColor2.a * (1.0 - c3.a);\n" +
                        "     outputColor3.b = c3.b + outputColor2.b * outputColor2.a * (1.0 - c3.a);\n" +
                        "     outputColor3.a = c3.a + outputColor2.a * (1.0 - c3.a);\n" +
                        "     gl_FragColor = outputColor3 ;\n" +
                        "}");
    }

    public YuvOverlayFilter(String vertexShader, String fragShader) {
        super(vertexShader, fragShader);

        float[] coord = GlConstants.getTextureCoords(Rotation.NORMAL, false, false);
        // 32 bytes hold 8 floats, that is two coordinates for each of the four quad corners.
        // Direct native-order buffers are needed for glVertexAttribPointer.
        ByteBuffer bb = ByteBuffer.allocateDirect(32);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coord);
        fb.flip();
        textureCoordBuffer2 = bb;

        ByteBuffer bb2 = ByteBuffer.allocateDirect(32);
        bb2.order(ByteOrder.nativeOrder());
        FloatBuffer fb2 = bb2.asFloatBuffer();
        fb2.put(coord);
        fb2.flip();
        textureCoordBuffer3 = bb2;
    }

    /**
     * Recycles the bitmaps and deletes both textures. The ids go back to -1, so a later upload
     * creates new textures. clear() only resets the buffers' position and limit.
     */
    @Override
    public void onDestroy() {
        recycleBitmaps();
        GLES20.glDeleteTextures(1, new int[]{primaryTextureId}, 0);
        primaryTextureId = -1;
        GLES20.glDeleteTextures(1, new int[]{secondaryTextureId}, 0);
        secondaryTextureId = -1;

        textureCoordBuffer2.clear();

        textureCoordBuffer3.clear();
    }

    @Override
    public void drawFrame(YuvBuffer buffer, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, boolean outputFrameFlipped) {
        super.drawFrame(buffer, cubeBuffer, textureBuffer, outputFrameFlipped);
    }

    @Override
    public void onPreDraw() {
        // Runs before each draw. It binds the primary texture to unit 3 and the overlay to unit 4,
        // and rewinds each coordinate buffer to position 0, because glVertexAttribPointer reads
        // from the buffer's current position.
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, primaryTextureId);
        GLES20.glUniform1i(inputImageTexture2Location, 3);
        textureCoordBuffer2.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate2Location, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer2);

        GLES20.glEnableVertexAttribArray(textureCoordinate3Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondaryTextureId);
        GLES20.glUniform1i(inputImageTexture3Location, 4);
        textureCoordBuffer3.position(0);
        GLES20.glVertexAttribPointer(textureCoordinate3Location, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer3);
    }

    @Override
    public void bindLocations() {
        super.bindLocations();
        // Attribute and uniform locations exist only after the program is linked, so they are
        // looked up here rather than in the constructor.
        textureCoordinate2Location = GLES20.glGetAttribLocation(program, "inputTextureCoordinate2");
        inputImageTexture2Location = GLES20.glGetUniformLocation(program, "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(textureCoordinate2Location);

        textureCoordinate3Location = GLES20.glGetAttribLocation(program, "inputTextureCoordinate3");
        inputImageTexture3Location = GLES20.glGetUniformLocation(program, "inputImageTexture3");
        GLES20.glEnableVertexAttribArray(textureCoordinate3Location);

        // Missing bitmaps are replaced by transparent 1280×720 ones, so both textures get content
        // before the first draw.
        if (cacheBitmap == null) {
            cacheBitmap = createBlankBitmap();
        }
        if (this.outputBitmap == null) {
            this.outputBitmap = createBlankBitmap();
        }
        setPrimaryBitmap(cacheBitmap);
        Bitmap output = this.outputBitmap;
        this.outputBitmap = output;
        if (output == null || !output.isRecycled()) {
            this.outputBitmap = output;
            if (output != null) {
                // The overlay upload is queued only if outputBitmap is not null and not recycled.
                runOnDrawQueue(new TextureRefreshTask(this));
            }
        }
        placeholderBitmap = createBlankBitmap();
    }

    @Override
    public void onReady() {
        // Queues the same overlay upload as TextureRefreshTask. Both check for recycling at run
        // time, because the bitmap can be recycled between queueing and running.
        runOnDrawQueue(new Runnable() {
            @Override
            public void run() {
                if (outputBitmap != null && !outputBitmap.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
                    secondaryTextureId = AppUtils.uploadBitmapTexture(outputBitmap, secondaryTextureId, false);
                }
            }
        });
    }

    @Override
    public void setFringeInfo(MVFringeTextureInfo info) {
    }

    /**
     * Returns a 1280×720 ARGB_8888 bitmap cleared to fully transparent, which in the shader's
     * blend leaves the video showing through.
     */
    public Bitmap createBlankBitmap() {
        Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        canvas.drawARGB(0,0,0,0);
        canvas.drawBitmap(b, 0, 0, p);
        canvas.save();
        canvas.restore();
        return b;
    }

    /**
     * A recycled bitmap is ignored and the previous cacheBitmap is kept. A null bitmap clears
     * cacheBitmap and queues nothing. Any other bitmap is stored and its upload to unit 3 is
     * queued.
     */
    public void setPrimaryBitmap(final Bitmap primaryBitmap) {
        cacheBitmap = cacheBitmap;
        if (primaryBitmap != null && primaryBitmap.isRecycled()) {
            return;
        }
        cacheBitmap = primaryBitmap;
        if (cacheBitmap == null) {
            return;
        }

        runOnDrawQueue(new Runnable() {
            @Override
            public void run() {
                // Checked again on the GL thread, because the bitmap can be recycled after it was
                // queued and before this runs.
                if (primaryBitmap != null && !primaryBitmap.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    primaryTextureId = AppUtils.uploadBitmapTexture(primaryBitmap, primaryTextureId, false);
                }
            }
        });
    }
}
