/*
 * Parses the message-8 settings reply: a 16-bit setting type followed by its 32-bit value.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class CommonSettingsResponse extends Response2 {
    public final int type;
    public final long value;

    public CommonSettingsResponse(byte[] value) {
        super(value);
        type = (int) TntBleCommUtils.getInstance().readInt(16, value, 3);
        // The prefix this. is needed because the parameter named value shadows the field. The
        // setting value starts at offset 5, right after the 2-byte type.
        this.value= TntBleCommUtils.getInstance().readInt(32, value, 5);
    }

    @NonNull
    @Override
    public String toString() {
        return "CommonSettingsRsp{type=" + type +
                ", value=" + value +
                '}';
    }

    @Override
    public int getMessageId() {
        return 8;
    }
}
