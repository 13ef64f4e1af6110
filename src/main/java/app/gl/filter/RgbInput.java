/*
 * Holds a two-texture blend shader and stages the bitmaps that feed it. setBitmap keeps one
 * reusable accumulated bitmap for texture unit 0, and updateFrame also sets latestBitmap for unit
 * 3. No GL work happens on the calling thread: each upload is wrapped in a Runnable and appended
 * to runQueue through runOnDraw. Those Runnables call GLES20, so they must be drained in order on
 * the thread that holds the GL context. textureId and textureId2 only hold real ids after that has
 * happened.
 */
package app.gl.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import app.gl.frame.MVBuoyInfo;
import app.util.AppUtils;
import app.util2.GlConstants;
import app.util2.Rotation;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class RgbInput {
    /**
     * Transforms each position by textureTransform and passes the xy of both texture coordinate
     * attributes through unchanged.
     */
    public final String VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "uniform mat4 textureTransform;\n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = textureTransform*position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    /**
     * Draws the second texture (c1) over the first (c2), treating c1 as premultiplied. For
     * example, c1.a = 0 gives c2.rgb * c2.a with alpha c2.a, and c1.a = 1 gives c1 unchanged.
     */
    public final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +

            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +

            " void main()\n" +
            " {\n" +
            "     lowp vec4 c2 = texture2D(inputImageTexture, textureCoordinate);\n" +
            "\t   lowp vec4 c1 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     lowp vec4 outputColor;\n" +
            "     outputColor.r = c1.r + c2.r * c2.a * (1.0 - c1.a);\n" +
            "     outputColor.g = c1.g + c2.g * c2.a * (1.0 - c1.a);\n" +
            "     outputColor.b = c1.b + c2.b * c2.a * (1.0 - c1.a);\n" +
            "     outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n" +
            "     gl_FragColor = outputColor;\n" +
            " }";

    public Bitmap latestBitmap;
    public Bitmap accumulated;
    public Context context;
    public List<MVBuoyInfo> pendingFrames;
    public Paint paint;
    public int outputHeight;

    public int frameIndex;
    public int frameCount;

    public int  program;

    public float[] identityMatrix = {1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1};

    /**
     * Starts at -1. Each upload passes in the current id and stores the id that
     * uploadBitmapTexture returns.
     */
    public int textureId = -1;
    public int textureId2 = -1;
    public ByteBuffer vertexBuffer;   // 纹理坐标
    public int positionAttrib;
    public int texCoordHandle;
    public int texCoord2Handle;
    public int texture2Handle;
    public int textureCount;
    public int transformLocation = 0;

    public boolean ready;


    public RgbInput() {

        float[] texture = GlConstants.getTextureCoords(Rotation.NORMAL, false, true);
        Log.i("GPUImageRGBInput", "setRotation " + Rotation.NORMAL + " " + false + " " + true + " buffer:" + Arrays.toString(texture));


        // 32 bytes hold 8 floats, which is four vertices of two coordinates. A longer coordinate
        // array would throw BufferOverflowException. flip only moves the float view, so the stored
        // ByteBuffer still reads from position 0.
        ByteBuffer bb = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
        FloatBuffer textureBF = bb.asFloatBuffer();
        textureBF.put(texture);
        textureBF.flip();
        this.vertexBuffer = bb;

    }

    /**
     * Uploads run first in, first out. runOnDraw locks on this list while adding to it.
     */
    public final LinkedList<Runnable> runQueue = new LinkedList<Runnable>();




    /**
     * Returns a new, mutable, fully transparent 1280x720 ARGB_8888 bitmap, so it can be used as
     * setBitmap's Canvas target.
     */
    public Bitmap createBlankBitmap(){
        Bitmap bitmap = Bitmap.createBitmap(1280, 720,  Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(bitmap);
        mcanvas.drawARGB(0, 0, 0, 0);
        mcanvas.drawBitmap(bitmap, 0, 0, paint);//叠加
        mcanvas.save();// 保存
        mcanvas.restore();
        return bitmap;
    }

    /**
     * The first blank bitmap goes through setBitmap, either becoming accumulated or being drawn
     * onto it and recycled. The second becomes latestBitmap and queues an upload to unit 3.
     * pendingFrames must be set before this is called.
     */
    public void updateFrame(){
        setBitmap(createBlankBitmap());
        Bitmap bitmap = createBlankBitmap();
        // A null bitmap passes this test, but the inner null check still stops the upload.
        if(bitmap == null || !bitmap.isRecycled()){
            latestBitmap = bitmap;
            if (latestBitmap != null) {
                runOnDraw(new TextureUpdater(this));
            }
        }
        pendingFrames.clear();
    }

    public void runOnDraw(Runnable runnable) {
        synchronized (runQueue) {
            runQueue.addLast(runnable);
        }
    }

    /**
     * The first image passed in is kept as accumulated and is not recycled. Each later image is
     * copied into it and then recycled, so callers must not use it afterwards. accumulated must be
     * mutable, because Canvas rejects immutable bitmaps.
     */
    public void setBitmap(final Bitmap newImage) {
        // Step 0: ignore recycled images
        if (newImage != null && newImage.isRecycled()) {
            return;
        }
        // Step 1: keep the first image, draw later ones onto it
        if(accumulated == null){
            accumulated = newImage;
        }else {
            Canvas mcanvas = new Canvas(accumulated);
            // The clear means the result holds only the newest image. A 640x360 image drawn into a
            // 1280x720 accumulated leaves the right and bottom areas transparent.
            mcanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Rect srcRect = new Rect(0, 0, newImage.getWidth(), newImage.getHeight());
            Rect destRect = new Rect(0, 0, newImage.getWidth(), newImage.getHeight());
            long time1 = System.currentTimeMillis();
            mcanvas.drawBitmap(newImage, srcRect, destRect, paint);//叠加
            long time2 = System.currentTimeMillis();
            Log.i("setBitmap1", "setBitmap1:"+(time2 - time1));
            // The pixels now live in accumulated, so the source bitmap is freed straight away.
            newImage.recycle();
            mcanvas.save();// 保存
            mcanvas.restore();
        }
        // Step 2: execute the change of texture

        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Load the new texture
                if(accumulated != null && !accumulated.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    textureId = AppUtils.uploadBitmapTexture(accumulated, textureId, false);
                }
            }
        });
    }

}
