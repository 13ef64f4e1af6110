package app.gl.frame;

/**
 * Cruise control setting: for each stick axis, the percentage (0 to 100) of full deflection to
 * hold in one direction. Of each pair only one is meant to be non-zero.
 */
public class CruiseConfig {
    public int forward, backward;
    public int leftFly, rightFly;
    public int ascend, descend;
    public int leftYaw, rightYaw;
}
