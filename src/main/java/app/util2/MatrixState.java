package app.util2;

import android.opengl.Matrix;

/**
 * Model, view and projection matrices of a GL drawing. The transforms act on the model matrix;
 * getMvpMatrix combines the three as projection * view * model.
 */
public class MatrixState {
    private final float[] modelMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];

    public MatrixState() {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(viewMatrix, 0);
        Matrix.setIdentityM(projectionMatrix, 0);
    }

    public void resetModelMatrix() {
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }

    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(modelMatrix, 0, angle, x, y, z);
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(modelMatrix, 0, x, y, z);
    }

    public void setLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                          float upX, float upY, float upZ) {
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void setOrthoProjection(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    /**
     * fovy is the vertical field of view in degrees.
     */
    public void setPerspectiveProjection(float fovy, float aspect, float near, float far) {
        Matrix.perspectiveM(projectionMatrix, 0, fovy, aspect, near, far);
    }

    /**
     * Returns a new array each call, so callers may keep it while the state changes.
     */
    public float[] getMvpMatrix() {
        float[] modelView = new float[16];
        Matrix.multiplyMM(modelView, 0, viewMatrix, 0, modelMatrix, 0);
        float[] mvp = new float[16];
        Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, modelView, 0);
        return mvp;
    }
}
