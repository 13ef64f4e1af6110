/*
 * Sends the builder's type 0x2 stream format command carrying the given data. If a Handler was
 * given, it then posts an empty message 500 ms later.
 */
package app.util2;

import android.os.Handler;

import app.tcp.DeviceConnection;

public class DelayedSendTask implements Runnable {
    public final DeviceConnection channel;
    public final String data;
    public final Handler handler;
    public final int messageWhat;

    public DelayedSendTask(DeviceConnection channel,
                           String data,
                           Handler handler,
                           int messageWhat) {
        this.channel = channel;
        this.data = data;
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void run() {
        channel.sendCommand(CommandBuilder.buildStreamFormatCommand((byte) 0x2, data));
        // The handler is optional; the delayed message tells a caller, half a second after
        // sending, that it can move on.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(messageWhat, 500);
        }
    }
}
