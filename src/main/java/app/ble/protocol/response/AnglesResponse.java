/*
 * Parses a message-36 frame that holds three 32-bit orientation values.
 */
package app.ble.protocol.response;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

public class AnglesResponse extends Response2 {
    public int pitch;
    public int rollback;
    public int yaw;

    public AnglesResponse(byte[] value) {
        super(value);
        // The values sit back to back in 4-byte slots at offsets 3, 7 and 11. They follow the
        // 1-byte lead and the 2-byte message id that the base constructor checks. Each read is
        // narrowed to int.
        pitch = (int) TntBleCommUtils.getInstance().readInt(32, value, 3);
        rollback = (int) TntBleCommUtils.getInstance().readInt(32, value, 7);
        yaw = (int) TntBleCommUtils.getInstance().readInt(32, value, 11);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "AnglesRsp{pitch=%d,rollback=%d,yaw=%d}", pitch, rollback, yaw);
    }

    @Override
    public int getMessageId() {
        return 36;
    }
}
