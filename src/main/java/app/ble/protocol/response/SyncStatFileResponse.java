/*
 * Parses one message-61 chunk of a statistics file. A nonzero 32-bit date marks a data chunk that
 * carries total and index counts plus a payload of declared length. A zero date marks a frame that
 * carries only a reason code. Callers tell the two kinds apart by checking date or reason.
 */
package app.ble.protocol.response;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

import pen.util.PenLog;

public class SyncStatFileResponse extends Response2 {
    public int date = 0;
    public int total;
    public int index;
    public int dataLength;
    public byte[] data;
    /**
     * Stays -1 for data chunks, because only zero-date frames set it.
     */
    public int reason = -1;

    public SyncStatFileResponse(byte[] value) {
        super(value);

        // If the date read throws NumberFormatException, the exception is logged and date stays 0.
        // The frame is then parsed as a reason-only frame.
        try {
            date = (int) TntBleCommUtils.getInstance().readInt(32, value, 3);
        } catch (NumberFormatException e) {
            PenLog.log("PenBleSDK-" + typeName, 5, e, e.getMessage());
        }

        // a zero date carries no data, only the reason byte
        if (date == 0) {
            reason = (int) TntBleCommUtils.getInstance().readInt(8, value, 7);
        } else {
            total = (int) TntBleCommUtils.getInstance().readInt(8, value, 7);
            index = (int) TntBleCommUtils.getInstance().readInt(8, value, 8);
            // The payload length is a single byte at offset 9, and the payload itself starts at
            // offset 10.
            dataLength = (int) TntBleCommUtils.getInstance().readInt(8, value, 9);
            // data is sized from the declared length. If the frame holds fewer than 10 +
            // dataLength bytes, arraycopy throws and the frame is rejected.
            data = new byte[dataLength];
            try {
                System.arraycopy(value, 10, data, 0, dataLength);
            } catch (Exception e) {
                PenLog.errorThrowable(typeName, e);
                // Rethrowing after logging makes construction fail rather than return a chunk with
                // a partly filled payload.
                throw e;
            }
        }
    }

    @Override
    public String toString() {
        // The payload bytes are left out of the text; only their declared length appears.
        return "SyncStatFileRsp{" +
                "date=" + date +
                ", total=" + total +
                ", index=" + index +
                ", dataLength=" + dataLength +
                ", reason=" + reason +
                '}';
    }

    @Override
    public int getMessageId() {
        return 61;
    }
}
