/*
 * Runnable that hands one byte array to the manager's packet sender once, through
 * sendDataNoHeader.
 */
package app.device;

public class ByteSender implements Runnable {
    public final FlySendManager manager;
    public final byte[] data;

    public ByteSender(FlySendManager manager, byte[] data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public void run() {
        manager.packetSender.sendDataNoHeader(data);
    }
}
