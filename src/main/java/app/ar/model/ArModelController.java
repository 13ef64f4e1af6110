/*
 * Wraps a perspective camera in a GestureDetector whose listener is an empty GestureAdapter, so
 * gestures reach no handling code here. ArRenderer.drawScene reads offset, tmpMatrix, tmpOrigin
 * and the active and scaleEnabled flags each frame to move the camera.
 */
package app.ar.model;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;

public class ArModelController extends GestureDetector {

    public PerspectiveCamera modelInstance;
    public float rotateYScope = 360.0f;
    public float scaleLimit = 10.0f;
    public boolean rotateEnabled = true;
    public boolean active = true;
    public Vector3 offset = new Vector3();
    public boolean scaleEnabled = true;
    public final Vector3 tmpMatrix = new Vector3();
    public static class ControllerConfig extends GestureDetector.GestureAdapter {

    }

    public ControllerConfig controllerConfig;

    public Vector3 tmpOrigin = new Vector3();

    public ArModelController(PerspectiveCamera modelInstance, Vector3 offset) {
        this(new ControllerConfig(), modelInstance);
        // Copies the values, so later changes to the caller's vector do not move this offset.
        this.offset.set(offset);
    }

    // the same config instance is handed to the superclass and kept here
    private ArModelController(ControllerConfig controllerConfig, PerspectiveCamera modelInstance) {
        super(controllerConfig);

        this.controllerConfig = controllerConfig;
        this.modelInstance = modelInstance;
    }

}
