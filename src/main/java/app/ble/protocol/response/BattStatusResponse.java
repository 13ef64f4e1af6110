/*
 * Parses the message-9 battery frame: a charging flag and a level, one byte each.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class BattStatusResponse extends Response2 {
    public boolean charging;
    public int level;
    public BattStatusResponse(byte[] value) {
        super(value);
        // Only a byte of exactly 1 means charging; any other value reads as false.
        charging = (int) TntBleCommUtils.getInstance().readInt(8, value, 3) == 1;
        // level is the raw byte at offset 4, with no scaling applied.
        level = (int) TntBleCommUtils.getInstance().readInt(8, value, 4);
    }

    @NonNull
    @Override
    public String toString() {
        return "BattStatusRsp{charging=" + charging +
                ", level=" + level +
                "} ";
    }

    @Override
    public int getMessageId() {
        return 9;
    }
}
