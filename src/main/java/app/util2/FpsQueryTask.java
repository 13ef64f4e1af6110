/*
 * Asks the device at once for a camera's resolution and frame rate, the same query
 * DelayedFpsQueryTask sends after its delay.
 */
package app.util2;

import app.command.CommandCode;
import app.tcp.DeviceConnection;

public class FpsQueryTask implements Runnable {
    public final DeviceConnection channel;
    public final int value;

    public FpsQueryTask(DeviceConnection channel, int value) {
        this.channel = channel;
        this.value = value;
    }

    @Override
    public void run() {
        channel.sendCommand(
                CommandBuilder.buildCameraCommand(CommandCode.CMD_CAMERA_RESO_FPS_GET, value));
    }
}
