/*
 * Sends one integer setting to the device as {"CMD": ordinal, "PARAM": {key: value}}, with the
 * caller choosing both the command and the key.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SetValueTask implements Runnable {
    public final DeviceConnection channel;
    public final CommandCode command;
    public final String key;
    public final int value;

    public SetValueTask(DeviceConnection channel,
                        CommandCode command,
                        String key,
                        int value) {
        this.channel = channel;
        this.command = command;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        JSONObject obj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            // The caller supplies the key. If building fails, the exception is only logged, and
            // whatever was built, possibly an empty object, is still sent.
            params.put(key, value);

            obj.put("CMD", command.ordinal());
            obj.put("PARAM", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        channel.sendCommand(obj.toString());
    }
}
