package app.common;

import app.core.FlySafeProto.ZoneSet;

public class SessionState {
    public static SessionState instance = null;

    /** The no-fly zones the launch screen reads from the assets, for the map to draw. */
    public ZoneSet pending = null;

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized SessionState getInstance() {
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }
}
