/*
 * Holds a fixed capacity, a byte array that starts null and is returned by getData, an item list
 * created empty, and an untyped extra slot.
 */
package app.recording;

import java.util.ArrayList;
import java.util.List;

public class FrameBuffer {

    public Object extra;
    public byte[] data;
    public final int capacity;
    public List<Object> items;

    public FrameBuffer(int capacity) {
        this.capacity = capacity;
        items = new ArrayList<>();
    }

    public byte[] getData() {
        return data;
    }
}
