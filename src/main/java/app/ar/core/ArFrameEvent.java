package app.ar.core;

/**
 * A per-frame update of the AR scene, posted to the render thread (event 56) and handed to
 * ArListener.drawScene.
 */
public class ArFrameEvent {
}
