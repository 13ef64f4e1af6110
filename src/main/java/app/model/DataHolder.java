/*
 * Plain data holder: a length, a file descriptor and an Integer-to-Long map, plus an empty Marker
 * type and a Node that only holds child Nodes.
 */
package app.model;

import android.os.ParcelFileDescriptor;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataHolder {

    public long length;

    public ParcelFileDescriptor descriptor;
    public final Map<Integer, Long> cache = new ArrayMap<>();

    public static class Marker {
    }

    public static class Node {
        public List<Node> children = new ArrayList<>();
    }
}
