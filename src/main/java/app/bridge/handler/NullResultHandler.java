/*
 * Response parser that ignores the JSON it is given and returns null; callers use the shared
 * INSTANCE rather than a new object per call.
 */
package app.bridge.handler;

import com.hy.five.ui.TestActivity;

public final class NullResultHandler implements TestActivity.ResponseParser {
    public static final NullResultHandler INSTANCE = new NullResultHandler();

    @Override
    public final Object parse(String json) {
        int code;
        code = TestActivity.DEFAULT_CODE;
        return null;
    }
}
