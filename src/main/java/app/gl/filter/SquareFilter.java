/*
 * Draws the outline of a quad as a thick line strip, using the GlFilter program with a
 * pass-through vertex shader. The constructor copies the caller's vertices into a direct buffer,
 * and setVertices can replace them later. draw resets both buffer positions, picks a matrix and
 * issues one indexed line draw.
 */
package app.gl.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class SquareFilter extends GlFilter {
    // 顶点坐标
    public static final float[] VERTICES = {
            -1f, 1f, 0.0f,  // top left
            1f, 1f, 0.0f,  // top right
            1f, -1f, 0.0f,  // bottom right
            -1f, -1f, 0.0f  // bottom left
    };

    public static final float[] TEXTURE_COORDS = {
            0.6f, 0.5f, 0.0f,
            0.4f, 0.5f, 0.0f,
            0.4f, -0.8f, 0.0f,
            0.6f, -0.8f, 0.0f
    };

    // 顶点绘制顺序
    public static short[] INDICES = {0, 1, 2, 2, 3, 0};

    public FloatBuffer vertexFloatBuffer;
    public ShortBuffer indexShortBuffer;

    public ByteBuffer vertexByteBuffer;

    @Override
    public void bindLocations(){
        super.bindLocations();
    }

    @Override
    public void onInit() {

    }

    public SquareFilter(String fragmentShader, float[] vertices) {
        super("attribute vec4 position;" +
                "attribute vec4 inputTextureCoordinate;" +
                "\nuniform mat4 textureTransform;\n" +
                "varying vec2 textureCoordinate;" +
                "void main() {" +
                "gl_Position = textureTransform*position;" +
                "textureCoordinate = inputTextureCoordinate.xy;" +
                "}", fragmentShader);

        // The vertex count fixes the capacity. For example, 12 floats need 48 bytes, and
        // setVertices cannot later hold more than this.
        vertexByteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);// 因为一个float占4字节
        vertexByteBuffer.order(ByteOrder.nativeOrder());
        vertexFloatBuffer = vertexByteBuffer.asFloatBuffer();
        vertexFloatBuffer.put(vertices);

        // 顶点绘制顺序 buffer
        ByteBuffer indexByteBuffer = ByteBuffer.allocateDirect(INDICES.length * 2);
        indexByteBuffer.order(ByteOrder.nativeOrder());
        indexShortBuffer = indexByteBuffer.asShortBuffer();
        indexShortBuffer.put(INDICES);
    }


    public void draw(boolean isTexture) {
        // 使用当前的Program
        GLES20.glUseProgram(program);

        // 重置缓冲区位置
        vertexFloatBuffer.position(0);
        indexShortBuffer.position(0);

        // 设置视口
        GLES20.glViewport(0, 0, width, height);
        float[] mat = transformMatrix.clone();
        // isTexture selects flipMatrix instead of transformMatrix.
        if(isTexture) {
            mat = flipMatrix.clone();
        }
        // 给定视觉转换矩阵的顶点着色器
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, mat, 0);

        // 设置顶点坐标
        GLES20.glEnableVertexAttribArray(positionLocation);
        // The stride is 12 bytes: three floats of 4 bytes for each vertex.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 12,
                vertexFloatBuffer);



        // Drivers clamp the width to their supported line width range, so the result can be
        // thinner than 6.
        GLES20.glLineWidth(6f);

        // 进行绘制
        GLES20.glDrawElements(GLES20.GL_LINE_STRIP, INDICES.length, GLES20.GL_UNSIGNED_SHORT, indexShortBuffer);

        // Disabling the attribute keeps later draws from other programs from reading this buffer.
        GLES20.glDisableVertexAttribArray(positionLocation);
    }



    /**
     * clear() sets the position to 0 and the limit to the capacity. An array longer than the
     * constructor's throws BufferOverflowException.
     */
    public void setVertices(float[] vertices){
        Log.e("GPUImageSquareFilter", "GPUImageSquareFilter "+vertexFloatBuffer.capacity() + " " +vertices.length);
        vertexFloatBuffer.clear();
        vertexFloatBuffer.put(vertices);
    }

}
