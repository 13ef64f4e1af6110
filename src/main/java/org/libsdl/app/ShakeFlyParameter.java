package org.libsdl.app;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 47-byte parameter block of the ShakeFly flight controller (frame command 0xbb). It is read
 * from the device, edited and sent back whole under the same command.
 */
public class ShakeFlyParameter {
    private byte[] data = new byte[47];

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Writes the altitude limit and then the distance limit, each as a little-endian 16-bit
     * value, at the start of the block.
     */
    public void setAreaLimit(int altitudeLimit, int distanceLimit) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(0, (short) altitudeLimit);
        buffer.putShort(2, (short) distanceLimit);
    }

    public byte[] getParameter() {
        return data;
    }
}
