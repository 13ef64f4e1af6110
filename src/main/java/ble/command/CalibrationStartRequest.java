package ble.command;

import java.nio.ByteBuffer;

/** Command 37: starts the stick's calibration; the pen answers with a CalibrateResponse. No payload. */
public class CalibrationStartRequest {
    public byte[] toBytes() {
        return ByteBuffer.allocate(3).put((byte) 1).putShort((short) 37).array();
    }
}
