/*
 * Parses raw bytes into a CommonSettingsResponse and hands it to the callback. A parse exception
 * is printed and null is passed instead.
 */
package ble.agent;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.CommonSettingsResponse;

import java.util.Objects;

final class DataResponseCallback implements DataCallback {
    private final BleAgent agent;
    private final ResultCallback callback;

    DataResponseCallback(BleAgent agent, ResultCallback callback) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public final void onData(byte[] data) {
        BleAgent a = agent;
        ResultCallback callback = this.callback;
        CommonSettingsResponse settingsResponse = null;
        try {
            settingsResponse = new CommonSettingsResponse(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a type-15 response, this throws NullPointerException when no device is bound, before
        // the callback runs.
        if (settingsResponse != null && settingsResponse.type == 15) {
            Objects.requireNonNull(a.device);
        }
        // The callback gets null when parsing failed.
        if (callback != null) callback.onResult(settingsResponse);
    }
}
