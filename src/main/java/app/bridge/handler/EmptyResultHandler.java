/*
 * Response parser that discards the JSON it is given and returns null; callers use the shared
 * INSTANCE rather than building one per call.
 */
package app.bridge.handler;

import com.hy.five.ui.TestActivity;

public final class EmptyResultHandler implements TestActivity.ResponseParser {
    public static final EmptyResultHandler INSTANCE = new EmptyResultHandler();

    @Override
    public final Object parse(final String json) {
        int code;
        code = TestActivity.DEFAULT_CODE;
        return null;
    }
}
