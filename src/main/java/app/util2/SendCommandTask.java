/*
 * Wraps one device command in a Runnable so it can be posted to a handler or executor. The three
 * fields are fixed at construction, and run builds the command and hands it to the connection.
 */
package app.util2;

import org.json.JSONObject;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

/**
 * Sends {"CMD":command,"PARAM":params} to the device once, on whichever thread runs it.
 */
public class SendCommandTask implements Runnable {
    public final DeviceConnection connection;
    public final CommandCode command;
    public final JSONObject params;

    public SendCommandTask(DeviceConnection connection, CommandCode command, JSONObject params) {
        this.connection = connection;
        this.command = command;
        this.params = params;
    }

    @Override
    public void run() {
        // The JSON is built only when run executes, so changes made to params before then are
        // sent.
        connection.sendCommand(CommandBuilder.buildJsonCommand(command, params));
    }
}
