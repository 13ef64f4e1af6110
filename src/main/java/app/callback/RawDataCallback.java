/*
 * Single-method callback that receives a block of bytes through onData.
 */
package app.callback;

public interface RawDataCallback {
    void onData(byte[] data);
}
