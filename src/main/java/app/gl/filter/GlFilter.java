/*
 * Renders one video frame, held as three single-channel Y, U and V textures, onto a four-vertex
 * quad with a shader pair that converts the samples to RGB; subclasses pass other fragment shaders
 * and add uniforms. A filter is constructed with its shader sources, then init must run with a
 * current GL context so bindLocations can link the program and look up locations before the hooks
 * run and the transform matrix is built. Uniform writes from other threads go into the runOnDraw
 * queue, which drawFrame and drawFrameTransformed drain right after glUseProgram so they reach
 * this program. Separately, a list of overlay images is painted with a Canvas into outputBitmap,
 * and release tears down the program, bitmaps and buffers.
 */
package app.gl.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.gl.frame.MVBuoyInfo;
import app.gl.frame.YuvBuffer;
import app.util.AppUtils;
import app.util2.MatrixState;

import java.io.Serializable;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * 基础滤镜
 */
public class GlFilter implements Serializable{
	public Context context;
	public  int width;
	public  int height;
	public int outputWidth;
	public int outputHeight;
    /**
     * Deleted by releaseBuffers, which frees only the first name in each array.
     */
    public int[] framebuffers = null;
    public int[] textures = null;
    public String vertexShader;
    public String fragmentShader;
    public int program;
    public boolean initialized;
    public int positionLocation;
    public int textureCoordLocation;
	public int matrixLocation;
	public int yTextureLocation;
	public int uTextureLocation;
	public int vTextureLocation;
	public MatrixState matrixHelper;

	public Bitmap cacheBitmap;
	public Bitmap outputBitmap;

    public MVFringeTextureInfo fringeInfo;
    public List<MVBuoyInfo> overlays;
    /**
     * Identity until init replaces it with the MatrixState result; each draw sends a copy of it as
     * textureTransform.
     */
    public float[] transformMatrix = new float[]{
			1.0f,0.0f,0.0f,0.0f,
			0.0f,1.0f,0.0f,0.0f,
			0.0f,0.0f,1.0f,0.0f,
			0.0f,0.0f,0.0f,1.0f};
    public float[] flipMatrix = new float[]{
			-1.0f,0.0f,0.0f,0.0f,
			0.0f,1.0f,0.0f,0.0f,
			0.0f,0.0f,1.0f,0.0f,
			0.0f,0.0f,0.0f,1.0f};

    public int[] lastYTextureId  = new int[1];
	public int[] lastUTextureId  = new int[1];
	public int[] lastVTextureId  = new int[1];

	/**
	 * Created by init and drawn beneath every list entry by drawOverlays when its rId is not -1.
	 */
	public MVBuoyInfo baseOverlay = null;

	/**
	 * Pending GL calls, guarded by this list's own monitor; filled by runOnDrawQueue and emptied
	 * in order by runPendingTasks during a draw.
	 */
	public LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    /**
     * Default pass-through: samples Y, U and V at the same coordinate and writes the converted RGB
     * with alpha 1.
     */
    public GlFilter() {
    	this("attribute vec4 position;attribute vec4 inputTextureCoordinate;\nuniform mat4 textureTransform;\nvarying vec2 textureCoordinate;void main() {gl_Position = textureTransform*position;textureCoordinate = inputTextureCoordinate.xy;}",
                "precision mediump float;uniform sampler2D tex_y;uniform sampler2D tex_u;uniform sampler2D tex_v;varying vec2 textureCoordinate;//\u516c\u5f0f\u8f6c\u7801\nvoid getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n    //\n    y = 1.164*(y - 0.0625);\n    u = u - 0.5;\n    v = v - 0.5;\n    //\n    r = y + 1.596023559570*v;\n    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n    b = y + 2.017227172851563*u;\n}void main() {    float r,g,b;\n    float y = texture2D(tex_y, textureCoordinate).r;\n    float u = texture2D(tex_u, textureCoordinate).r;\n    float v = texture2D(tex_v, textureCoordinate).r;\n    getRgbByYuv(y, u, v, r, g, b);\n\n    gl_FragColor = vec4(r,g,b, 1.0); }");
	}

