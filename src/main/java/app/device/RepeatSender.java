/*
 * Runnable that sends one byte array through sendDataNoHeader, once every 20 ms, for about count
 * milliseconds.
 */
package app.device;

public class RepeatSender implements Runnable {
    public final FlySendManager manager;
    public final int count;
    public final byte[] data;

    public RepeatSender(FlySendManager manager, int count, byte[] data) {
        this.manager = manager;
        this.count = count;
        this.data = data;
    }

    @Override
    public void run() {
        // The number of sends is count/20 with integer division. A count of 1000 gives 50 sends, a
        // count of 39 gives one, and any count below 20 sends nothing.
        for (int i = 0; i < count/20; i++) {
            manager.packetSender.sendDataNoHeader(data);

            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
