/*
 * Sends a light color command to a device: the command ordinal plus the red, green and blue values
 * and a breathing-light setting, packed as JSON.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class BreathlightTask implements Runnable {
    public final DeviceConnection channel;
    public final int red;
    public final int green;
    public final int blue;
    public final CommandCode command;
    public final int breathLight;

    public BreathlightTask(DeviceConnection channel,
                           CommandCode command,
                           int red,
                           int green,
                           int blue,
                           int breathLight) {
        this.channel = channel;
        this.command = command;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.breathLight = breathLight;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // Builds {"CMD": ordinal, "PARAM": {"R", "G", "B", "breathlight"}}.
            params.put("R", red);
            params.put("G", green);
            params.put("B", blue);
            params.put("breathlight", breathLight);

            // The wire value is the enum ordinal, so reordering CommandCode constants changes what
            // is sent.
            obj.put("CMD", command.ordinal());
            obj.put("PARAM", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is sent even if building it failed; the exception is only logged.
        channel.sendCommand(obj.toString());
    }
}
