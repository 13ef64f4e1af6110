/*
 * Holds horizontal and vertical flip flags with a coordinate array that the constructor clones, so
 * the caller's array stays independent.
 */
package app.gl.filter;

public class FlipState {
    public boolean flipHorizontal;
    public boolean flipVertical;
    public int[] coordinates;
    public FlipState(boolean flipHorizontal, boolean flipVertical, int[] coordinates) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.coordinates = coordinates.clone();
    }
}
