package app.ble.protocol.response;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import lombok.SneakyThrows;

/**
 * Base of a response from the pen; the message id is read from bytes 1-2 and must match.
 */
public abstract class Response2 {
    public abstract int getMessageId();
    public String typeName;

    @SneakyThrows
    public Response2(byte[] value) {
        typeName = getClass().getSimpleName();

        // The 16-bit message id sits at bytes 1–2, so every subclass payload starts at offset 3.
        int messageId = (int) TntBleCommUtils.getInstance().readInt(16, value, 1);
        // getMessageId runs before subclass fields are set, so it must return a constant.
        if (messageId != getMessageId()) {
            throw new Exception(typeName + " Mismatch");
        }
    }
}
