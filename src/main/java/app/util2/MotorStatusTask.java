package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

/**
 * Sends {"CMD":command,"PARAM":"data"} to the relay once. It is QueryAndSendTask for the relay
 * link: the pairing step CMD_RELAY_PAIR goes to the relay that listed the SSIDs, like the other
 * relay-pairing commands (ResultTask, DelayedCommandTask).
 */
public class MotorStatusTask implements Runnable {
    public final CommandCode command;
    public final String data;
    public final DeviceConnection connection;

    public MotorStatusTask(CommandCode command, String data, DeviceConnection connection) {
        this.command = command;
        this.data = data;
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.sendRelayCommand(CommandBuilder.buildStringCommand(command, data));
    }
}
