/*
 * Streams a firmware image to the device in numbered 512-byte frames and waits for each one to be
 * acknowledged through the shared FirmwareUpgrader. run loops while session.sending is true: it
 * builds a frame, resends it until receivedIndices holds its number, then moves on. After the last
 * chunk it posts FIRMWARE_PROGRESS_UPDATED and sends an end frame carrying the total size. That
 * frame is retried until ackReceived becomes true or five tries pass, and then sending is cleared.
 */
package app.device.settings;

public class PacketSender implements Runnable {
    public final FirmwareUpgrader session;
    public final long totalSize;
    public final byte[] payload;

    public PacketSender(FirmwareUpgrader upgrader, long fileSize, byte[] dataBuffer) {
        this.session = upgrader;
        this.totalSize = fileSize;
        this.payload = dataBuffer;
    }

    @Override
    public void run() {
        // Packet numbers start at 1. With totalSize 1300, packets 1, 2 and 3 carry bytes 0..511,
        // 512..1023 and 1024..1299.
        int offset = 0;
        int packetNumber = 1;
        long remainingSize;
        byte[] frame;

        // 分包发送固件数据
        while (offset < totalSize && session.sending) {
            remainingSize = totalSize - offset;
            int chunkSize = 512;
            // Each frame is 521 bytes: 8 header bytes, data at 8..519 and the checksum at 520. A
            // short last chunk leaves zeros before the checksum, and the frame length never
            // changes.
            frame = new byte[chunkSize + 9];

            // 数据部分
            int dataLength = remainingSize > chunkSize ? chunkSize : (int) totalSize - offset;
            System.arraycopy(payload, offset, frame, 8, dataLength);

            // 协议头
            frame[0] = (byte) 0xAA;
            frame[1] = (byte) 0x7D;
            frame[2] = 4;
            frame[3] = 2;

            // 写入包号（小端序）
            frame[4] = (byte) (packetNumber & 0xFF);
            frame[5] = (byte) ((packetNumber >> 8) & 0xFF);
            frame[6] = (byte) ((packetNumber >> 16) & 0xFF);
            frame[7] = (byte) ((packetNumber >> 24) & 0xFF);

            // 校验位暂存（第二字节）
            frame[frame.length - 1] = frame[1];
            for (int i = 2; i < frame.length - 1; i++) {
                frame[frame.length - 1] ^= frame[i];
            }
            frame[frame.length - 1] &= 0xFF;

            int timeout = 0;

            // 等待设备确认本包，每轮询 50 次重发一次
            while (session.receivedIndices.indexOf(packetNumber) == -1 && session.sending) {
                if (timeout % 50 == 0) {
                    session.port.sendDelayedAsync(frame);
                }
                timeout++;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            offset += (totalSize - offset <= 512) ? (int) totalSize - offset : 512;
            packetNumber++;
        }

        // 固件发送结束，发送结束帧
        if (session.sending) {
            session.handler.sendMessage(session.handler.obtainMessage(
                    FirmwareUpgrader.FIRMWARE_PROGRESS_UPDATED, totalSize));

            // Reset here so an acknowledgement left over from earlier cannot end the retry loop
            // before this frame is sent.
            session.ackReceived = false;
            frame = new byte[10];
            frame[0] = (byte) 0xAA;
            frame[1] = (byte) 0xAB;
            frame[2] = 5;
            frame[3] = 0;

            // 写入固件总长度
            frame[4] = 1;
            frame[5] = (byte) (totalSize & 0xFF);
            frame[6] = (byte) ((totalSize >> 8) & 0xFF);
            frame[7] = (byte) ((totalSize >> 16) & 0xFF);
            frame[8] = (byte) ((totalSize >> 24) & 0xFF);

            frame[frame.length - 1] = frame[1];
            for (int j = 2; j < frame.length - 1; j++) {
                frame[frame.length - 1] ^= frame[j];
            }
            frame[frame.length - 1] = (byte)(frame[frame.length - 1] & 0xFF);

            int retry = 0;
            while (!session.ackReceived && retry < 5) {
                session.port.sendDelayedAsync(frame);
                retry++;

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Cleared whether or not the end frame was acknowledged.
            session.sending = false;
        }
    }
}
