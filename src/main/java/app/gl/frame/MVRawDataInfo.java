/*
 * Pairs a timestamp with raw key and value byte arrays; nothing is allocated.
 */
package app.gl.frame;

public class MVRawDataInfo {
    public long timestamp;
    public byte[] keyData;
    public byte[] valueData;

}
