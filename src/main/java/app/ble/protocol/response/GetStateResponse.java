/*
 * Parses the message-3 state frame: a 32-bit state value, a privacy flag and two optional flags.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import java.util.Locale;

public class GetStateResponse extends Response2 {
    public long state;
    public boolean privacyEnable;
    public boolean keyState;
    public boolean usbState;

    public GetStateResponse(byte[] value) {
        super(value);

        // Kept as a long, the type the 32-bit read returns.
        state = TntBleCommUtils.getInstance().readInt(32, value, 3);
        // Each flag is true only for a byte of exactly 1.
        privacyEnable = (int) TntBleCommUtils.getInstance().readInt(8, value, 7) == 1;
        // An 8-byte frame sets only state and privacyEnable, 9 bytes add keyState, and 10 bytes
        // add usbState. Flags the frame does not reach stay false.
        if (value.length >= 9) {
            keyState = (int) TntBleCommUtils.getInstance().readInt(8, value, 8) == 1;
            if (value.length >= 10) {
                usbState = (int) TntBleCommUtils.getInstance().readInt(8, value, 9) == 1;
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "GetStateRsp{state=%d, privacyEnable=%s, keyState=%s, usbState=%s}",
                state, privacyEnable, keyState, usbState);
    }

    @Override
    public int getMessageId() {
        return 3;
    }
}
