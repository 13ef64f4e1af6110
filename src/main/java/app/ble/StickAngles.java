package app.ble;

/**
 * The latest motion-stick angles in degrees, written by BleModule from the pen's angle reports
 * and read by the presenter to steer the gimbal (pitch) and the yaw.
 */
public class StickAngles {
    public int pitch;
    public int yaw;

    /** Back to level: used when the yaw reference is taken again. */
    public void reset() {
        pitch = 0;
        yaw = 0;
    }
}
