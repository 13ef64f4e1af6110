package ble.agent;

/** No-op request callback. */
public class NoopStateCallback implements DataCallback {
    /**
     * Ignores any data passed in, null included.
     */
    @Override
    public void onData(byte[] data) {
        /* no-op */
    }
}
