/*
 * Parses the message-10 reply, which is a single status byte at offset 3.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class StatusResponse extends Response2 {
    public int status;

    public StatusResponse(byte[] value) {
        super(value);
        status = (int) TntBleCommUtils.getInstance().readInt(8, value, 3);
    }

    @NonNull
    @Override
    public String toString() {
        // The prefix comes from typeName, which the base constructor sets to the class's simple
        // name.
        return String.format(typeName + "{status=%d}", status);
    }

    @Override
    public int getMessageId() {
        return 10;
    }
}