	public GlFilter(String vertexShader, String fragmentShader) {
		this.vertexShader = vertexShader;
		this.fragmentShader = fragmentShader;
		// Post-multiplies by a 180° turn about z, diag(−1, −1, 1, 1), so the starting diag(−1, 1,
		// 1, 1) becomes diag(1, −1, 1, 1): after construction flipMatrix negates y instead of x.
		Matrix.rotateM(flipMatrix, 0,  -180, 0, 0, 1);
	}

	/**
	 * 初始化滤镜
	 * @param context
	 */
	public void init(Context context) {
    	this.context = context;
        baseOverlay = new MVBuoyInfo(0);
    	overlays = new ArrayList<MVBuoyInfo>();
		matrixHelper = new MatrixState();

		// Needs a current GL context because it compiles and links the program, and it must
		// precede the hooks below so subclasses see valid locations.
		bindLocations();
        initialized = true;
        onInit();
        // Subclasses queue their default uniform values here, once their locations are known.
        onInitialized();
        lastYTextureId[0] = -1;
        lastUTextureId[0] = -1;
        lastVTextureId[0] = -1;

		// Replaces the identity transformMatrix with what MatrixState builds from an orthographic
		// box of −1..1 in x and y and 0..10 in depth, an eye at z = 10 looking at the origin, and
		// a z scale of 0; each draw copies this result.
		matrixHelper.resetModelMatrix();
		matrixHelper.setOrthoProjection(-1,1, -1,1, 0,10);
		matrixHelper.setLookAt(0, 0, 10, 0, 0, 0, 0, 1, 0);
		matrixHelper.scale(1,1,0);
		transformMatrix = matrixHelper.getMvpMatrix();
	}

	public int getProgram() {
    	return program;
	}

    public void onInit() {
    }

    public void onInitialized() {
    }

