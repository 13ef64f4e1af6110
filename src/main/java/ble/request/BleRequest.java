package ble.request;

import java.util.UUID;

import ble.agent.DataCallback;
import ble.agent.ResponseCallback;

/**
 * One queued GATT operation of BleGatt: what to do on which characteristic, the command ids whose
 * replies it waits for, and the callbacks for the GATT result and for the reply data. The sender
 * sets timestamp when it queues the request.
 */
public class BleRequest {
    /** How long the operation loop waits for the GATT result before it gives up (-98). */
    private static final long TIMEOUT_MS = 5000;

    public enum RequestType {
        CharacteristicRead, CharacteristicWrite, DescriptorRead, DescriptorWrite
    }

    public final RequestType type;
    public final int[] ids;
    public final UUID serviceUuid;
    public final UUID charUuid;
    public final byte[] value;
    public final boolean notifyEnable;
    public final ResponseCallback responseCallback;
    public final DataCallback dataCallback;
    public long timestamp;

    public BleRequest(RequestType type, int[] ids, UUID serviceUuid, UUID charUuid, byte[] value,
                      ResponseCallback responseCallback, DataCallback dataCallback) {
        this.type = type;
        this.ids = ids;
        this.serviceUuid = serviceUuid;
        this.charUuid = charUuid;
        this.value = value;
        this.notifyEnable = false;
        this.responseCallback = responseCallback;
        this.dataCallback = dataCallback;
    }

    /** A descriptor request that turns notification of the characteristic on or off. */
    public BleRequest(RequestType type, UUID serviceUuid, UUID charUuid, boolean notifyEnable,
                      ResponseCallback responseCallback, DataCallback dataCallback) {
        this.type = type;
        this.ids = null;
        this.serviceUuid = serviceUuid;
        this.charUuid = charUuid;
        this.value = null;
        this.notifyEnable = notifyEnable;
        this.responseCallback = responseCallback;
        this.dataCallback = dataCallback;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - timestamp > TIMEOUT_MS;
    }
}
