/*
 * Sends a JSON command with the fixed code 127 that sets a camera's resolution string and frame
 * rate through the device connection.
 */
package app.util2;

import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraResoFpsSetTask implements Runnable {
    public final DeviceConnection channel;
    public final int camera;
    public final String reso;
    public final int fps;

    public CameraResoFpsSetTask(DeviceConnection channel,
                                int camera,
                                String reso,
                                int fps) {
        this.channel = channel;
        this.camera = camera;
        this.reso = reso;
        this.fps = fps;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("camera", camera);
            params.put("reso", reso);
            params.put("fps", fps);

            // The code is a literal, not taken from CommandCode; PARAM holds camera, reso and fps.
            obj.put("CMD", 127);
            obj.put("PARAM", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        channel.sendCommand(obj.toString());
    }
}
