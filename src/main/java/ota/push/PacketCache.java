/*
 * Shared holder of byte arrays keyed by int, with a count and a label, kept in one eagerly created
 * static instance.
 */
package ota.push;

import android.util.SparseArray;

public class PacketCache {
    public static PacketCache instance = new PacketCache();
    public int count = 0;
    public SparseArray<byte[]> packets = new SparseArray<>();
    public String label = "";
}
