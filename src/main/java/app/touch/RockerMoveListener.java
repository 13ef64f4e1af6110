/*
 * Receives a rocker's controller mode and x, y position on each move.
 */
package app.touch;

public interface RockerMoveListener {

    public void onRockerMove(int controllerMode,float x, float y);
}
