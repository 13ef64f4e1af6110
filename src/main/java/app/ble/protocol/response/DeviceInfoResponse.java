/*
 * Parses the message-1 device-information frame. Status, port version and timezone are always read
 * from offsets 3 to 6. Each later byte is optional and is read only when the frame is long enough
 * to contain it. Shorter frames therefore keep the field defaults shown below.
 */
package app.ble.protocol.response;

import androidx.annotation.NonNull;

import com.tinnotech.penblesdk.utils.TntBleCommUtils;

public class DeviceInfoResponse extends Response2 {
    public final int status;
    public final int portVersion;
    public final int timezone;
    public int timezoneMin = 0;
    /**
     * Stays 1 when the frame ends before offset 8.
     */
    public int audioChannel = 1;
    public boolean supportWifi = false;
    public boolean noNsAgc = false;
    public boolean isOggAudio = false;

    public DeviceInfoResponse(byte[] value) {
        super(value);
        status = (int) TntBleCommUtils.getInstance().readInt(8, value, 3);
        portVersion = (int) TntBleCommUtils.getInstance().readInt(16, value, 4);
        timezone = (int) TntBleCommUtils.getInstance().readInt(8, value, 6);
        // Each nested check needs a length of offset+1. For example, a 9-byte frame sets
        // timezoneMin and audioChannel but leaves supportWifi, noNsAgc and isOggAudio false.
        if (value.length >= 8) {
            timezoneMin = (int) TntBleCommUtils.getInstance().readInt(8, value, 7);
            if (value.length >= 9) {
                audioChannel = (int) TntBleCommUtils.getInstance().readInt(8, value, 8);
                if (value.length >= 10) {
                    // Each flag counts as true only for a byte of exactly 1.
                    supportWifi = (int) TntBleCommUtils.getInstance().readInt(8, value, 9) == 1;
                    if (value.length >= 11) {
                        noNsAgc = (int) TntBleCommUtils.getInstance().readInt(8, value, 10) == 1;
                        if (value.length >= 12) {
                            isOggAudio = (int) TntBleCommUtils.getInstance().readInt(8, value, 11) == 1;
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        // typeName becomes part of the format string, so the text starts with the class's simple
        // name as set by the base constructor.
        return String.format(typeName +
                        "{status=%d, portVersion=%d, timezone=%d, timezoneMin=%d, audioChannel=%d, supportWifi=%s, noNsAgc=%s, isOggAudio=%s}",
                status, portVersion, timezone, timezoneMin, audioChannel, supportWifi, noNsAgc, isOggAudio);
    }

    @Override
    public int getMessageId() {
        return 1;
    }

}
