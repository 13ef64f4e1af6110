/*
 * Forwards one rocker's x and y to the DeviceController's setVolume and setTimeout, then calls
 * powerOff after every move. Mode 1 sends 128 on both. Otherwise x is scaled by sensitivity and y
 * passes unscaled. In auto mode, any x other than 128 resets the presenter's joystickX to 0 and
 * finished to false.
 */
package app.touch;

import android.util.Log;

import app.device.settings.DeviceController;
import app.main.presenter.MainPresenter;

public class RockerLeftMoveListener implements RockerMoveListener{

    public DeviceController rocker;
    public MainPresenter panel;
    public float sensitivity = 0.75f;
    public RockerLeftMoveListener(DeviceController rocker,MainPresenter panel) {
        this.rocker = rocker;
        this.panel = panel;

    }


    @Override
    public void onRockerMove(int controllerMode,float x, float y) {
        if(controllerMode == 1){
            rocker.setVolume(128);
            rocker.setTimeout(128);
        }else{


                if (panel.autoMode) {
                    if (x != 128) {
                        panel.joystickX = 0;
                        panel.finished = false;
                    }
                }

                rocker.setVolume(toChannel(x, sensitivity));
                rocker.setTimeout(toChannel(y, 1f));


        }

        Log.i("RockerLeftMoveListener","rollLeftImg  x:" + x + "/y:" + y + " ch_x:"+ toChannel(x,sensitivity)+" ch_y:"+toChannel(y,1f));

        rocker.powerOff();
    }

    /**
     * Scales the distance from 128 by f and truncates: value 228 with f 0.75 gives 203, and 28
     * gives 53. With f 1 the value is only truncated.
     */
    public final int toChannel(float value, float f) {
        if (value > 128) {
            value = (128 + (value - 128) * f);
        }else if (value <128) {
            value = (128 - (128 - value) * f);
        }
        return (int)value;
    }
}
