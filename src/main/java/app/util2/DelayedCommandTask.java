package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

/**
 * Sends {"CMD":command,"PARAM":value} to the relay after delay ms. The relay-pairing commands go
 * this way, as ResultTask sends CMD_SET_RELAY_SSID; DelayedDispatchTask is the same for the
 * device. A delay of zero or less sends at once, and an interrupt ends the wait early.
 */
public class DelayedCommandTask implements Runnable {
    public final int delay;
    public final CommandCode command;
    public final int value;
    public final DeviceConnection connection;

    public DelayedCommandTask(int delay, CommandCode command, int value, DeviceConnection connection) {
        this.delay = delay;
        this.command = command;
        this.value = value;
        this.connection = connection;
    }

    @Override
    public void run() {
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        connection.sendRelayCommand(CommandBuilder.buildIntCommand(command, value));
    }
}
