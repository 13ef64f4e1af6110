/*
 * Receives the raw bytes of a device response.
 */
package ble.agent;

public interface DataCallback {
    void onData(byte[] data);
}
