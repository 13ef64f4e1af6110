package sdk.state;

import androidx.annotation.NonNull;

import app.agent.WifiConnectError;
import app.ble.protocol.PenRange;

/** Interface definition of a callback to be invoked to receive pen state. */
public interface PenStateCallback {

    /** Callback to be notified when pen state is received. */
    void onStateReceived(@NonNull WifiConnectError error);

    /** Callback to be notified when pen state range is changed. */
    void onRangeChanged(@NonNull PenRange from, @NonNull PenRange to);

    /**
     * These three notifications carry no arguments. Any range or state must be tracked by the
     * implementer.
     */
    void onStop();

    void onStart();

    void onReset();
}
