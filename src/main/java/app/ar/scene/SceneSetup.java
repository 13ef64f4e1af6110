/*
 * Builds a MatrixState on construction with an orthographic box from -1 to 1 on x and y and depth
 * 0 to 10, a camera at (0, 0, 10) looking at the origin with Y up, scale factors (1, 1, 0) and a
 * reset model matrix, then reads its MVP matrix.
 */
package app.ar.scene;

import android.content.Context;
import android.graphics.Color;

import app.util2.MatrixState;

import java.util.Random;

public class SceneSetup {

    public Context context;

    public MatrixState shapeBuilder;
    public int shapeIndex;
    public float[] color = new float[4];

    public SceneSetup(Context context) {
        new Random();
        this.context = context;

        long now = System.nanoTime();

        // Only the first three color channels are written; the fourth keeps Java's default of 0.
        color[0] = 0.0f;
        color[1] = 0.0f;
        color[2] = 0.0f;

        int c = Color.rgb(211, 211, 211);

        shapeBuilder = new MatrixState();

        float left = -1.0f;
        float right = 1.0f;
        float bottom = -1.0f;
        float top = 1.0f;
        float near = 0.0f;
        float far = 10.0f;
        shapeBuilder.setOrthoProjection(left, right, bottom, top, near, far);

        // 将相机设置在 z 轴
        float targetX = 0.0f;
        float targetY = 0.0f;
        float targetZ = 0.0f;
        float camX = 0.0f;
        float camY = 0.0f;
        float camZ = 10.0f;
        float upX = 0.0f;
        float upY = 1.0f;
        float upZ = 0.0f;

        // 设置相机
        shapeBuilder.setLookAt(camX, camY, camZ,
                targetX, targetY, targetZ,
                upX, upY, upZ);

        // 缩放场景
        final float scalex = 1.0f;
        final float scaley = 1.0f;
        final float scalez = 0.0f;
        shapeBuilder.scale(scalex, scaley, scalez);

        shapeBuilder.resetModelMatrix();

        float[] mvp = shapeBuilder.getMvpMatrix();
    }
}
