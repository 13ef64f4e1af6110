/*
 * Callback for parsed JSON responses and raw data from the device.
 */
package app.tcp;

import app.gl.frame.JsonInfo;

public interface ResponseListener {
    void update(byte[] data);
    void onResponse(JsonInfo info);
}
