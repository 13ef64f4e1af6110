/*
 * Runnable that sends one integer-result command, built by CommandBuilder.buildIntCommand, over a
 * device connection as soon as it runs.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

public class ResultDispatchTask implements Runnable {

    public final DeviceConnection sender;
    public final int code;
    public final CommandCode command;

    public ResultDispatchTask(DeviceConnection localdevice, CommandCode commandCode, int resultCode) {
        sender = localdevice;
        command = commandCode;
        code = resultCode;
    }

    @Override
    public void run() {
        sender.sendCommand(CommandBuilder.buildIntCommand(command, code));
    }

}
