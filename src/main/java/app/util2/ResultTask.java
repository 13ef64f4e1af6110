/*
 * Builds a JSON command from a command code and parameters, then sends it with sendRelayCommand
 * instead of sendCommand.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

import org.json.JSONObject;

public class ResultTask implements Runnable {
    /**
     * The field named channel holds the command code, and callback holds the connection.
     */
    public final CommandCode channel;
    public final JSONObject params;
    public final DeviceConnection callback;

    public ResultTask(CommandCode PTZDir,
                      JSONObject params,
                      DeviceConnection callback) {
        this.channel = PTZDir;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        String cmd = CommandBuilder.buildJsonCommand(channel, params);
        callback.sendRelayCommand(cmd);
    }
}
