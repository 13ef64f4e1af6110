package app.ar.model;

import d.b.a.m.g_2;
import d.b.a.n.a_2;
import d.b.a.o.i_2;

public class ArModelController extends a_2 {

    public g_2 modelInstance;
    public float rotateYScope = 360.0f;
    public float scaleLimit = 10.0f;
    public boolean rotateEnabled = true;
    public boolean active = true;
    public i_2 offset = new i_2();
    public boolean scaleEnabled = true;
    /**
     * A scratch value that drawScene overwrites every frame. final fixes the reference, not its
     * contents.
     */
    public final i_2 tmpMatrix = new i_2();
    public static class ControllerConfig extends a_2.a_3 {

    }

    public ControllerConfig controllerConfig;

    /**
     * Holds the position recorded on the previous drawScene call, which is used to compute the
     * next movement.
     */
    public i_2 tmpOrigin = new i_2();

    public ArModelController(g_2 modelInstance, i_2 offset) {
        this(new ControllerConfig(), modelInstance);
    }

    // the same config instance is handed to the superclass and kept here
    private ArModelController(ControllerConfig controllerConfig, g_2 modelInstance) {
        super(controllerConfig);

        this.controllerConfig = controllerConfig;
        this.modelInstance = modelInstance;
    }

}
