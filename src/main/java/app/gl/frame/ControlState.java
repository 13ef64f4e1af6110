/*
 * Mutable control settings: flag and gear start at 1, while mode, speed and level start at 0. Only
 * gear and flag have accessors.
 */
package app.gl.frame;

public class ControlState {
    public int mode;
    public int flag = 1, gear = 1;
    public int speed;
    public int level;

    public ControlState() {
    }

    public int getGear() {
        return gear;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
