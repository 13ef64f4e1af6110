/*
 * Asks the device for its stream format by sending the builder's type 0x1 command with empty data.
 */
package app.util2;

import app.tcp.DeviceConnection;

public class ConfigQueryTask implements Runnable {
    public final DeviceConnection channel;

    public ConfigQueryTask(DeviceConnection channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.sendCommand(CommandBuilder.buildStreamFormatCommand((byte) 0x1, ""));
    }
}