    /**
     * Takes the filter's settings from a fringe description; the base filter has none.
     */
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
    }

	/**
	 * Called by release after the program is deleted; an override that skips super leaves the
	 * bitmaps unrecycled.
	 */
	public void onDestroy() {
		recycleBitmaps();
	}

	public void onReady() {
	}

	public void onPreDraw() {
	}

    /**
     * Repaints outputBitmap from scratch: clear to transparent, draw the base overlay, then each
     * list entry in order so later entries cover earlier ones. Resource images are decoded on
     * every call and recycled right after drawing, so no decoded bitmap outlives the call.
     */
    public void drawOverlays() {
        // Does nothing until outputBitmap exists, and again once recycleBitmaps has set it to
        // null.
        if(outputBitmap == null) {
            return;
        }
		Canvas cv = new Canvas(outputBitmap);
        // CLEAR wipes the previous pass, so entries removed from the list disappear.
        cv.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Alpha 100 of 255 applies to the base overlay; it is set again for each resource entry
        // below.
        pt.setAlpha(100);
        Paint txtPt = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        txtPt.setTextSize(36);
        txtPt.setColor(Color.RED);
        txtPt.setFakeBoldText(false);
        txtPt.setTypeface(Typeface.DEFAULT);
        // draw base
		Rect inRect;
		Rect outRect;
		Bitmap tempbitmap;
		if(baseOverlay != null && baseOverlay.rId != -1) {
			tempbitmap = AppUtils.decodeRawResource(context, baseOverlay.rId);
			inRect = new Rect(0, 0, tempbitmap.getWidth(), tempbitmap.getHeight());
			cv.drawBitmap(tempbitmap, inRect, baseOverlay.rectF, pt);
			tempbitmap.recycle();
		}
		// draw others
		for(MVBuoyInfo buoyInfo : overlays) {
            // Type 2 entries with an in-memory bitmap are drawn with the text paint, whose red
            // colour is opaque, so at full alpha; such an entry with an rId other than -1 is drawn
            // a second time by the next block.
            if (buoyInfo.type == 2 && buoyInfo.bitmap != null) {
                inRect = new Rect(0, 0, buoyInfo.bitmap.getWidth(), buoyInfo.bitmap.getHeight());
                cv.drawBitmap(buoyInfo.bitmap, inRect, buoyInfo.rectF, txtPt);
            }
			if(buoyInfo.rId != -1) {
				tempbitmap = AppUtils.decodeRawResource(context, buoyInfo.rId);
				inRect = new Rect(0, 0, tempbitmap.getWidth(), tempbitmap.getHeight());
				// Type 4 resource images draw fully opaque; every other type uses alpha 100.
				if(buoyInfo.type == 4) {
                    pt.setAlpha(255);
                    cv.drawBitmap(tempbitmap, inRect, buoyInfo.rectF, pt);
                } else {
                    pt.setAlpha(100);
                    cv.drawBitmap(tempbitmap, inRect, buoyInfo.rectF, pt);
                }
                tempbitmap.recycle();
			}
		}
        cv.save();
        cv.restore();
    }

    /**
     * Puts buoyInfo in place of the first entry of type 1, 2 or 3, or appends it when there is
     * none, then repaints. For a list of types [4, 2, 1], adding X gives [4, X, 1]; for [4] it
     * gives [4, X]. The new entry's own type plays no part in the choice.
     */
    public void addOverlay(MVBuoyInfo buoyInfo) {
        int index = 0;
        List<MVBuoyInfo> infoList = new ArrayList<MVBuoyInfo>();
        infoList.addAll(overlays);
        boolean found = false;
        while(index < infoList.size()) {
            if (infoList.get(index).type == 3) {
                infoList.set(index, buoyInfo);
                found = true;
                break;
            } else if (infoList.get(index).type == 2) {
                infoList.set(index, buoyInfo);
                found = true;
                break;
            } else if (infoList.get(index).type == 1) {
                infoList.set(index, buoyInfo);
                found = true;
                break;
            }
            index++;
        }
        if(!found) {
            infoList.add(buoyInfo);
        }
        overlays.clear();
        overlays.addAll(infoList);
        drawOverlays();
    }

	/**
	 * 绘制图像帧
	 * @param texBuffer yuv纹理
	 * @param vertexBuffer 顶点矩阵
	 * @param texCoordBuffer 纹理矩阵
	 */
	public void drawFrame(final YuvBuffer texBuffer, final FloatBuffer vertexBuffer, final FloatBuffer texCoordBuffer, boolean mirror) {
		// glUseProgram comes before the queue drains so queued glUniform calls reach this program;
		// the queue drains even when initialized is false.
		GLES20.glUseProgram(program);
        //执行Runable
        runPendingTasks();
        if (!initialized) {
            return;
        }
        // Rewinding matters because glVertexAttribPointer reads from the buffer's current
        // position; each vertex is two floats and four vertices are drawn, so both buffers need at
        // least eight floats.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        // Works on a copy so the mirror rotation does not build up in transformMatrix from frame
        // to frame.
        float[] curTransformMatrix = transformMatrix.clone();
        if(mirror) {
            // A 180° turn about z negates both x and y, so mirroring flips the image on both axes.
            Matrix.rotateM(curTransformMatrix, 0, 180, 0, 0, 1);
        }
        GLES20.glUniformMatrix4fv(matrixLocation,1,false,curTransformMatrix,0);
        // When the Y plane is not ready no textures are bound here, so the samplers read whatever
        // units 0 to 2 still hold.
        if (texBuffer.yReady){
            //绑定y纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texBuffer.texY[0]);
            GLES20.glUniform1i(yTextureLocation, 0);
            //绑定u纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texBuffer.texU[0]);
            GLES20.glUniform1i(uTextureLocation, 1);
            //绑定v纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texBuffer.texV[0]);
            GLES20.glUniform1i(vTextureLocation, 2);
        }
        // Hook runs with program, attributes, matrix and textures in place, just before the draw
        // call.
        onPreDraw();
        //绘制
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        // Unbinds only on the active unit, which is unit 2 after the binding block; units 0 and 1
        // keep their textures.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * Same sequence as drawFrame, with axis reversals applied after the mirror rotation.
	 */
	public void drawFrameTransformed(final YuvBuffer texBuffer, final FloatBuffer vertexBuffer, final FloatBuffer texCoordBuffer, boolean mirror, boolean isReverseHorizontal, boolean isReverseVertical) {
        GLES20.glUseProgram(program);
        //执行Runable
        runPendingTasks();
        if (!initialized) {
            return;
        }
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        float[] curTransformMatrix = transformMatrix.clone();

        if(mirror) {
            Matrix.rotateM(curTransformMatrix, 0, 180, 0, 0, 1);
        }
        if(isReverseHorizontal || isReverseVertical) {
            // A scale of −1 negates that axis: horizontal only gives (−1, 1, 1). With mirror and
            // both reversals set, the rotation diag(−1, −1) and the scale (−1, −1) cancel and the
            // image comes out unmirrored.
            Matrix.scaleM(curTransformMatrix, 0, isReverseHorizontal ? -1 : 1, isReverseVertical ? -1 : 1, 1);
        }

        GLES20.glUniformMatrix4fv(matrixLocation,1,false,curTransformMatrix,0);
        if (texBuffer.yReady) {
            //绑定y纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texBuffer.texY[0]);
            GLES20.glUniform1i(yTextureLocation, 0);
            //绑定u纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texBuffer.texU[0]);
            GLES20.glUniform1i(uTextureLocation, 1);
            //绑定v纹理
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texBuffer.texV[0]);
            GLES20.glUniform1i(vTextureLocation, 2);
        }
        onPreDraw();
        //绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }


	/**
	 * Links the shader pair and caches attribute and uniform locations under the names both
	 * default shaders declare; a name the linked program lacks yields -1. Subclasses extend it and
	 * call this first, since program is assigned here.
	 */
	public void bindLocations() {
        program = AppUtils.createShaderProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureCoordLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
		matrixLocation = GLES20.glGetUniformLocation(program,"textureTransform");
        initialized = true;
        yTextureLocation = GLES20.glGetUniformLocation(program, "tex_y");
        uTextureLocation = GLES20.glGetUniformLocation(program, "tex_u");
        vTextureLocation = GLES20.glGetUniformLocation(program, "tex_v");
	}

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
		new RectF(0, 0f, this.width, this.height);
    }

    public void setFringeInfo(MVFringeTextureInfo fringeInfo) {
    }

    /**
     * Checks isRecycled and nulls each field, so repeat calls are harmless and drawOverlays
     * returns early afterwards.
     */
    public void recycleBitmaps() {
        if(cacheBitmap != null && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        if(outputBitmap != null && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
            outputBitmap = null;
        }
    }

    /**
     * Recycles each entry's bitmap before emptying the list, so those bitmaps can no longer be
     * drawn anywhere; baseOverlay is left alone.
     */
    public void clearOverlays() {
        for(MVBuoyInfo bi : overlays) {
            if(bi.bitmap != null) {
                if(!bi.bitmap.isRecycled()) {
                    bi.bitmap.recycle();
                }
            }
        }
        overlays.clear();
    }

	/**
	 * Needs the GL context current. initialized goes false first, so a later draw still drains the
	 * queue and then returns before drawing.
	 */
	public final void release() {
        initialized = false;
        GLES20.glDeleteProgram(program);
        onDestroy();
        releaseBuffers();
	}

    /**
     * Deletes only the first name in each array (count 1) and nulls the field, so a second call
     * does nothing.
     */
    public final void releaseBuffers() {
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            framebuffers = null;
        }
    }

    //加入队列，下次绘制时执行
    public void runOnDrawQueue(final Runnable runnable) {
        // Callers on any thread add here; the task runs on the thread that next calls drawFrame or
        // drawFrameTransformed.
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    /**
     * Runs tasks first-in first-out while holding the lock; because the monitor is reentrant, a
     * task that queues another has it run in the same pass, and other threads adding tasks wait
     * until the queue is empty.
     */
    public void runPendingTasks(){
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }


    /**
     * The value is captured now; the call applies it to the program in use when the queue drains,
     * which drawFrame makes this filter's program.
     */
    public void setUniformFloat(final int location, final float floatValue) {
        runOnDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    /**
     * The array is held by reference, so its contents at drain time are sent; the element count is
     * values.length.
     */
    public void setUniformFloatArray(final int location, final float[] values) {
        runOnDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1fv(location, values.length, FloatBuffer.wrap(values));
            }
        });
    }

    /**
     * Sends the first two elements as one vec2.
     */
    public void setUniformVec2(final int location, final float[] values) {
        runOnDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }

    /**
     * Sends the first three elements as one vec3.
     */
    public void setUniformVec3(final int location, final float[] values) {
        runOnDrawQueue(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(values));
            }
        });
    }

    /**
     * Reads point.x and point.y when the task runs, not when it is queued.
     */
    public void setUniformPoint(final int location, final PointF point) {
        runOnDrawQueue(new Runnable() {
            @Override
            public void run() {
                float[] value = new float[]{point.x, point.y};
                GLES20.glUniform2fv(location, 1, value, 0);
            }
        });
    }

}
