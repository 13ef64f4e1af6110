/*
 * When fired, clears running so the repeat loop ends, and drops the send thread reference.
 */
package app.device;

import java.util.TimerTask;

/**
 * 定时关闭发送线程
 */
public class StopTask extends TimerTask {
    public final UdpSender udpSender;

    public StopTask(UdpSender udpSender) {

        this.udpSender = udpSender;
    }

    @Override
    public void run() {
        udpSender.running = false;
        udpSender.sendThread = null;
    }
}
