package app.bridge.handler;

/**
 * Provides orientation state.
 */
public interface OrientationProvider {
    /**
     * Check if current layout is in portrait mode.
     * @return true if portrait, false if landscape
     */
    boolean isPortrait();
}
