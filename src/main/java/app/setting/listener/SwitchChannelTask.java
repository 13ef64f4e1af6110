/*
 * Builds a JSON command from a command code, region and channel, and sends its text through the
 * device connection obtained for the activity.
 */
package app.setting.listener;

import com.hy.five.ui.setting.SettingActivity;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SwitchChannelTask — sends a channel switch command to the device.
 */
public class SwitchChannelTask implements Runnable {
    public final SettingActivity activity;
    public final CommandCode command;
    public final int region;
    public final int channel;

    public SwitchChannelTask(SettingActivity activity, CommandCode command, int region, int channel) {
        this.activity = activity;
        this.command = command;
        this.region = region;
        this.channel = channel;
    }

    @Override
    public void run() {
        CommandCode command = this.command;
        int region = this.region;
        int channel = this.channel;
        JSONObject cmdLine = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            // Create JSON parameters
            param.put("region", region);
            param.put("channel", channel);
            // Create the command JSON
            cmdLine.put("CMD", command.ordinal());
            cmdLine.put("PARAM", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Convert command to string and send
        String command1 = cmdLine.toString();
        DeviceConnection.getInstance(activity).sendCommand(command1);
    }

}
