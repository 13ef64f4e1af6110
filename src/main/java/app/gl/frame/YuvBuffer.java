/*
 * Holds one video frame as Y, U and V planes, plus an RGB buffer, backup U/V buffers and
 * texture-id slots. allocate must run first: it sizes every buffer for a width and height, sets
 * texture ids to -1 and clears the ready flags. splitPlanes then copies a packed frame into the
 * planes, and reset rewinds every buffer.
 */
package app.gl.frame;

import java.nio.ByteBuffer;

public class YuvBuffer {
    public int[] texY = new int[1];
    public int[] texU = new int[1];
    public int[] texV = new int[1];

    public ByteBuffer yBuffer;
    public ByteBuffer uBuffer;
    public ByteBuffer vBuffer;
    public ByteBuffer uBackup;
    public ByteBuffer vBackup;
    public int[] texYBack = new int[1];
    public int[] texUBack = new int[1];

    public int[] texRgb = new int[1];
    public ByteBuffer rgbBuffer;

    public boolean uReady;
    public boolean vReady;
    public boolean yReady;
    public boolean rgbReady;

    public int width;
    public int height;


    public void allocate(int w, int h) {
        width = w;
        height = h;
        texY[0] = -1;
        texU[0] = -1;
        texV[0] = -1;

        texRgb[0] = -1;

        texYBack[0] = -1;
        texUBack[0] = -1;

        uReady = false;
        vReady = false;
        yReady = false;
        rgbReady = false;

        yBuffer = ByteBuffer.allocate(w * h);
        uBuffer = ByteBuffer.allocate(w * h / 4);
        vBuffer = ByteBuffer.allocate(w * h / 4);
        rgbBuffer = ByteBuffer.allocate(w * h);

        uBackup = ByteBuffer.allocate(w * h / 4);
        vBackup = ByteBuffer.allocate(w * h / 4);
    }

    /**
     * Expects a planar frame of at least width*height*3/2 bytes, ordered Y, U, V. For 640x480, Y
     * takes 307200 bytes from 0, U 76800 from 307200 and V 76800 from 384000. Positions return to
     * 0 so readers start at the beginning of each plane.
     */
    public void splitPlanes(byte[] vbuffer) {
        yBuffer.clear();
        yBuffer.put(vbuffer, 0, width * height);
        yBuffer.position(0);

        uBuffer.clear();
        uBuffer.put(vbuffer, width * height, width * height / 4);
        uBuffer.position(0);

        vBuffer.clear();
        vBuffer.put(vbuffer, width * height * 5 / 4, width * height / 4);
        vBuffer.position(0);
    }

    public void reset() {
        yBuffer.clear();

        uBuffer.clear();

        vBuffer.clear();

        rgbBuffer.clear();

        uBackup.clear();

        vBackup.clear();
    }

}
