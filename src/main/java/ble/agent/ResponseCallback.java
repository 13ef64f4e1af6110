/*
 * Receives response bytes together with a status code.
 */
package ble.agent;

public interface ResponseCallback {
    void onNotify(byte[] response, int status);
}
