/*
 * Receives a boolean result from a calibrate request and only logs it under the BleModule tag.
 */
package app.ble;

import android.util.Log;

import app.ble.protocol.BoolCallback;

public class CalibrateCallback1 implements BoolCallback {
    public final BleModule bleModule;
    public CalibrateCallback1(BleModule ble){
        bleModule = ble;
    }
    @Override
    public void onResult(boolean result) {
        Log.i("BleModule", "calibrate onCallback1 " + result);
    }
}
