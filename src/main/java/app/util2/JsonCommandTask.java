/*
 * Runnable that sends one JSON text command over a device connection, with the command number
 * under "CMD" and its argument under "PARAM". A JSONException is only printed, and whatever object
 * was built is still sent.
 */
package app.util2;

import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommandTask implements Runnable {

    public final DeviceConnection sender;
    public final int param;
    public final int cmd;

    public JsonCommandTask(DeviceConnection conn, int cmd, int param) {
        this.sender = conn;
        this.cmd = cmd;
        this.param = param;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("CMD", cmd);
            json.put("PARAM", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sender.sendCommand(json.toString());
    }


}
