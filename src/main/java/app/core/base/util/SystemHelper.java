package app.core.base.util;

import android.content.Context;

/**
 * The application context of the home screen's session, kept once for the session's helpers.
 */
public class SystemHelper {
    public static SystemHelper instance;
    public final Context context;

    public SystemHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SystemHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SystemHelper(context);
        }
        return instance;
    }
}
