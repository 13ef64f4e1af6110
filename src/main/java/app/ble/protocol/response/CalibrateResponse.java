/*
 * Parses the message-37 calibration reply, which is a single status byte at offset 3.
 */
package app.ble.protocol.response;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class CalibrateResponse extends Response2 {

    public CalibrateResponse(byte[] value) {
        super(value);
        status = (int) TntBleCommUtils.getInstance().readInt(8, value, 3);
    }

    /**
     * The field is declared after the constructor, but the constructor still assigns it exactly
     * once, as final requires.
     */
    public final int status;

    @Override
    public String toString() {
        return "CalibrateRsp{" +
                "status=" + status +
                '}';
    }

    @Override
    public int getMessageId() {
        return 37;
    }
}
