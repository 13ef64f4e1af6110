/*
 * Parses the message-5 unpair reply, whose status byte is optional.
 */
package app.ble.protocol.response;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class DepairResponse extends Response2 {
    public int status = 0;

    public DepairResponse(byte[] value) {
        super(value);
        // A frame of only the 3 header bytes leaves status at its default of 0.
        if (value.length > 3) {
            status = (int) TntBleCommUtils.getInstance().readInt(8, value, 3);
        }
    }

    @Override
    public String toString() {
        return "DepairRsp{" +
                "status=" + status +
                '}';
    }

    @Override
    public int getMessageId() {
        return 5;
    }
}
