package app.ble;

import android.util.Log;

import androidx.annotation.Nullable;

import app.ble.protocol.ResultCallback;
import app.ble.protocol.response.Response2;
import app.ble.protocol.response.CalibrateResponse;

public class CalibrateCallback2 implements ResultCallback {
    public final BleModule bleModule;
    public CalibrateCallback2(BleModule ble){
        bleModule = ble;
    }
    @Override
    public void onResult(@Nullable Response2 result) {
        // A null result passes the cast and is logged as null; any other response type
        // throws ClassCastException here.
        CalibrateResponse response = (CalibrateResponse) result;
        Log.i("BleModule", "calibrate onCallback2 " + response);
    }
}
