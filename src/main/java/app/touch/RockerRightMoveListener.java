/*
 * Forwards the second rocker to the DeviceController's setPriority and setChannel, each scaled by
 * sensitivity around 128, and ends with powerOff. Mode 1 sends 128 on both.
 */
package app.touch;

import app.device.settings.DeviceController;
import app.main.presenter.MainPresenter;

public class RockerRightMoveListener implements RockerMoveListener {

    public DeviceController rocker;
    public MainPresenter panel;
    public float sensitivity = 0.75f;

    public RockerRightMoveListener(DeviceController rocker,MainPresenter panel) {
        this.rocker = rocker;
        this.panel = panel;
    }



    @Override
    public void onRockerMove( int controllerMode,float x, float y) {

        if(controllerMode == 1){
            rocker.setPriority(128);
            rocker.setChannel(128);
        }else {
            rocker.setPriority(toChannel(x));





                // In auto mode with finished set, a y above 128 while getStatus returns 128 is
                // handled in one of two ways. When gpsEnabled, it becomes setChannel(1) followed
                // by its own powerOff and a return, skipping the scaled y. Otherwise y is
                // flattened to 128.
                if(panel.autoMode) {
                    if (panel.finished) {
                        if (y > 128) {
                            if (rocker.getStatus() == 128) {
                                if (panel.gpsEnabled) {
                                    rocker.setChannel(1);
                                    rocker.powerOff();
                                    return;
                                }
                                y = 128;
                            }
                        }
                    }
                }

                rocker.setChannel(toChannel(y));



        }
        rocker.powerOff();
    }

    /**
     * Same pivot-128 scaling as the left rocker, using the sensitivity field: 200 at 0.75 gives
     * 182.
     */
    public final int toChannel(float value) {
        if (value > 128) {
            value = (128 + (value - 128) * sensitivity);
        }else if (value <128) {
            value = (128 - (128 - value) * sensitivity);
        }
        return (int)value;
    }

}
