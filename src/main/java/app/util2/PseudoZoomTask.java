/*
 * Sends a pseudo zoom setting and zoom direction to the device as a JSON command.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class PseudoZoomTask implements Runnable {
    public final DeviceConnection channel;
    public final int pseudoZoom;
    public final int zoomDir;

    public PseudoZoomTask(DeviceConnection channel,
                          int pseudoZoom,
                          int zoomDir) {
        this.channel = channel;
        this.pseudoZoom = pseudoZoom;
        this.zoomDir = zoomDir;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("pseudo_zoom", pseudoZoom);
            params.put("zoom_dir", zoomDir);

            // The command number is the CMD_PSEUDO_ZOOM_CONF ordinal, so it depends on the order
            // of CommandCode constants.
            obj.put("CMD", CommandCode.CMD_PSEUDO_ZOOM_CONF.ordinal());
            obj.put("PARAM", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building the JSON failed; the exception is only logged.
        channel.sendCommand(obj.toString());
    }
}
