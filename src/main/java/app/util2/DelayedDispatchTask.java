/*
 * Runnable that optionally waits, then sends one integer-result command over a device connection.
 * It builds the message with CommandBuilder.buildIntCommand from the stored command and code.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

public class DelayedDispatchTask implements Runnable {

    public final int delay;
    public final DeviceConnection sender;
    public final int code;
    public final CommandCode command;

    public DelayedDispatchTask(int del, DeviceConnection localdevice, CommandCode commandCode, int resultCode) {
        delay = del;
        sender = localdevice;
        command = commandCode;
        code = resultCode;
    }

    @Override
    public void run() {
        // A delay of zero or less sends at once. An interrupted sleep is only printed, so the
        // command is still sent early.
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        sender.sendCommand(CommandBuilder.buildIntCommand(command, code));
    }

}
