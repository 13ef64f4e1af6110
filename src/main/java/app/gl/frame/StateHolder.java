/*
 * Holds a status, a timestamp and a ready flag that start as zero and false and are replaced
 * together by update.
 */
package app.gl.frame;

public class StateHolder {
    public int status = 0;
    public long timestamp = 0;
    public boolean ready = false;


    public void update(int status, int timestamp, boolean ready) {
        this.status = status;
        this.timestamp = timestamp;
        this.ready = ready;
    }
}
