package app.common;

import app.core.FlySafeProto.FlyRecordParser;

public class SessionState {
    public static SessionState instance = null;

    public FlyRecordParser pending = null;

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
